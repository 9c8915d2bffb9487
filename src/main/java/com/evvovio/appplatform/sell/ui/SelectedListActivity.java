/*
 * Shows brands in a grid, filled from the list that ShopHomeActivity holds under page key "1", or
 * fetched from the server when that list is missing or empty. Tapping a brand either opens that
 * brand's product list (when the intent's common_listview_type is 103) or returns the brand to the
 * caller with result 10002 and closes. The adapter reads the brands field directly, so a
 * reassignment or addition shows after notifyDataSetChanged. A network error shows a toast and
 * closes the screen.
 */
package com.evvovio.appplatform.sell.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.GoodBrand;
import com.evvovio.appplatform.common.ui.BaseActivity;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.sell.bean.BrandsResponse;
import com.evvovio.appplatform.sell.utils.Utils;
import com.evvovio.framework.cachefoundation.http.VolleyHttpClient;
import com.evvovio.framework.volley.Response;
import com.evvovio.framework.volley.VolleyError;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectedListActivity extends BaseActivity implements Response.Listener<Object>, Response.CacheListener<Object>, Response.ErrorListener{
	private ImageLoader imageLoader;
	private GridView listView;
	/**
	 * Replaced in initControlView by ShopHomeActivity's list, which may be null; the adapter and
	 * the click handler both read this field.
	 */
	private List<GoodBrand> brands=new ArrayList<GoodBrand>();
	private BrandAdapter brandAdapter;
	
	/**当前页数*/
	private int pageNow = 1;
	/**总页数*/
	private int totalPage = 0 ;

	/**是否可以加载更多*/
	private boolean canLoadFooter = false;
	
	private VolleyHttpClient volleyHttpClient;
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		// initializeView runs before initControlView because binding the adapter needs the grid it
		// looks up.
		super.setContentView(ResourceUtil.getLayoutId(this, "common_selected"));
		super.onCreate(savedInstanceState);
		super.setLeftButton();
		initializeView();
		initControlView();
	}
	
	/**
	 * 初始化控件
	 */
	public void initControlView()
	{
		if(getIntent()!=null){
			super.setTitleText(getIntent().getStringExtra("parentname"));
			imageLoader=BaseApplication.getInstance().getImageLoader();
			// The key "1" is the page number under which onResponse stores the first page.
			brands=ShopHomeActivity.getsBrandsList(String.valueOf(1));
			// The adapter is bound before the data check, so the grid has an adapter in both
			// branches.
			bindAdapter();
			if(brands!=null && brands.size()>0)
				brandAdapter.notifyDataSetChanged();
			else{
				super.showProgress();
				loadDataFromNet();
			}
		}
		
		
	}
	/**初始化UI组件*/
	public void initializeView()
	{
		listView = (GridView)findViewById(ResourceUtil.getId(this, "gridview"));
		volleyHttpClient = BaseApplication.getInstance().getVolleyHttpClient();
   	}
    
	/**加载网络数据*/
	private void loadDataFromNet()
	{
		Map<String, String> mParamerts = new HashMap<String, String>();
		String url = Utils.createServerUrl("/index.php?g=Api&m=Shops&a=mall_getbrandlist");
		Log.d("URL", url);
		mParamerts.put("token", BaseApplication.getInstance().getmToken());
        // Empty page parameters are sent.
        mParamerts.put("pageRecords", "");
        mParamerts.put("currentPage", "");
        // This activity is also the cache listener, but onCacheResponse is empty, so only the
        // network response fills the grid.
        volleyHttpClient.get(url, BrandsResponse.class, this, this, this, mParamerts);
	}
	
	@Override
	public void onErrorResponse(VolleyError error) 
	{
		super.cancelProgress();
		super.showToast(Utils.error(error.mStatus, this, error.message));
		// Any load error closes the screen after the toast.
		this.finish();
	}

	@Override
	public void onCacheResponse(Object response) 
	{
	}

	@Override
	public void onResponse(Object response) 
	{
		super.cancelProgress();
		BrandsResponse brandsResponse = (BrandsResponse)response;
		// A result of 1 means success; any other value adds nothing.
		if(1==brandsResponse.getResult())
		{
            List<GoodBrand> brandslist  = brandsResponse.getBrandslist();
            // brands is null when ShopHomeActivity had no list for key "1".
            if (brands==null)
            	brands=new ArrayList<GoodBrand>();
            brands.addAll(brandslist);
            totalPage = brandsResponse.getPageinfo().getTotalRecords();
            pageNow=brandsResponse.getPageinfo().getCurrentPage();
            // Stores the page in ShopHomeActivity under its page number, so a later visit can show
            // it without a request.
            ShopHomeActivity.setsBrandsList(String.valueOf(pageNow), brandslist);
            brandAdapter.notifyDataSetChanged();
            
		}
		else
			canLoadFooter = false;
	}
	
	/**绑定数据适配器*/
	private void bindAdapter()
	{
		brandAdapter = new BrandAdapter(this);
		listView.setAdapter(brandAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long arg3) 
			{
				Intent intent;
				if(getIntent().getIntExtra("common_listview_type", 0)==103)
				{
					intent=Utils.intentEPortal(SelectedListActivity.this, "com.evvovio.appplatform.sell.ui.SellCommonListActivity");
					if(intent!=null && intent.getComponent()!=null)
					{
						intent.putExtra("common_listview_type", 103);
						intent.putExtra("brandId", brands.get(position).getId());
						intent.putExtra("parentname", brands.get(position).getName());
						startActivity(intent);
					}
				}else
				{
					intent = new Intent();
					Bundle bundle=new Bundle();
					bundle.putSerializable("brandbean", (Serializable) brands.get(position));
					intent.putExtras(bundle); 
					// Returns the chosen brand as the serializable extra "brandbean" with result
					// code 10002.
					setResult(10002,intent);
					finish();
				}

			}
		});
	}
	
	
	class BrandAdapter extends BaseAdapter
	{
		private final Context context;
		public BrandAdapter(Context context) {
			this.context=context;
		}

		@Override
		public int getCount() {
			// Returns 0 when the brand list is null.
			return brands==null?0:brands.size();
		}

		@Override
		public Object getItem(int position) {
			// getItem and getItemId are placeholders; getView and the click handler read brands by
			// position instead.
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holde;
			if(convertView==null){
				holde=new ViewHolder();
				convertView=LayoutInflater.from(context).inflate
						(ResourceUtil.getLayoutId(context, "brand_view"), null);
				holde.brandItem=(LinearLayout) convertView.findViewById
						(ResourceUtil.getId(context, "brand_item"));
				holde.brandImg=(ImageView) convertView.findViewById
						(ResourceUtil.getId(context,"brand_image"));
				holde.brandName=(TextView) convertView.findViewById(ResourceUtil.getId(context,"brand_name"));
				convertView.setTag(holde);
			}else holde=(ViewHolder)convertView.getTag();
			GoodBrand brand=brands.get(position);
			// The icon path is turned into a full url before loading.
			imageLoader.displayImage(Utils.appendUrl(brand.getIcon()), holde.brandImg);
			holde.brandName.setText(brand.getName());
			
			return convertView;
		}
		
		
		class ViewHolder
		{
			private LinearLayout brandItem;
			private ImageView brandImg;
			private TextView brandName;
		}
		
	}

}

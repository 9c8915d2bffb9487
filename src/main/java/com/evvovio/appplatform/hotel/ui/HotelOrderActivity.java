/*
 * Lists hotel orders under two tabs, one for orders awaiting payment and one for other orders,
 * each backed by a HotelListFragment. The fragments are kept in a map keyed by the tab's view id.
 * onResume shows a login prompt when BaseApplication has no user; otherwise it makes sure the
 * current tab's fragment exists. A tab click moves the highlight with change, creates that tab's
 * fragment if needed through addTab, and then swaps visibility with switchTab. Result code 20
 * removes every fragment, so the next onResume rebuilds the current tab with fresh data.
 */
package com.evvovio.appplatform.hotel.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.ui.BaseActivity;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.hotel.bean.OrderInfoResult;
import com.evvovio.appplatform.hotel.ui.fragment.HotelListFragment;
import com.evvovio.framework.cachefoundation.http.VolleyHttpClient;
import com.evvovio.framework.volley.Response;
import com.evvovio.framework.volley.VolleyError;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付订单
 * 
 */
public class HotelOrderActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Kept so ResourceUtil lookups and the anonymous listeners can use the activity as their
	 * Context.
	 */
	private Context context;
	private RelativeLayout needPayOrder;
	private RelativeLayout otherOrder;
	private LinearLayout mLoginLayout;
	private LinearLayout mOrderLayout;

	private FragmentTransaction fragmentTransaction;// fragment实现
	/**
	 * The key is the tab's view id, and the same id, as a string, is the tag each fragment is
	 * added under, so addTab can look a fragment up in the FragmentManager as well.
	 */
	private final Map<Integer, Fragment> fragments = new HashMap<Integer, Fragment>();// fragment页面集合
	/**
	 * Holds the view id of the visible tab, not a 0/1 position; switchTab hides the fragment
	 * stored under this key.
	 */
	private int currindex;//当前控件
	/**
	 * The 0/1 slot in orderImg/orderText that is highlighted now; it starts at 0, so change(0)
	 * before any other call changes nothing.
	 */
	private int toIndex = 0;// 要交互的
	/**
	 * 0 for the awaiting-payment tab and 1 for the other tab; addTab passes it on as the
	 * fragment's "tradeStatus" argument.
	 */
	private int orderType = 0;
	
	private VolleyHttpClient volleyHttpClient;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		context = this;
		setContentView(ResourceUtil.getLayoutId(this, "hotel_order"));
		super.onCreate(savedInstanceState);
		super.setLeftButton();
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Android delivers onActivityResult before onResume, so after result 20 has emptied the
		// map this addTab call re-creates the current tab; on other resumes it finds the fragment
		// and adds nothing.
		if(BaseApplication.getInstance().getUser_2() == null){
			mLoginLayout.setVisibility(View.VISIBLE);
			mOrderLayout.setVisibility(View.GONE);
		}else{
			mLoginLayout.setVisibility(View.GONE);
			mOrderLayout.setVisibility(View.VISIBLE);
			addTab(currindex,orderType);
		}
	}

	public void initViews() {
		
		volleyHttpClient = BaseApplication.getInstance().getVolleyHttpClient();
		
		super.setTitleText(getIntent().getStringExtra("parentname"));
		currindex = ResourceUtil.getId(context, "need_pay_order");
		mLoginLayout = (LinearLayout) findViewById(ResourceUtil.getId(context, "mystore_none_relative"));
		mOrderLayout = (LinearLayout) findViewById(ResourceUtil.getId(context, "order_layout"));
		needPayOrder = (RelativeLayout)findViewById(ResourceUtil.getId(context, "need_pay_order"));
		// Slot 0 of both arrays belongs to the awaiting-payment tab and slot 1 to the other tab;
		// change indexes them by these positions.
		orderImg[0] = (ImageView) findViewById(ResourceUtil.getId(context, "pay_img"));
		orderText[0] = (TextView) findViewById(ResourceUtil.getId(context, "pay_text"));
		needPayOrder.setOnClickListener(this);
		otherOrder = (RelativeLayout)findViewById(ResourceUtil.getId(context, "other_order"));
		orderImg[1] = (ImageView) findViewById(ResourceUtil.getId(context, "other_img"));
		orderText[1] = (TextView) findViewById(ResourceUtil.getId(context, "other_text"));
	    // An extra matching neither tab id falls through both branches and leaves slot 0
	    // highlighted with orderType 0.
	    currindex = getIntent().getIntExtra("currindex", ResourceUtil.getId(context, "need_pay_order"));
		if (currindex == ResourceUtil.getId(context, "need_pay_order")) {
			change(0);
		} else if(currindex == ResourceUtil.getId(context, "other_order")) {
			change(1);
			orderType = 1;
		}
		otherOrder.setOnClickListener(this);

		// The login activity is resolved by class name and started only when an intent with a
		// component comes back.
		findViewById(ResourceUtil.getId(context, "mystore_login_btn")).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showToast(ResourceUtil.getStringId(context, "fisrt_logon"));
				Intent intent = Utils.intentEPortal(context, "com.evvovio.appplatform.common.ui.UserLogin");
				if (intent != null && intent.getComponent() != null) {
					startActivity(intent);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		// The clicked view's id serves as the fragment key.
		int idx = v.getId();
		if (v.getId() == ResourceUtil.getId(context, "need_pay_order")) {
			change(0);
			orderType = 0;
			// addTab runs first so the fragment is already in the map when switchTab looks it up
			// and moves currindex to it.
			addTab(idx,orderType);
			switchTab(currindex, idx);
		} else if (v.getId() == ResourceUtil.getId(context, "other_order")) {
			change(1);
			orderType = 1;
			addTab(idx,orderType);
			switchTab(currindex, idx);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The switch is on resultCode, not requestCode; 20 is the code both cancelOrder methods
		// set before finishing.
		switch (resultCode) {
		case 20:// 取消订单成功后，清除所有页面
			fragmentTransaction = getSupportFragmentManager().beginTransaction();
			for (Fragment fragment : fragments.values()) {
				fragmentTransaction.remove(fragment);
			}
			fragmentTransaction.commit();
			// Emptying the map lets addTab create new fragments instead of reusing the removed
			// ones.
			fragments.clear();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 切换fragment
	 * 
	 * @param h 隐藏的id
	 * @param s 显示的id
	 */
	private void switchTab(int h, int s) {
		fragmentTransaction = getSupportFragmentManager().beginTransaction();// 每次切换tab都需要重新获得FragmentTransaction的对象
		fragmentTransaction.hide(fragments.get(h));// 隐藏上一个fragment
		Fragment to = fragments.get(s);// 找到对应的fragment
		// When no fragment is stored under s, the transaction only hides the old one and currindex
		// keeps its old value.
		if (to != null) {
			fragmentTransaction.show(to);// 如果对应的fragment存在，添加显示,避免重复创建相同的fragment
			currindex = s;
		}
		fragmentTransaction.commit();
	}

	/**
	 * 添加fragment
	 * 
	 * @param id 对应的fragment页
	 */
	private void addTab(int id,int tradeStatus) {
		// Lookup order: the map, then the FragmentManager by tag (for example fragments re-created
		// with the activity), and only then a new fragment.
		if (fragments.get(id) == null) {
			// A fragment found this way is only recorded in the map; it is not added again.
			Fragment restored = getSupportFragmentManager().findFragmentByTag(String.valueOf(id));
			if (restored != null) {
				fragments.put(id, restored);
				return;
			}
			Fragment fragment = new HotelListFragment();
			Bundle bundle = new Bundle();
			bundle.putInt("tradeStatus", tradeStatus);//订单状态
			bundle.putInt("common_listview_type", 9);
			fragment.setArguments(bundle);
			fragments.put(id, fragment);

			fragmentTransaction = getSupportFragmentManager().beginTransaction();
			// Added to the order_type container; the tag string matches the findFragmentByTag
			// lookup above.
			fragmentTransaction.add(ResourceUtil.getId(context, "order_type"), fragment, String.valueOf(id));
			fragmentTransaction.commit();
		}
	}
	
	private TextView[] orderText = new TextView[2];
	private ImageView[] orderImg = new ImageView[2];

	public void change(int id) {
		// Example: with toIndex 0, change(1) hides image 0, shows image 1, greys text 0, whitens
		// text 1 and sets toIndex to 1; a second change(1) does nothing.
		if (toIndex != id) {
			orderImg[toIndex].setVisibility(View.GONE);
			orderImg[id].setVisibility(View.VISIBLE);
			orderText[toIndex].setTextColor(getResources().getColor(ResourceUtil.getColorId(context, "gray_bdbdbd")));
			orderText[id].setTextColor(getResources().getColor(ResourceUtil.getColorId(context, "white")));
			toIndex = id;
		}
	}	
	
	/**
	 * Posts the order id as "id" to the cancel endpoint. On success it sets result 20 and
	 * finishes. On failure it shows a message that Utils.error builds from the status and message.
	 */
	public void cancelOrder(final String orderId){
		showProgress();
		String url = Utils.createServerUrl("/index.php?g=Api&m=Hotel&a=unorder");
		Log.d("URL", url);
		Map<String, String> params = new HashMap<String, String>();
		params.put("id",orderId);
		volleyHttpClient.post(url, OrderInfoResult.class, null, params,new Response.Listener<Object>() {
			@Override
			public void onResponse(Object response) {
				cancelProgress();
				showToast(ResourceUtil.getStringId(context, "operating_success"));
				Intent intent = new Intent();
				setResult(20, intent);
				finish();
			}
		}, null, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				cancelProgress();
				showToast(Utils.error(error.mStatus, HotelOrderActivity.this, error.message));	
			}
		}, false);
		
	
	}
	
}

/*
 * Shows goods items as list rows with picture, name, current price and a struck-through market
 * price, and lets a row's button send the user to login or to the product detail screen. The
 * adapter is also its own Volley listener for the request built in addShoppingCart: that method
 * shows the inherited progress indicator, and onResponse or onErrorResponse dismisses it and shows
 * a toast. The row list is replaced with refreshData or extended with appends, each followed by
 * notifyDataSetChanged.
 */
package com.evvovio.appplatform.common.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.GoodsItem;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.framework.cachefoundation.http.VolleyHttpClient;
import com.evvovio.framework.vo.BaseResponse;
import com.evvovio.framework.volley.Response;
import com.evvovio.framework.volley.VolleyError;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adapter for the goods list.
 */
public class GoodsAdapter extends BaseListAdapter<GoodsItem> implements
		Response.Listener<Object>, Response.CacheListener<Object>,
		Response.ErrorListener {

	/** The m context. */
	private final Context mContext;

	/**
	 * Quantity sent as good_num with every add-to-cart request.
	 */
	private final int num = 1;

	/**
	 * Spec id sent with every add-to-cart request, as the string "0".
	 */
	private final int specEmpty = 0;

	/** The goods list. */
	private List<GoodsItem> list;

	private final ImageLoader imageLoader;

	/** The volley http client. */
	private final VolleyHttpClient volleyHttpClient;

	/**
	 * Instantiates a new goods adapter.
	 * 
	 * @param context
	 *            the context
	 * @param vList
	 *            the v list
	 */
	public GoodsAdapter(Context context, List<GoodsItem> vList) {
		mContext = context;
		list = vList;
		// Image loader and HTTP client come from the application singleton, so it must be set up
		// before any adapter is built.
		imageLoader = BaseApplication.getInstance().getImageLoader();
		volleyHttpClient = BaseApplication.getInstance().getVolleyHttpClient();
	}
	
	/**
	 * Adds the goods to the shopping cart.
	 * 
	 * @param goods_id
	 */
	private void addShoppingCart(final String goods_id) {
		// The progress shown here is dismissed only by the response or error callbacks, since this
		// object is passed as all three listeners below.
		showProgress(mContext);
		String url = Utils
				.createServerUrl("/index.php?g=Api&m=Usercenter&a=mall_usedShoppiungCart");
		Map<String, String> params = new HashMap<String, String>();
		// getUser_2() must be non-null here, meaning a user is logged in, or this line throws.
		params.put("user_id", BaseApplication.getInstance().getUser_2().getUserid());
		params.put("token", BaseApplication.getInstance().getmToken());
		params.put("operating", "add");
		params.put("goodsId", goods_id);
		params.put("good_num", String.valueOf(num));
		params.put("spec_id", String.valueOf(specEmpty));
		volleyHttpClient.post(url, BaseResponse.class, null, params, this, this,
				this, false);
	}

	@Override
	public void refreshData(List<GoodsItem> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	/**
	 * Append.
	 * 
	 * @param it
	 *            the it
	 */
	public void appends(List<GoodsItem> it) {
		// Starts a new list when none is set; otherwise items are added to whatever list the
		// adapter holds, which may be the caller's list given to the constructor or refreshData.
		if (this.list == null) {
			this.list = new ArrayList<GoodsItem>();
		}
		this.list.addAll(it);
		notifyDataSetChanged();
	}

	/**
	 * Gets the count.
	 * 
	 * @return the count
	 */
	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	/**
	 * Gets the item.
	 * 
	 * @param position
	 *            the position
	 * @return the item
	 */
	@Override
	public Object getItem(int position) {
		// Positions past the end give null instead of throwing; the list itself must still be
		// non-null here.
		if (list.size() <= position) {
			return null;
		}
		return list.get(position);
	}

	/**
	 * Gets the item id.
	 * 
	 * @param position
	 *            the position
	 * @return the item id
	 */
	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Gets the view.
	 * 
	 * @param position
	 *            the position
	 * @param convertView
	 *            the convert view
	 * @param parent
	 *            the parent
	 * @return the view
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vHolder;
		if (convertView == null) {
			vHolder = new ViewHolder();
			convertView = (LinearLayout) LayoutInflater
					.from(mContext)
					.inflate(
							ResourceUtil.getLayoutId(mContext, "product_item"),
							null);
			vHolder.goodImg = (ImageView) convertView.findViewById(ResourceUtil
					.getId(mContext, "product_picture"));
			vHolder.goodTitle = (TextView) convertView
					.findViewById(ResourceUtil.getId(mContext,
							"product_title"));
			vHolder.goodPrice = (TextView) convertView
					.findViewById(ResourceUtil
							.getId(mContext, "product_price"));
			vHolder.marketPrice = (TextView) convertView
					.findViewById(ResourceUtil.getId(mContext,
							"price_delete"));
			vHolder.name = (TextView) convertView.findViewById(ResourceUtil
					.getId(mContext, "product_name"));
			vHolder.addcart = (Button) convertView.findViewById(ResourceUtil
					.getId(mContext, "addcart_imageview"));
			vHolder.state = (TextView) convertView.findViewById(ResourceUtil
					.getId(mContext, "product_state"));

			// The strike-through flag lives on the view's paint, so setting it once at inflation
			// keeps it on recycled rows.
			vHolder.marketPrice.getPaint().setFlags(
					Paint.STRIKE_THRU_TEXT_FLAG);
			convertView.setTag(vHolder);
		} else {
			vHolder = (ViewHolder) convertView.getTag();
		}

		final GoodsItem vo = list.get(position);
		// "##0.00" always prints two decimals and at least one integer digit, e.g. 5 becomes
		// "5.00" and 0.5 becomes "0.50"; the result fills the group_good_price format string.
		DecimalFormat decimalFormat = new DecimalFormat("##0.00");
		imageLoader.displayImage(Utils.appendUrl(vo.getImgUrl()),
				vHolder.goodImg);

		vHolder.goodTitle.setText(vo.getName());
		vHolder.goodPrice.setText(String.format(
				mContext.getString(ResourceUtil.getStringId(mContext,
						"group_good_price")),
				decimalFormat.format(vo.getNowPrice())));
		// A market price of exactly 0 hides the struck-through price and frees its space; VISIBLE
		// must be restored explicitly because rows are recycled.
		if (vo.getMarketPrice() != 0) {
			vHolder.marketPrice.setVisibility(View.VISIBLE);
			vHolder.marketPrice.setText(String.format(
					mContext.getString(ResourceUtil.getStringId(mContext,
							"group_good_price")),
					decimalFormat.format(vo.getMarketPrice())));
		} else {
			vHolder.marketPrice.setVisibility(View.GONE);
		}

		vHolder.state.setVisibility(View.INVISIBLE);

		// A new listener is set on each bind so a recycled button acts on the item now at this
		// position, captured as vo.
		vHolder.addcart.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Without a logged-in user, a toast asks to log in and the login screen is opened
				// by class name; otherwise the product detail screen gets the item as
				// "productbean" with activity_type "common" and isshow 1. Either activity starts
				// only when Utils.intentEPortal returns an intent with a resolved component.
				if (BaseApplication.getInstance().getUser_2() == null) {
					Toast.makeText(
							mContext,
							mContext.getResources().getString(
									ResourceUtil.getStringId(mContext,
											"fisrt_logon")), Toast.LENGTH_SHORT)
							.show();
					Intent intent = Utils.intentEPortal(mContext,
							"com.evvovio.appplatform.common.ui.UserLogin");
					if (intent != null && intent.getComponent() != null) {
						mContext.startActivity(intent);
					}
				} else {
					GoodsItem pi = vo;
					Intent intent = Utils.intentEPortal(mContext,
							"com.evvovio.appplatform.sell.ui.ProductDetailActivity");
					if (intent != null && intent.getComponent() != null) {
						intent.putExtra("productbean",  pi);
						intent.putExtra("activity_type", "common");
						intent.putExtra("isshow", 1);
						mContext.startActivity(intent);
					}
				}
			}
		});

		return convertView;
	}

	class ViewHolder {
		private ImageView goodImg;
		private TextView goodTitle;
		private TextView goodPrice;
		private TextView marketPrice;
		private TextView name;
		private Button addcart;
		private TextView state;

	}

	@Override
	public void onErrorResponse(VolleyError error) {
		cancelProgress();
		// The toast text comes from Utils.error using the status and message carried by the
		// VolleyError.
		Toast.makeText(mContext,
				Utils.error(error.mStatus, mContext, error.message),
				Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onResponse(Object response) {
		cancelProgress();
		Toast.makeText(
				mContext,
				mContext.getString(ResourceUtil.getStringId(mContext,
						"productdetail_buy_success")), Toast.LENGTH_SHORT)
				.show();
	}

	/**
	 * Cached responses are ignored; only the network result ends the progress and shows a toast.
	 */
	@Override
	public void onCacheResponse(Object cacheResponse) {

	}
}

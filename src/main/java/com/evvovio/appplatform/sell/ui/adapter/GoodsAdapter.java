/*
 * Shows goods as list rows, each with an image, a name, the current price to two decimals, and a
 * struck-through market price that appears only when it is nonzero. Each row's button sends the
 * user to one of three screens: the login screen when nobody is logged in, a spec chooser when the
 * item's spec flag is 1, and the product detail screen otherwise. The adapter is also its own
 * Volley listener for the add-to-cart POST. addShoppingCart shows a progress indicator, and
 * onResponse or onErrorResponse cancels it and shows a toast. The backing list is swapped by
 * refreshData or extended by appends.
 */
package com.evvovio.appplatform.sell.ui.adapter;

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
import com.evvovio.appplatform.common.ui.adapter.BaseListAdapter;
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
 * <p>
 * Title：[GoodsAdapter]
 * </p>
 * <p>
 * Description：[商品列表adapter]
 * </p>
 */
public class GoodsAdapter extends BaseListAdapter<GoodsItem> implements
		Response.Listener<Object>, Response.CacheListener<Object>,
		Response.ErrorListener {

	/**
	 * Used to inflate rows, to look up resources by name, to show toasts and to start activities.
	 */
	private final Context mContext;
	private final ImageLoader imageLoader;
	/**
	 * May be null, which getCount treats as empty. It holds the same reference passed to the
	 * constructor or to refreshData, so appends grows the caller's list as well.
	 */
	private List<GoodsItem> list;
	/**
	 * Quantity sent as good_num. It is fixed at 1, so each add-to-cart request adds one unit.
	 */
	private final int num = 1;
	/**
	 * Sent as spec_id. The value 0 is the one used when no spec is chosen.
	 */
	private final int specEmpty = 0;
	private final VolleyHttpClient volleyHttpClient;

	/**
	 * Title：[构造函数]
	 */
	public GoodsAdapter(Context mContext, List<GoodsItem> list) {
		this.mContext = mContext;
		this.list = list;
		// Both the loader and the HTTP client come from the application singleton, so
		// BaseApplication must be set up before this adapter is built.
		imageLoader = BaseApplication.getInstance().getImageLoader();
		volleyHttpClient = BaseApplication.getInstance().getVolleyHttpClient();
	}

	/**
	 * 加入购物车
	 * 
	 * @param goodsId 商品id
	 */
	private void addShoppingCart(String goodsId) {
		// Every request path ends in onResponse or onErrorResponse, and both of them cancel this
		// progress indicator.
		showProgress(mContext);

		String url = Utils.createServerUrl("/index.php?g=Api&m=Usercenter&a=mall_usedShoppiungCart");

		Map<String, String> map = new HashMap<String, String>();
		// The call chains directly on getUser_2(), so a user must be logged in before this method
		// is called.
		map.put("user_id", BaseApplication.getInstance().getUser_2().getUserid());
		map.put("token", BaseApplication.getInstance().getmToken());
		map.put("operating", "add");
		map.put("goodsId", goodsId);
		map.put("good_num", String.valueOf(num));
		map.put("spec_id", String.valueOf(specEmpty));

		// This adapter is passed as the success, cache and error listener, so the results arrive
		// in onResponse, onCacheResponse and onErrorResponse below.
		volleyHttpClient.post(url, BaseResponse.class, null, map, this, this,
				this, false);

	}

	/**
	 * 追加集合数据
	 * 
	 * @param newItemList 追加的数据
	 */
	public void appends(List<GoodsItem> newItemList) {
		// Creates the list lazily, so appends still works when the adapter was built with a null
		// list.
		if (null == list) {
			list = new ArrayList<GoodsItem>();
		}
		// newItemList must not be null, because addAll throws on a null collection.
		list.addAll(newItemList);

		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list yields zero rows instead of throwing.
		return null == list ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.size() < position ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so row ids cannot tell items apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// On first use the row is inflated and its child views are cached in a holder. Recycled
		// rows reuse the holder from the tag and skip findViewById.
		if (null == convertView) {
			viewHolder = new ViewHolder();
			convertView = (LinearLayout) LayoutInflater.from(mContext).inflate(
					ResourceUtil.getLayoutId(mContext, "product_item"), null);
			viewHolder.goodImg = (ImageView) convertView
					.findViewById(ResourceUtil.getId(mContext, "product_picture"));
			viewHolder.goodTitle = (TextView) convertView
					.findViewById(ResourceUtil.getId(mContext, "product_title"));
			viewHolder.goodPrice = (TextView) convertView
					.findViewById(ResourceUtil.getId(mContext, "product_price"));
			viewHolder.marketPrice = (TextView) convertView
					.findViewById(ResourceUtil.getId(mContext, "price_delete"));
			viewHolder.addcart = (Button) convertView
					.findViewById(ResourceUtil.getId(mContext, "addcart_imageview"));
			viewHolder.state = (TextView) convertView
					.findViewById(ResourceUtil.getId(mContext, "product_state"));

			// 删除划线
			viewHolder.marketPrice.getPaint().setFlags(
					Paint.STRIKE_THRU_TEXT_FLAG);
			// The strike-through flag is set only when the row is inflated. Recycled rows keep it
			// because the same TextView is reused.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		final GoodsItem item = list.get(position);
		// The pattern always prints two decimals and at least one integer digit: 5 becomes "5.00",
		// 0.5 becomes "0.50", and 1234.5 becomes "1234.50".
		DecimalFormat formatDouble2 = new DecimalFormat("##0.00");
		// The image path goes through Utils.appendUrl before it is loaded into the row's
		// ImageView.
		imageLoader.displayImage(Utils.appendUrl(item.getImgUrl()),
				viewHolder.goodImg);
		viewHolder.goodTitle.setText(item.getName());
		// 当前价格
		viewHolder.goodPrice.setText(String.format(
				mContext.getString(ResourceUtil.getStringId(mContext, "group_good_price")),
				formatDouble2.format(item.getNowPrice())));

		// 市场价格
		if (item.getMarketPrice() != 0) {
			// Both branches set visibility because rows are recycled. A row that showed a price
			// must be hidden again when the next item's market price is 0.
			viewHolder.marketPrice.setVisibility(View.VISIBLE);
			viewHolder.marketPrice.setText(String.format(
					mContext.getString(ResourceUtil.getStringId(mContext, "group_good_price")),
					formatDouble2.format(item.getMarketPrice())));
		} else {
			// GONE also removes the space the view took, not just its drawing.
			viewHolder.marketPrice.setVisibility(View.GONE);
		}

		// 商品状态 默认为空
		viewHolder.state.setVisibility(View.INVISIBLE);
		// 加入购物车
		viewHolder.addcart.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A new listener is attached on every bind, so it captures this position's item
				// rather than the item a recycled row showed before. The login check comes first,
				// so no route runs without a user.
				if (BaseApplication.getInstance().getUser_2() == null) {
					Toast.makeText(mContext, mContext.getResources().getString(ResourceUtil.getStringId(mContext, "fisrt_logon")),
							Toast.LENGTH_SHORT).show();
					// intentEPortal resolves the screen by class name. The activity is started
					// only when the intent and its component are both non-null.
					Intent intent = Utils
							.intentEPortal(mContext, "com.evvovio.appplatform.common.ui.UserLogin");
					if (intent != null && intent.getComponent() != null) {
						mContext.startActivity(intent);
					}
				} else if (item.getHaveSpec() == 1) {
					// 多规格商品: 选择规格与数量后加入购物车
					Intent intent = Utils.intentEPortal(mContext, "com.evvovio.appplatform.sell.ui.ChooseSerialsActivity");
					// Items whose getHaveSpec() is 1 go to the spec chooser with is_select set to
					// true and the item attached.
					if (intent != null && intent.getComponent() != null) {
						intent.putExtra("is_select", true);
						intent.putExtra("goodsItem", item);
						intent.putExtra("activity_type", "common");
						mContext.startActivity(intent);
					}
				} else {
					// 打开商品详情
					Intent intent = Utils.intentEPortal(mContext, "com.evvovio.appplatform.sell.ui.ProductDetailActivity");
					// All other items, including any spec flag other than 1, open the detail
					// screen with isshow set to 1.
					if (intent != null && intent.getComponent() != null) {
						intent.putExtra("productbean", item);
						intent.putExtra("activity_type",
								"common");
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
		private Button addcart;
		private TextView state;
	}

	@Override
	public void refreshData(List<GoodsItem> list) {
		// Keeps the given reference without copying it, so later calls to appends modify that
		// list.
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public void onResponse(Object response) {
		// The response body is not inspected. Any successful response shows the success toast.
		cancelProgress();
		Toast.makeText(mContext, mContext.getString(ResourceUtil.getStringId(mContext, "productdetail_buy_success")), Toast.LENGTH_SHORT)
				.show();
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// The toast text is built by Utils.error from the error's status and message.
		cancelProgress();
		Toast.makeText(mContext,
				Utils.error(error.mStatus, mContext, error.message),
				Toast.LENGTH_SHORT).show();
	}

	/**
	 * Cached responses are ignored. Only network results trigger a toast.
	 */
	@Override
	public void onCacheResponse(Object response) {

	}
}

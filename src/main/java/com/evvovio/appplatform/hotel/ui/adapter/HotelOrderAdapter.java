/*
 * Shows hotel orders, one row per ListOrderInfoGroup, and lets the user cancel an order from its
 * row. getView reuses recycled rows through a ViewHolder tag and binds the name, price and
 * creation time, plus the room image whose URL Utils.appendUrl completes. Points are shown only
 * when the item has any. The cancel label opens a confirmation dialog whose positive button calls
 * cancelOrder on the context, so the context must be a HotelOrderActivity. refreshData replaces
 * the list and triggers a redraw.
 */
package com.evvovio.appplatform.hotel.ui.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.ui.adapter.BaseListAdapter;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.common.view.CustomDialog;
import com.evvovio.appplatform.hotel.bean.ListOrderInfoGroup;
import com.evvovio.appplatform.hotel.ui.HotelOrderActivity;

import java.text.NumberFormat;
import java.util.List;

/**
 * 订单商品列表适配器
 * 
 */
public class HotelOrderAdapter extends BaseListAdapter<ListOrderInfoGroup> {

	/**
	 * Grouping is switched off in the constructor, so this formatter prints 12345 rather than
	 * 12,345.
	 */
	private final NumberFormat format = NumberFormat.getInstance();

	private final Context context;

	private List<ListOrderInfoGroup> orderList;

	private final ImageLoader imageLoader;

	public HotelOrderAdapter(Context context,
			List<ListOrderInfoGroup> orderList) {
		this.context = context;
		this.orderList = orderList;
		format.setGroupingUsed(false);
		imageLoader = BaseApplication.getInstance().getImageLoader();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be built before any orders are loaded.
		return orderList == null ? 0 : orderList.size();
	}

	@Override
	public ListOrderInfoGroup getItem(int position) {
		// Returns null when no list is set; getView is then never reached because getCount reports
		// zero rows.
		return orderList == null ? null : orderList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// The item is final so that the click listener created below can capture it.
		final ListOrderInfoGroup item = getItem(position);
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					ResourceUtil
							.getLayoutId(context, "hotel_order_detail_item"),
					null);
			holder.orderName = (TextView) convertView.findViewById(ResourceUtil
					.getId(context, "tv_order_id"));
			holder.orderMoney = (TextView) convertView.findViewById(ResourceUtil
					.getId(context, "tv_order_pirce"));
			holder.orderScroe = (TextView) convertView.findViewById(ResourceUtil
					.getId(context, "tv_order_scroe"));
			holder.orderScroeText = (TextView) convertView.findViewById(ResourceUtil
					.getId(context, "tv_order_scroe_text"));
			holder.orderTime = (TextView) convertView.findViewById(ResourceUtil
					.getId(context, "tv_order_time"));
			holder.orderImage = (ImageView) convertView.findViewById(ResourceUtil
					.getId(context, "iv_good_image"));
			holder.ordercancle = (TextView) convertView.findViewById(ResourceUtil
					.getId(context, "tv_cancle_book"));
			convertView.setTag(holder);
		} else {
			holder = ((ViewHolder) convertView.getTag());
		}
		holder.orderName.setText(item.getNameCh());
		holder.orderMoney.setText(item.getDealPrice());
		// getIntegral is parsed as an int, so a non-numeric value throws NumberFormatException; a
		// value of zero hides both the points value and its label.
		if (Integer.valueOf(item.getIntegral())==0) {
			holder.orderScroeText.setVisibility(View.GONE);
			holder.orderScroe.setVisibility(View.GONE);
		}else{
			holder.orderScroeText.setVisibility(View.VISIBLE);
			holder.orderScroe.setVisibility(View.VISIBLE);
			// The points shown are the per-unit points times the order count, both parsed from
			// strings: points "5" and count "2" display "10".
			holder.orderScroe.setText(String.valueOf(Integer.valueOf(item.getIntegral())*Integer.valueOf(item.getOrdercount())));
		}
		holder.orderTime.setText(item.getCreatetime());
		imageLoader.displayImage(Utils.appendUrl(item.getHouseImg()),holder.orderImage);
		// The listener is reassigned on every bind, so a recycled row always cancels the order it
		// currently shows, not the order it was first built for.
		holder.ordercancle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The dialog uses the alert_dialog layout, and its buttons reuse the
				// version_update_cancel and version_update_confirm strings.
				CustomDialog.Builder builder = new CustomDialog.Builder(
						context,ResourceUtil.getLayoutId(context, "alert_dialog"));
				builder.setTitle(
						ResourceUtil.getStringId(context, "order_cancel_title"))
						.setMessage(context.getString(ResourceUtil.getStringId(
								context, "order_cancel_text")))
						.setNegativeButton(
								ResourceUtil.getStringId(context,
										"version_update_cancel"),
								new android.content.DialogInterface.OnClickListener() {
									// The negative button has an empty handler, so choosing it
									// starts no order action.
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
									}
								})
						.setPositiveButton(
								ResourceUtil.getStringId(context,
										"version_update_confirm"),
								new android.content.DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										((HotelOrderActivity)context).cancelOrder(item.getId());
									}
								}).create().show();
			}
		});
		if (item.getTradeStatus().equals("未付款")) {
			holder.ordercancle.setVisibility(View.VISIBLE);
		}else{
			holder.ordercancle.setVisibility(View.GONE);
		}
		if(item.getStatus()==0){
			holder.ordercancle.setVisibility(View.VISIBLE);
		}else{
			holder.ordercancle.setVisibility(View.GONE);
		}
		return convertView;
	}

	@Override
	public void refreshData(List<ListOrderInfoGroup> orderList) {
		// Only the reference is replaced; notifying the adapter makes the list view bind the new
		// orders.
		this.orderList = orderList;
		notifyDataSetChanged();
	}

	class ViewHolder {
		/** 酒店名称 */
		private TextView orderName;
		/** 酒店价格 */
		private TextView orderMoney;
		/** 酒店积分 */
		private TextView orderScroe;
		/** 酒店积分文字 */
		private TextView orderScroeText;
		/** 酒店时间 */
		private TextView orderTime;
		/** 订单图片 */
		private ImageView orderImage;
		/** 取消预订 */
		private TextView ordercancle;
	}
}

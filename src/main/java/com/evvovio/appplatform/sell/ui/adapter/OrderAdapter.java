/*
 * Binds OrderItem records to order rows showing time, order number, goods image, an amount line
 * and one status button. getView reuses rows through a ViewHolder kept in each row's tag. The
 * amount line shows either a points count or a two-decimal price with an optional discount.
 * setOrderPay restores the button's saved defaults and then applies the state for the order and
 * shipping status pair. Tapping the row or the button goes through startActivity, which opens the
 * order detail screen for result; refreshData swaps the list and redraws.
 */
package com.evvovio.appplatform.sell.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.OrderItem;
import com.evvovio.appplatform.common.ui.adapter.BaseListAdapter;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.common.utils.Utils;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 我的订单Adapter
 */
public class OrderAdapter extends BaseListAdapter<OrderItem> {

	/** 物流运单号的状态：未发货 */
	private static final int SHIPPING_NO_DELIVER = 0;

	/** 物流运单号的状态：已发货 */
	private static final int SHIPPING_HAD = 2;

	/** 物流运单号的状态：其他 */
	private static final int SHIPPING_OTHDER = 4;

	/**
	 * Used for inflating and for string and drawable lookup; startActivity casts it to
	 * FragmentActivity, so it must be one.
	 */
	private final Context context;

	/**
	 * May be null, in which case getCount reports 0; refreshData replaces it wholesale.
	 */
	private List<OrderItem> orderList;

	/**
	 * Prints at least one integer digit and exactly two decimals, e.g. 5 gives "5.00" and 1234.567
	 * gives "1234.57" (DecimalFormat rounds HALF_EVEN by default).
	 */
	private DecimalFormat format = new DecimalFormat("##0.00");
	private final ImageLoader imageLoader;

	/**
	 * Holds the row's child views so a recycled row skips findViewById; stored as the row view's
	 * tag.
	 */
	class ViewHolder {
		private TextView orderTime;
		private TextView orderMoney;
		private ImageView orderImage;
		private TextView orderNumber;
		private TextView orderDiscount;
		private Button orderPay;
	}

	public OrderAdapter(Context context, List<OrderItem> orderList) {
		this.context = context;
		this.orderList = orderList;
		// Turns digit grouping off so large amounts print without separators.
		format.setGroupingUsed(false);
		// Uses the application-wide loader instead of creating one per adapter.
		imageLoader = BaseApplication.getInstance().getImageLoader();
	}

	/**
	 * 设置订单状态。
	 * <p>1. 如果订单状态是未支付，按钮文字显示“立即支付”,
	 * <p>2. 如果订单状态是已支付，
	 *           根据发货状态来显示“未发货”、“确认收货”或隐藏按钮。
	 * <p>3. 其他已知订单状态显示对应文字，未知状态时隐藏按钮。
	 * 
	 * @param button            显示订单状态的按钮
	 * @param orderStatus       订单状态
	 * @param shippingStatus    运单号状态
	 */
	private void setOrderPay(Button button, int orderStatus, int shippingStatus) {
		// Rows are recycled, so the button may still carry a previous order's state. On first use
		// its original background and text are saved in its tag. Each later call restores them and
		// makes the button clickable and visible, so every branch below starts from the same
		// defaults.
		if (button.getTag() == null) {
			button.setTag(new Object[] { button.getBackground(), button.getText() });
		}
		Object[] defaults = (Object[]) button.getTag();
		button.setBackgroundDrawable((Drawable) defaults[0]);
		button.setText((CharSequence) defaults[1]);
		button.setClickable(true);
		button.setVisibility(View.VISIBLE);
		if (orderStatus  == 0) {
			button.setText(context.getString(ResourceUtil.getStringId(context, "now_pay")));
		} else if (orderStatus == 1) {
			// Paid order: shipping 0 shows a gray, non-clickable button, shipping 2 hides it, and
			// any other shipping value shows confirm receipt on the red background.
			if (shippingStatus == SHIPPING_NO_DELIVER) {
			    button.setText(context.getString(ResourceUtil.getStringId(context, "goods_not_send")));
			    button.setBackgroundDrawable(context.getResources()
			                                        .getDrawable(ResourceUtil.getDrawableId(context, "big_gray_button_disable")));
			    button.setClickable(false);
            } else if (shippingStatus == SHIPPING_HAD) {
                button.setVisibility(View.GONE);
            } else {
            	button.setText(context.getString(ResourceUtil.getStringId(context, "confirm_receipt")));
            	button.setBackgroundDrawable(context.getResources()
                        .getDrawable(ResourceUtil.getDrawableId(context, "big_red_button_disable")));
            	button.setClickable(true);
            }
		} else if (orderStatus == 2) {
			button.setText(context.getString(ResourceUtil.getStringId(context, "order_cancel")));
		} else if (orderStatus == 3) {
			button.setText(context.getString(ResourceUtil.getStringId(context, "order_in_vain")));
		} else if (orderStatus == 4) {
            // Statuses 4 and 5 change the text only for one shipping value; otherwise the restored
            // default label stays, e.g. status 5 with shipping 2 keeps the layout's original text.
            if (shippingStatus == SHIPPING_OTHDER) {
            	button.setText(context.getString(ResourceUtil.getStringId(context, "return_goods")));
            }
        } else if (orderStatus == 5) {
            if (shippingStatus == SHIPPING_NO_DELIVER) {
            	button.setText(context.getString(ResourceUtil.getStringId(context, "refund")));
            }
        } else if (orderStatus == 6) {
            button.setText(context.getString(ResourceUtil.getStringId(context, "order_paied")));
		} else if (orderStatus == 7) {
			button.setText(context.getString(ResourceUtil.getStringId(context, "order_paied")));
		} else {
			// Any status outside 0 to 7 hides the button.
			button.setVisibility(View.GONE);
		}
	}

	@Override
	public int getCount() {
		return orderList == null ? 0 : orderList.size();
	}

	@Override
	public OrderItem getItem(int position) {
		return orderList == null ? null : orderList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		final OrderItem item = getItem(position);
		ViewHolder holder;
		// Inflate and look up child views only for a new row; a recycled row reuses the holder
		// saved in its tag.
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "order_detail_item"), null);

			holder.orderTime     = (TextView) view.findViewById(ResourceUtil.getId(context, "tv_order_time"));
			holder.orderMoney    = (TextView) view.findViewById(ResourceUtil.getId(context, "tv_order_money"));
			holder.orderImage    = (ImageView) view.findViewById(ResourceUtil.getId(context, "iv_good_image"));
			holder.orderNumber   = (TextView) view.findViewById(ResourceUtil.getId(context, "tv_order_number"));
			holder.orderDiscount = (TextView) view.findViewById(ResourceUtil.getId(context, "tv_order_discount"));
			holder.orderPay      = (Button) view.findViewById(ResourceUtil.getId(context, "btn_pay"));

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		holder.orderTime.setText(item.getTime());
		holder.orderNumber.setText(item.getOrdersn());
		holder.orderImage.setVisibility(View.VISIBLE);
		// Points-mall orders show the integral through the score format and never a discount.
		// Other orders show the formatted amount, and the discount line appears only when the
		// discount is non-zero. E.g. amount 12.5 with discount 0 shows "12.50" and hides the
		// discount.
		if (item.getOrderType().equals("integralMall")) {
			holder.orderMoney.setText(String.format(context.getString(ResourceUtil.getStringId(context, "score")),
					item.getIntegral()));
			holder.orderDiscount.setVisibility(View.GONE);
		} else {
			holder.orderMoney.setText(String.format(context.getString(ResourceUtil.getStringId(context, "group_good_price")), format.format(item.getOrderAmount())));
			if (item.getDiscount() == 0) {
				holder.orderDiscount.setVisibility(View.GONE);
			} else {
			    holder.orderDiscount.setText(String.format(context.getString(ResourceUtil.getStringId(context, "favorable_price")), format.format(item.getDiscount())));
				holder.orderDiscount.setVisibility(View.VISIBLE);
			}
		}
		// The image path goes through Utils.appendUrl before loading.
		imageLoader.displayImage(Utils.appendUrl(item.getGoodImg()), holder.orderImage);
		setOrderPay(holder.orderPay, item.getOrderStatus(), item.getShippingStatus());

		// Listeners are set on every bind, so a recycled row opens its current item rather than
		// the one it first showed.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				startActivity(item);
			}
		});

		holder.orderPay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				startActivity(item);
			}
		});
		return view;

	}

	@Override
	public void refreshData(List<OrderItem> orderList) {
		// Replaces the list reference, not its contents, and rebinds visible rows.
		this.orderList = orderList;
		notifyDataSetChanged();
	}


//----------------------------------------详情等逻辑--------------------------------------------//

	public void startActivity(OrderItem item) {
	    // Resolves the detail screen by class name, and the click does nothing when no intent or
	    // component comes back. Otherwise the screen starts for result with request code 1001, so
	    // its result reaches the hosting activity's onActivityResult.
	    Intent intent = Utils.intentEPortal(context, "com.evvovio.appplatform.sell.ui.OrderDetailActivity");

		if (intent == null || intent.getComponent() == null) return;

		intent.putExtra("orderId", item.getOrderId());
        // tradeStatus carries the shipping status when it is 2, otherwise the order status. E.g.
        // order 1 with shipping 2 sends 2, and order 1 with shipping 0 sends 1.
        if (item.getShippingStatus() == 2) {
            intent.putExtra("tradeStatus", item.getShippingStatus());
        } else {
            intent.putExtra("tradeStatus", item.getOrderStatus());
        }
		((FragmentActivity) context).startActivityForResult(intent, 1001);
	}
}

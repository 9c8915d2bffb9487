/*
 * Renders store coupons, showing the amount, a title or serial number, a minimum-spend note and
 * the last-use date, with money in two-decimal form. Discount-type coupons show the raw amount
 * followed by "折"; other types go through the price format string. When the static
 * CommonListActivity.isUsedIt flag is set at construction, each row also gets a status icon and an
 * "unused" label chosen by the coupon state.
 */
package com.evvovio.appplatform.sell.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvovio.appplatform.common.ui.CommonListActivity;
import com.evvovio.appplatform.common.ui.adapter.BaseListAdapter;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.sell.bean.StoreCoupon;

import java.text.DecimalFormat;
import java.util.List;

public class CouponAdapter extends BaseListAdapter<StoreCoupon> {

    private final Context context;
    private final List<StoreCoupon> couponList;
    /**
     * Read once in the constructor, so later changes to the static flag do not affect this
     * adapter.
     */
    private boolean isPersonal = false;

    /**
     * The coupon type is compared as a string, so getCouponType must be non-null.
     */
    private static final String COUPON_TYPE_DISCOUNT = "3";

    /**
     * State codes matched in getView's switch.
     */
    private static final int statusCanuse = 0;
    private static final int statusOverdue = 1;
    private static final int statusBeenused = 2;

    public CouponAdapter(Context context, List<StoreCoupon> couponList) {
        this.context = context;
        this.couponList = couponList;
        isPersonal = CommonListActivity.isUsedIt;
    }

    @Override
    public int getCount() {
        return couponList == null ? 0 : couponList.size();
    }

    @Override
    public Object getItem(int position) {
        return couponList == null ? null : couponList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewCouponHoler vHoler = null;
        if (convertView == null) {
            vHoler = new ViewCouponHoler();
            convertView = LayoutInflater.from(context).inflate(
                    ResourceUtil.getLayoutId(context, "coupon_history_item"),
                    null);
            vHoler.pictrue = (ImageView) convertView
                    .findViewById(ResourceUtil.getId(context,
                            "my_coupon_status"));
            vHoler.amountTv = (TextView) convertView.findViewById(ResourceUtil
                    .getId(context, "coupon_amount_tv"));
            vHoler.couponName = (TextView) convertView.findViewById(ResourceUtil
                    .getId(context, "my_coupon_name_tv"));
            vHoler.couponDesc = (TextView) convertView.findViewById(ResourceUtil
                    .getId(context, "my_coupon_desc_tv"));
            vHoler.couponTime = (TextView) convertView.findViewById(ResourceUtil
                    .getId(context, "my_coupon_time_tv"));
            vHoler.unused = (TextView) convertView.findViewById(ResourceUtil
                    .getId(context, "unused"));

            convertView.setTag(vHoler);
        } else {
            vHoler = (ViewCouponHoler) convertView.getTag();
        }
        StoreCoupon couponItem = couponList.get(position);
        // Always two decimals and at least one integer digit: 5 gives "5.00", 0.5 gives "0.50",
        // 1234.5 gives "1234.50".
        DecimalFormat myformat = new DecimalFormat("##0.00");
        if(couponItem.getCouponType().equals(COUPON_TYPE_DISCOUNT)){
            // The discount amount is not passed through the formatter, so 8.5 shows as "8.5折".
            vHoler.amountTv.setText(couponItem.getAmount() + "折");
        }else {
            vHoler.amountTv
                    .setText(String.format(context.getString(ResourceUtil
                                    .getStringId(context, "group_good_price")),
                            myformat.format(couponItem.getAmount())));
        }
        // The serial number is set after the title, so it is shown when both exist. When both are
        // null, a recycled row keeps its old text.
        if (couponItem.getTitle() != null){
            vHoler.couponName.setText(couponItem.getTitle());
        }
        if (couponItem.getCouponSn() != null){
            vHoler.couponName.setText(couponItem.getCouponSn());
        }
        // The restriction and term strings are format resources filled with the formatted minimum
        // amount and the last-use date.
        vHoler.couponDesc
                .setText(context.getString(ResourceUtil.getStringId(context,
                                "coupon_restrictions"),
                        myformat.format(couponItem.getMin_amount())));
        vHoler.couponTime.setText(context.getString(
                ResourceUtil.getStringId(context, "coupon_term"),
                couponItem.getLastuseDate()));
        // State 0 hides the label and forces the row visible; states 1 and 2 show the label with
        // their own icons. Any other state, or a false flag, leaves the recycled row's icon and
        // label as they were.
        if (isPersonal){
            switch (couponItem.getState()){
                case statusCanuse:
                    vHoler.pictrue.setImageResource(ResourceUtil.getDrawableId(context,"coupon_canuse_icon"));
                    vHoler.unused.setVisibility(View.GONE);
                    convertView.setVisibility(View.VISIBLE);
                    break;
                case statusOverdue:
                    vHoler.pictrue.setImageResource(ResourceUtil.getDrawableId(context,
                            "coupon_beanused_icon"));
                    vHoler.unused.setVisibility(View.VISIBLE);
                    break;
                case statusBeenused:
                    vHoler.pictrue.setImageResource(ResourceUtil.getDrawableId(context,
                            "coupon_due_icon"));
                    vHoler.unused.setVisibility(View.VISIBLE);
                    break;
            }
        }
        return convertView;
    }

    class ViewCouponHoler {
        private TextView amountTv;
        private TextView couponName;
        private TextView couponDesc;
        private TextView couponTime;
        private ImageView pictrue;
        private TextView unused;

    }

    @Override
    public void refreshData(List<StoreCoupon> list) {
        // Redraws from the list given to the constructor, which the adapter keeps by reference.
        this.notifyDataSetChanged();
    }
}

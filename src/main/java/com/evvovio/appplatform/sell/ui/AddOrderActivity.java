/*
 * Builds an order confirmation screen from the goods list held by ShopHomeActivity, then submits
 * the order to the server. initViews reads that list once and inflates one row per item. It sums
 * each item's price or score into fields, and it fills the shared condition object that later
 * becomes the request. Picking an address, express or coupon starts a child activity, and
 * onActivityResult writes the choice into condition and re-runs computePrice to refresh the total.
 * Commit goes through verify, then addOrder, and the Volley callbacks either open the order detail
 * screen or show a toast before closing.
 */
package com.evvovio.appplatform.sell.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.ui.BaseActivity;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.sell.bean.AddOrderConditionBean;
import com.evvovio.appplatform.sell.bean.DeliveryAddress;
import com.evvovio.appplatform.sell.bean.ExpressBean;
import com.evvovio.appplatform.sell.bean.GoodDetail;
import com.evvovio.appplatform.sell.bean.GoodsCondition;
import com.evvovio.appplatform.sell.bean.OrderResultBean;
import com.evvovio.appplatform.sell.bean.ProductDetailCondition;
import com.evvovio.appplatform.sell.bean.StoreCoupon;
import com.evvovio.appplatform.sell.utils.Utils;
import com.evvovio.framework.cachefoundation.http.VolleyHttpClient;
import com.evvovio.framework.volley.Response;
import com.evvovio.framework.volley.VolleyError;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is itself the success, cache and error listener for the post made in addOrder, so
 * onResponse, onCacheResponse and onErrorResponse below handle that one request.
 */
public class AddOrderActivity extends BaseActivity implements
        Response.Listener<Object>, Response.CacheListener<Object>, Response.ErrorListener {

    private RelativeLayout chooseAddress, productPriceLayout, productScoreLayout;
    private RelativeLayout chooseExpress;
    private RelativeLayout chooseCoupon;
    private Button commitOrder;
    private TextView addressName;
    private TextView orderTotalPrice, orderTotalScore;
    private TextView productTotalPrice;
    /**
     * Resolved from resource names at runtime in initViews rather than taken from generated
     * constants; onClick compares the clicked view's id against these values. Being static, they
     * are shared by every instance.
     */
    private static int rIdTvTitleRight;
    private static int rIdBtnCommitOrder;
    private ImageView select,cancel;
    private int rIdCancel;
    private EditText productMessage;
    private TextView expressName;
    private TextView expressMoney;
    private TextView couponMoney, couponName;

    /**
     * goodsScore sums giveIntegral × buyNum for every item, for example 5 × 3 = 15. productScore
     * sums score × buyNum and is only added to in integral mall mode.
     */
    private int goodsScore = 0, productScore;
    /**
     * productPrice is the raw sum of price × buyNum. expressPrice is the fee after the
     * free-shipping rule. couponPrice is either a cash amount or, for a discount coupon, amount /
     * 10 (8 gives 0.8). orderPrice is recalculated by computePrice.
     */
    private double productPrice, expressPrice = 0, orderPrice, couponPrice = 0;
    private static int rIdChooseCoupon;
    private LinearLayout goodsLayout,coupon;
    private List<GoodDetail> details;
    private TextView tvProductScore, tvGoodsScore;
    /**
     * One free-shipping flag per goods item, appended in the same order as details and
     * goodsConditions. The express result handler scans it.
     */
    private final List<Boolean> list = new ArrayList<Boolean>();
    private VolleyHttpClient volleyHttpClient;
    private Context context;
    private String activityType;
    private static int rIdChooseAddress = 0;
    private int rIdChooseExpress;
    /**
     * Two decimal places with US symbols, so the decimal separator is always a dot whatever the
     * device locale. This matters because initViews parses the formatted text back with
     * Double.valueOf. For example, 3.5 formats as "3.50".
     */
    private DecimalFormat format = new DecimalFormat("##0.00", new DecimalFormatSymbols(Locale.US));
    public static final int CHOOSE_ADDRESS = 1;
    public static final int CHOOSE_EXPRESS = 2;
    /**
     * Compared with StoreCoupon.getCouponType() in the coupon result. A match switches
     * computePrice to the multiplying formula.
     */
    private static final String COUPON_TYPE_DISCOUNT = "3";
    /**
     * Written when an address is picked in onActivityResult; being public and static, both values
     * outlive this activity instance.
     */
    public static boolean ISCHANGE = true;
    public static String ISIDCHANGE = "";

    /**
     * bean wraps condition, which is the order header, and goodsConditions, which holds one entry
     * per item. addOrder serialises it as a whole, so fields set on condition anywhere before that
     * call end up in the request.
     */
    private final AddOrderConditionBean bean = new AddOrderConditionBean();
    private final ProductDetailCondition condition = new ProductDetailCondition();
    private final List<GoodsCondition> goodsConditions = new ArrayList<GoodsCondition>();
    private boolean isTypeDiscount = false;

    /**
     * Must run after the layout is set and context is assigned, because every lookup goes through
     * ResourceUtil with context. The launching intent must carry activity_type, or the equals
     * calls throw.
     */
    private void initViews() {
        volleyHttpClient = BaseApplication.getInstance().getVolleyHttpClient();

        super.setLeftButton();
        super.setTitleText(ResourceUtil.getStringId(context, "confirm_order"));
        // Turning grouping off keeps formatted amounts as plain digits, which Double.valueOf can
        // parse when item prices are stored below.
        format.setGroupingUsed(false);

        // Shared list owned by ShopHomeActivity; it must not be null, because isEmpty is called on
        // it. onDestroy asks ShopHomeActivity to remove these goods.
        details = ShopHomeActivity.getGoodsItems();

        activityType = getIntent().getStringExtra("activity_type");

        tvProductScore = (TextView) this
                .findViewById(ResourceUtil.getId(context, "tv_good_score"));
        tvGoodsScore = (TextView) this
                .findViewById(ResourceUtil.getId(context, "tv_goods_score"));

        orderTotalScore = (TextView) this.findViewById(ResourceUtil.getId(
                context, "order_total_score"));

        rIdBtnCommitOrder = ResourceUtil.getId(context, "btn_commit_order");
        commitOrder = (Button) this.findViewById(rIdBtnCommitOrder);
        expressMoney = (TextView) this.findViewById(ResourceUtil.getId(
                context, "tv_send_money"));
        productMessage = (EditText) this.findViewById(ResourceUtil.getId(
                context, "et_message"));
        couponMoney = (TextView) this.findViewById(ResourceUtil.getId(context,
                "tv_coupon_money"));
        couponName = (TextView) this.findViewById(ResourceUtil.getId(context,
                "tv_coupon_name"));
        expressName = (TextView) this.findViewById(ResourceUtil.getId(context,
                "tv_express"));
        addressName = (TextView) this.findViewById(ResourceUtil.getId(context,
                "tv_address"));
        select = (ImageView) findViewById(ResourceUtil.getId(context, "select"));
        // Kept so onClick can recognise the cancel icon, which clears an applied coupon.
        rIdCancel = ResourceUtil.getId(context, "cancel");
        cancel = (ImageView) findViewById(rIdCancel);
        productPriceLayout = (RelativeLayout)findViewById(ResourceUtil
        		.getId(context, "product_price_layout"));
        productScoreLayout = (RelativeLayout)findViewById(ResourceUtil
        		.getId(context, "product_score_layout"));
        cancel.setOnClickListener(this);

        // Prefills the address only when a default exists and its detail text is non-empty.
        // Setting the address id here lets verify pass without the user opening the address
        // picker.
        if (BaseApplication.getInstance().getUser_2().getDefaultAddress() != null &&!BaseApplication.getInstance().getUser_2().getDefaultAddress().getAddressdetail().equals("")) {
            addressName.setText(BaseApplication.getInstance().getUser_2()
                    .getDefaultAddress().getAddressdetail());
            condition.setAddressid(String.valueOf(BaseApplication.getInstance()
                    .getUser_2().getDefaultAddress().getAddress_id()));
        }

		rIdChooseAddress = ResourceUtil.getId(context, "choose_address");
        chooseAddress = (RelativeLayout) this.findViewById(rIdChooseAddress);
        chooseAddress.setOnClickListener(this);

        rIdChooseExpress = ResourceUtil.getId(context, "choose_express");
        chooseExpress = (RelativeLayout) this.findViewById(rIdChooseExpress);
        chooseExpress.setOnClickListener(this);

        rIdChooseCoupon = ResourceUtil.getId(context, "choose_coupon");
        chooseCoupon = (RelativeLayout) this.findViewById(rIdChooseCoupon);

        // Integral mall orders hide the whole coupon block and relabel the commit button. The
        // coupon click listener is still attached below.
        if (activityType.equals("integralMall")) {
            coupon = (LinearLayout) this.findViewById(ResourceUtil.getId(
                    context, "coupon"));
            coupon.setVisibility(View.GONE);
            commitOrder.setText(ResourceUtil.getStringId(context, "now_pay"));
        }
        chooseCoupon.setOnClickListener(this);

        commitOrder.setOnClickListener(this);

        productTotalPrice = (TextView) this.findViewById(ResourceUtil
                .getId(context, "product_total_price"));
        orderTotalPrice = (TextView) this.findViewById(ResourceUtil.getId(
                context, "order_total_price"));

        goodsLayout = (LinearLayout) this.findViewById(ResourceUtil.getId(context, "product_list_layout"));

        rIdTvTitleRight = ResourceUtil.getId(context, "tv_title_right");

        // Swallow the enter key so the message stays on one line
        productMessage
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {

                    @Override
                    public boolean onEditorAction(TextView view, int actionId,
                                                  KeyEvent event) {
                        // Only key events for the enter key are consumed. Soft-keyboard actions
                        // arrive with a null event and fall through to default handling.
                        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                            return true;
                        }
                        return false;
                    }
                });

        // For each item, fills a GoodsCondition for the request and inflates a display row. The
        // unit price depends on activityType: score for integralMall, shop price for common,
        // activity price for anything else. For example, two common items at 12.5 with buyNum 2
        // give productPrice 25.0.
        if (!details.isEmpty()) {
            for (int i = 0; i < details.size(); i++) {
                GoodsCondition goodsCondition = new GoodsCondition();
                GoodDetail detail = details.get(i);
                goodsCondition.setGoodsid(detail.getGoodsId());
                goodsCondition.setSpecid(detail.getSpacId());
                goodsCondition.setGoodsnumber(String.valueOf(detail.getBuyNum()));
                View inflater = LayoutInflater.from(AddOrderActivity.this)
                        .inflate(ResourceUtil.getLayoutId(context, "order_good_item"),
                                null);
                TextView tvGoodName = (TextView) inflater.findViewById(ResourceUtil.getId(context, "tv_product_name"));
                TextView tvScore = (TextView) inflater.findViewById(ResourceUtil.getId(context, "tv_good_price"));
                TextView tvGoodNum = (TextView) inflater.findViewById(ResourceUtil.getId(context, "tv_product_number"));

                tvGoodName.setText(detail.getGoods_name());
                tvGoodNum.setText(String.format(getString(ResourceUtil.getStringId(context, "buy_num")), detail.getBuyNum()));

                // Given points accumulate in every mode, not just the integral mall.
                goodsScore += detail.getGiveIntegral() * detail.getBuyNum();

                if (activityType.equals("integralMall")) {
                    tvScore.setText(String.format(
                            getString(ResourceUtil.getStringId(context, "score")),
                            detail.getScore()));
                    productScore += detail.getScore() * detail.getBuyNum();
                    goodsCondition.setGoodsprice(detail.getScore());
                } else if (activityType.equals("common")) {
                    tvScore.setText(String.format(
                            getString(ResourceUtil.getStringId(context, "group_good_price")),
                            format.format(detail.getShop_price())));
                    productPrice += detail.getShop_price() * detail.getBuyNum();
                    // The request gets the unit price rounded to two decimals by format and then
                    // parsed back. productPrice keeps the unrounded product.
                    goodsCondition.setGoodsprice(Double.valueOf(format.format(detail.getShop_price())));
                } else {
                    tvScore.setText(String.format(getString(ResourceUtil.getStringId(context, "group_good_price")), format.format(detail.getActivity_price())));
                    productPrice += detail.getActivity_price() * detail.getBuyNum();
                    goodsCondition.setGoodsprice(Double.valueOf(format.format(detail.getActivity_price())));
                }

                // The flag is added at the same index as the goods condition, keeping the two
                // lists aligned.
                list.add(detail.isFreeShipping());
                goodsConditions.add(goodsCondition);
                goodsLayout.addView(inflater);
            }
        }

        // No express fee or coupon is chosen yet, so the order total starts equal to the goods
        // total. In integral mall mode productPrice stays 0, so orderPrice is 0 too.
        orderPrice = productPrice;
        // Integral mall shows the score totals and fixed "0.00" money totals. Other modes hide the
        // score rows and show the computed prices.
        if (activityType.equals("integralMall")) {
        	productPriceLayout.setVisibility(View.GONE);
            tvProductScore.setText(String.format(getString(ResourceUtil.getStringId(context, "score")), productScore));
            orderTotalScore.setText(String.format(getString(ResourceUtil.getStringId(context, "score")), productScore));
            tvGoodsScore.setText(String.format(getString(ResourceUtil.getStringId(context, "add_score")), goodsScore));
            productTotalPrice.setText(String.format(
                    getString(ResourceUtil.getStringId(context, "group_good_price")), "0.00"));
            orderTotalPrice.setText(String.format(
                    getString(ResourceUtil.getStringId(context, "group_good_price")), "0.00"));
        } else {
        	productScoreLayout.setVisibility(View.GONE);
            tvProductScore.setVisibility(View.GONE);
            tvGoodsScore.setText(String.format(getString(ResourceUtil.getStringId(context, "add_score")), goodsScore));
            productTotalPrice.setText(String.format(getString(ResourceUtil.getStringId(context, "group_good_price")), format.format(productPrice)));
            orderTotalPrice.setText(String.format(getString(ResourceUtil.getStringId(context, "group_good_price")), format.format(orderPrice)));
        }
        // Both start at 0.00, matching the initial couponPrice and expressPrice.
        couponMoney.setText(String.format(getString(ResourceUtil.getStringId(context, "coupon_money")), format.format(0.0)));
        expressMoney.setText(String.format(getString(ResourceUtil.getStringId(context, "send_money")), format.format(0.0)));
    }

    /**
     * Reached only through verify(true), so an address and a shipping id are already set. Fills
     * the remaining header fields from the session and the running totals, serialises bean and
     * posts it. The progress shown here is cancelled in both onResponse and onErrorResponse.
     */
    public void addOrder() {
        showProgress();
        condition.setToken(BaseApplication.getInstance().getmToken());
        condition.setUserid(BaseApplication.getInstance().getUser_2().getUserid());
        condition.setPostscript(productMessage.getText().toString().trim());
        condition.setGoodsamount(productPrice);
        condition.setIntegral(String.valueOf(productScore));
        condition.setOrderamount(orderPrice);
        // Common orders send no extension code or id. Other types send activityType and the
        // intent's actId extra.
        if (!activityType.equals("common")) {
            condition.setExtensioncode(activityType);
            condition.setExtensionid(getIntent().getStringExtra("actId"));
        }
        bean.setDetail(condition);
        bean.setGoods(goodsConditions);

        String json = Utils.createOrderBeanToJson(bean);
        // Logs the full order JSON, including token and user id, at debug level.
        Log.d("Json", json);

        String url = Utils.createServerUrl("/index.php?g=Api&m=Usercenter&a=mall_addOrder");
        Map<String, String> params = new HashMap<String, String>();
        params.put("params", json);

        volleyHttpClient.post(url, OrderResultBean.class, null,
                params, this, this, this, false);
    }

    // A discount coupon multiplies the goods price, any other coupon is subtracted
    public void computePrice() {
        // Example with productPrice 100 and expressPrice 8: an amount-8 discount coupon gives 100
        // × 0.8 + 8 = 88, and a cash coupon of 20 gives 100 + 8 − 20 = 88. The discount never
        // touches the express fee. The result can go negative; only the coupon handler clamps it.
        if (isTypeDiscount) {
            orderPrice = productPrice * couponPrice + expressPrice;
        } else {
            orderPrice = productPrice + expressPrice - couponPrice;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results without data are ignored, for example when the child screen is closed with back.
        // resultCode is not checked; the request code alone picks the branch.
        if (null != data) {
            switch (requestCode) {
                case CHOOSE_EXPRESS:
                    // This local bean hides the field of the same name. The shipping id is stored,
                    // and the fee is reset to 0 before the rule below may overwrite it.
                    ExpressBean bean = (ExpressBean) data.getSerializableExtra("express");
                    expressName.setText(bean.getName());
                    condition.setShippingid(String.valueOf(bean.getSendtype_id()));
                    condition.setShippingfee(String.valueOf(0));
                    // The free-shipping reduction applies only to common and integralMall orders;
                    // other activity types always pay the full fee. With an empty flag list the
                    // loop never runs, so expressPrice and its text keep their previous values.
                    if (activityType.equals("common") || activityType.equals("integralMall")) {
                        // Any free-shipping item takes 10 off the express fee
                        for (int i = 0; i < list.size(); i++) {
                            if (list.get(i)) {
                                // Example: a fee of 15 becomes 5, while a fee of 8 is capped to 0
                                // rather than going negative.
                                if (bean.getPrice() > 10) {
                                    condition.setShippingfee(String.valueOf(bean.getPrice() - 10));
                                    expressMoney.setText(String.format(
                                            getString(ResourceUtil.getStringId(context, "send_money")),
                                            format.format(bean.getPrice() - 10)));
                                    expressPrice = bean.getPrice() - 10;
                                    computePrice();
                                    orderTotalPrice.setText(String.format(
                                            getString(ResourceUtil.getStringId(context, "group_good_price")),
                                            format.format(orderPrice)));
                                } else {
                                    condition.setShippingfee(String.valueOf(0.0));
                                    expressMoney.setText(String.format(
                                            getString(ResourceUtil.getStringId(context, "send_money")),
                                            format.format(0)));
                                    expressPrice = 0;
                                    computePrice();
                                    orderTotalPrice.setText(String.format(
                                            getString(ResourceUtil.getStringId(context, "group_good_price")),
                                            format.format(orderPrice)));
                                }
                                // Stops at the first free-shipping item, so several such items
                                // still take only one reduction of 10.
                                break;
                            }

                            // Reached on the last index only when no earlier flag was true, since
                            // a true flag breaks out first. In that case the full fee applies.
                            if (i == list.size() - 1) {
                                condition.setShippingfee(String.valueOf(bean.getPrice()));
                                expressMoney.setText(String.format(
                                        getString(ResourceUtil.getStringId(context, "send_money")),
                                        format.format(bean.getPrice())));
                                expressPrice = bean.getPrice();
                                computePrice();
                                orderTotalPrice.setText(String.format(
                                        getString(ResourceUtil.getStringId(context, "group_good_price")),
                                        format.format(orderPrice)));
                            }
                        }
                    } else {
                        condition.setShippingfee(String.valueOf(bean.getPrice()));
                        expressMoney.setText(String.format(
                                getString(ResourceUtil.getStringId(context, "send_money")),format.format(bean.getPrice())));
                        expressPrice = bean.getPrice();
                        computePrice();
                        orderTotalPrice.setText(String.format(getString(ResourceUtil.getStringId(context, "group_good_price")), format.format(orderPrice)));
                    }
                    break;
                // Coupon result, matching the request code used for the coupon picker in onClick.
                case 1001:
                    StoreCoupon couponBean = (StoreCoupon) data
                            .getSerializableExtra("readusebean");

                    condition.setCouponid(couponBean.getId());

                    if (couponBean.getTitle() != null) {
                        couponName.setText(couponBean.getTitle());
                    }

                    // When both are present, the coupon serial number overwrites the title.
                    if (couponBean.getCouponSn() != null) {
                        couponName.setText(couponBean.getCouponSn());
                    }
                    // Example: a discount amount of 8 is shown as the amount plus a suffix, and it
                    // stores a multiplier of 8 / 10.0 = 0.8.
                    if (couponBean.getCouponType().equals(COUPON_TYPE_DISCOUNT)) {
                        couponMoney.setText(couponBean.getAmount() + "折");
                        couponPrice = (couponBean.getAmount() / 10.0);
                        isTypeDiscount = true;
                        computePrice();
                    } else {
                        couponMoney
                        .setText(String
                                .format(getString(ResourceUtil
                                        .getStringId(context,
                                                "coupon_money")),
                                        couponBean.getAmount()));
                        isTypeDiscount = false;
                        couponPrice = (couponBean.getAmount());
                        computePrice();
                    }
                    // Totals of zero or below are shown as 0.00, and orderPrice is forced to 0 so
                    // the request never carries a negative amount from a coupon.
                    if (orderPrice > 0) {
                        orderTotalPrice.setText(String.format(
                                getString(ResourceUtil.getStringId(context, "group_good_price")),
                                format.format(orderPrice)));
                    } else {
                        orderPrice = 0;
                        orderTotalPrice.setText(String.format(
                                getString(ResourceUtil.getStringId(context, "group_good_price")),
                                format.format(0)));
                    }

                    // Swaps the select icon for the cancel icon, so the coupon can be removed
                    // again.
                    select.setVisibility(View.GONE);
                    cancel.setVisibility(View.VISIBLE);
                    break;
                // Address result, matching the request code used for the address picker in
                // onClick.
                case 1002:
                    DeliveryAddress bean2 = (DeliveryAddress) data
                            .getSerializableExtra("readusebean");

                    // A null district is shown as an empty string; the other parts are
                    // concatenated as returned.
                    addressName.setText(bean2.getProvince() + " "
                            + bean2.getCity() + " "
                            + (bean2.getDistrict() == null ? "" : bean2.getDistrict()) + " "
                            + bean2.getAddress());

                    condition.setAddressid(bean2.getAddress_id());
                    ISCHANGE = false;
                    ISIDCHANGE = bean2.getAddress_id();

                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onCacheResponse(Object response) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v.getId() == rIdChooseAddress) {
            // intentEPortal builds the intent from a class name. A null intent or a missing
            // component silently skips starting the screen.
            Intent intent = Utils.intentEPortal(
                    context,
                    "com.evvovio.appplatform.sell.ui.SellCommonListActivity");
            if ((intent != null) && (intent.getComponent() != null)) {
                int type = 13;
                intent.putExtra("common_listview_type", type);
                intent.putExtra("parentname",
                        getString(ResourceUtil.getStringId(context,
                                "center_address")));
                intent.putExtra("common_ispersonal", true);
                this.startActivityForResult(intent, 1002);
            }
        } else if (v.getId() == rIdChooseExpress) {
            Intent intent = Utils.intentEPortal(
                    context,
                    "com.evvovio.appplatform.sell.ui.ChooseExpressActivity");
            if ((intent != null) && (intent.getComponent() != null)) {
                this.startActivityForResult(intent,CHOOSE_EXPRESS);
            }
        } else if (v.getId() == rIdChooseCoupon) {
            Intent intent = Utils.intentEPortal(
                    context,
                    "com.evvovio.appplatform.sell.ui.SellCommonListActivity");
            if ((intent != null) && (intent.getComponent() != null)) {
                int type = 14;
                intent.putExtra("common_listview_type", type);
                intent.putExtra("parentname", getString(ResourceUtil.getStringId(context, "please_select_getcoupon")));
                intent.putExtra("common_ispersonal", true);
                intent.putExtra("common_isbuy", true);
                // Passes the current total, which already includes the express fee and any coupon
                // applied so far.
                intent.putExtra("good_price", orderPrice);
                this.startActivityForResult(intent, 1001);
            }
        } else if (v.getId() == rIdTvTitleRight) {
            // Runs only the address and express checks, without submitting.
            verify(false);
        } else if (v.getId() == rIdBtnCommitOrder) {
            verify(true);
        } else if (v.getId() == rIdCancel) {
			// Clearing the coupon resets the state to a cash coupon of 0, so computePrice gives
			// productPrice + expressPrice again.
			isTypeDiscount = false;
			couponName.setText(ResourceUtil.getStringId(context,"use_coupons"));
			couponMoney.setText(String
					.format(getString(ResourceUtil
							.getStringId(context,"coupon_money")),
							0.0));
			couponPrice = 0D;
			computePrice();
			orderTotalPrice.setText(String.format(
					getString(ResourceUtil.getStringId(context, "group_good_price")),
					format.format(orderPrice)));

            select.setVisibility(View.VISIBLE);
            cancel.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before the base onCreate runs. context must be assigned before
        // initViews, because every ResourceUtil lookup there uses it.
        super.setContentView(ResourceUtil.getLayoutId(this,
                "activity_add_order"));
        super.onCreate(savedInstanceState);
        this.context = this;
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        ShopHomeActivity.removeGoods();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Cancels the progress started in addOrder and shows a message built from the error's
        // status and text.
        super.cancelProgress();

        showToast(Utils.error(error.mStatus, this, error.message));
    }

    @Override
    public void onResponse(Object response) {
        super.cancelProgress();

        OrderResultBean bean = (OrderResultBean) response;
        // Marks the cart for refresh on any successful order, before deciding where to go next.
        BaseApplication.getInstance().setRefreshCart(true);
        int integralAmount = BaseApplication.getInstance().getUser_2().getIntegral_amount();
        // Any order not tagged integralMall by the server opens the order detail screen with the
        // full result bean.
        if (!bean.getDetail().getExtension_code().equals("integralMall")) {
            Intent intent = Utils
                    .intentEPortal(
                            context,
                            "com.evvovio.appplatform.sell.ui.OrderDetailActivity");
            if ((intent != null) && (intent.getComponent() != null)) {
                intent.putExtra("detailOrder", bean);
                intent.putExtra("orderId", bean.getDetail().getOrder_id());
                intent.putExtra("activity_type", activityType);
                intent.putExtra("order_type", 0);
                startActivity(intent);
            }
        } else {
            // Subtracts the points the server charged from the locally cached balance; for
            // example, 500 − 120 leaves 380.
            BaseApplication.getInstance().getUser_2().setIntegral_amount(integralAmount - bean.getDetail().getIntegral());
            // An integral order with a money amount above 0 still opens the detail screen. A
            // points-only order just shows a success toast.
            if (bean.getDetail().getOrder_amount() > 0) {
                Intent intent = Utils.intentEPortal(context, "com.evvovio.appplatform.sell.ui.OrderDetailActivity");
                if ((intent != null) && (intent.getComponent() != null)) {
                    intent.putExtra("detailOrder", bean);
                    intent.putExtra("orderId", bean.getDetail().getOrder_id());
                    intent.putExtra("activity_type", activityType);
                    intent.putExtra("order_type", 0);
                    startActivity(intent);
                }
            } else {
                showToast(ResourceUtil.getStringId(context, "buy_success"));
            }
        }
        // Closes the screen on every successful response, whichever branch ran.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Checks the address first, then the shipping choice, and shows only the first missing one.
     * Only verify(true) goes on to addOrder; verify(false) can at most show a prompt.
     */
    public void verify(boolean verify) {
        if (TextUtils.isEmpty(condition.getAddressid())) {
            showToast(ResourceUtil.getStringId(context, "please_select_address"));
        } else if (TextUtils.isEmpty((condition.getShippingid()))) {
            showToast(ResourceUtil.getStringId(context, "please_select_express"));
        } else if (verify) {
			addOrder();
        }
    }
}

/*
 * Shows one shop order and drives the actions available on it: paying through the Alipay SDK,
 * confirming receipt, cancelling, and opening the refund, comment, logistics and product screens.
 * onCreate binds the views and starts the detail request; every network call goes through the
 * shared VolleyHttpClient with this activity as success, cache and error listener. The isRequest
 * field records which call started last so onResponse knows how to read the reply. A detail or
 * verification reply stores the order and its goods in fields and hands them to paddingOrder,
 * which sets status text, labels and visibilities and builds one row per item. Payment signs a
 * string built by getNewOrderInfo, runs the SDK on a worker thread and returns the outcome to
 * mHandler, which reports a successful payment to the server.
 */
package com.evvovio.appplatform.sell.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.android.app.sdk.AliPay;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.GoodSpac;
import com.evvovio.appplatform.common.bean.GoodsItem;
import com.evvovio.appplatform.common.ui.BaseActivity;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.common.view.CustomDialog;
import com.evvovio.appplatform.pay.Keys;
import com.evvovio.appplatform.pay.Result;
import com.evvovio.appplatform.pay.Rsa;
import com.evvovio.appplatform.sell.bean.OrderDetail;
import com.evvovio.appplatform.sell.bean.OrderResultBean;
import com.evvovio.framework.cachefoundation.http.VolleyHttpClient;
import com.evvovio.framework.vo.BaseResponse;
import com.evvovio.framework.volley.Response;
import com.evvovio.framework.volley.VolleyError;

import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单详情界面
 */
public class OrderDetailActivity extends BaseActivity implements Response.Listener<Object>, Response.CacheListener<Object>, Response.ErrorListener {

    /**
     * 储存订单的列表,里面有多条商品信息的集合
     */
    private List<GoodsItem> goodsList;
    /**
     * Compared with each item's return flag in paddingOrder; 0 means the item has no return yet.
     */
    private static final int TUIHUO = 0;
    /**
     * Has the same value 0 as TUIHUO. It is the default when no tradeStatus extra is passed and
     * the order-level "not refunded" value, so paddingOrder treats a type of 0 as "not supplied"
     * and replaces it.
     */
    private static final int TUIKUAN = 0;
    /**
     * Request codes stored in isRequest: 1, 3, 4, together with PAY_SUCCESS (2) and ORDER_CANCEL
     * (5), are all distinct, so onResponse picks exactly one branch.
     */
    private static final int ORDER_DETAIL = 1;//请求详情数据
    private static final int CONFIRM_RECEIPT = 3;//确认收货
    private static final int CONFIRM_VERIFICATION = 4;//order_verification

    // 退货状态: 0为申请中,1为拒绝退货,2为允许退货,3为已收货
    private static final String ORDER_STATE_APPLYING = "0";
    private static final String ORDER_STATE_REFUSED = "1";
    private static final String ORDER_STATE_AGREED = "2";
    private static final String ORDER_STATE_PAIED = "3";
    /**
     * Chooses what the pay button does: 1 asks to confirm receipt, 0 starts verification and
     * payment, any other value opens the comment screen. It comes from the tradeStatus extra, and
     * a 0 is replaced by the order status in paddingOrder.
     */
    private int type;
    /**
     * Code of the most recently started request; each request method sets it before sending and
     * onResponse switches on it. With a single field, a reply is read according to whichever
     * request started last, not the one that produced it.
     */
    private int isRequest;
    private VolleyHttpClient volleyHttpClient;
    /**
     * Sent as the operating parameter when confirming receipt.
     */
    private final String receipt = "receipt";
    /**
     * Shares the value 2 with RQF_LOGIN without clashing: PAY_SUCCESS is matched against isRequest
     * in onResponse, RQF_LOGIN against msg.what in mHandler.
     */
    private static final int PAY_SUCCESS = 2;//修改订单交易状态
    // 支付宝
    private static final int RQF_PAY = 1;
    private static final int RQF_LOGIN = 2;
    // 全局的context,用于在activity中传递
    private Context context;
    /**
     * Extension code of the loaded order; "integralMall" switches the screen to points-shop
     * display. paddingOrder sets it from the order and then calls equals and isEmpty on it, so the
     * code must not be null.
     */
    private String activityType;
    private static final int ORDER_CANCEL = 5;//取消订单

    private Button logistics;
    private OrderDetail order;
    private OrderResultBean resultBean;
    private TextView detailAddress;
    private TextView phoneNumber;
    private TextView orderTime;
    private TextView consigneeName;
    private LinearLayout goodsLayout;
    private TextView orderMoney;
    private TextView orderNumber;
    private TextView orderName;
    private TextView orderSuccess;
    private RelativeLayout rootLayout;
    private Button purchase, lookRefund;
    private Button applyBtn;
    private String orderId;
    private TextView productPrice, expressPrice, couponPrice,
            scorePrice, productScore;
    /**
     * Points added to the user's local total when receipt is confirmed. paddingOrder overwrites it
     * for each item, so it ends up as the last item's integration value: items worth 10 and then
     * 30 leave 30.
     */
    private int orderScore;
    private RelativeLayout scorePriceLayout, productScoreLayout,productPriceLayout;
    // 图片下载
    private ImageLoader imageLoader;
    private LinearLayout payLayout;
    protected FrameLayout unexpected;

    /**
     * Money pattern with exactly two decimals and no grouping: 5 becomes "5.00", 1234.5 becomes
     * "1234.50", 0 becomes "0.00".
     */
    private DecimalFormat format = new DecimalFormat("##0.00");

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * even though requestPay posts from a worker thread; that is why it can show toasts and start
     * the next request directly.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            // msg.obj is cast to String and parsed for every message before the switch, so any
            // message sent here must carry the SDK's result string.
            Result result = new Result((String) msg.obj);
            switch (msg.what) {
                case RQF_PAY:
                    Toast.makeText(OrderDetailActivity.this, result.getResultStatus(), Toast.LENGTH_SHORT).show();
                    // Only the result code "9000" counts as success and triggers
                    // paySuccessRequest; any other code just shows the status toast, and the
                    // server is not told the order is paid.
                    if (result.getResultCode().equals(String.valueOf(9000))) {//调用支付宝支付成功
                        paySuccessRequest();
                    }
                    break;
                // 获取用户信息
                case RQF_LOGIN: {
                    Toast.makeText(OrderDetailActivity.this, result.getResult(), Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Binds every view by resource name through ResourceUtil, reads orderId and tradeStatus from
     * the launching intent, installs the pay button listener and starts the detail request last,
     * so the reply finds all views already bound. Relies on context having been set, as onCreate
     * does before calling it.
     */
    private void initViews() {
        super.setLeftButton();
        super.setTitleText(ResourceUtil.getStringId(context, "order_detail"));
        // Sets the application-wide flag to refresh the points total each time this screen opens.
        BaseApplication.getInstance().setRefreshIntegral(true);
        orderId = getIntent().getStringExtra("orderId");
        // A missing extra gives TUIKUAN (0), which paddingOrder later replaces with the order
        // status.
        type = getIntent().getIntExtra("tradeStatus", TUIKUAN);
        imageLoader = BaseApplication.getInstance().getImageLoader();
        volleyHttpClient = BaseApplication.getInstance().getVolleyHttpClient();
        productScore = (TextView) findViewById(ResourceUtil.getId(context, "tv_product_score"));
        rootLayout = (RelativeLayout) findViewById(ResourceUtil.getId(context, "root_layout"));
        goodsLayout = (LinearLayout) findViewById(ResourceUtil.getId(context, "product_list_layout"));
        orderSuccess = (TextView) findViewById(ResourceUtil.getId(context, "tv_order_success"));
        orderNumber = (TextView) findViewById(ResourceUtil.getId(context, "tv_order_number"));
        orderName = (TextView) findViewById(ResourceUtil.getId(context, "tv_kuai_name"));
        orderTime = (TextView) findViewById(ResourceUtil.getId(context, "tv_order_time"));
        orderMoney = (TextView) findViewById(ResourceUtil.getId(context, "tv_order_money"));
        consigneeName = (TextView) findViewById(ResourceUtil.getId(context, "tv_consignee_name"));
        detailAddress = (TextView) findViewById(ResourceUtil.getId(context, "tv_detail_address"));
        phoneNumber = (TextView) findViewById(ResourceUtil.getId(context, "tv_phone_number"));
        logistics = (Button) findViewById(ResourceUtil.getId(context, "tv_logistics"));
        purchase = (Button) findViewById(ResourceUtil.getId(context, "tv_pay"));
        applyBtn = (Button) findViewById(ResourceUtil.getId(context, "btn_apply_refund"));
        lookRefund = (Button) findViewById(ResourceUtil.getId(context, "look_refund"));
        // 商品价格
        productPrice = (TextView) findViewById(ResourceUtil.getId(context, "tv_product_price"));
        // 快递费用
        expressPrice = (TextView) findViewById(ResourceUtil.getId(context, "tv_express_price"));
        // 优惠券的费用
        couponPrice = (TextView) findViewById(ResourceUtil.getId(context, "tv_coupon_price"));
        // 适用积分
        scorePrice = (TextView) findViewById(ResourceUtil.getId(context, "tv_score_price"));
        // 积分的布局
        productScoreLayout = (RelativeLayout) findViewById(ResourceUtil.getId(context, "product_score"));
        // 加分的布局
        scorePriceLayout = (RelativeLayout) findViewById(ResourceUtil.getId(context, "score_price"));
        // 商品费用，当为积分商品时隐藏
        productPriceLayout = (RelativeLayout) findViewById(ResourceUtil.getId(context, "product_price_layout"));
        // 支付布局
        payLayout = (LinearLayout) findViewById(ResourceUtil.getId(context, "ll_pay"));
        //空页
        unexpected = (FrameLayout) findViewById(ResourceUtil.getId(context, "empty_result"));
        // 当点击支付的时候
        purchase.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                // type is read at click time, after paddingOrder may have replaced a 0 with the
                // order status. Example: opened without tradeStatus for an order in status 1, type
                // becomes 1 and this click asks to confirm receipt.
                switch (type) {
                    // 确认收货的时候
                    case 1: {
                        CustomDialog.Builder builder = new CustomDialog.Builder(OrderDetailActivity.this);
                        builder.setMessage(getString(ResourceUtil.getStringId(context, "confirm_receipt_goods")));
                        builder.setTitle(getString(ResourceUtil.getStringId(context, "hint")));
                        // Only the positive button sends the receipt request; the negative one
                        // just closes the dialog.
                        builder.setPositiveButton(getString(ResourceUtil.getStringId(context, "version_update_confirm")), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                confirmReceipt();
                            }
                        });
                        builder.setNegativeButton(getString(ResourceUtil.getStringId(context, "cancel")), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                        break;
                    }
                    // 待核验的时候
                    case 0: {
                        // Verification reloads the order from the server first; its reply in
                        // onResponse redraws the screen and then starts the SDK payment.
                        orderVerification();
                        break;
                    }

                    default: {
                        // intentEPortal resolves the screen by class name; if it yields no intent
                        // or no component the click does nothing. order must already be loaded,
                        // because it supplies the order id.
                        Intent intent = Utils.intentEPortal(context, "com.evvovio.appplatform.sell.ui.GoodsCommentActivity");
                        if (intent != null && intent.getComponent() != null) {
                            intent.putExtra("orderId", order.getOrder_id());
                            // 跳转到评价界面
                            startActivity(intent);
                        }
                        break;
                    }
                }
            }
        });
        // 加载数据
        getOrderDetailInfo();
    }

    /**
     * 用来确认收货的请求
     */
    public void confirmReceipt() {
        showProgress();
        // Set before sending so the reply reaches the CONFIRM_RECEIPT branch, which credits points
        // and closes the screen.
        isRequest = CONFIRM_RECEIPT;
        String url = Utils.createServerUrl("/index.php?g=Api&m=Usercenter&a=mall_setOrderOpera");
        Log.d("URL", url);
        Map<String, String> postData = new HashMap<String, String>();
        postData.put("user_id", BaseApplication.getInstance().getUser_2().getUserid());
        postData.put("token", BaseApplication.getInstance().getmToken());
        postData.put("order_id", orderId);
        postData.put("operating", receipt);
        // Unlike the other requests this uses the client's get overload, passing the same kind of
        // parameter map.
        volleyHttpClient.get(url, BaseResponse.class, this, this, this, postData);
    }

    /**
     * 得到订单的详细信息
     */
    public void getOrderDetailInfo() {
        showProgress();
        // Routes the reply to the ORDER_DETAIL branch, which stores the order and fills the
        // screen.
        isRequest = ORDER_DETAIL;
        String url = Utils.createServerUrl("/index.php?g=Api&m=Usercenter&a=mall_getOrderDetailV3");
        Map<String, String> postData = new HashMap<String, String>();
        postData.put("user_id", BaseApplication.getInstance().getUser_2().getUserid());
        postData.put("token", BaseApplication.getInstance().getmToken());
        postData.put("order_id", orderId);
        // The reply is parsed into an OrderResultBean; a failure goes to onErrorResponse, which
        // hides the content and shows the error page.
        volleyHttpClient.post(url, OrderResultBean.class, null, postData, this, this, this, false);
    }

    /**
     * 获取订单状态
     *
     * @param statu
     */
    public String getStatu(String statu) {
        // Compares each constant with the argument, so null does not throw and, like any unknown
        // code, returns the waiting-to-process text. Example: "2" gives the return-allowed text,
        // "9" gives the waiting text.
        if (ORDER_STATE_APPLYING.equals(statu)) {
            //退货申请中
            return getString(ResourceUtil.getStringId(context, "order_applying"));
        } else if (ORDER_STATE_REFUSED.equals(statu)) {
            //拒绝退货
            return getString(ResourceUtil.getStringId(context, "order_refused"));
        } else if (ORDER_STATE_AGREED.equals(statu)) {
            //允许退货
            return getString(ResourceUtil.getStringId(context, "order_agreed"));
        } else if (ORDER_STATE_PAIED.equals(statu)) {
            //已收货
            return getString(ResourceUtil.getStringId(context, "order_paied"));
        } else {
            //待处理
            return getString(ResourceUtil.getStringId(context, "to_wait_deal"));
        }
    }

    /**
     * 返回键的结果
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Passes results straight to the base class; this screen handles no result itself.
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setContentView(ResourceUtil.getLayoutId(this, "activity_order_detail"));
        super.onCreate(savedInstanceState);
        // 全局的context,用于在activity中传递
        context = this;
        // initViews resolves every view and string through context, so context must be assigned
        // before it runs.
        initViews();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Used for every request kind: any failure hides the whole order layout and shows the
        // empty-result page, with image and message chosen from the error's status.
        cancelProgress();
        rootLayout.setVisibility(View.GONE);
        super.initUnexpectedLayout(unexpected, Utils.errorImg(error.mStatus), Utils.error(error.mStatus, this, error.message));
    }


    /**
     * 请求结果的回调
     */
    @SuppressLint("NewApi")
    @Override
    public void onResponse(Object response) {
        // Progress is cancelled before the switch, so every branch, including the early return in
        // verification, leaves no spinner showing.
        cancelProgress();
        switch (isRequest) {
            case ORDER_DETAIL: {
                // The detail returned must have a non-null goods list and extension code, since
                // both are used below without checks.
                resultBean = (OrderResultBean) response;
                // 得到服务器返回的订单对象
                order = resultBean.getDetail();
                goodsList = order.getGoodsList();
                // paddingOrder later sets activityType from the same extension code as well.
                if (order.getExtension_code().equals("integralMall")) {
                    activityType = "integralMall";
                }
                // paddingOrder appends one row per item to goodsLayout; unlike the verification
                // branch, this branch does not clear the layout first.
                paddingOrder();
                break;
            }
            case PAY_SUCCESS: {
                Intent intent = new Intent();
                intent.putExtra("PAY", true);
                intent.putExtra("RECEIPT", true);
                // Returns result code 20 with PAY and RECEIPT set to true, then closes the screen.
                setResult(20, intent);
                finish();
                break;
            }
            case CONFIRM_RECEIPT: {//确认收货
                // Credits orderScore locally without another request: with 100 points and
                // orderScore 30 the user ends up with 130.
                int score = BaseApplication.getInstance().getUser_2().getIntegral_amount();
                BaseApplication.getInstance().getUser_2().setIntegral_amount(score + orderScore);
                showToast(ResourceUtil.getStringId(context, "receipt_success"));
                Intent intent = new Intent();
                intent.putExtra("RECEIPT", true);
                intent.putExtra("OTHER", true);
                // Same result code 20 as payment, distinguished by OTHER instead of PAY.
                setResult(20, intent);
                finish();
                break;
            }
            case CONFIRM_VERIFICATION: {
                resultBean = (OrderResultBean) response;
                // 得到服务器返回的订单对象
                order = resultBean.getDetail();
                goodsList = order.getGoodsList();
                // Clears the old item rows first, because paddingOrder appends a row per item and
                // would otherwise show each item twice.
                goodsLayout.removeAllViews();
                paddingOrder();
                // Loads partner, seller and private key; if any of them is empty the method
                // returns with the order redrawn but no payment started.
                Keys.read();
                if (Keys.DEFAULT_PARTNER.isEmpty() || Keys.DEFAULT_SELLER.isEmpty()
                        || Keys.PRIVATE.isEmpty()) {
                    return;// 有一项为空则不能支付
                }
                // 支付宝中的公钥
                Keys.PUBLIC = getString(ResourceUtil.getStringId(context, "public_key"));
                requestPay();
                break;
            }
            case ORDER_CANCEL:
                // Cancelling is the only path here that returns result code 100, carrying an
                // intent that names OrderActivity.
                Toast.makeText(this, getString(ResourceUtil.getStringId(context, "order_cancel_success")), Toast.LENGTH_SHORT).show();
                // 返回result界面进行页面刷新
                setResult(100,new Intent(this,OrderActivity.class));
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Cached replies are ignored; the screen is filled only from network replies.
     */
    @Override
    public void onCacheResponse(Object response) {
    }

    /**
     * 订单核验
     */
    public void orderVerification() {
        showProgress();
        // Routes the reply to CONFIRM_VERIFICATION, which redraws the order and then starts
        // payment.
        isRequest = CONFIRM_VERIFICATION;
        String url = Utils.createServerUrl("/index.php?g=Api&m=Usercenter&a=mall_orderInfoVerification");
        Log.d("URL", url);
        Map<String, String> postData = new HashMap<String, String>();
        // This endpoint takes camel-case userId and orderId, unlike the detail and receipt
        // requests, and answers with an OrderResultBean so the reply can redraw the order.
        postData.put("userId", BaseApplication.getInstance().getUser_2().getUserid());
        postData.put("token", BaseApplication.getInstance().getmToken());
        postData.put("orderId", orderId);
        volleyHttpClient.post(url, OrderResultBean.class, null, postData, this, this, this, false);
    }

    /**
     * Redraws the whole screen from order and goodsList in this order: status text and whole-order
     * button, header fields, button listeners, pay button label, points-shop changes, price rows,
     * one row per item, the points row and the logistics listener. order and goodsList must be set
     * before it runs.
     */
    @SuppressLint("NewApi")
    public void paddingOrder() {
        // 是否需要设置单个商品按钮的显示
        boolean opt;
        // Kept final so the click listeners created below can read them; those listeners keep the
        // values from this call.
        final int orderStatu = order.getOrder_status();
        final int shipStatu = order.getShipping_status();
        // A type of 0 means no tradeStatus was given, so the order status takes its place; a
        // nonzero type from the intent is kept even when the server status differs, e.g. extra 5
        // with status 1 stays 5.
        if (type == TUIKUAN) {
            type = orderStatu;
        }
        // opt decides whether each item row's own button is configured in the loop; it ends up
        // true only for statuses 0, 1, 4 and 5, and when false the row button keeps its layout
        // default.
        if (orderStatu == 0) {// 已下单
            payLayout.setVisibility(View.VISIBLE);
            opt = true;
            orderSuccess.setText(getString(ResourceUtil.getStringId(context, "order_status_nopay")));
            applyBtn.setText(getString(ResourceUtil.getStringId(context, "order_cancel_title")));
            applyBtn.setVisibility(View.VISIBLE);
        } else if (orderStatu == 1) {// 确认时间
            if (shipStatu == 2) {
                orderSuccess.setText(getString(ResourceUtil.getStringId(context, "order_status_haved")));
                applyBtn.setText(getString(ResourceUtil.getStringId(context, "apply_regoods")));
                applyBtn.setVisibility(View.VISIBLE);
                // When sell.utils.Utils.exist reports true for the goods list, the whole-order
                // return button is hidden and the per-item buttons take over; this overrides the
                // VISIBLE set just above in both directions.
                if (com.evvovio.appplatform.sell.utils.Utils.exist(goodsList)) {//只要商品有一个按钮显示退货，退货按钮整体显示，而相对应商品不显示其按钮
                    applyBtn.setVisibility(View.GONE);
                } else {
                    applyBtn.setVisibility(View.VISIBLE);
                }
            } else if (shipStatu == 1) {
                orderSuccess.setText(getString(ResourceUtil.getStringId(context, "order_state")));// 显示卖家的状态
                applyBtn.setVisibility(View.GONE);
            } else {
                // For any other shipping status of a confirmed order, a refund is offered only
                // while getTuiKuan is 0.
                orderSuccess.setText(getString(ResourceUtil.getStringId(context, "order_no_goods")));
                if (order.getTuiKuan() == 0) {//0为未退款
                    applyBtn.setText(getString(ResourceUtil.getStringId(context, "apply_refund")));
                    applyBtn.setVisibility(View.VISIBLE);
                } else {
                    applyBtn.setVisibility(View.GONE);
                }
            }
            // For status 1 the look-refund button starts hidden; the item loop may show it again
            // from the order's refund state.
            lookRefund.setVisibility(View.GONE);
            payLayout.setVisibility(View.VISIBLE);
            opt = true;
        } else if (orderStatu == 2) {// 取消时间
            payLayout.setVisibility(View.GONE);
            opt = false;
            orderSuccess.setText(getString(ResourceUtil.getStringId(context, "order_status_cancel")));
            applyBtn.setVisibility(View.GONE);
        } else if (orderStatu == 3) {// 该单无效
            payLayout.setVisibility(View.GONE);
            opt = false;
            orderSuccess.setText(getString(ResourceUtil.getStringId(context, "order_status_invalid")));
            applyBtn.setVisibility(View.GONE);
        } else if (orderStatu == 4) {// 申请退货
            payLayout.setVisibility(View.VISIBLE);
            opt = true;
            orderSuccess.setText(getString(ResourceUtil.getStringId(context, "order_status_return_goods")));
            // For status 4 the whole-order button is changed only when the shipping status is also
            // 4; otherwise it keeps whatever visibility it already had.
            if (shipStatu == 4) {//申请退货
                if (com.evvovio.appplatform.sell.utils.Utils.exist(goodsList)) {
                    applyBtn.setVisibility(View.GONE);
                } else {
                    applyBtn.setText(getString(ResourceUtil.getStringId(context, "apply_regoods")));
                    applyBtn.setVisibility(View.VISIBLE);
                }
            }
        } else if (orderStatu == 5) {// 退款
            payLayout.setVisibility(View.GONE);
            opt = true;
            orderSuccess.setText(getString(ResourceUtil.getStringId(context, "order_status_refunded")));
            applyBtn.setVisibility(View.VISIBLE);
        } else if (orderStatu == 6) {
            payLayout.setVisibility(View.GONE);
            opt = false;
            orderSuccess.setText(getString(ResourceUtil.getStringId(context, "order_status_refund")));
            applyBtn.setVisibility(View.GONE);
            // Status 6 is the only status for which this block shows the order-level look-refund
            // button.
            lookRefund.setVisibility(View.VISIBLE);
        } else if (orderStatu == 7) {// 退货
            // Shipping status 1 picks the not-yet-returned text; every other shipping status picks
            // the returned text.
            if (shipStatu == 1) {
                orderSuccess.setText(getString(ResourceUtil.getStringId(context, "order_status_noreturn")));
            } else {
                orderSuccess.setText(getString(ResourceUtil.getStringId(context, "order_status_yesreturn")));
            }
            payLayout.setVisibility(View.GONE);
            opt = false;
            applyBtn.setVisibility(View.VISIBLE);
        } else {
            payLayout.setVisibility(View.GONE);
            opt = false;
            orderSuccess.setText(getString(ResourceUtil.getStringId(context, "order_status_other")));
            applyBtn.setVisibility(View.VISIBLE);
        }
        // The content is made visible only here, after a successful load; onErrorResponse hides it
        // again on failure.
        rootLayout.setVisibility(View.VISIBLE);
        // Overrides any value set in onResponse; everything below reads activityType.
        activityType = order.getExtension_code();

        orderNumber.setText(order.getOrder_sn());
        orderTime.setText(order.getAdd_time());
        consigneeName.setText(order.getConsignee());
        detailAddress.setText(order.getAddress());
        phoneNumber.setText(order.getMobile());
        orderName.setText(order.getShipping_name());
        // Uses the orderStatu captured in this call: status 0 offers cancellation behind a
        // confirmation dialog, every other status opens the refund screen.
        applyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderStatu == 0) {//待支付
                    //取消订单
                    new CustomDialog.Builder(OrderDetailActivity.this)
                            .setTitle(ResourceUtil.getStringId(context, "dialog_title_prompt"))
                            .setMessage(ResourceUtil.getStringId(context, "cancel_order"))
                            .setNegativeButton(ResourceUtil.getStringId(context, "cancel"),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    })
                            .setPositiveButton(ResourceUtil.getStringId(context, "confirm"),
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            setOrderCancel();
                                        }
                                    })
                            .create()
                            .show();

                } else {
                    // Any extension code other than "integralMall" is sent as "common".
                    String payType = (order.getExtension_code().equals("integralMall")) ? "integralMall"
                            : "common";
                    Intent intent = Utils.intentEPortal(context, "com.evvovio.appplatform.sell.ui.RefundDetailActivity");
                    if (intent != null && intent.getComponent() != null) {
                        // Stores this activity on the application object before the refund screen
                        // starts.
                        BaseApplication.getInstance().setOrderContext(OrderDetailActivity.this);
                        intent.putExtra("tradeStatus", type);
                        Bundle bundle = new Bundle();
                        intent.putExtra("activity_type", payType);
                        // Passes the detail held by resultBean, the reply that produced the
                        // current order.
                        bundle.putSerializable("orderDetail", resultBean.getDetail());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            }
        });
        lookRefund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the per-item button, this passes only the order, without goodId or recId.
                Intent intent = Utils.intentEPortal(context, "com.evvovio.appplatform.sell.ui.ApplyDetailActivity");
                if (intent != null && intent.getComponent() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("order", order);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        // The pay button label follows the order status, not type: 0 offers payment, status 1
        // depends on shipping, any other status offers a review.
        if (orderStatu == 0) {
            purchase.setText(getString(ResourceUtil.getStringId(context, "now_pay")));
        } else if (orderStatu == 1) {
            // Before shipping there is nothing to confirm or review, so the button is removed.
            if (shipStatu == 0) {// 待发货
                purchase.setVisibility(View.GONE);
            } else if (shipStatu == 1) {// 待确认
                logistics.setVisibility(View.VISIBLE);
                purchase.setText(getString(ResourceUtil.getStringId(context, "confirm_receipt")));
            } else {// 已确认,待评价
                logistics.setVisibility(View.VISIBLE);
                purchase.setText(getString(ResourceUtil.getStringId(context, "string_review")));
            }
        } else {// 待评价
            logistics.setVisibility(View.VISIBLE);
            purchase.setText(getString(ResourceUtil.getStringId(context, "string_review")));
        }
        // 判断是否为是积分商城的东西
        if (order.getExtension_code().equals("integralMall")) {
            productPriceLayout.setVisibility(View.GONE);
        }
        // Points-shop orders show the total in points and hide the whole-order button, except for
        // unpaid orders, where the cancel option and pay layout are restored.
        if (activityType.equals("integralMall")) {
            orderMoney.setText(String.format(
                    getString(ResourceUtil.getStringId(context, "score")),
                    order.getIntegral()));
            applyBtn.setVisibility(View.GONE);
            if (orderStatu == 0) {//已下单,待支付
                payLayout.setVisibility(View.VISIBLE);
                orderSuccess.setText(getString(ResourceUtil.getStringId(context, "order_status_nopay")));
                applyBtn.setText(getString(ResourceUtil.getStringId(context, "order_cancel_title")));
                applyBtn.setVisibility(View.VISIBLE);
                opt = true;
            } else {
                // Paid points orders show the pay layout only once shipping has begun, that is for
                // any shipping status other than 0.
                if (shipStatu == 0) {// 待发货
                    payLayout.setVisibility(View.GONE);
                } else {
                    payLayout.setVisibility(View.VISIBLE);
                }
            }


        } else if (activityType.isEmpty()) {// 不属于积分商城
            // Both non-points branches format the amount identically, so any other extension code
            // shows money, e.g. 59.9 as "59.90" inside the group_good_price text.
            orderMoney.setText(String.format(getString(ResourceUtil.getStringId(context, "group_good_price")),
                    format.format(order.getOrder_amount())));
        } else {
            orderMoney.setText(String.format(getString(ResourceUtil.getStringId(context, "group_good_price")),
                    format.format(order.getOrder_amount())));
        }
        // 商品价格
        productPrice.setText(String.format(getString(ResourceUtil.getStringId(context, "group_good_price")), format.format(order.getGoods_amount())));
        // 快递价格
        expressPrice.setText(String.format(getString(ResourceUtil.getStringId(context, "send_money")),
                format.format(order.getShipping_fee())));
        // 优惠券价格
        couponPrice.setText(String.format(getString(ResourceUtil.getStringId(context, "coupon_money")), format.format(order.getCoupon_price())));
        // Builds and appends one row per item; the list must not be null, and an empty list leaves
        // the goods area without rows.
        for (int i = 0; i < goodsList.size(); i++) {
            final GoodsItem goodDetail = goodsList.get(i);
            View mView = LayoutInflater.from(this).inflate(ResourceUtil.getLayoutId(context, "apply_detail_orderitem"), null);
            ImageView goodsImg = (ImageView) mView.findViewById(ResourceUtil.getId(context, "goods_img"));
            TextView goodsName = (TextView) mView.findViewById(ResourceUtil.getId(context, "goods_name"));
            TextView goodsPrice = (TextView) mView.findViewById(ResourceUtil.getId(context, "goods_price"));
            TextView goodsNum = (TextView) mView.findViewById(ResourceUtil.getId(context, "goods_num"));
            TextView goodsSpac = (TextView) mView.findViewById(ResourceUtil.getId(context, "goods_spec"));
            Button applyRefund = (Button) mView.findViewById(ResourceUtil.getId(context, "apply_refund"));
            goodsName.setText(goodDetail.getName());
            GoodSpac spac = goodDetail.getSpecs();
            if(spac!=null){
                // The spec parts are joined with no separators in the order spec_1, spec_2,
                // spec_3, spec_3_name; without a specs object the item's specName is shown
                // instead.
                goodsSpac.setText(spac.getSpec_1() + spac.getSpec_2() + spac.getSpec_3()+spac.getSpec_3_name());
            }else{
                goodsSpac.setText(goodDetail.getSpecName());
            }

            // Overwritten for each item, so after the loop it holds the last item's value.
            orderScore = goodDetail.getIntegration();

            imageLoader.displayImage(goodDetail.getImgUrl(), goodsImg);
            goodsNum.setText("x" + goodDetail.getGoodsNum());
            // Points prices are cut to whole points by the int cast: 12.9 shows as 12.
            if (activityType.equals("integralMall")) {
                goodsPrice.setText(String.format(getString(ResourceUtil.getStringId(context, "score")),
                        (int) goodDetail.getNowPrice()));
            } else if (activityType.isEmpty()) {// 普通商品
                goodsPrice.setText(String.format(getString(ResourceUtil.getStringId(context, "group_good_price")),
                        format.format(goodDetail.getNowPrice())));
            } else {
                goodsPrice.setText(String.format(getString(ResourceUtil.getStringId(context, "group_good_price")),
                        format.format(goodDetail.getNowPrice())));
            }
            // 定义退货的标示,0是退货,1是已退货
            int tuiHuo = goodDetail.getTuiHuo();
            // Per-item button rules run only when opt is set; a tuiHuo equal to TUIHUO (0) means
            // no return yet and hides the button, any other value turns it into a link to view the
            // return.
            if (opt) {//商品单个按钮的显示
                if (orderStatu == 1) {//确认收货
                    if (shipStatu == 2) {// 已经收货
                        // Points-shop items never get a per-item return button once received.
                        if (activityType.equals("integralMall")) {//积分商城
                            applyRefund.setVisibility(View.GONE);
                        } else if (activityType.isEmpty()) {// 未退货时按钮隐藏，已经退货显示退货查看
                            if (tuiHuo == TUIHUO) {
                                applyRefund.setText(getString(ResourceUtil
                                        .getStringId(context, "apply_regoods")));
                                applyRefund.setVisibility(View.GONE);
                            } else {
                                applyRefund.setText(getString(ResourceUtil
                                        .getStringId(context, "look_regoods")));
                                applyRefund.setVisibility(View.VISIBLE);
                            }
                        } else {// 未退货时按钮隐藏，已经退货显示退货查看
                            if (tuiHuo == TUIHUO) {
                                applyRefund.setText(getString(ResourceUtil
                                        .getStringId(context, "apply_regoods")));
                                applyRefund.setVisibility(View.GONE);
                            } else {
                                applyRefund.setText(getString(ResourceUtil.getStringId(context, "look_regoods")));
                                applyRefund.setVisibility(View.VISIBLE);
                            }

                        }
                    } else {

                        // For goods not yet received the per-item button stays hidden, and only
                        // the order-level look-refund button may show, depending on getTuiKuan and
                        // the shipping status.
                        if (order.getTuiKuan() == TUIKUAN) {//未退款时两个按钮都不显示
                            applyRefund.setText(getString(ResourceUtil.getStringId(context, "apply_regoods")));
                            applyRefund.setVisibility(View.GONE);
                            lookRefund.setVisibility(View.GONE);
                        } else {
                            applyRefund.setText(getString(ResourceUtil.getStringId(context, "look_refund")));
                            applyRefund.setVisibility(View.GONE);
                            lookRefund.setVisibility(View.VISIBLE);
                            // Shipping status 1 hides the look-refund button even when a refund
                            // exists.
                            if (shipStatu == 1) {//退款，不显示退款查看
                                lookRefund.setVisibility(View.GONE);
                            } else {
                                lookRefund.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                } else if (orderStatu == 7) {
                    if (tuiHuo == TUIHUO) {
                        applyRefund.setText(getString(ResourceUtil.getStringId(context, "apply_regoods")));
                        applyRefund.setVisibility(View.GONE);
                    } else {
                        applyRefund.setText(getString(ResourceUtil.getStringId(context, "look_regoods")));
                        applyRefund.setVisibility(View.VISIBLE);
                    }
                } else if (orderStatu == 6) {
                    if (tuiHuo == TUIHUO) {
                        applyRefund.setText(getString(ResourceUtil.getStringId(context, "apply_regoods")));
                        applyRefund.setVisibility(View.GONE);
                    } else {
                        applyRefund.setText(getString(ResourceUtil.getStringId(context, "look_refund")));
                        applyRefund.setVisibility(View.GONE);
                        lookRefund.setVisibility(View.VISIBLE);
                    }
                } else if (orderStatu == 5) {
                    // Status 5 shows every item's button with the received text; tapping it still
                    // opens the return detail screen.
                    applyRefund.setText(getString(ResourceUtil.getStringId(context, "order_paied")));
                    applyRefund.setVisibility(View.VISIBLE);
                } else if (orderStatu == 4) {// 退货申请
                    if (tuiHuo == 0) {//0为申请退货，按钮不显示
                        applyRefund.setVisibility(View.GONE);
                    } else {
                        applyRefund.setText(getString(ResourceUtil.getStringId(context, "look_regoods")));
                        applyRefund.setVisibility(View.VISIBLE);
                    }
                } else {
                    // The remaining status with opt set, 0, hides the item button.
                    applyRefund.setVisibility(View.GONE);
                }
            }
            // 点击查看商品详情
            mView.setOnClickListener(new View.OnClickListener() {

                // Opens the product screen for this row's item; goodDetail is final so each row's
                // listener keeps its own item.
                @Override
                public void onClick(View v) {
                    String payType = (order.getExtension_code().equals("integralMall")) ? "integralMall"
                            : "common";
                    Intent intent = Utils.intentEPortal(context, "com.evvovio.appplatform.sell.ui.ProductDetailActivity");
                    if (intent != null && intent.getComponent() != null) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("productbean", goodDetail);
                        intent.putExtra("activity_type", payType);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            });
            // 当点击退货的时候
            applyRefund.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("NewApi")
                @Override
                public void onClick(View v) {
                    // Opens the return detail for this item, identified by both its id and its
                    // rec_id, together with the whole order.
                    Intent intent = Utils.intentEPortal(context, "com.evvovio.appplatform.sell.ui.ApplyDetailActivity");
                    if (intent != null && intent.getComponent() != null) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("order", order);
                        intent.putExtra("goodId", goodDetail.getId());//传的为id
                        intent.putExtra("recId", goodDetail.getRecId());//rec_id
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            });
            // The row is attached only after its text and listeners are set.
            goodsLayout.addView(mView);
        }
        // 判断是否为积分商城的商品
        if (!activityType.equals("integralMall")) {
            // Only one points row stays visible: ordinary orders show the points used in
            // scorePrice, points-shop orders show the points total in productScore.
            scorePrice.setText(String.format(
                    getString(ResourceUtil.getStringId(context, "score")),
                    order.getIntegral()));
            productScoreLayout.setVisibility(View.GONE);
        } else {
            productScore.setText(String.format(
                    getString(ResourceUtil.getStringId(context, "score")),
                    order.getIntegral()));
            scorePriceLayout.setVisibility(View.GONE);
        }
        logistics.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("NewApi")
            @Override
            public void onClick(View v) {
                // getInvoice_no must not be null; an empty tracking number shows a toast,
                // otherwise the logistics screen gets the carrier key and the number.
                if (order.getInvoice_no().isEmpty()) {
                    showToast(ResourceUtil.getStringId(context, "unfilled_order"));
                } else {
                    Intent intent = Utils.intentEPortal(context, "com.evvovio.appplatform.sell.ui.LogisticsActivity");
                    if (intent != null && intent.getComponent() != null) {
                        intent.putExtra("key", order.getShipping_key());
                        intent.putExtra("postid", order.getInvoice_no());
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * 支付成功之后请求数据的函数
     */
    public void paySuccessRequest() {
        showProgress();
        // Called from mHandler after the SDK reports success; the reply is handled by the
        // PAY_SUCCESS branch.
        isRequest = PAY_SUCCESS;
        String url = Utils.createServerUrl("/index.php?g=Api&m=Usercenter&a=mall_setOrderPayed");
        Log.d("URL", url);
        Map<String, String> postData = new HashMap<String, String>();
        postData.put("user_id", BaseApplication.getInstance().getUser_2().getUserid());
        postData.put("token", BaseApplication.getInstance().getmToken());
        // Uses the id from the loaded order rather than the orderId extra.
        postData.put("order_id", order.getOrder_id());
        volleyHttpClient.post(url, BaseResponse.class, null, postData, this, this, this, false);
    }

    /**
     * SDK支付的链接
     */
    public void requestPay() {
        System.out.println("gonsi----   " + Keys.PUBLIC.toString() + "\n");
        System.out.println("zhanghao    -  " + Keys.DEFAULT_SELLER.toString() + "\n");
        System.out.println("id  -   " + Keys.DEFAULT_PARTNER.toString() + "\n");
        // The order string is signed with the private key; a null signature becomes an empty
        // string so the concatenation below still produces text.
        final String orderInfo = getNewOrderInfo();
        String sign = Rsa.sign(orderInfo, Keys.PRIVATE);
        if (sign == null) {
            sign = "";
        }
        // The signature is URL-encoded before being quoted; the final string is orderInfo followed
        // by &sign="…" and &sign_type="RSA".
        sign = URLEncoder.encode(sign);
        final String info = orderInfo + "&sign=\"" + sign + "\"&" + getSignType();
        Log.i("ExternalPartner", "start pay");
        // AliPay.pay blocks until the payment finishes, so it runs on a new thread and hands its
        // result string to mHandler as an RQF_PAY message.
        Thread payThread = new Thread() {
            public void run() {
                AliPay alipay = new AliPay(OrderDetailActivity.this, mHandler);
                String result = alipay.pay(info);
                Log.i("ORDER", "result = " + result);
                Message msg = new Message();
                msg.what = RQF_PAY;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        payThread.start();
    }

    /**
     * create the order info. 创建订单信息
     *
     */
    private String getNewOrderInfo() {
        // Item names are joined with commas in list order: Tea and Cup give "Tea,Cup"; an empty
        // list leaves the body empty.
        String goods = "";
        for (int i = 0; i < order.getGoodsList().size(); i++) {
            if (i == 0) {
                goods = order.getGoodsList().get(i).getName();
            } else {
                goods = goods + "," + order.getGoodsList().get(i).getName();
            }
        }
        // The notification address carries the user's token in its path and is URL-encoded when
        // appended.
        String notifyUrl = Utils.createServerUrl("/index.php/alipay/" + BaseApplication.getInstance().getmToken() + "/phone.php");
        // Each append closes the previous value's quote and opens the next key, so the result
        // reads as key="value" pairs joined by &.
        StringBuilder sb = new StringBuilder();
        sb.append("partner=\"");
        sb.append(Keys.DEFAULT_PARTNER);
        sb.append("\"&out_trade_no=\"");
        sb.append(order.getOrder_sn());
        sb.append("\"&subject=\"");
        sb.append(getResources().getString(ResourceUtil.getStringId(context, "AppName")));
        sb.append("\"&body=\"");
        sb.append(goods);
        sb.append("\"&total_fee=\"");
        // The amount is written with String.valueOf, not with the two-decimal format used on
        // screen.
        sb.append(String.valueOf(order.getOrder_amount()));
        sb.append("\"&notify_url=\"");
        sb.append(URLEncoder.encode(notifyUrl));//参数需要进行处理。
        sb.append("\"&service=\"mobile.securitypay.pay");
        sb.append("\"&_input_charset=\"UTF-8");
        sb.append("\"&return_url=\"");
        sb.append(URLEncoder.encode("http://m.alipay.com"));
        sb.append("\"&payment_type=\"1");
        sb.append("\"&seller_id=\"");
        sb.append(Keys.DEFAULT_SELLER);
        sb.append("\"&it_b_pay=\"1m");
        sb.append("\"");
        return new String(sb);
    }

    /**
     * get the sign type we use. 获取签名方式
     *
     */
    private String getSignType() {
        // Always returns sign_type="RSA", matching the Rsa.sign call in requestPay.
        String getSignType = "sign_type=" + "\"" + "RSA" + "\"";
        return getSignType;
    }

    /**
     * 进行请求，订单取消
     */
    public void setOrderCancel() {
        showProgress();
        // The reply reaches ORDER_CANCEL, which shows a toast, sets result code 100 and closes the
        // screen.
        isRequest = ORDER_CANCEL;
        String url = Utils.createServerUrl("/index.php?g=Api&m=Usercenter&a=setOrderCancel");

        Map<String, String> postData = new HashMap<String, String>();
        // Sends the intent's orderId under the lowercase keys orderid and userid, which differ
        // from the keys the other endpoints take.
        postData.put("orderid", orderId);
        postData.put("token", BaseApplication.getInstance().getmToken());
        postData.put("userid", BaseApplication.getInstance().getUser_2().getUserid());
        volleyHttpClient.post(url, BaseResponse.class, null, postData, this, this, this, false);

    }
}

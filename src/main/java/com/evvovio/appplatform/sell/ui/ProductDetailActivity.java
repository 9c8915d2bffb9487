/*
 * Shows one goods item: it fetches the item's detail from the server, fills the banner, price,
 * sales and HTML description, and offers a bottom dialog for picking a spec and a quantity. The
 * buy button either posts the chosen spec to the shopping cart or, for the integral mall, checks
 * the user's points and opens the order screen. Every request shares the same three Volley
 * callbacks, so currentRequest tells onResponse and onErrorResponse which request answered. The
 * call order is onCreate, initializeView, getProductDetail, onResponse, response, then
 * onCreateDialog and dialogView. productDetail, detail, goodSpac and maxBuy are set along that
 * path and read by the click handlers and SpacAdapter.
 */
package com.evvovio.appplatform.sell.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.GoodSpac;
import com.evvovio.appplatform.common.bean.GoodsItem;
import com.evvovio.appplatform.common.bean.ThemeStyle;
import com.evvovio.appplatform.common.ui.BaseActivity;
import com.evvovio.appplatform.common.ui.adapter.ImageAdapterTwo;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.common.view.CirclePageIndicator;
import com.evvovio.appplatform.common.view.MyScrollView;
import com.evvovio.appplatform.communication.ui.member.LoginActivity;
import com.evvovio.appplatform.communication.ui.message.OnLineMessageActivity;
import com.evvovio.appplatform.sell.bean.GoodDetail;
import com.evvovio.appplatform.sell.bean.ProductDetail;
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
 * 产品详情
 */
public class ProductDetailActivity extends BaseActivity implements
        Response.Listener<Object>, Response.CacheListener<Object>,
        Response.ErrorListener {
    /**
     * Request code used when the collect button opens the login screen for a result.
     */
    private static final int SHOPREQUESTCODE = 101;
    /**
     * Shared client from BaseApplication; the detail fetch and both POST requests go through it
     * with this activity as their listener.
     */
    private VolleyHttpClient volleyHttpClient;
    /**
     * 当前请求
     */
    private int currentRequest;
    // ///////////////////////////////////////////////////
    // 异步请求编号
    // ///////////////////////////////////////////////////
    private Context context;
    /**
     * 商品详情
     */
    private static final int REQUEST_STATE_DETAIL = 1;
    /**
     * 加入购物车
     */
    private static final int REQUEST_STATE_ADDCART = 3;
    /**
     * 收藏
     */
    private static final int REQUEST_STATE_ADD_COLLECTION = 4;
    /**
     * Its background alpha is switched between 0 and 255 by the scroll listener and by the
     * detail-load error path.
     */
    private RelativeLayout titleLayout;
    // ///////////////////////////////////////////////////
    // layout
    // ///////////////////////////////////////////////////
    private TextView title;
    private ImageView mBack;
    private RelativeLayout showView;
    private MyScrollView sView;
    private ViewPager viewPager;

    private CirclePageIndicator indicator;
    private FrameLayout unexpectedLayout;
    private TextView name, preferentialPrice, nowPrice, toCart, expierenceNum;
    private LinearLayout mRemainTimeTv, discountLayout, freight, collect,
            consulte, scroe;
    private RelativeLayout serialLinear, comment;
    private WebView detailText;
    private TextView localTextView, showSerial, price, showScroe, goCart,
            consulteLine;
    private EditText num;
    private ImageAdapterTwo imageAdapter;
    private ImageLoader imageloader;
    private ThemeStyle themeStyle;

    // 产品详情信息
    private ProductDetail productDetail;
    /**
     * Created only by onCreateDialog, which runs only after a detail response that has at least
     * one spec; code that shows, dismisses or queries it depends on that having happened.
     */
    private Dialog dialog;
    /**
     * When the intent passes 1 here, the spec dialog opens by itself as soon as the detail
     * arrives.
     */
    private int isshow = 0;
    private TextView dialogGoCart;
    /**
     * Item passed under the "productbean" extra; when present, its id is sent as goodsId instead
     * of goodId.
     */
    private GoodsItem goodsItem;
    private GoodDetail detail;
    /**
     * Spec the user has chosen: it starts as the first spec, is replaced by a grid tap, and its
     * spec_id is sent to the cart or the order.
     */
    private GoodSpac goodSpac;
    /**
     * Fallback goods id read from the "activityId" extra.
     */
    private String goodId;
    /**
     * "common" shows money prices with the cart, collect and consult controls; any other value
     * shows points and hides them, and only "integralMall" takes the points-exchange path in
     * addCart.
     */
    private String activityType;
    /**
     * Quantity cap for the selected spec, always within 1..99 after passing through maxBuy(int).
     */
    private int maxBuy = 0;
    private ImageView rawCollect;
    /**
     * 0 means not collected and 1 means collected; it flips only after the server confirms a
     * collection request.
     */
    private int isCollect = 0;
    private ImageView add;
    private ImageView peopleNumImg;
    /**
     * Prints prices with two decimals, for example 5 as "5.00" and 1234.5 as "1234.50".
     */
    private DecimalFormat format = new DecimalFormat("##0.00");
    /**
     * Last quantity parsed by the plus or minus button.
     */
    private int numEdit;

    // ----------------------------------------------------------------------
    // Lifecycle methods
    // ----------------------------------------------------------------------

    /**
     * 初始化展示界面
     */
    public void initializeView() {
        // Every lookup below resolves view ids by name through context, so onCreate must assign
        // context before this runs.
        volleyHttpClient = BaseApplication.getInstance().getVolleyHttpClient();
        imageloader = BaseApplication.getInstance().getImageLoader();
        mBack = (ImageView) findViewById(ResourceUtil.getId(context,
                "user_title_left"));
        mBack.setOnClickListener(this);
        title = (TextView) findViewById(ResourceUtil.getId(context,
                "user_title"));
        titleLayout = (RelativeLayout) findViewById(ResourceUtil.getId(context,
                "user_title_layout"));
        themeStyle = BaseApplication.getInstance().getThemeStyle();
        // The title bar takes the theme colour when one is set. It then starts fully transparent
        // so that it only appears once the page scrolls past the banner.
        if (themeStyle != null
                && !TextUtils.isEmpty(themeStyle.getTitlebgcolor())) {
            titleLayout.setBackgroundColor(Utils.getSimpleColor(themeStyle
                    .getTitlebgcolor()));
        }
        titleLayout.getBackground().setAlpha(0);
        showView = (RelativeLayout) findViewById(ResourceUtil.getId(context,
                "show"));
        sView = (MyScrollView) findViewById(ResourceUtil.getId(context,
                "scrollview"));
        viewPager = (ViewPager) findViewById(ResourceUtil.getId(context,
                "list_banner_viewpager"));
        indicator = (CirclePageIndicator) findViewById(ResourceUtil.getId(
                context, "list_banner_viewpager_indicator"));
        unexpectedLayout = (FrameLayout) findViewById(ResourceUtil.getId(
                context, "unexpected_layout"));
        name = (TextView) findViewById(ResourceUtil.getId(context, "name"));
        nowPrice = (TextView) findViewById(ResourceUtil.getId(context,
                "buy_view_orgin_price_tv"));
        // The original price, discount row, countdown row and people-count icon start hidden;
        // nothing in this class makes them visible.
        nowPrice.setVisibility(View.GONE);
        preferentialPrice = (TextView) findViewById(ResourceUtil.getId(context,
                "buy_view_price_tv"));
        discountLayout = (LinearLayout) findViewById(ResourceUtil.getId(
                context, "discount"));
        discountLayout.setVisibility(View.GONE);
        mRemainTimeTv = (LinearLayout) findViewById(ResourceUtil.getId(context,
                "time"));
        mRemainTimeTv.setVisibility(View.GONE);
        freight = (LinearLayout) findViewById(ResourceUtil.getId(context,
                "freight"));
        scroe = (LinearLayout) findViewById(ResourceUtil.getId(context,
                "scroe"));
        showScroe = (TextView) findViewById(ResourceUtil.getId(context,
                "tv_scroe"));

        // Uses this instead of context; both refer to the same activity once onCreate has run.
        showSerial = (TextView) findViewById(ResourceUtil.getId(
                this, "tv_serial"));
        localTextView = (TextView) findViewById(ResourceUtil.getId(context,
                "buy_view_people_num_tv"));
        detailText = (WebView) findViewById(ResourceUtil.getId(context,
                "detail_tv"));
        toCart = (TextView) findViewById(ResourceUtil.getId(context,
                "add_to_cart"));
        toCart.setOnClickListener(this);
        expierenceNum = (TextView) findViewById(ResourceUtil.getId(context,
                "groupon_expierence_num_tv"));

        serialLinear = (RelativeLayout) findViewById(ResourceUtil.getId(context,
                "serial_good_linear"));
        serialLinear.setOnClickListener(this);

        comment = (RelativeLayout) findViewById(ResourceUtil.getId(context,
                "comment"));

        rawCollect = (ImageView) findViewById(ResourceUtil.getId(context,
                "collect_raw"));

        collect = (LinearLayout) findViewById(ResourceUtil.getId(context,
                "collect"));
        consulte = (LinearLayout) findViewById(ResourceUtil.getId(context,
                "consulte"));
        consulteLine = (TextView) findViewById(ResourceUtil.getId(context,
                "consulte_line"));
        goCart = (TextView) findViewById(ResourceUtil.getId(context, "go_cart"));
        peopleNumImg = (ImageView) findViewById(ResourceUtil.getId(context,
                "buy_view_people_num_img"));
        peopleNumImg.setVisibility(View.GONE);

        comment.setOnClickListener(this);
        collect.setOnClickListener(this);
        consulte.setOnClickListener(this);
        goCart.setOnClickListener(this);
        // Switches the title bar by comparing the scroll offset with the banner height. For
        // example, with a 600 px banner, y = 601 shows the title on an opaque bar, and y = 600
        // hides it again.
        sView.setOnScrollListener(new MyScrollView.OnScrollListener() {
            @Override
            public void onScroll(int y) {
                if (y > viewPager.getHeight()) {
                    title.setVisibility(View.VISIBLE);
                    // 向上滑动
                    titleLayout.getBackground().setAlpha(255);
                } else {
                    title.setVisibility(View.GONE);
                    titleLayout.getBackground().setAlpha(0);
                }
            }
        });
    }

    /**
     * 获取最大购买数量
     */
    public int maxBuy(int max) {
        // Clamps to 1..99: stock 150 gives 99, 5 gives 5, and 0 or -3 give 1. An out-of-stock spec
        // therefore still yields 1, so stock 0 is handled separately by disabling the buy buttons.
        if (max > 99) {
            max = 99;
        } else if (max < 1) {
            max = 1;
        }

        return max;
    }

    /**
     * 弹出选择颜色尺码的弹出框
     *
     * @return
     */
    @SuppressLint("NewApi")
    public View dialogView() {
        // Builds the spec dialog content and assigns the price, num, add and dialogGoCart fields
        // that the other methods use. It needs productDetail and detail to be loaded and the spec
        // list to be non-empty, because it reads spec 0 directly.
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(
                ResourceUtil.getLayoutId(context, "standard_dialog"), null);
        ImageView image = (ImageView) view.findViewById(ResourceUtil.getId(
                context, "img"));
        price = (TextView) view.findViewById(ResourceUtil.getId(context,
                "price"));
        ImageView closeButton = (ImageView) view.findViewById(ResourceUtil.getId(this, "close"));
        TextView explain = (TextView) view.findViewById(ResourceUtil.getId(
                this, "explain"));

        GridView gridView = (GridView) view
                .findViewById(ResourceUtil.getId(this,
                        "product_spec_gridview"));
        ImageView minus = (ImageView) view.findViewById(ResourceUtil.getId(
                context, "minus"));
        num = (EditText) view.findViewById(ResourceUtil.getId(context, "num"));
        add = (ImageView) view.findViewById(ResourceUtil.getId(context, "add"));
        dialogGoCart = (TextView) view.findViewById(ResourceUtil.getId(this,
                "dialog_go_cart"));

        dialogGoCart.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                addCart();
            }
        });

        // The first spec is the default selection, so if it has no stock the dialog button starts
        // grey and unclickable until a grid tap enables it again.
        if (productDetail.getSpec().get(0).getStock() == 0) {
            dialogGoCart.setBackgroundColor(getResources().getColor(
                    ResourceUtil.getColorId(context, "gray_999999")));
            dialogGoCart.setClickable(false);
        }
        // Common goods show the first spec's money price. Other types show the item's points cost,
        // hide consultation and relabel the button as buy-now.
        if (activityType.equals("common")) {
            price.setText(getString(
                    ResourceUtil.getStringId(context, "group_good_price"),
                    format.format(productDetail.getSpec().get(0).getPrice())));
        } else {
            consulte.setVisibility(View.GONE);
            consulteLine.setVisibility(View.GONE);
            price.setText(getString(
                    ResourceUtil.getStringId(context, "score"),
                    detail.getIs_integral()));
            dialogGoCart.setText(ResourceUtil.getStringId(context, "now_buy"));
        }
        // The first goods image becomes the dialog thumbnail; with no images, the thumbnail is
        // hidden.
        if (detail.getGoodsImgs() != null
                && detail.getGoodsImgs().length != 0) {
            imageloader.displayImage(detail.getGoodsImgs()[0],
                    image);
        } else {
            image.setVisibility(View.GONE);
        }
        // Spec names are expected to be non-null. The non-empty ones are joined with "/", so
        // "Color", "", "Size", "" gives "Color/Size".
        List<String> stringData = new ArrayList<String>();
        if (!detail.getSpecName1().isEmpty()) {
            stringData.add(detail.getSpecName1());
        }
        if (!detail.getSpecName2().isEmpty()) {
            stringData.add(detail.getSpecName2());
        }
        if (!detail.getSpecName3().isEmpty()) {
            stringData.add(detail.getSpecName3());
        }
        if (!detail.getSpecName4().isEmpty()) {
            stringData.add(detail.getSpecName4());
        }
        String s = "";
        for (int i = 0; i < stringData.size(); i++) {
            if (i == 0) {
                s = stringData.get(i);
            } else {
                s += "/" + stringData.get(i);
            }
        }
        explain.setText(s);
        // Labels are parallel to the spec list, so label i describes
        // productDetail.getSpec().get(i); SpacAdapter relies on this when it reads stock by
        // position.
        List<String> textString = this.addSpecToLayout(productDetail.getSpec());
        if (productDetail.getSpec() != null
                && productDetail.getSpec().size() != 0) {
            goodSpac = productDetail.getSpec().get(0);
        }
        // Shows the first spec's label as the initial selection, which matches goodSpac and the
        // adapter's starting index of 0.
        showSerial
                .setText(getString(
                        ResourceUtil.getStringId(context, "serial_string"),
                        textString.get(0)));

        SpacAdapter dialogImageAdapter = new SpacAdapter(this,
                textString);
        gridView.setAdapter(dialogImageAdapter);
        // The cap starts from the first spec's stock; with a cap of 1, the plus icon is shown
        // disabled from the start.
        maxBuy = maxBuy(productDetail.getSpec().get(0).getStock());
        if (maxBuy <= 1) {
            add.setImageResource(ResourceUtil.getDrawableId(context,
                    "add_nothing"));
        }
        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Decreases the quantity but never below 1, so "3" becomes "2" and "1" stays "1".
        minus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (!num.getText().toString().isEmpty()) {
                    numEdit = Integer
                            .parseInt(num.getText().toString());
                    if (numEdit > 1) {
                        numEdit--;
                        num.setText(String.valueOf(numEdit));

                    }
                }

            }
        });

        // Increases the quantity only while it is under maxBuy. With maxBuy 5, "4" becomes "5" and
        // "5" stays "5".
        add.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (!num.getText().toString().isEmpty()) {
                    numEdit = Integer
                            .parseInt(num.getText().toString());
                    Log.e("+++++", numEdit + "");
                    Log.e("+++++", maxBuy + "");
                    if (numEdit < maxBuy) {
                        numEdit++;
                        num.setText(String.valueOf(numEdit));
                    }

                }

            }
        });

        // Only updates the plus and minus icons and warns; it never rewrites the typed text. With
        // maxBuy 3: "1" greys minus, "3" greys plus, and "4" greys plus and also shows the
        // exceed_max toast. Empty text changes nothing.
        num.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                if (!s.toString().isEmpty()) {
                    if (Integer.parseInt(s.toString()) <= 1) {
                        minus.setImageResource(ResourceUtil
                                .getDrawableId(context, "minus_nothing"));
                        if (maxBuy <= 1) {
                            add.setImageResource(ResourceUtil
                                    .getDrawableId(context,
                                            "add_nothing"));
                        } else {
                            add.setImageResource(ResourceUtil
                                    .getDrawableId(context,
                                            "add_have"));
                        }
                    } else if (Integer.parseInt(s.toString()) >= maxBuy) {
                        minus.setImageResource(ResourceUtil.getDrawableId(
                                context, "minus_have"));
                        add.setImageResource(ResourceUtil.getDrawableId(
                                context, "add_nothing"));
                        if (Integer.parseInt(s.toString()) > maxBuy) {
                            showToast(ResourceUtil.getStringId(context,
                                    "exceed_max"));
                        }
                    } else {
                        minus.setImageResource(ResourceUtil.getDrawableId(
                                context, "minus_have"));
                        add.setImageResource(ResourceUtil.getDrawableId(
                                context, "add_have"));
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        return view;

    }

    /**
     * 初始化Dialog
     */
    public void onCreateDialog() {
        // Uses GoodsDialogStyle, docks at the bottom with the mystyle animation, closes on an
        // outside touch, and takes its content from dialogView.
        dialog = new Dialog(this,
                ResourceUtil.getStyleId(context, "GoodsDialogStyle"));
        dialog.setContentView(dialogView());
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);// 可以控制dialog在屏幕中的位置
        window.setWindowAnimations(ResourceUtil.getStyleId(context, "mystyle")); // 可以给dialog添加动画
        // 获取屏幕对象
        Display d = this.getWindowManager().getDefaultDisplay();
        // 获取对话框当前的参数值
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        // Stretches the dialog to the full display width.
        p.width = d.getWidth();
        dialog.getWindow().setAttributes(p);

    }

    /**
     * Cached responses are ignored; the screen is updated only from onResponse.
     */
    @Override
    public void onCacheResponse(Object response) {
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {

        // Lets the base class handle the click first, then dispatches by comparing the view id
        // with ids resolved by name.
        super.onClick(v);
        if (v.getId() == ResourceUtil.getId(context, "user_title_left")) {
            finish();

        } else if (v.getId() == ResourceUtil.getId(context, "add_to_cart")) {// 立即下单
            addCart();

        } else if (v.getId() == ResourceUtil.getId(context, "comment")) {
            // 商品评论
            Intent intent = Utils
                    .intentEPortal(
                            this,
                            "com.evvovio.appplatform.sell.ui.SellCommonListActivity");
            // The target screen is opened only when intentEPortal produced an intent that resolves
            // to a component.
            if (intent != null && intent.getComponent() != null) {
                intent.putExtra("goodsId", detail.getGoodsId());
                intent.putExtra("common_listview_type", 20);
                this.startActivity(intent);
            }
        } else if (v.getId() == ResourceUtil.getId(context,
                "serial_good_linear")) {
            // 选择颜色
            if (productDetail.getSpec() == null
                    || productDetail.getSpec().size() == 0) {
                // No dialog is built for an item without specs, so a toast is shown here instead.
                Toast.makeText(this,
                        ResourceUtil.getStringId(this, "goods_no_spac"),
                        Toast.LENGTH_SHORT).show();
            } else {
                dialog.show();
            }

        } else if (v.getId() == ResourceUtil.getId(context, "go_cart")) {
            // 去购物车
            Intent intent = Utils
                    .intentEPortal(
                            this,
                            "com.evvovio.appplatform.sell.ui.ShoppingCartActivity");
            if (intent != null && intent.getComponent() != null) {
                intent.putExtra("parentname",
                        this.getString(ResourceUtil.getStringId(context, "nav_cart")));
                this.startActivity(intent);

            }
        } else if (v.getId() == ResourceUtil.getId(context,
                "collect")) {
            // A guest is sent to login for a result. A logged-in user toggles the collection,
            // sending "add" or "delete" based on isCollect, which changes only when the server
            // answers.
            if (BaseApplication.getInstance().getUser_2() == null) {
                showToast(ResourceUtil.getStringId(context, "fisrt_logon"));
                Intent intent = Utils.intentEPortal(this,
                        "com.evvovio.appplatform.common.ui.UserLogin");
                if (intent != null && intent.getComponent() != null) {

                    startActivityForResult(intent, SHOPREQUESTCODE);
                }
            } else {
                if (isCollect == 0) {
                    operatingCollect(detail.getGoodsId(), "add");
                } else {
                    operatingCollect(detail.getGoodsId(), "delete");
                }
            }
        } else if (v.getId() == ResourceUtil.getId(context,
                "consulte")) {

            // 登录校验
            Intent intent;
            // The consultation check uses the stored log id rather than getUser_2, and opens
            // either the message screen or the login screen.
            if (BaseApplication.getInstance().getLogId() != null
                    && !BaseApplication.getInstance().getLogId().isEmpty()) {
                intent = new Intent(this,
                        OnLineMessageActivity.class);
            } else {
                intent = new Intent(this, LoginActivity.class);
            }
            startActivity(intent);
        }
    }

    @SuppressLint("NewApi")
    private void addCart() {
        // The checks run in order: login, then a non-empty, non-zero quantity, then the purchase
        // path. A guest gets the dialog closed and the login screen opened.
        if (BaseApplication.getInstance().getUser_2() == null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            showToast(ResourceUtil.getStringId(context, "fisrt_logon"));
            Intent intent = Utils.intentEPortal(this,
                    "com.evvovio.appplatform.common.ui.UserLogin");
            if (intent != null && intent.getComponent() != null) {
                this.startActivity(intent);
            }
            return;
        }
        // An empty or zero quantity reopens the dialog with the exceed_min toast instead of
        // buying.
        if (num.getText().toString().isEmpty()
                || Integer.valueOf(num.getText().toString()) == 0) {
            dialog.show();
            showToast(ResourceUtil
                    .getStringId(context, "exceed_min"));
            return;

        }
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        int number = Integer.valueOf(num.getText().toString().trim());
        // The points cost is quantity times the item's points. For example, 2 items at 300 points
        // need 600, so a user with 500 points gets the integral_nothing toast and nothing is
        // bought.
        if (activityType.equals("integralMall")) {
            // 根据积分兑换商品
            if (BaseApplication.getInstance().getUser_2()
                    .getIntegral_amount() < number * detail.getIs_integral()) {
                if (BaseApplication.getInstance().getUser_2()
                        .getIntegral_amount() < number
                        * detail.getIs_integral()) {
                    showToast(ResourceUtil.getStringId(
                            context, "integral_nothing"));
                    return;
                }
            } else {
                // When the points cover the cost, the detail object is filled with the chosen spec
                // id, quantity, points cost and stock limit. It is then appended to
                // ShopHomeActivity's goods list, and the order screen opens with the integralMall
                // type and the incoming actId.
                productDetail.getDetail().setSpacId(
                        goodSpac.getSpec_id());
                productDetail.getDetail().setBuyNum(number);
                productDetail.getDetail().setScore(
                        detail.getIs_integral());
                productDetail.getDetail().setMaxBuyNum(
                        detail.getGoods_number());
                productDetail.getDetail().setScore(
                        detail.getIs_integral());
                productDetail.getDetail().setMaxBuyNum(
                        detail.getGoods_number());
                ShopHomeActivity.getGoodsItems().add(
                        productDetail.getDetail());
                Intent intent = Utils
                        .intentEPortal(
                                context,
                                "com.evvovio.appplatform.sell.ui.AddOrderActivity");
                if (intent != null && intent.getComponent() != null) {
                    intent.putExtra("activity_type", "integralMall");
                    intent.putExtra("actId",
                            getIntent().getStringExtra("actId"));
                    context.startActivity(intent);
                }
            }

        } else {
            // 加入购物车
            addShoppingCart();

        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate runs.
        setContentView(ResourceUtil.getLayoutId(this, "activity_sell_goods")); // 设置布局
        super.onCreate(savedInstanceState);
        // Must be assigned before initializeView, because every id lookup there goes through
        // context.
        context = this;
        isshow = getIntent().getIntExtra("isshow", 0);
        goodsItem = (GoodsItem) getIntent().getSerializableExtra("productbean");
        goodId = getIntent().getStringExtra("activityId");
        activityType = getIntent().getStringExtra("activity_type");
        initializeView(); // 初始化布局
        // Only the detail request is sent at start-up; the dialog and the adapter are built from
        // its response.
        getProductDetail(); // 请求服务器数据
    }

    /**
     * 从服务器获取响应的自定义内容，并将该内容显示在布局中
     */
    private void getProductDetail() {
        showProgress();
        // Set before sending, because the single onResponse and onErrorResponse branch on it. A
        // newer request overwrites it, so only the latest request is tracked.
        currentRequest = REQUEST_STATE_DETAIL;
        String url = "/index.php?g=Api&m=Goodsdetail&a=mall_getgooddetail";
        url = Utils.createServerUrl(url);
        Map<String, String> parms = new HashMap<String, String>();
        // The user id is sent only when someone is logged in; guests fetch without it.
        if (BaseApplication.getInstance().getUser_2() != null) {
            parms.put("userId", BaseApplication.getInstance().getUser_2()
                    .getUserid());
        }
        // The goods id comes from the "productbean" item when that extra is present, otherwise
        // from the "activityId" extra.
        if (getIntent().getSerializableExtra("productbean") != null
                && !getIntent().getSerializableExtra("productbean").equals("")) {
            parms.put("goodsId", goodsItem.getId());
        } else {
            parms.put("goodsId", goodId);
        }

        parms.put("token", BaseApplication.getInstance().getmToken());
        // The response is parsed into a ProductDetail, and that object is what response() later
        // casts.
        volleyHttpClient.getWithoutCache(url, ProductDetail.class, null, this,
                this, this, parms);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // 取消等待窗口
        super.cancelProgress();

        switch (currentRequest) {
            // A failed detail load makes the title bar visible and opaque, because the page
            // content never appears, and shows the error image and message in the placeholder
            // layout. Other failures only show a toast.
            case REQUEST_STATE_DETAIL:// 获取资源异常
                title.setVisibility(View.VISIBLE);
                titleLayout.getBackground().setAlpha(255);
                super.initUnexpectedLayout(unexpectedLayout,
                        Utils.errorImg(error.mStatus),
                        Utils.error(error.mStatus, this, error.message));
                break;

            default:
                showToast(Utils.error(error.mStatus, this, error.message)); // 显示错误信息
                break;
        }

    }

    @Override
    public void onResponse(Object response) {
        super.cancelProgress();
        switch (currentRequest) {
            case REQUEST_STATE_DETAIL:// 商品明显
                // Fills the page first, because the dialog built next reads productDetail and
                // detail.
                response(response);
                // Without specs, no dialog is built. With specs, the dialog is created once, and
                // if isshow is 1 it is opened immediately.
                if (productDetail.getSpec() == null
                        || productDetail.getSpec().size() == 0) {

                } else {
                    onCreateDialog();
                    if (isshow == 1) {
                        if (productDetail.getSpec() == null
                                || productDetail.getSpec().size() == 0) {
                            Toast.makeText(this,
                                    ResourceUtil.getStringId(this, "goods_no_spac"),
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            dialog.show();
                        }
                    }

                }
                break;
            case REQUEST_STATE_ADDCART:// 加入购物车
                // Cart success shows a toast and closes the spec dialog if it is open.
                showToast(ResourceUtil.getStringId(context, "add_success"));
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                break;
            case REQUEST_STATE_ADD_COLLECTION:// 商品收藏
                // Flips the local flag and the heart icon only after the server accepted the add
                // or delete. For example, 0 becomes 1 with the collected icon and the
                // store_success toast.
                if (isCollect == 0) {
                    rawCollect.setImageResource(ResourceUtil.getDrawableId(
                            context, "collect_ture"));
                    isCollect = 1;
                    showToast(ResourceUtil.getStringId(context,
                            "store_success"));

                } else {
                    rawCollect.setImageResource(ResourceUtil.getDrawableId(
                            context, "collect_false"));
                    isCollect = 0;
                    showToast(ResourceUtil.getStringId(context,
                            "store_canncel"));
                }
                break;

            default:
                break;
        }
    }

    /**
     * 显示返回的自定义内容
     *
     * @param response 商品详情返回数据
     */
    public void response(Object response) {
        // Stores the response as productDetail and its detail part, which later handlers read. It
        // then configures the buy button by spec and activity type and fills the shared fields.
        sView.setVisibility(View.VISIBLE);
        productDetail = (ProductDetail) response;
        detail = productDetail.getDetail();

        // With no specs, the main buy button is greyed and disabled and a toast explains why.
        if (productDetail.getSpec() == null
                || productDetail.getSpec().size() == 0) {
            toCart.setBackgroundColor(getResources().getColor(
                    ResourceUtil.getColorId(context, "gray_999999")));
            toCart.setClickable(false);
            Toast.makeText(this,
                    ResourceUtil.getStringId(this, "goods_no_spac"),
                    Toast.LENGTH_SHORT).show();
        } else {
            if (activityType.equals("common")) {

                // isCollect is still 0 here on first load, so a server value of 0 shows the empty
                // heart. Any other value, such as 1, shows the filled heart and sets isCollect to
                // 1.
                if (detail.getIscollect() == isCollect) {
                    rawCollect.setImageResource(ResourceUtil.getDrawableId(
                            context, "collect_false"));

                } else {
                    rawCollect.setImageResource(ResourceUtil.getDrawableId(
                            context, "collect_ture"));
                    isCollect = 1;

                }
                preferentialPrice.setText(getString(
                        ResourceUtil.getStringId(context, "group_good_price"),
                        format.format(productDetail.getSpec().get(0).getPrice())));
            } else {
                // Points goods hide collecting, consulting and the cart link, show the points cost
                // and relabel the button as buy-now.
                collect.setVisibility(View.GONE);
                consulte.setVisibility(View.GONE);
                consulteLine.setVisibility(View.GONE);
                goCart.setVisibility(View.GONE);
                preferentialPrice.setText(getString(
                        ResourceUtil.getStringId(context, "score"),
                        detail.getIs_integral()));
                toCart.setText(ResourceUtil.getStringId(context, "now_buy"));
            }
            // If the default first spec has no stock, the main button starts disabled; a tap in
            // the spec grid enables it again.
            if (productDetail.getSpec().get(0).getStock() == 0) {
                toCart.setBackgroundColor(getResources().getColor(
                        ResourceUtil.getColorId(context, "gray_999999")));
                toCart.setClickable(false);
            }

        }

        // Copies the image array into a list; a null array gives an empty list, so the banner call
        // still works.
        List<String> imgData = new ArrayList<String>();
        if (detail.getGoodsImgs() != null) {
            for (int i = 0; i < detail.getGoodsImgs().length; i++) {
                imgData.add(detail.getGoodsImgs()[i]);
            }
        }

        addHeadView(imgData);

        name.setText(detail.getGoods_name());
        localTextView.setText(getString(
                ResourceUtil.getStringId(context, "sort_sales_num"),
                detail.getSales()));
        // The description is HTML and is loaded with no base URL as UTF-8 text/html.
        detailText.loadDataWithBaseURL(null, detail.getDesc(), "text/html",
                "UTF-8", null);
        // The freight row is shown only when is_shopping is 1, and the score row only when some
        // integral is given.
        if (detail.getIs_shopping() == 1) {
            freight.setVisibility(View.VISIBLE);
        }
        if (detail.getGiveIntegral() != 0) {
            scroe.setVisibility(View.VISIBLE);
            showScroe.setText(getString(
                    ResourceUtil.getStringId(context, "hotel_scroe"),
                    detail.getGiveIntegral()));
        }
        expierenceNum.setText(getString(
                ResourceUtil.getStringId(context, "expirence_num"),
                detail.getComments()));
        // The page content is revealed only after every field has been filled.
        showView.setVisibility(View.VISIBLE);

    }

    /**
     * 加入购物车
     */
    private void addShoppingCart() {

        // Expects a logged-in user and a selected goodSpac, both of which addCart and the dialog
        // provide. It posts an "add" with the goods id, spec id and trimmed quantity, and its
        // success is handled under REQUEST_STATE_ADDCART.
        currentRequest = REQUEST_STATE_ADDCART;
        String url = "/index.php?g=Api&m=Usercenter&a=mall_usedShoppiungCart";
        url = Utils.createServerUrl(url);

        Map<String, String> parms = new HashMap<String, String>();

        parms.put("user_id", BaseApplication.getInstance().getUser_2()
                .getUserid());
        parms.put("token", BaseApplication.getInstance().getmToken());
        parms.put("operating", "add");
        parms.put("goodsId", detail.getGoodsId());
        parms.put("spec_id", goodSpac.getSpec_id());
        parms.put("good_num", num.getText().toString().trim());
        volleyHttpClient.post(url, BaseResponse.class, null, parms, this, this,
                this, false);
    }

    /**
     * 添加或取消收藏
     *
     * @param goodsId
     * @param type
     */
    public void operatingCollect(String goodsId, String type) {
        // type is "add" or "delete" as chosen in onClick; the reply flips isCollect under
        // REQUEST_STATE_ADD_COLLECTION.
        currentRequest = REQUEST_STATE_ADD_COLLECTION;
        showProgress(ResourceUtil.getStringId(context,
                "request_processing"));
        String url = "/index.php?g=Api&m=Usercenter&a=mall_usedFavorites";
        url = Utils.createServerUrl(url);

        Map<String, String> parms = new HashMap<String, String>();
        parms.put("user_id", BaseApplication.getInstance().getUser_2()
                .getUserid());
        parms.put("token", BaseApplication.getInstance().getmToken());
        parms.put("operating", type);
        parms.put("goodsId", goodsId);
        volleyHttpClient.post(url, BaseResponse.class, null, parms, this, this,
                this, false);

    }

    /**
     * 设置顶部商品图片轮播
     */
    public void addHeadView(List<String> imgUrls) {
        // The first call creates the adapter, binds the indicator and starts at page 0; later
        // calls only replace the URLs. Setting the offscreen limit to the image count keeps every
        // banner page alive.
        if (imageAdapter == null) {
            imageAdapter = new ImageAdapterTwo(this, imgUrls, viewPager);
            viewPager.setAdapter(imageAdapter);
            viewPager.setOffscreenPageLimit(imgUrls.size());
            indicator.setViewPager(viewPager);
            indicator.setCurrentItem(0);
            indicator
                    .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageSelected(int position) {

                        }

                        @Override
                        public void onPageScrolled(int arg0, float arg1,
                                                   int arg2) {

                        }

                        @Override
                        public void onPageScrollStateChanged(int arg0) {
                        }
                    });
        } else {
            imageAdapter.refreshDatas(imgUrls);
        }
        Utils.refresh(viewPager, imgUrls.size());
    }

    /**
     * 将颜色，尺寸拼接成字符串并添加到布局中
     */
    public List<String> addSpecToLayout(List<GoodSpac> goodsSpacData) {
        // Builds one label per spec by joining the non-empty spec_1 to spec_4 values with "、". For
        // example, "Red", "", "XL", "" gives "Red、XL". A null or empty list gives an empty result.
        String serialText;
        List<String> showData = new ArrayList<String>();
        if (goodsSpacData == null || goodsSpacData.isEmpty()) {

        } else {
            for (int i = 0; i < goodsSpacData.size(); i++) {
                serialText = "";
                String spec1 = goodsSpacData.get(i).getSpec_1();
                if (!TextUtils.isEmpty(spec1)) {
                    serialText += spec1;
                }

                String spec2 = goodsSpacData.get(i).getSpec_2();
                if (!TextUtils.isEmpty(spec2)) {
                    serialText += "、" + spec2;
                }

                String spec3 = goodsSpacData.get(i).getSpec_3();
                if (!TextUtils.isEmpty(spec3)) {
                    serialText += "、" + spec3;
                }

                String spec4 = goodsSpacData.get(i).getSpec_4();
                if (!TextUtils.isEmpty(spec4)) {
                    serialText += "、" + spec4;
                }
                showData.add(serialText);
            }
        }
        return showData;

    }

    /**
     * Grid of spec labels in the dialog. index marks the highlighted spec and starts at 0 to match
     * the default goodSpac. one stays true until the first tap re-enables the buy buttons.
     */
    class SpacAdapter extends BaseAdapter {

        private Context con;
        private List<String> list;
        private List<Boolean> show = new ArrayList<Boolean>();
        private int index = 0;
        private boolean one = true;
        private ViewCouponHoler hole;

        /**
         * The label list must line up with productDetail's spec list, because getView reads stock
         * by the same position.
         */
        public SpacAdapter(Context con, List<String> list) {

            this.list = list;
            this.con = con;
            hole = new ViewCouponHoler();
            for (int i = 0; i < list.size(); i++) {

                show.add(false);
            }

        }

        @Override
        public int getCount() {

            return list.size();

        }

        @Override
        public Object getItem(int position) {

            return list.get(position);

        }

        @Override
        public long getItemId(int position) {

            return position;

        }

        /**
         * Reuses row views through the holder stored as the tag. Out-of-stock specs are greyed
         * with no tap handler; in-stock specs are highlighted when they match index and otherwise
         * drawn plain.
         */
        @Override
        public View getView(final int position, View view, ViewGroup arg2) {

            if (view == null) {
                hole = new ViewCouponHoler();
                view = LayoutInflater.from(con).inflate(
                        ResourceUtil.getLayoutId(con,
                                "good_spec_item"), null);
                hole.name = (TextView) view.findViewById(ResourceUtil.getId(
                        con, "tv_spec"));
                hole.rlView = (RelativeLayout) view
                        .findViewById(ResourceUtil.getId(con, "rl_view"));
                view.setTag(hole);

            } else {

                hole = (ViewCouponHoler) view.getTag();

            }
            hole.name.setText(list.get(position));
            if (productDetail.getSpec().get(position).getStock() == 0) {
                hole.rlView.setBackgroundResource(ResourceUtil.getDrawableId(
                        con, "bg_grid_nothing"));
                hole.name.setTextColor(con.getResources().getColor(
                        ResourceUtil.getColorId(con, "white")));
                view.setClickable(false);
            } else {
                if (index == position) {
                    hole.rlView.setBackgroundResource(ResourceUtil.getDrawableId(
                            con, "bg_grid_have"));
                    hole.name.setTextColor(con.getResources().getColor(
                            ResourceUtil.getColorId(con, "white")));
                } else {
                    hole.rlView.setBackgroundResource(ResourceUtil.getDrawableId(
                            con, "bg_grid"));
                    hole.name.setTextColor(con.getResources().getColor(
                            ResourceUtil.getColorId(con, "black")));
                }

                view.setOnClickListener(new View.OnClickListener() {
                    @SuppressLint("NewApi")
                    @Override
                    public void onClick(View v) {
                        // A tap resets the quantity cap to this spec's stock, clamped to 1..99. On
                        // the first tap only, it re-enables the plus icon and both buy buttons in
                        // orange, undoing any greying from an out-of-stock first spec.
                        maxBuy = maxBuy(productDetail.getSpec().get(position)
                                .getStock());
                        if (one) {

                            add.setImageResource(ResourceUtil.getDrawableId(
                                    context, "add_have"));
                            dialogGoCart.setBackgroundColor(getResources()
                                    .getColor(
                                            ResourceUtil.getColorId(con,
                                                    "orange_dark")));
                            dialogGoCart.setClickable(true);
                            toCart.setBackgroundColor(getResources()
                                    .getColor(
                                            ResourceUtil.getColorId(con,
                                                    "orange_dark")));
                            toCart.setClickable(true);
                            one = false;
                        }
                        // Records the spec sent with the purchase and updates the selection label,
                        // and for common goods both price views.
                        goodSpac = productDetail.getSpec().get(position);
                        showSerial
                                .setText(getString(
                                        ResourceUtil.getStringId(con,
                                                "serial_string"),
                                        list.get(position)));
                        if (activityType.equals("common")) {
                            price.setText(getString(
                                    ResourceUtil.getStringId(context,
                                            "group_good_price"),
                                    format.format(productDetail.getSpec().get(position).getPrice())));
                            preferentialPrice
                                    .setText(getString(
                                            ResourceUtil.getStringId(context,
                                                    "group_good_price"),
                                            format.format(productDetail.getSpec()
                                                    .get(position).getPrice())));
                        }

                        // Moves the highlight and redraws the grid so that the previously chosen
                        // cell returns to the plain style.
                        index = position;
                        notifyDataSetChanged();
                    }
                });
            }

            return view;

        }

        /**
         * Holds the label and background views of one grid cell.
         */
        class ViewCouponHoler {

            private TextView name;
            private RelativeLayout rlView;

        }

    }

}

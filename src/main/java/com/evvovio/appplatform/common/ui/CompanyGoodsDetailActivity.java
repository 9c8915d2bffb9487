/*
 * Shows the details of one product whose productId comes from the launching intent. onCreate sets
 * the layout and calls init, which binds the views, wires the settle button and finally requests
 * the product from the server. The response fills the name, dates, brand, price, image atlas and
 * HTML introduction. An error shows a toast and an empty-content view. The settle button reads the
 * productDetail stored by onResponse and forwards id, name, first image and type to
 * CompanyGoodsPriceAskActivity.
 */
package com.evvovio.appplatform.common.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.ProductDetail;
import com.evvovio.appplatform.common.bean.ProductDetailResult;
import com.evvovio.appplatform.common.ui.adapter.ImageAdapterTwo;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.common.view.CirclePageIndicator;
import com.evvovio.dcxc.R;
import com.evvovio.framework.volley.Response;
import com.evvovio.framework.volley.VolleyError;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity itself receives the cache, success and error callbacks of its own request.
 */
public class CompanyGoodsDetailActivity extends BaseActivity implements  View.OnClickListener,  Response.CacheListener<Object>, Response.Listener<Object>, Response.ErrorListener {
    private LinearLayout          homeLayout;
    private FrameLayout           unexpected;
    private ScrollView            scroll;
    private Intent                intent;
    private ImageLoader           imageLoader;
    private FrameLayout           Bannerfl;
    // 底部
    private RelativeLayout        bannerBottom;
    private TextView              imageTitle;
    // 滚动视图
    private ViewPager             viewPager;
    private CirclePageIndicator   indicator;
    private ImageAdapterTwo          imageAdapter;
    // 底部结束

    private TextView              goodsName;
    private TextView              createTime;
    private TextView              brandName;
    private WebView              goodsDes;
    private TextView              nowPrice;
    private TextView              marketPrice;
    private LinearLayout          colnumOne;
    private LinearLayout          colnumTwo;
    private LinearLayout          colnumThree;
    private Button                productSettle;
    private ProductDetail         productDetail;

    /**
     * A missing productId extra is sent as "0", and the progress indicator stays up until one of
     * the callbacks dismisses it.
     */
    private void getProductDetail() {
        showProgress(true);
        String url = Utils.createServerUrl("/index.php?g=Api&m=WapIndex&a=getProductDetail");
        Map<String, String> params = new HashMap<String, String>();
        params.put("productId",String.valueOf(intent.getIntExtra("productId", 0)));
        BaseApplication.getInstance().getVolleyHttpClient().get(url, ProductDetailResult.class, null, this, this, this, params);
    }

    /**
     * Hides the detail content and lets the base class draw the empty image and tips into the
     * unexpected frame.
     */
    private void setUnexpectedView(int drawableId, String tips) {
        homeLayout.setVisibility(View.GONE);
        super.initUnexpectedLayout(unexpected, drawableId, tips);
    }

    /**
     * Creates the image adapter on the first call and only refreshes its data on later calls.
     * Every image page is kept loaded because the offscreen limit equals the list size.
     * Utils.refresh runs each time with the current count.
     */
    public void addHeadView(List<String> mlist) {
        if (imageAdapter == null) {
            imageAdapter = new ImageAdapterTwo(this, mlist, viewPager);
            viewPager.setAdapter(imageAdapter);
            viewPager.setOffscreenPageLimit(mlist.size());
            indicator.setViewPager(viewPager);
            indicator.setCurrentItem(0);
            indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public void onPageScrollStateChanged(int arg0) {
                }
            });

        } else {
            imageAdapter.refreshDatas(mlist);
        }
        Utils.refresh(viewPager, mlist.size());
    }

    public void init() {
        intent = getIntent();
        imageLoader = BaseApplication.getInstance().getImageLoader();
        homeLayout = (LinearLayout) findViewById(R.id.home_layout);
        BaseApplication.getInstance().getThemeStyle();
        Bannerfl = (FrameLayout) findViewById(R.id.fl);
        unexpected = (FrameLayout) findViewById(R.id.home_unexpected_layout);
        goodsName = (TextView) findViewById(R.id.goods_name);

        //底部
        bannerBottom = (RelativeLayout) findViewById(R.id.list_banner_bottom);
        imageTitle = (TextView) findViewById(R.id.list_banner_title);
        viewPager = (ViewPager) findViewById(R.id.list_banner_viewpager);
        indicator = (CirclePageIndicator) findViewById(R.id.list_banner_viewpager_indicator);
        //底部结束

        scroll = (ScrollView) findViewById(R.id.scrollview);
        scroll.requestChildFocus(viewPager, null);

        createTime = (TextView) findViewById(R.id.create_time);
        brandName = (TextView) findViewById(R.id.brand_name);
        nowPrice = (TextView) findViewById(R.id.now_price);
        marketPrice = (TextView) findViewById(R.id.market_price);
        productSettle = (Button) findViewById(R.id.product_settle);
        goodsDes = (WebView) findViewById(R.id.goods_des);
        colnumOne = (LinearLayout) findViewById(R.id.colnum_one);
        colnumTwo = (LinearLayout) findViewById(R.id.colnum_two);
        colnumThree = (LinearLayout) findViewById(R.id.colnum_three);

        Utils.getSimpleColor(BaseApplication.getInstance().getThemeStyle().getTitlebgcolor());

        // The banner's bottom title bar is hidden for this screen.
        bannerBottom.setVisibility(View.GONE);
        RelativeLayout.LayoutParams iparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        indicator.setLayoutParams(iparams);
        // The rules and the 5-pixel bottom margin go onto the same params object already given to
        // the indicator: bottom of the parent, centred horizontally.
        iparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        iparams.setMargins(0, 0, 0, 5);
        iparams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        // productDetail is only assigned in onResponse, so the button relies on the product having
        // loaded.
        productSettle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = Utils.intentEPortal(CompanyGoodsDetailActivity.this, "com.evvovio.appplatform.common.ui.CompanyGoodsPriceAskActivity");
                if (intent != null && intent.getComponent() != null) {
                    intent.putExtra("productId", productDetail.getProductId());
                    intent.putExtra("productName", productDetail.getProductName());
                    // Only the first atlas image is forwarded as litpic; with no images the extra
                    // is left out and the ask screen hides its picture.
                    if (productDetail.getAtlas().size() > 0) {
                        intent.putExtra("litpic", productDetail.getAtlas().get(0));
                    }
                    intent.putExtra("productType", productDetail.getProductType());
                    startActivity(intent);
                }

            }
        });
        // The request is sent last, after every view it fills has been bound.
        getProductDetail();
    }

    @Override
    public void onCacheResponse(Object response) {
        // A cached response only dismisses the progress indicator; the views are filled only in
        // onResponse.
        cancelProgress();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, and init runs after setLeftButton so the views
        // exist when it looks them up.
        super.setContentView(R.layout.company_goods_detail);
        super.onCreate(savedInstanceState);
        super.setLeftButton();
        init();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A failed request gets the same not-found toast and empty view as a product whose id is
        // 0.
        cancelProgress();
        showToast(R.string.not_product_info);
        setUnexpectedView(R.drawable.empty_content,getString(R.string.not_product_info));
    }

    @Override
    public void onResponse(Object response) {
        cancelProgress();
        homeLayout.setVisibility(View.VISIBLE);
        super.setTitleText(R.string.product_detail);
        // The cast matches the ProductDetailResult class passed to the get call.
        ProductDetailResult pdr = (ProductDetailResult) response;
        productDetail = pdr.getProductInfo();
        // A productId of 0 counts as not found: the empty view is shown, but the remaining fields
        // are still filled below.
        if (productDetail.getProductId() == 0) {
            showToast(R.string.not_product_info);
            setUnexpectedView(R.drawable.empty_content,getString(R.string.not_product_info));
        }

        // A null or zero price shows the face-to-face text. Otherwise the price is formatted with
        // two decimals and no grouping: 5 becomes "5.00", 0.5 becomes "0.50" and 1234.5 becomes
        // "1234.50".
        if ((productDetail.getNowPrice() == null )||(productDetail.getNowPrice().doubleValue() == 0)) {
            nowPrice.setText(R.string.face_to_face);
        } else {
            DecimalFormat f = new DecimalFormat("##0.00");
            String money = f.format(productDetail.getNowPrice());
            nowPrice.setText(String.format(getString(R.string.group_good_price), String.valueOf(money)));
        }

        // An empty atlas hides the whole banner frame instead of building an adapter.
        if (!productDetail.getAtlas().isEmpty()) {
            addHeadView(productDetail.getAtlas());
        } else {
            Bannerfl.setVisibility(View.GONE);
        }

        goodsName.setText(productDetail.getProductName());
        createTime.setText(productDetail.getCreateTime());
        brandName.setText(productDetail.getBrandName());
        marketPrice.setText(String.valueOf(productDetail.getClikNum()));
        // The introduction is rendered as an HTML string in UTF-8 with no base URL.
        goodsDes.loadDataWithBaseURL(null, productDetail.getIntroduction(), "text/html", "UTF-8", null);

    }
}

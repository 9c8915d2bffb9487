/*
 * Shows one hotel's details. onCreate installs the layout and calls initializeView, which binds
 * the widgets, wires the click handlers and posts the launching intent's "id" to the hotelinfo
 * endpoint. On success, onResponse stores the returned HotelInfo in the hotelInfo field and in the
 * application singleton, then fills the banner pager, the texts and the rating. On failure,
 * onErrorResponse swaps the scroll view for an error layout and makes booking, map and service
 * unclickable. Clicks navigate to other screens or switch between the traffic and introduction
 * panels; the map branch reads the hotelInfo field that onResponse sets.
 */
package com.evvovio.appplatform.hotel.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.HotelInfo;
import com.evvovio.appplatform.common.ui.BaseActivity;
import com.evvovio.appplatform.common.ui.adapter.ImageAdapterTwo;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.common.view.CirclePageIndicator;
import com.evvovio.appplatform.hotel.bean.HotelResult;
import com.evvovio.appplatform.hotel.view.RatingView;
import com.evvovio.framework.volley.Response;
import com.evvovio.framework.volley.VolleyError;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 酒店介绍界面
 */
public class HotelChainIntroductionActivity extends BaseActivity implements View.OnClickListener,
        Response.CacheListener<Object>, Response.Listener<Object>, Response.ErrorListener {

    /**
     * Set to this in onCreate before any ResourceUtil lookup, since every id, string, color and
     * drawable is resolved through it.
     */
    private Context context;
    private RelativeLayout bannerBottom;
    private FrameLayout unexpected;
    private ImageAdapterTwo imageAdapter;
    private ImageLoader imageLoader;
    private LinearLayout homeRootLayout;
    private TextView imageTitle;
    private TextView hotelName;
    private TextView hotelNameTwo;
    private TextView hotelPrice;
    private TextView hotelPriceNum;
    private Button hotelRoomBook;
    private ViewPager viewPager;
    private CirclePageIndicator indicator;
    private ScrollView scroll;
    private RelativeLayout hotelTraffic;
    private LinearLayout hotelType;
    private RelativeLayout hotelIntroduction;
    private FrameLayout hotelChoose;
    private TextView hotelDes;
    private TextView hotelAirport;
    private TextView hotelTrain;
    private TextView hotelRecreation;
    private TextView hotelBuy;
    private TextView hotelTrade;
    private LinearLayout hotelTrafficInfo;
    private TextView textTraffic;
    private TextView textIntroduction;
    private ImageView imgTraffic;
    private ImageView imgIntroduction;
    private RelativeLayout hotelMap;
    private RelativeLayout hotelServe;
    private TextView hotelTel;
    /**
     * Assigned only in onResponse; the map click reads its coordinates, so it is null until a
     * successful response arrives.
     */
    private HotelInfo hotelInfo;
    private RatingView hotelRating;
    /**
     * Reused for each outgoing navigation built in onClick; the launching intent is always read
     * through getIntent() instead.
     */
    private Intent intent;

    /**
     * 获取酒店信息
     */
    private void requestHotelInfo() {
        // The progress shown here is cancelled by whichever of onCacheResponse, onResponse or
        // onErrorResponse runs.
        showProgress(true);
        // The hotel id comes from the launching intent's "id" extra, which HotelCommonListActivity
        // puts there when a hotel row is tapped.
        String id = getIntent().getStringExtra("id");

        String hotelUrl = Utils.createServerUrl("/index.php?g=Api&m=Hotel&a=hotelinfo");
        Map<String, String> params = new HashMap<String, String>();
        params.put("id", id);
        // This activity serves as the success, cache and error listener. The response is parsed
        // into HotelResult, which onResponse casts back to.
        BaseApplication.getInstance().getVolleyHttpClient()
                .post(hotelUrl, HotelResult.class, null, params, this, this, this, false);
    }

    /**
     * 错误提示
     */
    private void setUnexpectedView(int imgRes, String errorMsg) {
        // Hides the scroll content so that only the error layout filled by the base class is
        // visible.
        scroll.setVisibility(View.GONE);
        super.initUnexpectedLayout(unexpected, imgRes, errorMsg);
    }

    public void addHeadView(List<String> list) {
        // Builds the adapter and wires the indicator only on the first call; later calls just hand
        // the new list to the existing adapter.
        if (imageAdapter == null) {
            imageAdapter = new ImageAdapterTwo(this, list, viewPager);
            viewPager.setAdapter(imageAdapter);
            // Keeps up to list.size() pages on each side of the current one alive, so with 4
            // images no page is ever destroyed while swiping.
            viewPager.setOffscreenPageLimit(list.size());
            indicator.setViewPager(viewPager);
            indicator.setCurrentItem(0);
            indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int arg0) {
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public void onPageScrollStateChanged(int arg0) {
                }
            });
        } else {
            imageAdapter.refreshDatas(list);
        }
        Utils.refresh(viewPager, list.size());
    }

    /**
     * 初始化控件
     */
    public void initializeView() {
        super.setLeftButton();
        // Ids are looked up by resource name at runtime, so each string must match an id in the
        // activity_hotel_introduction layout loaded in onCreate.
        bannerBottom = (RelativeLayout) findViewById(ResourceUtil.getId(context, "list_banner_bottom"));
        unexpected = (FrameLayout) findViewById(ResourceUtil.getId(context, "home_unexpected_layout"));
        imageLoader = BaseApplication.getInstance().getImageLoader();
        homeRootLayout = (LinearLayout) findViewById(ResourceUtil.getId(context, "home_layout"));
        imageTitle = (TextView) findViewById(ResourceUtil.getId(context, "list_banner_title"));
        viewPager = (ViewPager) findViewById(ResourceUtil.getId(context, "list_banner_viewpager"));
        indicator = (CirclePageIndicator) findViewById(ResourceUtil
                .getId(context, "list_banner_viewpager_indicator"));
        scroll = (ScrollView) findViewById(ResourceUtil.getId(context, "scrollview"));
        // Asks the scroll view to treat the pager as its focused child, which scrolls the banner
        // into view when the screen opens.
        scroll.requestChildFocus(viewPager, null);

        hotelName = (TextView) findViewById(ResourceUtil.getId(context, "hotel_name"));
        hotelMap = (RelativeLayout) findViewById(ResourceUtil.getId(context, "linearLayout1"));
        hotelServe = (RelativeLayout) findViewById(ResourceUtil.getId(context, "linearLayout2"));
        hotelNameTwo = (TextView) findViewById(ResourceUtil.getId(context, "hotel_name_two"));
        hotelPrice = (TextView) findViewById(ResourceUtil.getId(context, "hotel_price"));
        hotelPriceNum = (TextView) findViewById(ResourceUtil.getId(context, "hotel_price_num"));
        hotelRoomBook = (Button) findViewById(ResourceUtil.getId(context, "hotel_room_book"));
        hotelTel = (TextView) findViewById(ResourceUtil.getId(context, "hotel_tel"));
        hotelType = (LinearLayout) findViewById(ResourceUtil.getId(context, "hotel_type"));
        hotelTraffic = (RelativeLayout) findViewById(ResourceUtil.getId(context, "hotel_traffic"));
        hotelIntroduction = (RelativeLayout) findViewById(ResourceUtil.getId(context, "hotel_introduction"));
        hotelChoose = (FrameLayout) findViewById(ResourceUtil.getId(context, "hotel_choose"));
        hotelDes = (TextView) findViewById(ResourceUtil.getId(context, "hotel_des"));
        hotelAirport = (TextView) findViewById(ResourceUtil.getId(context, "airport"));
        hotelTrain = (TextView) findViewById(ResourceUtil.getId(context, "train"));
        hotelRecreation = (TextView) findViewById(ResourceUtil.getId(context, "recreation"));
        hotelBuy = (TextView) findViewById(ResourceUtil.getId(context, "buy"));
        hotelTrade = (TextView) findViewById(ResourceUtil.getId(context, "trade"));
        hotelTrafficInfo = (LinearLayout) findViewById(ResourceUtil.getId(context, "hotel_traffic_info"));
        textTraffic = (TextView) findViewById(ResourceUtil.getId(context, "text_traffic"));
        textIntroduction = (TextView) findViewById(ResourceUtil.getId(context, "text_introduction"));
        imgTraffic = (ImageView) findViewById(ResourceUtil.getId(context, "img_traffic"));
        imgIntroduction = (ImageView) findViewById(ResourceUtil.getId(context, "img_introduction"));
        hotelRating = (RatingView) findViewById(ResourceUtil.getId(context, "raing_view"));

        bannerBottom.setVisibility(View.GONE);
        // Rules and margins are added after setLayoutParams, but they change the same object, so
        // the indicator is still laid out bottom-aligned and centred with a 5 px bottom margin.
        RelativeLayout.LayoutParams relative = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        indicator.setLayoutParams(relative);
        relative.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        relative.setMargins(0, 0, 0, 5);
        relative.addRule(RelativeLayout.CENTER_HORIZONTAL);
        hotelTel.setOnClickListener(this);
        hotelRoomBook.setOnClickListener(this);
        hotelTraffic.setOnClickListener(this);
        hotelIntroduction.setOnClickListener(this);
        hotelMap.setOnClickListener(this);
        hotelServe.setOnClickListener(this);
        // Fired last so that every view the response listeners write to is already bound.
        requestHotelInfo();
    }

    @Override
    public void onCacheResponse(Object arg0) {
        // A cached result only stops the spinner; views are filled only in onResponse.
        cancelProgress();
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View view) {
        // The base class handles the click first; the branches below compare the view id with ids
        // looked up by name.
        super.onClick(view);
        if (view.getId() == ResourceUtil.getId(context, "linearLayout1")) {
            intent = Utils.intentEPortal(context,
                    "com.evvovio.appplatform.common.map.CommonMapNavigationActivity");
            // Both coordinates must be present. Double.valueOf throws NumberFormatException if
            // either string is not numeric. The longitude is sent under the key "log".
            if (hotelInfo.getLat() != null && hotelInfo.getLng() != null) {
                // Utils.intentEPortal may return null or an intent with no component; in either
                // case the tap does nothing.
                if (intent != null && intent.getComponent() != null) {
                    intent.putExtra("lat", Double.valueOf(hotelInfo.getLat()));
                    intent.putExtra("log", Double.valueOf(hotelInfo.getLng()));
                    startActivity(intent);
                }
            } else {
                showToast(ResourceUtil.getStringId(context, "not_hotel_position"));
            }
        } else if (view.getId() == ResourceUtil.getId(context, "linearLayout2")) {
            intent = Utils.intentEPortal(context, "com.evvovio.appplatform.hotel.ui.HotelServiceActivity");
            if (intent != null && intent.getComponent() != null) {
                startActivity(intent);
            }
        } else if (view.getId() == ResourceUtil.getId(context, "hotel_traffic")) {
            // Traffic tab: its label turns gray, the introduction label turns deep yellow, the
            // traffic details show and the description hides. The next branch does the exact
            // mirror of this.
            textTraffic.setTextColor(getResources().getColor(
                    ResourceUtil.getColorId(context, "gray_bdbdbd")));
            textIntroduction.setTextColor(getResources().getColor(
                    ResourceUtil.getColorId(context, "yellow_deep")));
            imgTraffic.setVisibility(View.GONE);
            imgIntroduction.setVisibility(View.VISIBLE);
            hotelTrafficInfo.setVisibility(View.VISIBLE);
            hotelDes.setVisibility(View.GONE);
        } else if (view.getId() == ResourceUtil.getId(context, "hotel_introduction")) {
            textTraffic.setTextColor(getResources().getColor(
                    ResourceUtil.getColorId(context, "yellow_deep")));
            textIntroduction.setTextColor(getResources().getColor(
                    ResourceUtil.getColorId(context, "gray_bdbdbd")));
            imgTraffic.setVisibility(View.VISIBLE);
            imgIntroduction.setVisibility(View.GONE);
            hotelTrafficInfo.setVisibility(View.GONE);
            hotelDes.setVisibility(View.VISIBLE);
        } else if (view.getId() == ResourceUtil.getId(context, "hotel_room_book")) {
            intent = Utils.intentEPortal(context, "com.evvovio.appplatform.hotel.ui.HotelCommonListActivity");
            if (intent != null && intent.getComponent() != null) {
                // Type 21 makes HotelCommonListActivity list this hotel's room types, and the same
                // hotel id is forwarded to it.
                intent.putExtra("common_listview_type", 21);
                intent.putExtra("id", getIntent().getStringExtra("id"));
                startActivity(intent);
            }
        } else if (view.getId() == ResourceUtil.getId(context, "hotel_tel")) {
            // Reads the phone number from the HotelInfo held by the application, which onResponse
            // stored. ACTION_DIAL only opens the dialer with the number filled in and does not
            // place the call.
            Uri number = Uri.parse("tel:" + BaseApplication.getInstance().getHotelInfo().getTel());
            Intent dial = new Intent(Intent.ACTION_DIAL, number);
            startActivity(dial);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registers the activity with the application before any setup.
        BaseApplication.getInstance().addActivity(this);
        context = this;
        // The layout is installed before super.onCreate and initializeView run, so the view
        // lookups find their widgets.
        this.setContentView(ResourceUtil.getLayoutId(this, "activity_hotel_introduction"));
        super.onCreate(savedInstanceState);
        initializeView();
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        cancelProgress();
        // Replaces the content with the empty_content image and the not_hotel_info message.
        setUnexpectedView(ResourceUtil.getDrawableId(context, "empty_content"),
                getString(ResourceUtil.getStringId(context, "not_hotel_info")));
        // Booking, map and service are disabled because they depend on hotel data that never
        // arrived. The phone and tab views stay clickable.
        hotelRoomBook.setClickable(false);
        hotelMap.setClickable(false);
        hotelServe.setClickable(false);
    }

    @SuppressLint("NewApi")
    @Override
    public void onResponse(Object obj) {
        cancelProgress();
        // The cast matches the HotelResult class passed to post in requestHotelInfo.
        hotelInfo = ((HotelResult) obj).getInfo();
        // Stored in the application so the phone click and other screens can reach the same hotel.
        BaseApplication.getInstance().setHotelInfo(hotelInfo);
        super.setTitleText(ResourceUtil.getStringId(context, "hotel_detail"));
        // A missing start price is treated as missing hotel info: only a toast appears, and the
        // detail views keep their layout defaults.
        if (hotelInfo.getStartPrice() == null) {
            showToast(ResourceUtil.getStringId(context, "not_hotel_info"));
        } else {
            // The attr list feeds the image banner; when it is empty the pager is left without an
            // adapter.
            if (hotelInfo.getAttr().size() > 0) {
                addHeadView(hotelInfo.getAttr());
            }
            hotelName.setText(hotelInfo.getNameCh());
            hotelNameTwo.setText(hotelInfo.getAddress());
            if (hotelInfo.getStartPrice() != null) {
                hotelPriceNum.setText(String.format(getString(ResourceUtil.getStringId(context,
                        "room_price_mem_mini")), hotelInfo.getStartPrice()));
            }
            hotelTel.setText(hotelInfo.getTel());

            if (hotelInfo.getDesc() != null) {
                // The description is rendered as HTML markup, not as plain text.
                hotelDes.setText(Html.fromHtml(hotelInfo.getDesc()));
            }
            hotelAirport.setText(hotelInfo.getAirport());
            hotelTrain.setText(hotelInfo.getTrain());
            hotelRecreation.setText(hotelInfo.getRecreation());
            hotelBuy.setText(hotelInfo.getBuy());
            hotelTrade.setText(hotelInfo.getTrade());

            hotelRating.setRaing(hotelInfo.getStarLevel());
            hotelRating.setClicked(false);
        }
    }
}

/*
 * Builds a store home screen from two chained server requests and wires each tile on it to the
 * page it opens. onCreateView inflates the layout, and initViews looks up the views, hooks up
 * search and calls requestMallHome, which shows a progress indicator and fetches the category
 * list. onResponse stores that list in the application, then requestMallRecomGoodHome fetches the
 * combined home data, and its success callback runs paddingData before cancelling the progress.
 * paddingData fills the slide banner, a paged strip of activity tiles in groups of four, and one
 * block per category chosen by its show type. The click handlers share the intent field, and each
 * one overwrites it before launching.
 */
package com.evvovio.appplatform.common.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.ActBannerList;
import com.evvovio.appplatform.common.bean.ActList;
import com.evvovio.appplatform.common.bean.Banner;
import com.evvovio.appplatform.common.bean.Category;
import com.evvovio.appplatform.common.bean.CategoryBindCombinationList;
import com.evvovio.appplatform.common.bean.CategoryList;
import com.evvovio.appplatform.common.bean.ThemeStyle;
import com.evvovio.appplatform.common.ui.adapter.ActListBannerAdapter;
import com.evvovio.appplatform.common.ui.adapter.ImageAdapter;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.common.view.CirclePageIndicator;
import com.evvovio.appplatform.common.view.MyViewPager;
import com.evvovio.appplatform.common.view.RedCirclePageIndicator;
import com.evvovio.dcxc.R;
import com.evvovio.framework.cachefoundation.http.VolleyHttpClient;
import com.evvovio.framework.volley.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fragment itself is passed as success, cache and error listener for the category request, so
 * that response arrives in onResponse and cached copies arrive in onCacheResponse.
 */
public class HomeTemplateBindCombinationCategorysFragment extends
        HomeFragment implements
        Response.CacheListener<Object>, Response.Listener<Object>, Response.ErrorListener, View.OnClickListener
{

    /**
     * Holds the slide banner; paddingData hides it when the response carries no slides.
     */
    private FrameLayout bannerLayout;
    /**
     * Number of cells in the eight-cell grid layout; the id arrays and loops are sized by it, and
     * children past it are not shown.
     */
    private static final int EIGHT_CATE = 8;
    /**
     * Also used as the show type value 3 in paddingData's switch, where THREE_CATE + 1 selects
     * show type 4.
     */
    private static final int THREE_CATE = 3;
    private LayoutInflater Layoutinflater;
    /**
     * A plain LinearLayout, not a list widget; paddingData appends one category block to it per
     * category, in response order.
     */
    private LinearLayout listView;
    private LinearLayout homeRootLayout;
    /**
     * Frame around the paged activity strip; hidden when the response has fewer than four
     * activities, because then no full page exists.
     */
    private FrameLayout cateBannerFl;
    /**
     * Top-level categories from the latest combined response; paddingData iterates them to build
     * the blocks.
     */
    private List<Category> categories;
    private MyViewPager cateBannerViewpager;
    private RedCirclePageIndicator cateBannerViewpagerIndicator;
    /**
     * Pages of exactly four activities; this same list instance is handed to the adapter at
     * creation and again on every refresh.
     */
    private List<ActBannerList> actBannerList = new ArrayList<ActBannerList>();
    private ActListBannerAdapter cateBannerAdapter;
    private ImageAdapter imageAdapter;
    private ImageLoader imageLoader;
    private TextView imageTitle;
    private MyViewPager viewPager;
    private CirclePageIndicator indicator;
    /**
     * Slides from the latest response; the banner page listener indexes it by page position, so it
     * must line up with the adapter's pages.
     */
    private List<Banner> bannerList;
    /**
     * Read once in initViews; its auto-change flag decides whether paddingData starts
     * Utils.refresh on the banner.
     */
    private ThemeStyle themeStyle;
    /**
     * Shared by all click handlers below; each assigns it right before checking and launching it.
     */
    private Intent intent;
    private EditText searchEt;
    private ImageView searchBtn;
    private int searchType = 0;
    private ScrollView scroll;

    /**
     * Must run on the freshly inflated root before any data arrives, because the request it starts
     * at the end leads to paddingData, which writes into these view fields.
     */
    private void initViews(View view) {
        // Read once per view creation, so a theme set later is seen only after the view is built
        // again.
        themeStyle = BaseApplication.getInstance().getThemeStyle();
        unexpected = (FrameLayout) view
                .findViewById(R.id.home_unexpected_layout);
        imageLoader = BaseApplication.getInstance().getImageLoader();
        cateBannerFl = (FrameLayout) view.findViewById(R.id.cate_banner_fl);
        cateBannerViewpager = (MyViewPager) view.findViewById(R.id.cate_banner_viewpager);
        cateBannerViewpagerIndicator = (RedCirclePageIndicator) view.findViewById(R.id.cate_banner_viewpager_indicator);
        bannerLayout = (FrameLayout) view.findViewById(R.id.fl);
        homeRootLayout = (LinearLayout) view.findViewById(R.id.home_layout);
        imageTitle = (TextView) view.findViewById(R.id.list_banner_title);
        viewPager = (MyViewPager) view.findViewById(R.id.list_banner_viewpager);
        indicator = (CirclePageIndicator) view
                .findViewById(R.id.list_banner_viewpager_indicator);
        scroll = (ScrollView) view.findViewById(R.id.scrollview);
        searchBtn = (ImageView) view.findViewById(R.id.search_btn);
        searchEt = (EditText) view
                .findViewById(R.id.search_et);
        // Returning true for a key event whose code is Enter consumes it, so the editor does no
        // default action on Enter; IME actions that come with a null event return false and get
        // default handling. Search itself is started only by the button.
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    return true;
                }
                return false;
            }
        });
        // Opens the common list with the typed text as keyword, the search-result string as title
        // and list type 12; empty text is sent as it is. Nothing opens when intentEPortal gives
        // null or an intent without a component.
        searchBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A local variable here, unlike the other handlers, which all write the shared
                // intent field.
                Intent intent = null;
                intent = Utils.intentEPortal(mActivity, "com.evvovio.appplatform.sell.ui.SellCommonListActivity");
                if (intent != null && intent.getComponent() != null) {
                    intent.putExtra("goodsKeyWord",
                            searchEt.getText().toString());
                    intent.putExtra("parentname",
                            getString(R.string.search_result));
                    intent.putExtra("common_listview_type",
                            12);
                    startActivity(intent);
                }
            }
        });
        // Looked up before the request starts so that paddingData has a container to append
        // category blocks to.
        listView = (LinearLayout) view.findViewById(R.id.listview);
        // Starts the request chain; the progress shown here stays up until the second request's
        // data is rendered.
        requestMallHome();
    }

    /**
     * Shows the category image and opens the page matching the category tag on click.
     */
    private void setColumn(String url, ImageView image, final Category category) {
        // The image is the only content bound in this variant; it is used for the three-image
        // blocks, which carry no per-child title.
        imageLoader.displayImage(url, image);
        // The listener captures the category and parses its tag on each click, so a tag that is
        // not a decimal integer makes Integer.parseInt throw NumberFormatException at click time.
        // Tags map as follows: 0 opens list type 16 titled with the category name, 1 list type 23
        // with tagid set to bindid, 2 list type 18 with searchbean set to bindid, 3 the groupon
        // summary with activityId, and 4 list type 103 with brandId. Any other tag does nothing.
        image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch (Integer.parseInt(category.getTag())) {
                            case 0:
                        /*
                         * 分类
                         */
                                intent = Utils
                                        .intentEPortal(
                                                mActivity,
                                                "com.evvovio.appplatform.sell.ui.SellCommonListActivity");
                                // Each branch launches only when the returned intent is non-null
                                // and names a component; otherwise the click has no effect.
                                if (intent != null && intent.getComponent() != null) {
                                    intent.putExtra("parentname", category.getCateName());
                                    intent.putExtra("common_listview_type", 16);
                                    startActivity(intent);
                                }
                                break;
                            case 1:
                        /*
                         * 分类按热销排序
                         */
                                intent = Utils
                                        .intentEPortal(
                                                mActivity,
                                                "com.evvovio.appplatform.sell.ui.SellCommonListActivity");
                                if (intent !=null && intent.getComponent() != null) {
                                    intent.putExtra("parentname", category.getCateName());
                                    intent.putExtra("common_listview_type", 23);
                                    intent.putExtra("tagid", String.valueOf(category.getBindid()));
                                    startActivity(intent);
                                }
                                break;
                            case 2:
                        /*
                         * 商品标签
                         */
                                intent = Utils
                                        .intentEPortal(
                                                mActivity,
                                                "com.evvovio.appplatform.sell.ui.SellCommonListActivity");
                                if (intent !=null && intent.getComponent() != null) {
                                    intent.putExtra("common_listview_type", 18);
                                    intent.putExtra("searchbean", String.valueOf(category.getBindid()));
                                    intent.putExtra("parentname", category.getCateName());
                                    startActivity(intent);
                                }
                                break;
                            case 3:
                        /*
                         * 多商品组合促销
                         */
                                intent = Utils.intentEPortal(getActivity(),
                                        "com.evvovio.appplatform.sell.ui.GrouponSummaryActivity");
                                if (intent != null && intent.getComponent() != null) {
                                    intent.putExtra("activityId", String.valueOf(category.getBindid()));
                                    startActivity(intent);
                                }
                                break;
                            case 4:
                        /*
                         * 品牌
                         */
                                intent = Utils
                                        .intentEPortal(
                                                mActivity,
                                                "com.evvovio.appplatform.sell.ui.SellCommonListActivity");
                                if (intent != null && intent.getComponent() != null) {
                                    intent.putExtra("common_listview_type", 103);
                                    intent.putExtra("brandId", String.valueOf(category.getBindid()));
                                    intent.putExtra("parentname", category.getCateName());
                                    startActivity(intent);
                                }
                                break;

                            default:
                                break;
                        }
                    }

                });
    }

    /**
     * Text variant used by the eight-cell grid: it sets the child's name and puts the click on the
     * whole cell, replacing the fragment listener the grid attached to that cell just before.
     */
    private void setColumn(String url, String name, TextView title, LinearLayout layout, final Category category) {
        title.setText(name);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same tag-to-page mapping as the image variant; for example, a child with tag "1"
                // and bindid 42 opens list type 23 titled with its name and with tagid "42".
                switch (Integer.parseInt(category.getTag())) {
                    case 0:
                        /*
                         * 分类
                         */
                        intent = Utils
                                .intentEPortal(
                                        mActivity,
                                        "com.evvovio.appplatform.sell.ui.SellCommonListActivity");
                        if (intent != null && intent.getComponent() != null) {
                            intent.putExtra("parentname", category.getCateName());
                            intent.putExtra("common_listview_type", 16);
                            startActivity(intent);
                        }
                        break;
                    case 1:
                        /*
                         * 分类按热销排序
                         */
                        intent = Utils
                                .intentEPortal(
                                        mActivity,
                                        "com.evvovio.appplatform.sell.ui.SellCommonListActivity");
                        if (intent !=null && intent.getComponent() != null) {
                            intent.putExtra("parentname", category.getCateName());
                            intent.putExtra("common_listview_type", 23);
                            intent.putExtra("tagid", String.valueOf(category.getBindid()));
                            startActivity(intent);
                        }
                        break;
                    case 2:
                        /*
                         * 商品标签
                         */
                        intent = Utils
                                .intentEPortal(
                                        mActivity,
                                        "com.evvovio.appplatform.sell.ui.SellCommonListActivity");
                        if (intent != null && intent.getComponent() != null) {
                            intent.putExtra("common_listview_type", 18);
                            intent.putExtra("searchbean", String.valueOf(category.getBindid()));
                            intent.putExtra("parentname", category.getCateName());
                            startActivity(intent);
                        }
                        break;
                    case 3:
                        /*
                         * 多商品组合促销
                         */
                        intent = Utils.intentEPortal(getActivity(),
                                "com.evvovio.appplatform.sell.ui.GrouponSummaryActivity");
                        if (intent !=null && intent.getComponent() != null) {
                            intent.putExtra("activityId", String.valueOf(category.getBindid()));
                            startActivity(intent);
                        }
                        break;
                    case 4:
                        /*
                         * 品牌
                         */
                        intent = Utils
                                .intentEPortal(
                                        mActivity,
                                        "com.evvovio.appplatform.sell.ui.SellCommonListActivity");
                        if (intent != null && intent.getComponent() != null) {
                            intent.putExtra("common_listview_type", 103);
                            intent.putExtra("brandId", String.valueOf(category.getBindid()));
                            intent.putExtra("parentname", category.getCateName());
                            startActivity(intent);
                        }
                        break;

                    default:
                        break;
                }
            }

        });
    }

    @SuppressLint("ResourceAsColor")
    private void setEmptyLinearLayout(View toActView, final ActList actList, int typeFate) {
        // Width comes from typeFate in pixels and height fills the parent; toActView must contain
        // item_name and item_img, or the lookups return null.
        toActView.setLayoutParams(new LinearLayout.LayoutParams(typeFate, LinearLayout.LayoutParams.MATCH_PARENT));
        TextView title = (TextView) toActView.findViewById(R.id.item_name);
        title.setText(actList.getActName());
        title.setTextColor(mActivity.getResources().getColor(R.color.black));
        ImageView img = (ImageView) toActView.findViewById(R.id.item_img);
        // Forced visible so the icon shows even if the tile layout starts with it hidden.
        img.setVisibility(View.VISIBLE);
        imageLoader.displayImage(actList.getIconurl(), img);

        toActView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dispatch on activity type: 1 opens group purchase, 2 and 3 both open
                // SeckillActivity and differ only in the activity_type extra, 4 opens list type
                // 16, 5 goods classify, 6 score products, 7 the shopping cart, and 8 login or the
                // user center. Other types do nothing.
                switch (actList.getActType()) {
                    case 1:
                        /*
                         * 团购 
						 */
                        intent = Utils
                                .intentEPortal(
                                        mActivity,
                                        "com.evvovio.appplatform.sell.ui.TuanActivity");
                        if (intent != null && intent.getComponent() != null) {
                            intent.putExtra("parentname", actList.getActName());
                            intent.putExtra("activity_type", "groupPurchase");
                            startActivity(intent);
                        }
                        break;

                    case 2:
                        /*
                         * 闪购
						 */
                        intent = Utils
                                .intentEPortal(
                                        mActivity,
                                        "com.evvovio.appplatform.sell.ui.SeckillActivity");
                        if (intent != null && intent.getComponent() != null) {
                            intent.putExtra("parentname", actList.getActName());
                            intent.putExtra("activity_type", "flashSale");
                            startActivity(intent);
                        }
                        break;

                    case 3:
                        /*
                         * 秒杀
						 */
                        intent = Utils
                                .intentEPortal(
                                        mActivity,
                                        "com.evvovio.appplatform.sell.ui.SeckillActivity");
                        if (intent != null && intent.getComponent() != null) {
                            intent.putExtra("parentname", actList.getActName());
                            intent.putExtra("activity_type", "seckill");
                            startActivity(intent);
                        }
                        break;

                    case 4:
                        /*
                         * 分类
						 */
                        intent = Utils
                                .intentEPortal(
                                        mActivity,
                                        "com.evvovio.appplatform.sell.ui.SellCommonListActivity");
                        if (intent != null && intent.getComponent() != null) {
                            intent.putExtra("parentname", actList.getActName());
                            intent.putExtra("common_listview_type", 16);
                            startActivity(intent);
                        }
                        break;

                    case 5:
                        /*
                         * 商品分类
                         */
                        intent = Utils
                                .intentEPortal(
                                        mActivity,
                                        "com.evvovio.appplatform.sell.ui.GoodsClassifyActivity");
                        if (intent != null && intent.getComponent() != null) {
                            intent.putExtra("parentname", actList.getActName());
                            startActivity(intent);
                        }
                        break;

                    case 6:
                        /*
                         * 积分
						 */
                        intent = Utils
                                .intentEPortal(
                                        mActivity,
                                        "com.evvovio.appplatform.sell.ui.ScoreProductActivity");
                        if (intent != null && intent.getComponent() != null) {
                            intent.putExtra("parentname", actList.getActName());
                            startActivity(intent);
                        }
                        break;

                    case 7:
                        /*
                         * 购物车
						 */
                        intent = Utils
                                .intentEPortal(
                                        mActivity,
                                        "com.evvovio.appplatform.sell.ui.ShoppingCartActivity");
                        if (intent != null && intent.getComponent() != null) {
                            intent.putExtra("parentname", actList.getActName());
                            startActivity(intent);
                        }
                        break;


                    case 8:
                        /*
                         * 个人中心
						 */
                        if (null == BaseApplication.getInstance().getUser_2()) {
                            intent = Utils.intentEPortal(getActivity(),
                                    "com.evvovio.appplatform.common.ui.UserLogin");
                        } else {
                            intent = Utils
                                    .intentEPortal(
                                            getActivity(),
                                            "com.evvovio.appplatform.common.ui.UserCenterActivity");
                        }
                        if (intent != null && intent.getComponent() != null) {
                            startActivity(intent);
                        }
                        break;

                    default:
                        break;
                }
            }
        });
    }
	
	/**
	 * The first call creates the adapter on actBannerList and wires the indicator; later calls
	 * only refresh the adapter with the same list, so the offscreen limit keeps the page count
	 * from the first call.
	 */
	public void addGridView() {
		if(cateBannerAdapter == null){
			cateBannerAdapter = new ActListBannerAdapter(mActivity, actBannerList, cateBannerViewpager);
			cateBannerViewpager.setAdapter(cateBannerAdapter);   // 数据的绑定
			// Keeps every page alive instead of letting the pager recycle them; for example, 12
			// activities give 3 pages and a limit of 3.
			cateBannerViewpager.setOffscreenPageLimit(actBannerList.size());
			cateBannerViewpagerIndicator.setViewPager(cateBannerViewpager);
			cateBannerViewpagerIndicator.setCurrentItem(0);
			// The listener is empty; the indicator still follows the pager because setViewPager
			// bound them above.
			cateBannerViewpagerIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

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
		}else{
			cateBannerAdapter.refreshDatas(actBannerList);
		}
	}

	/**
	 * Expects a non-empty bannerList, which paddingData checks; the first call builds the adapter,
	 * and later calls refresh it with the current slides.
	 */
	public void addHeadView() {
        if (null == imageAdapter) {
            // Seeded from slide 0 because onPageSelected is not called for the page that is shown
            // first.
            imageTitle.setText(bannerList.get(0).getName());
            imageAdapter = new ImageAdapter(mActivity, bannerList, viewPager);
            viewPager.setAdapter(imageAdapter); // 数据的绑定
            viewPager.setOffscreenPageLimit(bannerList.size());
            indicator.setViewPager(viewPager);
            indicator.setCurrentItem(0);
            indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int position) {
                    // Reads the bannerList field at event time, so after a later paddingData
                    // replaces the list, titles come from the newest slides.
                    imageTitle.setText(bannerList.get(position).getName());
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {

                }

                @Override
                public void onPageScrollStateChanged(int arg0) {

                }
            });
        } else {
            imageAdapter.refreshDatas(bannerList);
        }
	}

    /**
     * Cached category responses are dropped, so the screen is built only from network responses.
     */
    @Override
    public void onCacheResponse(Object response) {

    }

    /**
     * Only grid cells that keep the fragment as their listener reach this, namely cells past the
     * child count, which paddingData makes invisible; it takes no action.
     */
    @Override
    public void onClick(View v) {
    }
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Both the stored inflater and the one used below come from mActivity rather than the
		// inflater argument.
		Layoutinflater = LayoutInflater.from(mActivity);
		// attachToRoot is false, so the container only supplies layout params and the fragment
		// manager adds the view itself.
		View view =LayoutInflater.from(mActivity).inflate(R.layout.activity_common_home_bind_combination_categorys, container, false);
        // initViews also fires the first request, so data loading begins each time the view is
        // created.
        initViews(view);
        return view;
	}


    @Override
    public void onResponse(Object response) {
        // Returns early when the fragment is no longer attached, because the steps below read
        // string resources and go on to use the host activity.
        if (!isAdded()) {
            return;
        }

        CategoryList cateList = (CategoryList) response;
        // The list is stored in the application before resolveCategory gets its raw category
        // entries.
        BaseApplication.getInstance().setCategoryList(cateList);
        BaseApplication.getInstance().resolveCategory(
                ((CategoryList) response).getCateList());
        // The second request starts only after the first succeeds, so a failed category request
        // also leaves the home data unloaded.
        requestMallRecomGoodHome();
        // Runs once the second request is queued, not after its data has been rendered.
        super.notifyActivityChange();
    }

    public void paddingData(Object response) {
        // The cast throws ClassCastException for anything but a CategoryBindCombinationList; the
        // views from initViews must already exist.
        CategoryBindCombinationList categroyBindCombinationList = (CategoryBindCombinationList) response;
        // Slides are stored in the application before the empty check, so an empty or null list is
        // stored as well.
        BaseApplication.getInstance().setBanner(categroyBindCombinationList.getSlides());
        // The home content becomes visible only here, once the combined data is in.
        homeRootLayout.setVisibility(View.VISIBLE);
        bannerList = categroyBindCombinationList.getSlides();
		if (bannerList!=null && !bannerList.isEmpty()) {
			addHeadView();
            // Auto-advance is started only when a theme exists and its flag equals "1";
            // Utils.refresh receives the slide count, for example 5.
            if (themeStyle != null
                    && themeStyle.getControlChangeAuto().equals(String.valueOf("1"))) {
                Utils.refresh(viewPager, bannerList.size());
            }
		}else {
			bannerLayout.setVisibility(View.GONE);
        }

        imageLoader.displayImage(categroyBindCombinationList.getMallLogo(), mActivity.getLogo());

        // 每四个活动组成一页，不足四个的余数被忽略
        List<ActList> actListTmp = categroyBindCombinationList.getActList();
        // getActList must not return null, because size() is called on the result directly.
        int actListSize = actListTmp.size();
        if(actListSize > 0) {
            // Integer division drops the remainder: 10 activities give 2 pages (items 0–3 and
            // 4–7), and items 8 and 9 are not shown; 3 activities give 0 pages and hide the strip.
            int totalColumn = actListSize / 4;
            if(totalColumn > 0){
                for (int i = 0; i < totalColumn; i++) {
                    List<ActList> actLists = new ArrayList<ActList>();
                    actLists.add(0, actListTmp.get(i * 4 + 0));
                    actLists.add(1, actListTmp.get(i * 4 + 1));
                    actLists.add(2, actListTmp.get(i * 4 + 2));
                    actLists.add(3, actListTmp.get(i * 4 + 3));
                    ActBannerList actBannerListSon = new ActBannerList();
                    actBannerListSon.setActList(actLists);
                    // The field is not cleared in this method, so page i of this response is
                    // inserted at index i, ahead of any pages it already holds.
                    actBannerList.add(i, actBannerListSon);
                }
            }
        }

        // The check goes by page count, since the field itself is created with the fragment.
        if (actBannerList != null && actBannerList.size() != 0) {
                addGridView();
        }else {
            cateBannerFl.setVisibility(View.GONE);
        }

        // getCateList must not return null, because its size is read next.
        categories = categroyBindCombinationList.getCateList();
        int categorySize = categories.size();
        for (int i = 0; i < categorySize; i++) {
            // The show type is parsed as an int: 1 builds the eight-cell grid, 2 a single row, 3
            // the left three-image block and 4 the right one; other values add nothing. A
            // non-numeric value throws NumberFormatException, and the remaining categories are
            // then not built.
            switch (Integer.parseInt(categories.get(i).getShowType())) {
                case THREE_CATE:
                    List<Category> thirdCategory_one_three_before = categories.get(i).getChildList();
                    View viewBeforeThree =  LayoutInflater.from(mActivity).inflate(R.layout.cate_item_three_cate_left,
                            null);
                    ImageView [] addChildIvsOne = new ImageView[3];
                    TextView cateTitle_one = (TextView) viewBeforeThree.findViewById(R.id.title);
                    int [] imgIds_one = new int [] {
                            R.id.img_one, R.id.img_two,
                            R.id.img_three};
                    for (int j = 0; j < 3; j++) {
                        addChildIvsOne[j] = (ImageView) viewBeforeThree
                                .findViewById(imgIds_one[j]);
                    }
                    cateTitle_one.setText(categories.get(i).getCateName());
                    // At most three children are bound: 5 children bind the first 3, and 2
                    // children bind slots 0 and 1 and leave the third image as the layout defines
                    // it.
                    if (thirdCategory_one_three_before.size() <=3) {
                        int thirdCateThree_before = thirdCategory_one_three_before.size();
                        for (int j = 0; j < thirdCateThree_before; j++) {
                            setColumn(
                                    thirdCategory_one_three_before.get(j).getImageUrl(),
                                    addChildIvsOne[j],
                                    thirdCategory_one_three_before.get(j));
                        }
                    }else {
                        for (int j = 0; j < 3; j++) {
                            setColumn(
                                    thirdCategory_one_three_before.get(j).getImageUrl(),
                                    addChildIvsOne[j],
                                    thirdCategory_one_three_before.get(j));
                        }
                    }
                    // Blocks are appended in category order, so the order in the response is the
                    // order on screen.
                    listView.addView(viewBeforeThree);
                    break;

                case 1:
                    List<Category> thirdCategoryLists = categories.get(i).getChildList();
                    View view = LayoutInflater.from(mActivity).inflate(R.layout.cate_item_eight_grid,
                            null);
                    TextView[] addChildTvs = new TextView[EIGHT_CATE];
                    LinearLayout[] addChildLinearLayouts = new LinearLayout[EIGHT_CATE];
                    int[] linearLayoutIds = new int[]{
                            R.id.colnum_one,R.id.colnum_two,R.id.colnum_three,
                            R.id.colnum_four,R.id.colnum_five,R.id.colnum_six,
                            R.id.colnum_seven,R.id.colnum_eight};
                    int[] tvIds = new int[]{
                            R.id.colnum_one_tv,R.id.colnum_two_tv,R.id.colnum_three_tv, R.id.colnum_four_tv,
                            R.id.colnum_five_tv,R.id.colnum_six_tv, R.id.colnum_seven_tv,R.id.colnum_eight_tv};
                    for (int j = 0; j < EIGHT_CATE; j++) {
                        addChildLinearLayouts[j] = (LinearLayout) view
                                .findViewById(linearLayoutIds[j]);
                        addChildTvs[j] = (TextView) view.findViewById(tvIds[j]);
                        // This is a placeholder listener; setColumn below replaces it on every
                        // cell it binds.
                        addChildLinearLayouts[j].setOnClickListener(this);
                    }
                    // With 5 children, cells 0–4 are bound and cells 5–7 become INVISIBLE, so they
                    // keep their space and the grid keeps its shape; with 11 children only the
                    // first eight are shown.
                    if (thirdCategoryLists.size() <= EIGHT_CATE) {
                        int thirdCateSize = thirdCategoryLists.size();
                        for (int j = 0; j < thirdCateSize; j++) {
                            setColumn(
                                    thirdCategoryLists.get(j)
                                            .getImageUrl(),
                                    thirdCategoryLists.get(j).getCateName(),
                                    addChildTvs[j],
                                    addChildLinearLayouts[j],
                                    thirdCategoryLists.get(j));
                        }
                        for ( int k = thirdCategoryLists.size(); k < EIGHT_CATE; k++){
                            addChildLinearLayouts[k].setVisibility(View.INVISIBLE);
                        }
                    } else {
                        for (int j = 0; j < EIGHT_CATE; j++) {
                            setColumn(
                                    thirdCategoryLists.get(j)
                                            .getImageUrl(),
                                    thirdCategoryLists.get(j).getCateName(),
                                    addChildTvs[j],
                                    addChildLinearLayouts[j],
                                    thirdCategoryLists.get(j));
                        }
                    }
                    listView.addView(view);
                    break;
                // Show type 4 uses the mirrored three-image layout and otherwise follows the same
                // binding rules as type 3.
                case THREE_CATE+1:
                    List<Category> thirdCategory_one_three_later = categories.get(i).getChildList();
                    View viewLateThree =  LayoutInflater.from(mActivity).inflate(R.layout.cate_item_three_cate_right,
                            null);
                    ImageView [] addChildIvsThree = new ImageView[3];
                    TextView cateTitle_three = (TextView) viewLateThree.findViewById(R.id.title);
                    int [] imgIds_three = new int [] {
                            R.id.img_one, R.id.img_two,
                            R.id.img_three};
                    for (int j = 0; j < 3; j++) {
                        addChildIvsThree[j] = (ImageView) viewLateThree
                                .findViewById(imgIds_three[j]);
                    }
                    cateTitle_three.setText(categories.get(i).getCateName());
                    // As with type 3, at most three children are bound, and slots past the child
                    // count keep their layout default.
                    if (thirdCategory_one_three_later.size() <=3) {
                        int thirdCateThree_later = thirdCategory_one_three_later.size();
                        for (int j = 0; j < thirdCateThree_later; j++) {
                            setColumn(thirdCategory_one_three_later.get(j).getImageUrl(),
                                    addChildIvsThree[j],
                                    thirdCategory_one_three_later.get(j));
                        }
                    }else {
                        for (int j = 0; j < 3; j++) {
                            setColumn(thirdCategory_one_three_later.get(j).getImageUrl(),
                                    addChildIvsThree[j],
                                    thirdCategory_one_three_later.get(j));
                        }
                    }
                    listView.addView(viewLateThree);
                    break;
                case 2:
                    /* 一行一列 */
                    final Category dadCategoryTwo = categories.get(i);
                    View singular = LayoutInflater.from(mActivity).inflate(
                            R.layout.cate_item_one_line, null);
                    TextView cateTitle = (TextView) singular.findViewById(R.id.title);
                    ImageView img = (ImageView) singular.findViewById(R.id.img);
                    imageLoader.displayImage(categories.get(i).getImageUrl(), img);
                    cateTitle.setText(categories.get(i).getCateName());
                    img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Same tag mapping as setColumn, written inline for the parent
                            // category; tags outside 0–4 match no case and do nothing.
                            switch (Integer.parseInt(dadCategoryTwo.getTag())) {
                                case 0:
                        /*
                         * 分类
                         */
                                    intent = Utils
                                            .intentEPortal(
                                                    mActivity,
                                                    "com.evvovio.appplatform.sell.ui.SellCommonListActivity");
                                    if (intent !=null && intent.getComponent() != null) {
                                        intent.putExtra("parentname", dadCategoryTwo.getCateName());
                                        intent.putExtra("common_listview_type", 16);
                                        startActivity(intent);
                                    }
                                    break;
                                case 1:
                        /*
                         * 分类按热销排序
                         */
                                    intent = Utils
                                            .intentEPortal(
                                                    mActivity,
                                                    "com.evvovio.appplatform.sell.ui.SellCommonListActivity");
                                    if (intent !=null && intent.getComponent() != null) {
                                        intent.putExtra("parentname", dadCategoryTwo.getCateName());
                                        intent.putExtra("common_listview_type", 23);
                                        intent.putExtra("tagid", String.valueOf(dadCategoryTwo.getBindid()));
                                        startActivity(intent);
                                    }
                                    break;
                                case 2:
                        /*
                         * 商品标签
                         */
                                    intent = Utils
                                            .intentEPortal(
                                                    mActivity,
                                                    "com.evvovio.appplatform.sell.ui.SellCommonListActivity");
                                    if (intent !=null && intent.getComponent() != null) {
                                        intent.putExtra("common_listview_type", 18);
                                        intent.putExtra("searchbean", String.valueOf(dadCategoryTwo.getBindid()));
                                        intent.putExtra("parentname", dadCategoryTwo.getCateName());
                                        startActivity(intent);
                                    }
                                    break;
                                case 3:
                        /*
                         * 多商品组合促销
                         */
                                    intent = Utils.intentEPortal(getActivity(),
                                            "com.evvovio.appplatform.sell.ui.GrouponSummaryActivity");
                                    if (intent !=null && intent.getComponent() != null) {
                                        intent.putExtra("activityId", String.valueOf(dadCategoryTwo.getBindid()));
                                        startActivity(intent);
                                    }
                                    break;
                                case 4:
                        /*
                         * 品牌
                         */
                                    intent = Utils
                                            .intentEPortal(
                                                    mActivity,
                                                    "com.evvovio.appplatform.sell.ui.SellCommonListActivity");
                                    if (intent !=null && intent.getComponent() != null) {
                                        intent.putExtra("common_listview_type", 103);
                                        intent.putExtra("brandId", String.valueOf(dadCategoryTwo.getBindid()));
                                        intent.putExtra("parentname", dadCategoryTwo.getCateName());
                                        startActivity(intent);
                                    }
                                    break;
                            }
                        }
                    });
                    listView.addView(singular);
                    break;
            }
        }
    }

    /**
     * Sends a GET with parentId 0 and the token string resource, passing this fragment as all
     * three listeners, so success reaches onResponse and cache hits reach the empty
     * onCacheResponse.
     */
    public void requestMallHome() {

        String url = Utils.createServerUrl("/index.php?g=Api&m=WapIndex&a=getCategorysV2");
        Map<String, String> params = new HashMap<String, String>();
        params.put("parentId", String.valueOf(0));
        params.put("token",
                getString(R.string.Token));
        VolleyHttpClient httpClient = BaseApplication.getInstance()
                .getVolleyHttpClient();
        // Shown before the request is sent, and cancelled only in the second request's success
        // callback, after the data is rendered.
        mActivity.showProgress(true);
        httpClient.get(url, CategoryList.class, this,
                this, this, params);

    }

    /**
     * Uses the same parameters as the category request; success goes to the anonymous listener,
     * and errors go to this fragment.
     */
    public void requestMallRecomGoodHome() {
        String url = Utils.createServerUrl("/index.php?g=Api&m=WapIndex&a=getBindCombinationCategorys");
        Map<String, String> params = new HashMap<String, String>();
        params.put("parentId", String.valueOf(0));
        params.put("token",
                getString(R.string.Token));
        VolleyHttpClient httpClient = BaseApplication.getInstance()
                .getVolleyHttpClient();
        httpClient.get(url, CategoryBindCombinationList.class,new Response.Listener<Object>() {
                    @Override
                    public void onResponse(Object response) {
                        // paddingData runs before the progress is cancelled, so the indicator
                        // stays up until rendering is done; unlike onResponse, no isAdded check
                        // comes first.
                        paddingData(response);
                        mActivity.cancelProgress();
                    }
                },new Response.CacheListener<Object>() {
                    // Cached home data is dropped, so only the network response fills the screen.
                    @Override
                    public void onCacheResponse(Object response) {
                    }
                }, HomeTemplateBindCombinationCategorysFragment.this, params);
    }
}

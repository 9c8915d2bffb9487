/*
 * Builds a home screen with an optional banner carousel above one GridView of categories, styled
 * by the home style string in the app theme. onCreateView inflates the layout, and initViews binds
 * the views and sets the column count, spacing, padding and background for the style. initViews
 * then wires item clicks and starts the category request, or shows the home_unexpected_layout view
 * when there is no theme. The network result goes from onResponse into paddingData, which stores
 * categories, builds or refreshes the banner, and calls selectAdapter to pick the grid adapter by
 * the same style string. The style checks in initViews and selectAdapter must match, or a grid
 * gets styling without an adapter or the reverse.
 */
package com.evvovio.appplatform.common.ui.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.Banner;
import com.evvovio.appplatform.common.bean.Category;
import com.evvovio.appplatform.common.bean.CategoryList;
import com.evvovio.appplatform.common.bean.ThemeStyle;
import com.evvovio.appplatform.common.ui.adapter.CubeGridAdapter;
import com.evvovio.appplatform.common.ui.adapter.DiagonalAdapter;
import com.evvovio.appplatform.common.ui.adapter.DoubleRowAdapter;
import com.evvovio.appplatform.common.ui.adapter.GraphicMixedAdapter;
import com.evvovio.appplatform.common.ui.adapter.ImageAdapter;
import com.evvovio.appplatform.common.ui.adapter.IntroductionAdapter;
import com.evvovio.appplatform.common.ui.adapter.SlidingAdapter;
import com.evvovio.appplatform.common.ui.adapter.TwoRowGridAdapter;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.common.view.CirclePageIndicator;
import com.evvovio.dcxc.R;
import com.evvovio.framework.cachefoundation.http.VolleyHttpClient;
import com.evvovio.framework.volley.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 此模版用于2，3列网格界面可能会用到
 */
public class HomeTemplateCommonGridFragment extends HomeFragment implements
        Response.CacheListener<Object>, Response.Listener<Object>,
        Response.ErrorListener {

    private GridView grid; // 具体类别数据
    private ViewPager viewPager; // 广告条
    private TextView imageTitle;
    private CirclePageIndicator indicator;
    private FrameLayout bannerLayout; // 广告条
    private LinearLayout layout;
    /**
     * Read in onCreateView after initViews returns; paddingData checks it for banner
     * auto-switching.
     */
    private ThemeStyle themeStyle;
    private List<Category> categories;
    private List<Banner> bannerList;
    /**
     * Created on the first banner fill and reused after that, so later responses only swap its
     * data.
     */
    private ImageAdapter imageAdapter;
    private LinearLayout homeRootLayout;

    /**
     * Read inside initViews; when it is null no request is sent and the fallback view is shown.
     */
    private ThemeStyle appTheme;
    private ImageLoader imageLoader;
    private final int GRIDVIEW_NUM = 2;

    /**
     * Stays null when there is no theme, so selectAdapter then matches no branch and sets no
     * adapter.
     */
    private String appHomeStyle;

    private void initViews(View view) {
        // Pixel sizes are read once per view creation. The first pair serves the 10935, 10939 and
        // 10958 styles, and the two-column pair serves home_modlue_new25.
        int mGridViewSpacing = (int) mActivity.getResources()
                .getDimensionPixelSize(R.dimen.common_gridview_spacing);
        int mGridViewPadding = (int) mActivity.getResources()
                .getDimensionPixelSize(R.dimen.common_gridview_padding);
        int mTwoColumnGridViewSpacing = (int) mActivity.getResources()
                .getDimensionPixelSize(R.dimen.common_gridview_two_spacing);
        int mTwoColumnGridViewPadding = (int) mActivity.getResources()
                .getDimensionPixelSize(R.dimen.common_gridview_two_padding);
        unexpected = (FrameLayout) view
                .findViewById(R.id.home_unexpected_layout);
        imageLoader = BaseApplication.getInstance().getImageLoader();
        bannerLayout = (FrameLayout) view.findViewById(R.id.fl);
        ScrollView scrollView = (ScrollView) view
                .findViewById(R.id.scrollview);
        layout = (LinearLayout) view.findViewById(R.id.layout);
        homeRootLayout = (LinearLayout) view.findViewById(R.id.home_layout);
        imageTitle = (TextView) view.findViewById(R.id.list_banner_title);
        viewPager = (ViewPager) view.findViewById(R.id.list_banner_viewpager);
        indicator = (CirclePageIndicator) view
                .findViewById(R.id.list_banner_viewpager_indicator);
        grid = (GridView) view.findViewById(R.id.gridView);
        // Tells the scroll view that the banner pager holds focus, which makes it bring that pager
        // into view.
        scrollView.requestChildFocus(viewPager, null);
        appTheme = BaseApplication.getInstance().getThemeStyle();
        if (appTheme == null) {
            unexpected.setVisibility(View.VISIBLE);
        } else {
            // Styles 10931, 10933 and 10937 change only the background and the column count, so
            // the grid keeps the spacing and padding from the layout XML.
            appHomeStyle = appTheme.getHomeStyle();
            /* 判断首页模版是哪个 */
            if ("home_modlue_10931".equals(appHomeStyle)) {
                layout.setBackgroundColor(getResources().getColor(
                        R.color.black));
                grid.setNumColumns(2);
            } else if ("home_modlue_10935".equals(appHomeStyle)) {// 斜对角列表
                layout.setBackgroundColor(getResources().getColor(
                        R.color.white));
                grid.setNumColumns(2);
                grid.setHorizontalSpacing(mGridViewSpacing);
                grid.setVerticalSpacing(mGridViewSpacing);
                grid.setPadding(mGridViewPadding, mGridViewPadding,
                        mGridViewPadding, mGridViewPadding);
            } else if ("home_modlue_10933".equals(appHomeStyle)) {// 图文混排（边框）
                layout.setBackgroundColor(getResources().getColor(
                        R.color.black));
                grid.setNumColumns(3);
            } else if ("home_modlue_10937".equals(appHomeStyle)) {// 文介排版（无边框）
                layout.setBackgroundColor(getResources().getColor(
                        R.color.brown_grid));
                grid.setNumColumns(2);
            } else if ("home_modlue_10939".equals(appHomeStyle)) {// 晃动

                layout.setBackgroundColor(getResources().getColor(
                        R.color.white));
                grid.setNumColumns(3);
                grid.setHorizontalSpacing(mGridViewSpacing);
                grid.setVerticalSpacing(mGridViewSpacing);
                grid.setPadding(mGridViewPadding, mGridViewPadding,
                        mGridViewPadding, mGridViewPadding);
            } else if ("home_modlue_10958".equals(appHomeStyle)) {// 方格
                layout.setBackgroundColor(getResources().getColor(
                        R.color.gray_e1e0de));
                grid.setNumColumns(3);
                grid.setHorizontalSpacing(mGridViewSpacing);
                grid.setVerticalSpacing(mGridViewSpacing);
                grid.setPadding(mGridViewPadding, mGridViewPadding,
                        mGridViewPadding, mGridViewPadding);
            } else if ("home_modlue_new25".equals(appHomeStyle)) {// 2列展示
                layout.setBackgroundColor(getResources().getColor(
                        R.color.gray_e1e0de));
                grid.setNumColumns(2);
                grid.setHorizontalSpacing(mTwoColumnGridViewSpacing);
                grid.setVerticalSpacing(mTwoColumnGridViewSpacing);
                grid.setPadding(mTwoColumnGridViewPadding,
                        mTwoColumnGridViewPadding, mTwoColumnGridViewPadding,
                        mTwoColumnGridViewPadding);
            }
            // 表格点击跳转
            grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                        int position, long id) {
                    // The item comes from the adapter chosen in selectAdapter, so every such
                    // adapter must return Category objects from getItem or this cast fails.
                    Category category = (Category) parent
                            .getItemAtPosition(position);
                    mActivity.itemSwitchTag(category);
                }
            });
            // Runs only on the themed path, and only after the click listener is set, so items
            // from any response are clickable.
            requestMallHome();
        }
    }

    /**
     * Fills the banner carousel and needs a non-empty bannerList, which paddingData checks first.
     * The first call creates the adapter, shows the first banner's name, binds the indicator and
     * adds the title listener. Later calls only push new data into the existing adapter and keep
     * the pager and listener as they are.
     */
    public void addHeadView() {
        if (imageAdapter == null) {
            imageTitle.setText(bannerList.get(0).getName());
            imageAdapter = new ImageAdapter(mActivity, bannerList, viewPager);
            viewPager.setAdapter(imageAdapter);
            // The offscreen limit equals the banner count, so with 4 banners up to 4 pages on each
            // side stay built while swiping.
            viewPager.setOffscreenPageLimit(bannerList.size());
            indicator.setViewPager(viewPager);
            indicator.setCurrentItem(0);
            // 页面改变监听器
            indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int cur) {
                    // The title follows the selected page index; it reads the bannerList field, so
                    // it picks up lists set by later responses.
                    imageTitle.setText(bannerList.get(cur).getName());
                }

                @Override
                public void onPageScrolled(int position, float arg1, int arg2) {

                }

                @Override
                public void onPageScrollStateChanged(int arg0) {

                }
            });

        } else {
            imageAdapter.refreshDatas(bannerList);
        }
    }

    @Override
    public void onCacheResponse(Object response) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
            Bundle savedInstanceState) {
        View view = LayoutInflater.from(mActivity)
                .inflate(R.layout.activity_common_home_template_commongridview,
                        container, false);
        // Must come first, because it binds every view that the response handlers later write
        // into.
        initViews(view);

        themeStyle = BaseApplication.getInstance().getThemeStyle();

        return view;
    }

    /**
     * Success path. It hides the progress that requestMallHome showed, publishes the list and its
     * slides on the application object, fills this screen, and then notifies the host activity.
     */
    @Override
    public void onResponse(Object response) {
        mActivity.cancelProgress();
        CategoryList categoryList = (CategoryList) response;
        BaseApplication.getInstance().setCategoryList(categoryList);
        BaseApplication.getInstance().setBanner(categoryList.getSlides());
        paddingData(response);
        super.notifyActivityChange();
    }

    /**
     * Fills the screen from a CategoryList. A null or empty slide list hides the banner area;
     * otherwise the banner is built, and when the theme's auto-change flag equals "1" the pager
     * and banner count go to Utils.refresh. selectAdapter runs last, so the grid shows this
     * response's categories.
     */
    public void paddingData(Object response) {
        /* 全部加载 */
        homeRootLayout.setVisibility(View.VISIBLE);
        CategoryList categoryList = (CategoryList) response;
        bannerList = categoryList.getSlides();
        List<Category> categories = categoryList.getCateList(); // 获取类别列表
        // resolveCategory must run before getGeneralCates so that the general categories come from
        // this response.
        BaseApplication.getInstance().resolveCategory(categories);
        this.categories = BaseApplication.getInstance().getGeneralCates();
        // 判断是否有广告条
        if (bannerList == null || bannerList.isEmpty()) {
            bannerLayout.setVisibility(View.GONE);
        } else {
            addHeadView();
            /* banner自动切换 */
            if (themeStyle != null
                    && themeStyle.getControlChangeAuto().equals(
                            String.valueOf("1"))) {
                Utils.refresh(viewPager, bannerList.size());
            }
        }
        selectAdapter();
    }

    /**
     * 请求首页分类和广告数据
     */
    public void requestMallHome() {
        // Asks for the top-level categories (parentId 0) with the app token.
        String url = Utils.createServerUrl("/index.php?g=Api&m=WapIndex&a=getCategorysV2");
        Map<String, String> map = new HashMap<String, String>();
        map.put("parentId", String.valueOf(0));
        map.put("token", getString(R.string.Token));
        VolleyHttpClient client = BaseApplication.getInstance()
                .getVolleyHttpClient();
        // The progress shown here is cancelled in onResponse.
        mActivity.showProgress(true);
        // This fragment is passed as the cache, success and error listener.
        client.get(url, CategoryList.class, this, this, this, map);
    }

    /**
     * Matches the same style keys as initViews. Each adapter gets the general categories and the
     * shared image loader, and an unknown or null style leaves the grid's adapter unchanged.
     */
    public void selectAdapter() {
        if ("home_modlue_10931".equals(appHomeStyle)) {
            grid.setAdapter(new DoubleRowAdapter(mActivity, categories,
                    imageLoader));
        } else if ("home_modlue_10935".equals(appHomeStyle)) {
            grid.setAdapter(new DiagonalAdapter(mActivity, categories,
                    imageLoader));
        } else if ("home_modlue_10933".equals(appHomeStyle)) {
            grid.setAdapter(new GraphicMixedAdapter(mActivity, categories,
                    imageLoader));
        } else if ("home_modlue_10937".equals(appHomeStyle)) {
            grid.setAdapter(new IntroductionAdapter(mActivity, categories,
                    imageLoader));
        } else if ("home_modlue_10939".equals(appHomeStyle)) {
            grid.setAdapter(new SlidingAdapter(mActivity, categories,
                    imageLoader));
        } else if ("home_modlue_10958".equals(appHomeStyle)) {
            grid.setAdapter(new CubeGridAdapter(mActivity, categories,
                    imageLoader));
        } else if ("home_modlue_new25".equals(appHomeStyle)) {
            grid.setAdapter(new TwoRowGridAdapter(mActivity, categories,
                    imageLoader));
        }
    }
}

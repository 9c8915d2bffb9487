/*
 * Builds a home screen that shows a banner carousel, eight fixed category tiles and a grid of any
 * further categories, all filled from one category request. onCreateView inflates the layout and
 * calls initViews, which looks up the views and starts requestMallHome; the fragment passes itself
 * as the listener for that request. When a cached or network CategoryList arrives, onCacheResponse
 * or onResponse stores it in the BaseApplication singleton and calls paddingData, which fills the
 * views and attaches click listeners. Taps then go through onClick or onItemClick to
 * mActivity.itemSwitchTag. bannerList, categories and imageAdapter are shared state that
 * paddingData replaces and that the click and page listeners read later.
 */
package com.evvovio.appplatform.common.ui.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.Banner;
import com.evvovio.appplatform.common.bean.Category;
import com.evvovio.appplatform.common.bean.CategoryList;
import com.evvovio.appplatform.common.bean.ThemeStyle;
import com.evvovio.appplatform.common.ui.adapter.ImageAdapter;
import com.evvovio.appplatform.common.ui.adapter.ShopTwoAdapter;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.common.view.CirclePageIndicator;
import com.evvovio.appplatform.common.view.MyGridView;
import com.evvovio.dcxc.R;
import com.evvovio.framework.cachefoundation.http.VolleyHttpClient;
import com.evvovio.framework.volley.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @描述: 首页模板,8个分类图标、其余分类的网格和一个图片广告位
 */
public class HomeTemplateGridPictureFragment extends HomeFragment implements Response.CacheListener<Object>,
        Response.Listener<Object>, Response.ErrorListener, View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Shows the name of the banner currently on screen, and changes whenever the pager selects a
     * page.
     */
    private TextView imageTitle;
    private FrameLayout bannerLayout;
    /**
     * Stays null until the first banner data arrives, and addHeadView uses it to decide between
     * building the pager and only refreshing it.
     */
    private ImageAdapter imageAdapter;
    private ViewPager viewPager;
    private CirclePageIndicator indicator;
    /**
     * Replaced on each paddingData call; the page listener reads this field when a page is
     * selected, so it always sees the latest list.
     */
    private List<Banner> bannerList;
    // 所有分类
    private List<Category> categories;

    private LinearLayout homeRootLayout; // 软件显示的控制组件(整体布局UI)
    /**
     * These three arrays run in parallel: index m of column, columnImg and columnText is the same
     * tile, and that tile shows categories.get(m).
     */
    private LinearLayout column[] = new LinearLayout[8]; // Template风格--8列
    private ImageView columnImg[] = new ImageView[8]; // Template风格--8张分类图
    private TextView columnText[] = new TextView[8]; // Template风格--8个分类名
    /**
     * Holds only the categories from index 8 onward, and is filled only when there are at least
     * nine.
     */
    private MyGridView gridShow; // 网格

    private ImageLoader imageLoader;
    /**
     * Read once in onCreateView; when it is null, the banner does not auto-rotate.
     */
    private ThemeStyle themeStyle;

    /**
     * 初始化组件
     */
    private void initViews(View view) {
        unexpected = (FrameLayout) view.findViewById(R.id.home_unexpected_layout);
        // Uses the application's shared loader for the tiles and for the grid adapter.
        imageLoader = BaseApplication.getInstance().getImageLoader();
        bannerLayout = (FrameLayout) view.findViewById(R.id.fl);

        // --------------------------------------------------------------------------
        // Template风格一(需要布局xml)
        // 整体布局
        // --------------------------------------------------------------------------
        homeRootLayout = (LinearLayout) view.findViewById(R.id.home_layout);
        // 广告banner组件
        imageTitle = (TextView) view.findViewById(R.id.list_banner_title);
        // The pager, its indicator and imageTitle are wired together later in addHeadView.
        viewPager = (ViewPager) view.findViewById(R.id.list_banner_viewpager);
        indicator = (CirclePageIndicator) view.findViewById(R.id.list_banner_viewpager_indicator);
        // 滚动容器
        ScrollView sv = (ScrollView) view.findViewById(R.id.scrollview);

        // 根据需求添加(8个列选项 Column)
        column[0] = (LinearLayout) view.findViewById(R.id.colnum1);
        // The order matters: colnumN fills index N-1, and onClick maps colnumN to
        // categories.get(N-1).
        column[1] = (LinearLayout) view.findViewById(R.id.colnum2);
        column[2] = (LinearLayout) view.findViewById(R.id.colnum3);
        column[3] = (LinearLayout) view.findViewById(R.id.colnum4);
        column[4] = (LinearLayout) view.findViewById(R.id.colnum5);
        column[5] = (LinearLayout) view.findViewById(R.id.colnum6);
        column[6] = (LinearLayout) view.findViewById(R.id.colnum7);
        column[7] = (LinearLayout) view.findViewById(R.id.colnum8);
        // 根据需求添加(8个分类图 Column-IMG)
        columnImg[0] = (ImageView) view.findViewById(R.id.colnum1_img);
        columnImg[1] = (ImageView) view.findViewById(R.id.colnum2_img);
        columnImg[2] = (ImageView) view.findViewById(R.id.colnum3_img);
        columnImg[3] = (ImageView) view.findViewById(R.id.colnum4_img);
        columnImg[4] = (ImageView) view.findViewById(R.id.colnum5_img);
        columnImg[5] = (ImageView) view.findViewById(R.id.colnum6_img);
        columnImg[6] = (ImageView) view.findViewById(R.id.colnum7_img);
        columnImg[7] = (ImageView) view.findViewById(R.id.colnum8_img);
        // 根据需求添加(8个描述文字 Column-TextDesc)
        columnText[0] = (TextView) view.findViewById(R.id.colnum1_tv);
        columnText[1] = (TextView) view.findViewById(R.id.colnum2_tv);
        columnText[2] = (TextView) view.findViewById(R.id.colnum3_tv);
        columnText[3] = (TextView) view.findViewById(R.id.colnum4_tv);
        columnText[4] = (TextView) view.findViewById(R.id.colnum5_tv);
        columnText[5] = (TextView) view.findViewById(R.id.colnum6_tv);
        columnText[6] = (TextView) view.findViewById(R.id.colnum7_tv);
        columnText[7] = (TextView) view.findViewById(R.id.colnum8_tv);

        // --------------------------------------------------------------------------
        // Template风格二(需要布局xml)
        // --------------------------------------------------------------------------
        // 下层列表
        gridShow = (MyGridView) view.findViewById(R.id.gridView);

        // 重新定焦
        sv.requestChildFocus(viewPager, null);
        // 请求首页内容
        requestMallHome();
    }

    /**
     * 显示头Banner
     */
    public void addHeadView() {
        // Assumes bannerList is non-empty, which paddingData checks before calling. The adapter,
        // indicator and listener are set only on the first call; later calls only swap the data.
        if (imageAdapter == null) {
            imageTitle.setText(bannerList.get(0).getName());
            imageAdapter = new ImageAdapter(mActivity, bannerList, viewPager);
            viewPager.setAdapter(imageAdapter);
            // Sets the off-screen limit to the banner count so every page stays alive; for
            // example, 5 banners give a limit of 5.
            viewPager.setOffscreenPageLimit(bannerList.size());
            indicator.setViewPager(viewPager);
            indicator.setCurrentItem(0);
            indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    imageTitle.setText(bannerList.get(position).getName());
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        } else {
            // On later responses, reuses the existing adapter so the indicator and page listener
            // are not wired a second time.
            imageAdapter.refreshDatas(bannerList);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onCacheResponse(Object response) {
        // The callback can arrive after the fragment has been detached, and paddingData calls
        // getResources, which needs an attached fragment.
        if (!isAdded()) {
            return;
        }
        mActivity.cancelProgress();
        // Set only on the cache path; onResponse leaves hasCache unchanged.
        hasCache = true;

        CategoryList categoryList = (CategoryList) response;
        // Stores the list and slides on the application first, because paddingData then sorts
        // categories through that same singleton.
        BaseApplication.getInstance().setCategoryList(categoryList);
        BaseApplication.getInstance().setBanner(categoryList.getSlides());

        // 填充首页相关模块数据
        paddingData(response);
        // 刷新数据(各个模块的数据 etc..)
        super.notifyActivityChange();
    }

    @Override
    public void onClick(View v) {
        // Each colnumN id maps to categories index N-1. These listeners are attached only in
        // paddingData, so no tap reaches here before data is shown.
        switch (v.getId()) {
            case R.id.colnum1:
                mActivity.itemSwitchTag(categories.get(0));
                break;
            case R.id.colnum2:
                mActivity.itemSwitchTag(categories.get(1));
                break;
            case R.id.colnum3:
                mActivity.itemSwitchTag(categories.get(2));
                break;
            case R.id.colnum4:
                mActivity.itemSwitchTag(categories.get(3));
                break;
            case R.id.colnum5:
                mActivity.itemSwitchTag(categories.get(4));
                break;
            case R.id.colnum6:
                mActivity.itemSwitchTag(categories.get(5));
                break;
            case R.id.colnum7:
                mActivity.itemSwitchTag(categories.get(6));
                break;
            case R.id.colnum8:
                mActivity.itemSwitchTag(categories.get(7));
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Passing false for attachToRoot leaves attaching to the fragment framework and returns
        // the inflated root.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.activity_common_home_template_grid_pic, container, false);

        // 设置软件首页样式
        themeStyle = BaseApplication.getInstance().getThemeStyle();

        // 初始化组件
        initViews(view);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
        // The grid adapter holds the categories from index 8 onward, so grid position p is
        // category p+8.
        Category category = (Category) parent.getItemAtPosition(position);
        mActivity.itemSwitchTag(category);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResponse(Object response) {
        if (!isAdded()) {
            return;
        }
        mActivity.cancelProgress();

        // Same steps as onCacheResponse, except that hasCache is not set.
        CategoryList categoryList = (CategoryList) response;
        BaseApplication.getInstance().setCategoryList(categoryList);
        BaseApplication.getInstance().setBanner(categoryList.getSlides());

        // 填充首页相关模块数据
        paddingData(response);
        // 刷新数据(各个模块的数据 etc..)
        super.notifyActivityChange();
    }

    /**
     * 填充首页相关模块的数据(ImageLoader加载)
     */
    public void paddingData(Object object) {
        // The root layout is shown only once data is available.
        homeRootLayout.setVisibility(View.VISIBLE);

        CategoryList categoryList = (CategoryList) object;
        // 广告轮播的图片
        bannerList = categoryList.getSlides();
        // 类别排序
        BaseApplication.getInstance().resolveCategory(categoryList.getCateList());
        // The categories come from the application after resolveCategory has processed cateList,
        // not straight from the response.
        categories = BaseApplication.getInstance().getGeneralCates();

        if (bannerList != null && !bannerList.isEmpty()) {
            bannerLayout.setVisibility(View.VISIBLE);
            addHeadView();
            // Auto-rotation runs only when the theme's controlChangeAuto equals "1";
            // String.valueOf("1") is just "1". Utils.refresh is called again on every data
            // delivery.
            if (themeStyle != null && themeStyle.getControlChangeAuto().equals(String.valueOf("1"))) {
                Utils.refresh(viewPager, bannerList.size());
            }
        } else {
            bannerLayout.setVisibility(View.GONE);
        }

        // Up to 8 categories fill tiles 0 to size-1; for example, 5 categories fill tiles 0 to 4
        // and leave tiles 5 to 7 untouched. With exactly 8, the grid adapter is not set.
        if (categories.size() <= 8) {
            for (int m = 0; m <= categories.size() - 1; m++) {
                column[m].setBackgroundColor(getResources().getColor(R.color.white));
                imageLoader.displayImage(categories.get(m).getImageUrl(), columnImg[m]);
                columnText[m].setText(categories.get(m).getCateName());
            }
        }
        // With 9 or more categories, all eight tiles are filled and the rest go to the grid; for
        // example, 12 categories put 4 in the grid.
        if (categories.size() >= 9) {
            for (int m = 0; m <= 7; m++) {
                column[m].setBackgroundColor(getResources().getColor(R.color.white));
                imageLoader.displayImage(categories.get(m).getImageUrl(), columnImg[m]);
                columnText[m].setText(categories.get(m).getCateName());
            }
            // Copies indexes 8 to size-1 into a new list for the grid adapter.
            List<Category> cates = new ArrayList<Category>();
            for (int m = 8; m < categories.size(); m++) {
                cates.add(categories.get(m));
            }
            // 超出8个的分类用网格显示
            gridShow.setAdapter(new ShopTwoAdapter(getActivity(), cates, imageLoader));
        }

        // --------------------------------------------------------------------------
        // 1.监听按钮[只有8个]
        // 2.超出8个时监听网格
        // --------------------------------------------------------------------------
        if (categories.size() <= 8) {
            // Only tiles that received a category get a listener, so a tap cannot reach a category
            // index that is not present.
            for (int m = 0; m < categories.size(); m++) {
                column[m].setOnClickListener(this);
            }
        } else {
            // All eight tiles are filled in this branch, so all eight get listeners, and the grid
            // receives taps for the rest.
            column[0].setOnClickListener(this);
            column[1].setOnClickListener(this);
            column[2].setOnClickListener(this);
            column[3].setOnClickListener(this);
            column[4].setOnClickListener(this);
            column[5].setOnClickListener(this);
            column[6].setOnClickListener(this);
            column[7].setOnClickListener(this);
            gridShow.setOnItemClickListener(this);
        }
    }

    /**
     * 请求首页内容
     */
    public void requestMallHome() {
        // Requests top-level categories with parentId 0, and the token is read from string
        // resources.
        String url = Utils.createServerUrl("/index.php?g=Api&m=WapIndex&a=getCategorysV2");

        // 设置请求参数
        Map<String, String> params = new HashMap<String, String>();
        params.put("parentId", String.valueOf(0));
        params.put("token", getString(R.string.Token));

        VolleyHttpClient vhp = BaseApplication.getInstance().getVolleyHttpClient();
        // The progress indicator is shown before the request, and either response callback cancels
        // it.
        mActivity.showProgress(true);
        // The fragment itself is passed for all three listener roles, and the response is parsed
        // as a CategoryList, which both response callbacks cast to.
        vhp.get(url, CategoryList.class, this, this, this, params);
    }
}

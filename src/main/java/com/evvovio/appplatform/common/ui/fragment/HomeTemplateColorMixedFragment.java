/*
 * Builds a home screen with a banner pager and a grid of colored category tiles, filled from one
 * category request. Creating the view inflates the layout, finds its widgets and at once issues a
 * GET whose parsed CategoryList comes back through this fragment's own callbacks. Both the cached
 * and the network result store the list and slides on the application object and then render
 * through paddingData, which shows or hides the banner and rebuilds the tiles. The fields hold the
 * views and the adapter, so a second result refreshes the existing pager instead of creating a new
 * one.
 */
package com.evvovio.appplatform.common.ui.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.Banner;
import com.evvovio.appplatform.common.bean.Category;
import com.evvovio.appplatform.common.bean.CategoryList;
import com.evvovio.appplatform.common.bean.ThemeStyle;
import com.evvovio.appplatform.common.ui.adapter.ImageAdapter;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.common.view.CirclePageIndicator;
import com.evvovio.dcxc.R;
import com.evvovio.framework.cachefoundation.http.VolleyHttpClient;
import com.evvovio.framework.volley.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * . 彩色混搭模板
 */
public class HomeTemplateColorMixedFragment extends HomeFragment implements Response.CacheListener<Object>, Response.Listener<Object>, Response.ErrorListener {
    private LinearLayout homeRootLayout;
    private FrameLayout bannerLayout;
    private LinearLayout categoryLayout;
    private List<Category> categories;
    private List<Banner> bannerList;
    private ImageAdapter imageAdapter;
    private CirclePageIndicator indicator;
    private ViewPager viewPager;
    private TextView imageTitle;
    private ImageLoader imageLoader;
    private ThemeStyle themeStyle;

    /**
     * Used only as state tags in categoryPadding to say which row shape comes next, not as counts.
     */
    private final int TWO_COLUMN = 0x0002;
    private final int THREE_COLUMN = 0x0003;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflater comes from mActivity rather than the inflater passed in, and the view is
        // not attached to the container here.
        View rootView = LayoutInflater.from(mActivity).inflate(
                R.layout.activity_common_template_color_mixed, container, false);

        // Read before initViews starts the request, so paddingData can consult it when results
        // arrive.
        themeStyle = BaseApplication.getInstance().getThemeStyle();
        this.initViews(rootView);
        return rootView;
    }

    private void initViews(View rootView) {
        unexpected = (FrameLayout) rootView.findViewById(R.id.home_unexpected_layout);
        bannerLayout = (FrameLayout) rootView.findViewById(R.id.fl);
        imageLoader = BaseApplication.getInstance().getImageLoader();
        homeRootLayout = (LinearLayout) rootView.findViewById(R.id.home_layout);

        imageTitle = (TextView) rootView.findViewById(R.id.list_banner_title);
        viewPager = (ViewPager) rootView.findViewById(R.id.list_banner_viewpager);
        categoryLayout = (LinearLayout) rootView.findViewById(R.id.category_layout);
        indicator = (CirclePageIndicator) rootView
                .findViewById(R.id.list_banner_viewpager_indicator);
        // Every view creation sends a fresh request, so recreating the view reloads the data.
        this.requestMallHome();
    }

    private void requestMallHome() {
        String url = Utils.createServerUrl("/index.php?g=Api&m=WapIndex&a=getCategorysV2");
        Map<String, String> params = new HashMap<>();
        params.put("parentId", String.valueOf(0));
        params.put("token",getString(R.string.Token));
        VolleyHttpClient volleyHttpClient = BaseApplication.getInstance().getVolleyHttpClient();
        mActivity.showProgress(true);
        // This fragment is passed as cache, success and error listener, and the reply is parsed
        // into a CategoryList; the progress shown above is cancelled in onCacheResponse or
        // onResponse.
        volleyHttpClient.get(url, CategoryList.class, this, this, this, params);
    }

    /**
     * Fills one tile with a category's name and image, sets its colors, and makes a tap pass that
     * category to itemSwitchTag.
     */
    private void setEmptyLinearLayout(View rootView, final Category category){
        TextView linearNmae = (TextView)rootView.findViewById(R.id.item_title);
        linearNmae.setText(category.getCateName());
        ImageView linearImg = (ImageView)rootView.findViewById(R.id.item_img);
        imageLoader.displayImage(category.getImageUrl(),  linearImg);
        // With no background color the tile is white with black text; with a color, only the exact
        // strings "#FFFFFF" and "#ffffff" get black text, and every other value gets white text.
        if(TextUtils.isEmpty(category.getBgcolor())){
            rootView.setBackgroundColor(getResources().getColor(R.color.white));
            linearNmae.setTextColor(getResources().getColor(R.color.black));
        }else{
            rootView.setBackgroundColor(Utils.getSimpleColor(category.getBgcolor()));
            if(category.getBgcolor().equals("#FFFFFF") || category.getBgcolor().equals("#ffffff")){
                linearNmae.setTextColor(getResources().getColor(R.color.black));
            }else{
                linearNmae.setTextColor(getResources().getColor(R.color.white));
            }
        }

        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.itemSwitchTag(category);
            }
        });
    }

    public void addHeadView(){
        // The first call builds the adapter and indicator; later calls, such as the network result
        // after a cached one, only hand the new list to the existing adapter. Callers must ensure
        // bannerList is non-empty, because the title reads element 0.
        if (null == imageAdapter) {
            imageTitle.setText(bannerList.get(0).getName());
            imageAdapter = new ImageAdapter(mActivity, bannerList, viewPager);
            viewPager.setAdapter(imageAdapter);
            // A limit equal to the slide count keeps every banner page alive instead of rebuilding
            // pages while swiping.
            viewPager.setOffscreenPageLimit(bannerList.size());
            indicator.setViewPager(viewPager);

            indicator.setCurrentItem(0);
            indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int arg0) {
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public void onPageSelected(int arg0) {
                    // Keeps the title under the pager in step with the selected slide; the
                    // listener reads the field, so it sees a list replaced later.
                    imageTitle.setText(bannerList.get(arg0).getName());
                }
            });
        } else {
            imageAdapter.refreshDatas(bannerList);
        }
    }

    // Rows alternate between a three-column and a two-column layout
    public void categoryPadding(List<Category> categories){
        // Clearing first stops a second render, such as cache then network, from stacking
        // duplicate rows.
        if(categoryLayout.getChildCount() > 0){
            categoryLayout.removeAllViews();
        }
        int initCloum = THREE_COLUMN, position = 0, countSize = categories.size();
        // With 7 categories, the first row takes 0 to 2 and countSize becomes 4, the second takes
        // 3 and 4 and it becomes 2, and a third three-column row takes 5 and 6 with its last cell
        // left unfilled, ending at -1. An empty list adds no rows.
        while (countSize > 0 && position < categories.size()){
            if(initCloum == THREE_COLUMN){
                View rootView = LayoutInflater.from(mActivity).inflate(
                        R.layout.home_color_mixed_three_column, null);
                LinearLayout threeSortLeft = (LinearLayout) rootView.findViewById(R.id.three_cloumn_left);
                LinearLayout threeSortRightLeft = (LinearLayout) rootView.findViewById(R.id.three_cloumn_right_left);
                LinearLayout threeSortRightRight = (LinearLayout) rootView.findViewById(R.id.three_cloumn_right_right);
                setEmptyLinearLayout(threeSortLeft, categories.get(position++));
                // The nested checks leave trailing cells in the layout's default state when the
                // categories run out mid-row.
                if(position < categories.size()){
                    setEmptyLinearLayout(threeSortRightLeft, categories.get(position++));
                    if(position < categories.size()){
                        setEmptyLinearLayout(threeSortRightRight, categories.get(position++));
                    }
                }
                categoryLayout.addView(rootView);
                countSize -=3;
                initCloum = TWO_COLUMN;
            }else if(initCloum == TWO_COLUMN){
                View rootView = LayoutInflater.from(mActivity).inflate(
                        R.layout.home_color_mixed_column, null);
                LinearLayout threeSortLeft = (LinearLayout) rootView.findViewById(R.id.two_cloumn_left);
                LinearLayout threeSortRight = (LinearLayout) rootView.findViewById(R.id.two_cloumn_right);
                setEmptyLinearLayout(threeSortLeft, categories.get(position++));
                if(position < categories.size()){
                    setEmptyLinearLayout(threeSortRight, categories.get(position++));
                }
                countSize -=2;
                categoryLayout.addView(rootView);
                initCloum = THREE_COLUMN;
            }
        }
    }

    @Override
    public void onResponse(Object response) {
        // Replies can arrive after the fragment is detached; stopping here avoids touching views
        // and resources that no longer belong to an activity.
        if (!isAdded()) {
            return;
        }
        mActivity.cancelProgress();
        CategoryList categoryList = (CategoryList) response;
        BaseApplication.getInstance().setCategoryList(categoryList);
        BaseApplication.getInstance().setBanner(categoryList.getSlides());
        paddingData(response);
        // Only the network reply calls this; the cached path below marks hasCache instead.
        super.notifyActivityChange();
    }

    @Override
    public void onCacheResponse(Object response) {
        if (!isAdded()) {
            return;
        }
        mActivity.cancelProgress();
        // Set before rendering so the superclass can tell cached data has already been shown.
        hasCache = true;
        CategoryList categoryList = (CategoryList) response;
        BaseApplication.getInstance().setCategoryList(categoryList);
        BaseApplication.getInstance().setBanner(categoryList.getSlides());
        paddingData(response);
    }

    public void paddingData(Object response){
        homeRootLayout.setVisibility(View.VISIBLE);
        CategoryList categoryList = (CategoryList) response;
        // The raw category list is handed to resolveCategory, and the tiles are built from what
        // getGeneralCates returns afterwards, not from getCateList directly.
        bannerList = categoryList.getSlides();
        BaseApplication.getInstance().resolveCategory(categoryList.getCateList());
        categories = BaseApplication.getInstance().getGeneralCates();
        // A null or empty slide list hides the whole banner area, which also keeps addHeadView
        // from reading element 0 of an empty list.
        if(null == bannerList || bannerList.isEmpty()) {
            bannerLayout.setVisibility(View.GONE);
        } else {
            bannerLayout.setVisibility(View.VISIBLE);
            addHeadView();
            // Utils.refresh runs only when a theme is present and its change-auto flag is exactly
            // "1".
            if (themeStyle != null && themeStyle.getControlChangeAuto().equals(String.valueOf("1"))) {
                Utils.refresh(viewPager, bannerList.size());
            }
        }
        // Tiles are rebuilt on every render, whether or not a banner is shown.
        categoryPadding(categories);
    }
}

package com.evvovio.appplatform.common.ui.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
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
import com.evvovio.appplatform.common.ui.adapter.ImageAdapter;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.common.view.CirclePageIndicator;
import com.evvovio.appplatform.common.view.MyGridView;
import com.evvovio.dcxc.R;
import com.evvovio.framework.cachefoundation.http.VolleyHttpClient;
import com.evvovio.framework.volley.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页模板: 立方体(广告条 + 按分类颜色着色的立方体格子)
 */
public class HomeTemplateCustomCubeFragment extends HomeFragment implements Response.CacheListener<Object>,
        Response.Listener<Object>, Response.ErrorListener {

    private static final int CUBE_COLUMNS = 3;

    private MyGridView cubeGrid;
    private FrameLayout bannerLayout;
    private LinearLayout homeRootLayout;
    private ViewPager viewPager;
    private TextView imageTitle;
    private CirclePageIndicator indicator;
    private ImageAdapter imageAdapter;
    private List<Banner> bannerList;
    private List<Category> categories;
    private ImageLoader imageLoader;
    private ThemeStyle themeStyle;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.activity_common_home_template_custom_cube,
                container, false);
        themeStyle = BaseApplication.getInstance().getThemeStyle();
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        unexpected = (FrameLayout) view.findViewById(R.id.home_unexpected_layout);
        imageLoader = BaseApplication.getInstance().getImageLoader();
        bannerLayout = (FrameLayout) view.findViewById(R.id.fl);
        ScrollView scrollView = (ScrollView) view.findViewById(R.id.scrollview);
        homeRootLayout = (LinearLayout) view.findViewById(R.id.home_layout);
        imageTitle = (TextView) view.findViewById(R.id.list_banner_title);
        viewPager = (ViewPager) view.findViewById(R.id.list_banner_viewpager);
        indicator = (CirclePageIndicator) view.findViewById(R.id.list_banner_viewpager_indicator);
        cubeGrid = (MyGridView) view.findViewById(R.id.gridView);
        scrollView.requestChildFocus(viewPager, null);
        cubeGrid.setNumColumns(CUBE_COLUMNS);
        cubeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                mActivity.itemSwitchTag((Category) parent.getItemAtPosition(position));
            }
        });
        requestMallHome();
    }

    public void addHeadView() {
        if (imageAdapter == null) {
            imageTitle.setText(bannerList.get(0).getName());
            imageAdapter = new ImageAdapter(mActivity, bannerList, viewPager);
            viewPager.setAdapter(imageAdapter);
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
            imageAdapter.refreshDatas(bannerList);
        }
    }

    @Override
    public void onCacheResponse(Object response) {
        mActivity.cancelProgress();
        hasCache = true;
        CategoryList categoryList = (CategoryList) response;
        BaseApplication.getInstance().setCategoryList(categoryList);
        BaseApplication.getInstance().setBanner(categoryList.getSlides());
        paddingData(categoryList);
    }

    @Override
    public void onResponse(Object response) {
        mActivity.cancelProgress();
        CategoryList categoryList = (CategoryList) response;
        BaseApplication.getInstance().setCategoryList(categoryList);
        BaseApplication.getInstance().setBanner(categoryList.getSlides());
        paddingData(categoryList);
        super.notifyActivityChange();
    }

    public void paddingData(CategoryList categoryList) {
        homeRootLayout.setVisibility(View.VISIBLE);
        bannerList = categoryList.getSlides();
        BaseApplication.getInstance().resolveCategory(categoryList.getCateList());
        categories = BaseApplication.getInstance().getGeneralCates();
        if (bannerList == null || bannerList.isEmpty()) {
            bannerLayout.setVisibility(View.GONE);
        } else {
            addHeadView();
            if (themeStyle != null && "1".equals(themeStyle.getControlChangeAuto())) {
                Utils.refresh(viewPager, bannerList.size());
            }
        }
        cubeGrid.setAdapter(new CubeGridAdapter(mActivity, categories, imageLoader));
    }

    /**
     * 请求首页分类和广告数据
     */
    public void requestMallHome() {
        String url = Utils.createServerUrl("/index.php?g=Api&m=WapIndex&a=getCategorysV2");
        Map<String, String> params = new HashMap<String, String>();
        params.put("parentId", String.valueOf(0));
        params.put("token", getString(R.string.Token));
        VolleyHttpClient client = BaseApplication.getInstance().getVolleyHttpClient();
        mActivity.showProgress(true);
        client.get(url, CategoryList.class, this, this, this, params);
    }
}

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
import android.widget.ScrollView;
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
 * 首页模板: 图拼(广告条 + 每行一大两小的图块, 大图块左右交替)
 */
public class HomeTemplateMashupFragment extends HomeFragment implements Response.CacheListener<Object>,
        Response.Listener<Object>, Response.ErrorListener {

    /** 每行的分类数: 一个大图块 + 两个小图块 */
    private static final int ROW_SIZE = 3;

    private LinearLayout mashupLayout;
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
        View view = LayoutInflater.from(mActivity).inflate(R.layout.activity_common_home_template_mashup,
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
        mashupLayout = (LinearLayout) view.findViewById(R.id.mashup_layout);
        scrollView.requestChildFocus(viewPager, null);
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
        mashupLayout.removeAllViews();
        int margin = Utils.dip2px(mActivity, 2);
        int unit = BaseApplication.getInstance().getScreenWidth() / ROW_SIZE;
        int index = 0;
        int rowNum = 0;
        while (categories.size() - index >= ROW_SIZE) {
            LinearLayout row = new LinearLayout(mActivity);
            row.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams bigParams = new LinearLayout.LayoutParams(0, 2 * unit - 2 * margin, 2.0f);
            bigParams.setMargins(margin, margin, margin, margin);
            LinearLayout smallColumn = new LinearLayout(mActivity);
            smallColumn.setOrientation(LinearLayout.VERTICAL);
            View big = createTile(categories.get(index++));
            for (int i = 0; i < 2; i++) {
                LinearLayout.LayoutParams smallParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, unit - 2 * margin);
                smallParams.setMargins(margin, margin, margin, margin);
                smallColumn.addView(createTile(categories.get(index++)), smallParams);
            }
            LinearLayout.LayoutParams columnParams = new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
            // 大图块在偶数行居左, 奇数行居右
            if (rowNum % 2 == 0) {
                row.addView(big, bigParams);
                row.addView(smallColumn, columnParams);
            } else {
                row.addView(smallColumn, columnParams);
                row.addView(big, bigParams);
            }
            mashupLayout.addView(row);
            rowNum++;
        }
        // 不足一行的分类平分一行
        if (index < categories.size()) {
            LinearLayout row = new LinearLayout(mActivity);
            row.setOrientation(LinearLayout.HORIZONTAL);
            while (index < categories.size()) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, unit - 2 * margin, 1.0f);
                params.setMargins(margin, margin, margin, margin);
                row.addView(createTile(categories.get(index++)), params);
            }
            mashupLayout.addView(row);
        }
    }

    /**
     * 生成一个分类图块: 图片铺满, 底部半透明条显示分类名, 点击按tag跳转
     */
    private View createTile(final Category category) {
        View tile = LayoutInflater.from(mActivity).inflate(R.layout.home_image_tile, null);
        ImageView img = (ImageView) tile.findViewById(R.id.item_img);
        TextView name = (TextView) tile.findViewById(R.id.item_name);
        imageLoader.displayImage(category.getImageUrl(), img);
        name.setText(category.getCateName());
        if (!TextUtils.isEmpty(category.getBgcolor())) {
            tile.setBackgroundColor(Utils.getSimpleColor(category.getBgcolor()));
        }
        tile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.itemSwitchTag(category);
            }
        });
        return tile;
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

/*
 * Builds a home screen with a banner carousel, a three-column category grid and a fixed image read
 * from the app's assets. onCreateView inflates the layout, and initViews wires the views, lists
 * the bundled viewflow assets and fires one category request. The Volley client reports back to
 * this fragment, which serves as its listener, cache listener and error listener. A cached reply
 * and a network reply both go through paddingData. It stores the slides and categories on the
 * application object, then fills the banner and grid. The banner adapter is created once and
 * refreshed on later replies, so a cache hit followed by a fresh reply reuses the same ViewPager
 * setup.
 */
package com.evvovio.appplatform.common.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.Banner;
import com.evvovio.appplatform.common.bean.Category;
import com.evvovio.appplatform.common.bean.CategoryList;
import com.evvovio.appplatform.common.ui.adapter.ImageAdapter;
import com.evvovio.appplatform.common.ui.adapter.TemplateGridViewAdapter;
import com.evvovio.appplatform.common.utils.ScreenUtils;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.common.view.CirclePageIndicator;
import com.evvovio.dcxc.R;
import com.evvovio.framework.cachefoundation.http.VolleyHttpClient;
import com.evvovio.framework.volley.Response;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页模板Fragment
 */
public class HomeTemplateTextSemitransparentGridFragment extends HomeFragment
        implements Response.Listener<Object>, Response.CacheListener<Object>, Response.ErrorListener {

    private FrameLayout bannerLayout;
    private ViewPager viewPager;
    private CirclePageIndicator indicator;
    private FrameLayout homeRootLayout;
    private GridView categoryGrid;
    private TextView imageTitle;
    /**
     * Slides from the latest reply; paddingData replaces the list, and the page listener reads
     * this field by position, so titles follow the newest data.
     */
    private List<Banner> bannerList;
    private ImageAdapter imageAdapter;
    /**
     * Asset paths under the viewflow folder, each already carrying the folder prefix; it stays
     * null if listing the assets throws, and paddingData reads index 1, so at least two entries
     * are needed.
     */
    private List<String> viewFlowList = null;
    private List<Category> categories;
    /**
     * Shows one viewflow asset, decoded again on every paddingData call.
     */
    private ImageView img;

    private void initViews(View view) {
        unexpected = (FrameLayout) view.findViewById(R.id.home_unexpected_layout);
        bannerLayout = (FrameLayout) view.findViewById(R.id.fl);
        homeRootLayout = (FrameLayout) view.findViewById(R.id.home_layout);

        imageTitle = (TextView) view.findViewById(R.id.list_banner_title);
        viewPager = (ViewPager) view.findViewById(R.id.list_banner_viewpager);
        indicator = (CirclePageIndicator) view.findViewById(R.id.list_banner_viewpager_indicator);
        img = (ImageView) view.findViewById(R.id.aaaa);
        // 页签列表
        categoryGrid = (GridView) view.findViewById(R.id.gridView);

        // Records the status-bar height, measured from the host activity, on the application
        // object.
        BaseApplication.getInstance().setTitlleHeight(
                ScreenUtils.getStatusHeight(mActivity));

        categoryGrid.setNumColumns(3);
        categoryGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position,
                                    long id) {
                // The Category is read from the clicked cell's view tag, which the grid adapter
                // sets; position and id are not used.
                Category c = (Category) v.getTag();
                mActivity.itemSwitchTag(c);
            }
        });

        try {
            String[] stringArray = mActivity.getAssets().list("viewflow");
            if (stringArray != null) {
                for (int i = 0; i < stringArray.length; i++) {
                    // Prefixes each file name with the folder so the entry can be passed straight
                    // to AssetManager.open, for example a.png becomes viewflow/a.png.
                    stringArray[i] = "viewflow" + File.separator + stringArray[i];
                }
            }

            viewFlowList = Arrays.asList(stringArray);
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Fired last, after every view field is assigned, because the reply handlers write into
        // these views.
        requestMallHome();
    }

    /**
     * Builds the carousel on the first call and afterwards only swaps new data into the existing
     * adapter. bannerList must be non-empty because the title is taken from slide 0; paddingData
     * checks this before calling. The offscreen limit equals the slide count, so every page stays
     * alive instead of being recreated while swiping.
     */
    public void addHeadView() {
        if (null == imageAdapter) {
            imageTitle.setText(bannerList.get(0).getName());
            imageAdapter = new ImageAdapter(mActivity, bannerList, viewPager);
            viewPager.setAdapter(imageAdapter);
            viewPager.setOffscreenPageLimit(bannerList.size());
            indicator.setViewPager(viewPager);
            indicator.setCurrentItem(0);
            indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // Reads the field rather than a captured list, so after refreshDatas the title
                    // comes from the newest slides.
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

    public void onCacheResponse(Object datas) {
        // A reply can arrive after the fragment is detached; returning early keeps the handler
        // away from views and the activity of a fragment no longer shown.
        if (!isAdded()) {
            return;
        }
        mActivity.cancelProgress();
        // Marks that content came from cache; unlike onResponse, no activity change notification
        // is sent here.
        hasCache = true;

        CategoryList categoryList = (CategoryList) datas;

        BaseApplication.getInstance().setCategoryList(categoryList);

        BaseApplication.getInstance().setBanner(categoryList.getSlides());
        paddingData(datas);
    }

    public View onCreateView(LayoutInflater paramLayoutInflater,
                             ViewGroup paramViewGroup, Bundle paramBundle) {
        View view = LayoutInflater.from(mActivity).inflate(
                R.layout.activity_common_home_template_text_semitransparent, paramViewGroup, false);
        initViews(view);

        return view;
    }

    public void onResponse(Object datas) {
        if (!isAdded()) {
            return;
        }
        mActivity.cancelProgress();
        CategoryList categoryList = (CategoryList) datas;

        BaseApplication.getInstance().setCategoryList(categoryList);

        BaseApplication.getInstance().setBanner(categoryList.getSlides());

        // Runs only for the network reply, with the ViewPager and the number of viewflow assets,
        // before the data is redrawn.
        Utils.refresh(viewPager, viewFlowList.size());
        paddingData(datas);
        // The host is told about the change only after fresh data has been drawn.
        super.notifyActivityChange();
    }

    public void paddingData(Object datas) {
        homeRootLayout.setVisibility(View.VISIBLE);

        CategoryList categoryList = (CategoryList) datas;
        bannerList = categoryList.getSlides();
        // resolveCategory processes the raw list on the application object, and the grid shows
        // what getGeneralCates returns, not the raw list.
        BaseApplication.getInstance().resolveCategory(categoryList.getCateList());
        categories = BaseApplication.getInstance().getGeneralCates();

        if (bannerList != null && bannerList.size() > 0) {
            bannerLayout.setVisibility(View.VISIBLE);
            addHeadView();
        } else {
            bannerLayout.setVisibility(View.GONE);
        }

        // A new adapter is set on every reply, so the grid is rebuilt each time.
        categoryGrid.setAdapter(new TemplateGridViewAdapter(mActivity, categories));

        try {
            // Always shows the second viewflow asset; the bitmap is decoded synchronously on the
            // calling thread.
            InputStream in = getActivity().getAssets().open(viewFlowList.get(1));
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            img.setImageBitmap(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * 请求页面内容
     */
    public void requestMallHome() {
        // Builds the full endpoint from a server-relative path; parentId 0 and the token string
        // resource are sent as request headers, not as query parameters.
        String url = Utils.createServerUrl("/index.php?g=Api&m=WapIndex&a=getCategorysV2");
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("parentId", String.valueOf(0));
        headers.put("token", getString(R.string.Token));

        VolleyHttpClient volleyHttpClient = BaseApplication.getInstance()
                .getVolleyHttpClient();
        // Progress is shown before the request, and both reply handlers cancel it.
        mActivity.showProgress(true);
        volleyHttpClient.get(url, CategoryList.class, this, this, this, headers);

    }

}

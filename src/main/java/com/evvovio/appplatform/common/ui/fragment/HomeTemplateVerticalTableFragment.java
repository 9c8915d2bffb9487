/*
 * Builds a home screen with a background image carousel from the app's bundled viewflow assets and
 * a fixed table of up to ten category cells, in five rows of two. initViews binds the ten cells
 * and their parents into parallel arrays, lists the asset paths and sends the category request.
 * The cached and network results both resolve the general categories through the BaseApplication
 * singleton and pass them to buildVerticalTable. That method rebuilds the carousel adapter and
 * refills every cell. The network result then also calls Utils.refresh and notifies the activity.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.Category;
import com.evvovio.appplatform.common.bean.CategoryList;
import com.evvovio.appplatform.common.ui.adapter.BGImageAdapter;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.common.view.CirclePageIndicator;
import com.evvovio.dcxc.R;
import com.evvovio.framework.cachefoundation.http.VolleyHttpClient;
import com.evvovio.framework.volley.Response;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeTemplateVerticalTableFragment extends HomeFragment implements
        Response.Listener<Object>, Response.CacheListener<Object>, Response.ErrorListener {
    /**
     * Number of table cells in the layout. Both arrays and the fill loop use it, so adding cells
     * means changing it and initViews together.
     */
    private static final int CATE_MAX_LENGTH = 10;
    private ViewPager viewPager;
    private CirclePageIndicator indicator;
    private FrameLayout homeRootLayout;
    private LinearLayout homeBody;
    /**
     * Inner containers that receive the inflated cell view; index i pairs with
     * tableColumnParent[i].
     */
    private RelativeLayout[] tableColumn = new RelativeLayout[CATE_MAX_LENGTH];
    /**
     * Outer containers whose background carries the category colour and the fixed alpha.
     */
    private RelativeLayout[] tableColumnParent = new RelativeLayout[CATE_MAX_LENGTH];
    private BGImageAdapter imageAdapter;
    private List<String> viewFlowList = null;

    private ImageLoader imageLoader;

    /**
     * Runs once per result. It builds a new carousel adapter each time and clears each used cell
     * before adding a fresh one.
     */
    private void buildVerticalTable(List<Category> categoryList) {
        homeRootLayout.setVisibility(View.VISIBLE);

        // The carousel is skipped when the asset list is null or empty.
        if (null != viewFlowList && !viewFlowList.isEmpty()) {
            imageAdapter = new BGImageAdapter(mActivity, viewFlowList);
            viewPager.setAdapter(imageAdapter);
            // Keeps every background page alive offscreen.
            viewPager.setOffscreenPageLimit(viewFlowList.size());
            indicator.setViewPager(viewPager);
            indicator.setCurrentItem(0);
            indicator
                    .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageSelected(int position) {
                            // Tells the activity whether the first page is showing: true for
                            // position 0, false for any other.
                            if(position==0){
                                mActivity.setSwitchSlider(true);
                            }else {
                                mActivity.setSwitchSlider(false);
                            }
                        }

                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
        }

        int size = categoryList.size();
        // Walks all ten slots, not just the list. With seven categories, slots 0 to 6 show and
        // slots 7 to 9 hide. Categories after the tenth are never shown.
        for (int i = 0; i < CATE_MAX_LENGTH; i++) {
            if (i < size) {
                Category category = categoryList.get(i);
                // Removes the cell left by an earlier result, so cells do not stack up.
                tableColumn[i].removeAllViews();
                View tableCell = LayoutInflater.from(mActivity).inflate(
                        R.layout.common_vtable_adapter, null);

                tableColumnParent[i].setVisibility(View.VISIBLE);
                // With no colour, the parent keeps whatever background it already has.
                if (!TextUtils.isEmpty(category.getBgcolor())) {
                    tableColumnParent[i].setBackgroundColor(Utils
                            .getSimpleColor(category.getBgcolor()));
                }
                // Drawable alpha runs from 0 to 255, so 40 leaves the background about 16 percent
                // opaque.
                tableColumnParent[i].getBackground().setAlpha(40);

                // The click handler reads the category back from this tag.
                tableCell.setTag(category);

                TextView cateName = (TextView) tableCell
                        .findViewById(R.id.vtable_item_name);
                cateName.setText(category.getCateName());

                ImageView cateImg = (ImageView) tableCell
                        .findViewById(R.id.vtable_item_img);
                imageLoader.displayImage(category.getImageUrl(), cateImg);
                tableCell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Category category = (Category) v.getTag();
                        mActivity.itemSwitchTag(category);
                    }
                });

                tableColumn[i].setVisibility(View.VISIBLE);
                tableColumn[i].addView(tableCell);
            } else {
                // INVISIBLE keeps the empty parent's space in the layout, while GONE drops the
                // inner container.
                tableColumnParent[i].setVisibility(View.INVISIBLE);
                tableColumn[i].setVisibility(View.GONE);
            }
        }
    }

    private void initViews(View view) {
        unexpected = (FrameLayout) view
                .findViewById(R.id.home_unexpected_layout);
        imageLoader = BaseApplication.getInstance().getImageLoader();

        viewPager = (ViewPager) view.findViewById(R.id.viewpager);
        indicator = (CirclePageIndicator) view
                .findViewById(R.id.viewpager_indicator);
        // The indicator stays invisible, though buildVerticalTable still attaches it to the pager.
        indicator.setVisibility(View.INVISIBLE);

        homeRootLayout = (FrameLayout) view.findViewById(R.id.home_layout);

        homeBody = (LinearLayout) view.findViewById(R.id.home_body);
        // Indexes follow reading order: row one left and right at 0 and 1, through row five at 8
        // and 9.
        tableColumn[0] = (RelativeLayout) view.findViewById(R.id.one_left);
        tableColumn[1] = (RelativeLayout) view.findViewById(R.id.one_right);
        tableColumn[2] = (RelativeLayout) view.findViewById(R.id.two_left);
        tableColumn[3] = (RelativeLayout) view.findViewById(R.id.two_right);
        tableColumn[4] = (RelativeLayout) view.findViewById(R.id.three_left);
        tableColumn[5] = (RelativeLayout) view.findViewById(R.id.three_right);
        tableColumn[6] = (RelativeLayout) view.findViewById(R.id.four_left);
        tableColumn[7] = (RelativeLayout) view.findViewById(R.id.four_right);
        tableColumn[8] = (RelativeLayout) view.findViewById(R.id.five_left);
        tableColumn[9] = (RelativeLayout) view.findViewById(R.id.five_right);

        tableColumnParent[0] = (RelativeLayout) view
                .findViewById(R.id.one_left_p);
        tableColumnParent[1] = (RelativeLayout) view
                .findViewById(R.id.one_right_p);
        tableColumnParent[2] = (RelativeLayout) view
                .findViewById(R.id.two_left_p);
        tableColumnParent[3] = (RelativeLayout) view
                .findViewById(R.id.two_right_p);
        tableColumnParent[4] = (RelativeLayout) view
                .findViewById(R.id.three_left_p);
        tableColumnParent[5] = (RelativeLayout) view
                .findViewById(R.id.three_right_p);
        tableColumnParent[6] = (RelativeLayout) view
                .findViewById(R.id.four_left_p);
        tableColumnParent[7] = (RelativeLayout) view
                .findViewById(R.id.four_right_p);
        tableColumnParent[8] = (RelativeLayout) view
                .findViewById(R.id.five_left_p);
        tableColumnParent[9] = (RelativeLayout) view
                .findViewById(R.id.five_right_p);

        try {
            // Prefixes each bare asset name with the folder, so BGImageAdapter gets paths such as
            // viewflow/a.png.
            String[] stringArray = mActivity.getAssets().list("viewflow");
            if (stringArray != null) {
                for (int i = 0; i < stringArray.length; i++) {
                    stringArray[i] = "viewflow" + File.separator
                            + stringArray[i];
                }
            }

            viewFlowList = Arrays.asList(stringArray);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Sent last, after both arrays and the pager are bound.
        requestMallHome();
    }

    /**
     * 请求页面内容
     */
    private void requestMallHome() {
        String url = Utils.createServerUrl("/index.php?g=Api&m=WapIndex&a=getCategorysV2");
        Map<String, String> headers = new HashMap<String, String>();
        // parentId 0 and the token go out as request headers.
        headers.put("parentId", String.valueOf(0));
        headers.put("token", getString(R.string.Token));

        VolleyHttpClient volleyHttpClient = BaseApplication.getInstance()
                .getVolleyHttpClient();
        mActivity.showProgress(true);
        // This fragment is passed as the success, cache and error listener.
        volleyHttpClient.get(url, CategoryList.class, this, this, this, headers);
    }

    @Override
    public void onCacheResponse(Object datas) {
        mActivity.cancelProgress();
        // Marks that cached data has been shown; onResponse does not set it.
        hasCache = true;
        CategoryList categoryList = (CategoryList) datas;
        BaseApplication.getInstance().resolveCategory(
                categoryList.getCateList());
        List<Category> categories = BaseApplication.getInstance()
                .getGeneralCates();
        // The slides are stored on the singleton; this screen's carousel uses the viewflow assets
        // instead.
        BaseApplication.getInstance().setBanner(categoryList.getSlides());
        buildVerticalTable(categories);
    }

    @Override
    public View onCreateView(LayoutInflater paramLayoutInflater,
                             ViewGroup paramViewGroup, Bundle paramBundle) {
        View view = LayoutInflater.from(mActivity).inflate(
                R.layout.activity_common_home_template_varticalgrid,
                paramViewGroup, false);
        initViews(view);

        return view;
    }

    @Override
    public void onResponse(Object datas) {
        mActivity.cancelProgress();
        CategoryList categoryList = (CategoryList) datas;
        BaseApplication.getInstance().resolveCategory(
                categoryList.getCateList());
        List<Category> categories = BaseApplication.getInstance()
                .getGeneralCates();
        BaseApplication.getInstance().setBanner(categoryList.getSlides());

        buildVerticalTable(categories);
        // Runs after buildVerticalTable has set the new adapter, and is given the asset count.
        Utils.refresh(viewPager, viewFlowList.size());
        // Only the network result notifies the activity.
        super.notifyActivityChange();

    }

}

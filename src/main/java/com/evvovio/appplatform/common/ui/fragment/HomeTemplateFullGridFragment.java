/*
 * Shows a store home screen with an optional banner carousel over a three-row, three-column grid
 * of categories. Building the view binds the widgets and sends one category request, with this
 * fragment registered as its cache, success and error listener. A cached result and the network
 * result both go through paddingData, so the screen can be filled twice, and each pass reuses the
 * banner adapter and rebuilds the grid rows. Each result is also stored on the application
 * singleton, and the grid takes its categories back from that singleton.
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
 * Listens for both cached and network responses of the same request, so every UI-filling step must
 * cope with running more than once.
 */
public class HomeTemplateFullGridFragment extends HomeFragment implements Response.CacheListener<Object>,
        Response.Listener<Object>, Response.ErrorListener {

    /**
     * Replaced on every response; the page-change listener reads this field, so banner titles
     * always follow the latest list.
     */
    private List<Banner> bannerList;

    private ViewPager viewPager;

    private CirclePageIndicator indicator;

    private List<Category> categories;

    /**
     * Stays null until the first non-empty banner list arrives; addHeadView uses that to choose
     * between first setup and a data refresh.
     */
    private ImageAdapter imageAdapter;

    private TextView imageTitle;

    private LinearLayout homeRootLayout;

    private FrameLayout bannerLayout;

    /**
     * These three constants drive the row loop in categoryPadding: rows of three are taken from a
     * count of nine down to zero.
     */
    private static final int THREE_COLUMN = 3;

    private static final int SET_SIZE = 4;

    private static final int SET_ZERO = 0;

    /**
     * The three grid rows, filled in order by categoryPadding with categories 0-2, 3-5 and 6-8.
     */
    private LinearLayout categoryLayoutOne;

    private LinearLayout categoryLayoutTwo;

    private LinearLayout categoryLayoutThree;

    /**
     * May be null, in which case banner auto-refresh is skipped.
     */
    private ThemeStyle themeStyle;

    private ImageLoader imageLoader;


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached here; the fragment manager adds it to the container.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.activity_common_home_template_one, container,
                false);
        themeStyle = BaseApplication.getInstance().getThemeStyle();
        initViews(view);
        return view;
    }

    private void initViews(View view) {

        unexpected = (FrameLayout) view.findViewById(R.id.home_unexpected_layout);
        bannerLayout = (FrameLayout) view.findViewById(R.id.fl);
        imageLoader = BaseApplication.getInstance().getImageLoader();
        homeRootLayout = (LinearLayout) view.findViewById(R.id.home_layout);
        imageTitle = (TextView) view.findViewById(R.id.list_banner_title);
        viewPager = (ViewPager) view.findViewById(R.id.list_banner_viewpager);
        categoryLayoutOne = (LinearLayout) view.findViewById(R.id.category_layout_one);
        categoryLayoutTwo = (LinearLayout) view.findViewById(R.id.category_layout_two);
        categoryLayoutThree = (LinearLayout) view.findViewById(R.id.category_layout_three);
        indicator = (CirclePageIndicator) view.findViewById(R.id.list_banner_viewpager_indicator);
        // Sent last, after every view field is bound, because the response callbacks write
        // straight into these views.
        requestMallHome();
    }

    /**
     * 请求首页商城数据
     */
    public void requestMallHome() {
        String url = Utils.createServerUrl("/index.php?g=Api&m=WapIndex&a=getCategorysV2");
        Map<String, String> params = new HashMap<String, String>();
        // Parent id 0 asks for the top-level categories.
        params.put("parentId", String.valueOf(0));
        params.put("token", getString(R.string.Token));
        VolleyHttpClient volleyHttpClient = BaseApplication.getInstance().getVolleyHttpClient();
        // The progress indicator is cancelled in either response callback.
        mActivity.showProgress(true);
        volleyHttpClient.get(url, CategoryList.class, this, this, this, params);
    }

    @Override
    public void onResponse(Object response) {
        // Callbacks can arrive after the fragment is detached, so return before touching the
        // activity, resources or views.
        if (!isAdded()) {
            return;
        }
        mActivity.cancelProgress();
        CategoryList categoryList = (CategoryList) response;
        // Stored on the application before paddingData, because paddingData resolves categories
        // through the same singleton.
        BaseApplication.getInstance().setCategoryList(categoryList);
        BaseApplication.getInstance().setBanner(categoryList.getSlides());
        paddingData(response);
        // Only the network result notifies the activity; the cached result just fills the screen
        // and sets hasCache.
        super.notifyActivityChange();
    }

    @Override
    public void onCacheResponse(Object response) {
        if (!isAdded()) {
            return;
        }
        mActivity.cancelProgress();
        hasCache = true;
        CategoryList categoryList = (CategoryList) response;
        BaseApplication.getInstance().setCategoryList(categoryList);
        BaseApplication.getInstance().setBanner(categoryList.getSlides());
        paddingData(response);
    }


    public void paddingData(Object response) {
        homeRootLayout.setVisibility(View.VISIBLE);
        CategoryList categoryList = (CategoryList) response;
        bannerList = categoryList.getSlides();

        // Categories are resolved on the singleton and then read back as its general list, not
        // taken straight from the response.
        BaseApplication.getInstance().resolveCategory(categoryList.getCateList());
        categories = BaseApplication.getInstance().getGeneralCates();
        if (bannerList != null && !bannerList.isEmpty()) {
            bannerLayout.setVisibility(View.VISIBLE);
            addHeadView();
            if (themeStyle != null) {
                // Auto-refresh runs only when the theme flag is exactly "1", and it gets the
                // banner count.
                if (themeStyle.getControlChangeAuto().equals(String.valueOf("1"))) {
                    Utils.refresh(viewPager, bannerList.size());
                }
            }
        } else {
            bannerLayout.setVisibility(View.GONE);
        }

        categoryPadding(categories);
    }

    private void setEmptyLinearLayout(View item, final Category category) {

        TextView itemTitle = (TextView)item.findViewById(R.id.item_title);
        itemTitle.setText(category.getCateName());

        ImageView itemImage = (ImageView) item.findViewById(R.id.item_img);
        imageLoader.displayImage(category.getImageUrl(), itemImage);

        // With no background color the tile is white with black text.
        if (TextUtils.isEmpty(category.getBgcolor())) {
            item.setBackgroundColor(getResources().getColor(R.color.white));
            itemTitle.setTextColor(getResources().getColor(R.color.black));
        } else {
            item.setBackgroundColor(Utils.getSimpleColor(category.getBgcolor()));
            // A case-insensitive "#FFFFFF" (for example "#ffffff") keeps black text; any other
            // color gets white text.
            if (category.getBgcolor().equalsIgnoreCase("#FFFFFF")) {
                itemTitle.setTextColor(getResources().getColor(R.color.black));
            } else {
                itemTitle.setTextColor(getResources().getColor(R.color.white));
            }
        }

        item.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The category is captured as final, so each tile opens its own category.
                mActivity.itemSwitchTag(category);
            }
        });
    }

    public void addHeadView() {

        // On the first call the title is set to banner 0 by hand, because no page-selected event
        // fires for the starting page.
        if (imageAdapter == null) {

            imageTitle.setText(bannerList.get(0).getName());

            imageAdapter = new ImageAdapter(mActivity, bannerList, viewPager);
            viewPager.setAdapter(imageAdapter);
            // The limit equals the banner count, so every banner page stays loaded.
            viewPager.setOffscreenPageLimit(bannerList.size());
            indicator.setViewPager(viewPager);
            indicator.setCurrentItem(0);

            indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                // arg0 is the selected page index and picks the matching banner title.
                public void onPageSelected(int arg0) {
                    Banner banner = bannerList.get(arg0);
                    String textValue = banner.getName();

                    imageTitle.setText(textValue);
                }

                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                public void onPageScrollStateChanged(int arg0) {
                }
            });
        } else {
            // Later responses reuse the adapter and indicator and only swap in the new list.
            imageAdapter.refreshDatas(bannerList);
        }
    }

    /**
     * 前9项分三行，每行三列布局
     */
    public void categoryPadding(List<Category> categories) {


        // With fewer than nine categories the grid is only cleared; extra categories beyond the
        // ninth are never shown.
        if (categories.size() >= 9) {

            // Clearing first matters because a cached and then a network response both reach here,
            // and rows would otherwise stack up twice.
            if (categoryLayoutOne.getChildCount() > 0) {
                categoryLayoutOne.removeAllViews();
            }

            if (categoryLayoutTwo.getChildCount() > 0) {
                categoryLayoutTwo.removeAllViews();
            }

            if (categoryLayoutThree.getChildCount() > 0) {
                categoryLayoutThree.removeAllViews();
            }

            int tempIndex = 0;
            // Counts the category slots still to fill: 9, 6, 3, then 0, where the loop ends.
            int setZero = 9;

            while (setZero > SET_ZERO) {

                // For the counts 9, 6 and 3 this check passes, so each pass fills one row of
                // three.
                if (setZero != SET_SIZE && setZero - THREE_COLUMN >= SET_ZERO) {
                    View view = LayoutInflater.from(mActivity)
                            .inflate(R.layout.home_cate_three_column_style_one, null);

                    LinearLayout itemCateLeft = (LinearLayout) view.findViewById(R.id.item_cate_left);
                    LinearLayout itemCatec = (LinearLayout) view.findViewById(R.id.item_cate_center);
                    LinearLayout itemCateRight = (LinearLayout) view.findViewById(R.id.item_cate_right);

                    setEmptyLinearLayout(itemCateLeft, categories.get(tempIndex++));
                    setEmptyLinearLayout(itemCatec, categories.get(tempIndex++));
                    setEmptyLinearLayout(itemCateRight, categories.get(tempIndex++));

                    // After a row, tempIndex is 3, 6 or 9, which picks row one, two or three.
                    if (tempIndex == 3) {
                        categoryLayoutOne.addView(view);
                    } else if (tempIndex == 6) {
                        categoryLayoutTwo.addView(view);
                    } else if (tempIndex == 9) {
                        categoryLayoutThree.addView(view);
                    }
                    // Moves on to the next row; after three passes the count reaches zero.
                    setZero -= 3;
                }
            }
        } else {
            //如果商品分类么有9个或9个以上，则隐藏这个区域
            if (categoryLayoutOne.getChildCount() > 0) {
                // Clears rows left over from an earlier response with nine or more categories.
                categoryLayoutOne.removeAllViews();
            }

            if (categoryLayoutTwo.getChildCount() > 0) {
                categoryLayoutTwo.removeAllViews();
            }

            if (categoryLayoutThree.getChildCount() > 0) {
                categoryLayoutThree.removeAllViews();
            }

        }
    }
}

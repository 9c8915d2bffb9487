/*
 * Builds a home screen with a banner pager, up to eight category tiles and a footer bar of up to
 * five category links, filled from one category request. onCreateView finds the views in init and
 * starts requestMallHome, whose client reports back through the three listener methods here.
 * onCacheResponse only stores the cached result, onResponse paints fresh data, and onErrorResponse
 * paints the stored cached result if there is one. paddingData passes the category list through
 * BaseApplication.resolveCategory and then reads the resulting general and footer lists from it.
 * The banner adapter and the tile views live in fields shared between these calls.
 */
package com.evvovio.appplatform.common.ui.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.evvovio.framework.volley.VolleyError;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeTemplateCompanyGeneral extends HomeFragment implements
        Response.CacheListener<Object>, Response.Listener<Object>,
        Response.ErrorListener {
    /**
     * Cap on how many category tiles are filled, and the length of the three parallel tile arrays
     * below.
     */
    private final int MAXCOLNUM = 8;
    /*底部显示*/
    private final int BOTTOMCOLNUM = 5;
    /*最后一列*/
    private final int LASTCOLNUM = 3;
    private final int TEXTRESTRAINT = 2;

    // 前八个模块框架
    private ImageView [] imgColnum = new ImageView[MAXCOLNUM];
    /**
     * Entry i of imgColnum, textColnum and colnum belongs to the same tile, so all three must keep
     * the same order.
     */
    private TextView [] textColnum = new TextView[MAXCOLNUM];
    private RelativeLayout [] colnum = new RelativeLayout[MAXCOLNUM];

    // 最后一列
    private TextView cotentColnum;

    // 底部模块
    private LinearLayout bottomColnum;
    private LinearLayout fourColumnLayout;
    private LinearLayout topfourColumnLayout;

    /**
     * Set only by onCacheResponse; onErrorResponse falls back to it when the network request
     * fails.
     */
    private CategoryList responseResult;
    private ViewPager viewPager;// 广告条
    private TextView imageTitle;
    private CirclePageIndicator indicator;
    private FrameLayout bannerLayout; // 广告条
    private List<Category> categories;
    private List<Category> footCategories;
    private List<Banner> bannerList;
    private ImageAdapter imageAdapter;
    private LinearLayout homeRootLayout;
    private ImageLoader imageLoader;
    private ThemeStyle themeStyle;

    /**
     * Must run before paddingData, since every view field used there is assigned here. Tile index
     * 3 uses the colnum_img and colnum_name ids rather than the numbered naming of the others.
     */
    public void init(View view) {
        imageLoader = BaseApplication.getInstance().getImageLoader();
        homeRootLayout = (LinearLayout) view.findViewById(R.id.home_layout);
        bannerLayout = (FrameLayout) view.findViewById(R.id.fl);
        viewPager = (ViewPager) view.findViewById(R.id.list_banner_viewpager);
        imageTitle = (TextView) view.findViewById(R.id.list_banner_title);
        indicator = (CirclePageIndicator) view
                .findViewById(R.id.list_banner_viewpager_indicator);

        // 前8个图片模块
        imgColnum[0] = (ImageView) view.findViewById(R.id.img_one);
        imgColnum[1] = (ImageView) view.findViewById(R.id.img_two);
        imgColnum[2] = (ImageView) view.findViewById(R.id.img_three);
        imgColnum[3] = (ImageView) view.findViewById(R.id.colnum_img);
        imgColnum[4] = (ImageView) view.findViewById(R.id.img_five);
        imgColnum[5] = (ImageView) view.findViewById(R.id.img_six);
        imgColnum[6] = (ImageView) view.findViewById(R.id.img_seven);
        imgColnum[7] = (ImageView) view.findViewById(R.id.img_eight);
        // 前八个文字模块
        textColnum[0] = (TextView) view.findViewById(R.id.text_one);
        textColnum[1] = (TextView) view.findViewById(R.id.text_two);
        textColnum[2] = (TextView) view.findViewById(R.id.text_three);
        textColnum[3] = (TextView) view.findViewById(R.id.colnum_name);
        textColnum[4] = (TextView) view.findViewById(R.id.text_five);
        textColnum[5] = (TextView) view.findViewById(R.id.text_six);
        textColnum[6] = (TextView) view.findViewById(R.id.text_seven);
        textColnum[7] = (TextView) view.findViewById(R.id.text_eight);
        // 前8个的点击模块
        colnum[0] = (RelativeLayout) view.findViewById(R.id.colnum_one);
        colnum[1] = (RelativeLayout) view.findViewById(R.id.colnum_two);
        colnum[2] = (RelativeLayout) view.findViewById(R.id.colnum_three);
        colnum[3] = (RelativeLayout) view.findViewById(R.id.colnum_four);
        colnum[4] = (RelativeLayout) view.findViewById(R.id.colnum_five);
        colnum[5] = (RelativeLayout) view.findViewById(R.id.colnum_six);
        colnum[6] = (RelativeLayout) view.findViewById(R.id.colnum_seven);
        colnum[7] = (RelativeLayout) view.findViewById(R.id.colnum_eight);
        cotentColnum = (TextView) view.findViewById(R.id.content);

        //底部模块
        bottomColnum = (LinearLayout) view.findViewById(R.id.bottom_colnum);
        fourColumnLayout = (LinearLayout) view.findViewById(R.id.four_column_layout);
        topfourColumnLayout = (LinearLayout) view.findViewById(R.id.top_four_column_layout);
        themeStyle = BaseApplication.getInstance().getThemeStyle();

        // 动态设置前四个的高度和后四个的高度
        int columnNumHeight;
        LinearLayout layoutColnumFour = (LinearLayout) view.findViewById(R.id.colnum_middle);
        LinearLayout layoutcolnumFive = (LinearLayout) view.findViewById(R.id.colnum_bottom);
        // UNSPECIFIED specs let the fourth tile report its natural height before any layout pass
        // has run.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        colnum[3].measure(w, h);
        columnNumHeight = colnum[3].getMeasuredHeight();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // One params object serves both rows, which get a third of the tile height plus 6; a
        // measured 180 px gives 180 / 3 + 6 = 66 px.
        layoutParams.height = columnNumHeight / 3 + 6;
        layoutColnumFour.setLayoutParams(layoutParams);
        layoutcolnumFive.setLayoutParams(layoutParams);
    }

    @Override
    public void onCacheResponse(Object response) {
        mActivity.cancelProgress();
        responseResult = (CategoryList) response;
        // The cached slides are handed to the application at once, although the screen is painted
        // only on a fresh response or on error.
        BaseApplication.getInstance().setBanner(responseResult.getSlides());
    }

    /**
     * Needs a non-empty bannerList, because the title is read from item 0; paddingData only calls
     * this in that case. The adapter is built once, and later calls only swap its data.
     */
    public void addHeadView() {
        if (imageAdapter == null) {
            imageTitle.setText(bannerList.get(0).getName());
            imageAdapter = new ImageAdapter(mActivity, bannerList, viewPager);
            viewPager.setAdapter(imageAdapter);
            // A limit equal to the banner count keeps every banner page alive, so none is rebuilt
            // while swiping.
            viewPager.setOffscreenPageLimit(bannerList.size());
            indicator.setViewPager(viewPager);
            indicator.setCurrentItem(0);
            // 页面改变监听器
            indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int cur) {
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
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
            Bundle savedInstanceState) {
        View view = LayoutInflater.from(mActivity).inflate(
                R.layout.activity_common_home_template_company, container, false);
        init(view);
        // A new request starts each time the view is created, so a rebuilt view fetches again.
        requestMallHome();
        return view;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        mActivity.cancelProgress();
        // Utils.error turns the status and message into the text shown to the user.
        Toast.makeText(mActivity, Utils.error(error.mStatus, mActivity,
                error.message), Toast.LENGTH_SHORT).show();
        // 无缓存数据时不填充
        if (responseResult != null) {
            paddingData(responseResult);
        }
    }

    @Override
    public void onResponse(Object response) {
        // The response can arrive after the fragment is detached; paddingData uses getResources,
        // which needs the fragment attached.
        if (!isAdded()) {
            return;
        }
        mActivity.cancelProgress();
        CategoryList categoryList = (CategoryList) response;
        BaseApplication.getInstance().setBanner(categoryList.getSlides());
        paddingData(categoryList);
        // Only a fresh response notifies the activity; the cache and error paths do not.
        super.notifyActivityChange();
    }

    public void paddingData(CategoryList categoryList) {
        // The footer colour and the activity logo follow the theme only when a title background
        // colour is set.
        if(themeStyle !=null&&!TextUtils.isEmpty(themeStyle.getTitlebgcolor())){
            bottomColnum
            .setBackgroundColor(Utils.getSimpleColor(themeStyle
                    .getTitlebgcolor()));
            imageLoader.displayImage(themeStyle.getCompanyLogo(),mActivity.getLogo());
        }
        homeRootLayout.setVisibility(View.VISIBLE);
        bannerList = categoryList.getSlides();
        List<Category> categories = categoryList.getCateList(); // 获取类别列表
        // resolveCategory splits the raw list; the general and footer lists read next come from
        // the application, not from categoryList directly.
        BaseApplication.getInstance().resolveCategory(categories);
        this.categories = BaseApplication.getInstance().getGeneralCates();
        footCategories = BaseApplication.getInstance().getFootCates();
        // 判断是否有广告条
        if (bannerList == null || bannerList.isEmpty()) {
            bannerLayout.setVisibility(View.GONE);
        } else {
            addHeadView();
            /*banner自动切换*/
            if(themeStyle != null && themeStyle.getControlChangeAuto().equals(
                    String.valueOf("1"))){
                    Utils.refresh(viewPager, bannerList.size());
            }
        }

        if (this.categories != null) {
            int columnNum;
            int footColNum;
            // Takes the smaller of the list size and 8; for example, 11 categories give 8 tiles
            // and 3 give 3.
            columnNum = this.categories.size() >= MAXCOLNUM ? MAXCOLNUM : this.categories
                    .size();
            // With fewer than five tiles the lower four-column row has nothing to show. For
            // example, with 3 tiles it is hidden and the top block is stretched to fill the space
            // left.
            if (columnNum < BOTTOMCOLNUM) {
                int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec
                        .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                topfourColumnLayout.measure(w, h);
                int screenHeight = BaseApplication.getInstance()
                        .getScreenHeight();
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // Remaining height is the screen height minus the banner height, the title bar
                // height and the company padding.
                params.height = screenHeight
                        - getResources().getDimensionPixelSize(
                                R.dimen.home_viewpager_hegiht)
                        - getResources().getDimensionPixelSize(
                                R.dimen.common_title_height)
                        - getResources().getDimensionPixelSize(
                                R.dimen.company_padding);
                topfourColumnLayout.setLayoutParams(params);
                fourColumnLayout.setVisibility(View.GONE);
            }
            // Tiles at or beyond columnNum are left as the layout defines them.
            for (int i = 0; i < columnNum; i++) {
                // The tile at index 3 also puts its category description into the separate content
                // text.
                if (i == LASTCOLNUM) {
                    cotentColnum.setText(this.categories.get(i).getDes());
                }
                this.imageLoader.displayImage(
                        this.categories.get(i).getImageUrl(), imgColnum[i]);
                textColnum[i].setText(this.categories.get(i).getCateName());
                // A final copy of i, so each click listener keeps its own index.
                final int position = i;
                colnum[i].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The list is read from the field when the click happens, so a later
                        // paddingData changes which category a tile opens.
                        mActivity
                                .itemSwitchTag(HomeTemplateCompanyGeneral.this.categories
                                        .get(position));
                    }
                });
            }
            if (footCategories.isEmpty()) {
                bottomColnum.setVisibility(View.GONE);
            } else {
                // Caps the footer at five items; seven footer categories give five links.
                footColNum = footCategories.size() >= BOTTOMCOLNUM ? BOTTOMCOLNUM
                        : footCategories.size();
                for (int i = 0; i < footColNum; i++) {
                    LinearLayout layout = new LinearLayout(mActivity);
                    TextView text = new TextView(mActivity);
                    final int footCatePosition = i;
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
                    layout.setLayoutParams(params);
                    layout.setGravity(Gravity.CENTER);
                    // Limits each footer label to 2 ems wide and 2 lines, so longer names wrap
                    // inside the narrow slot.
                    text.setMaxEms(2);
                    text.setMaxLines(2);
                    text.setText(footCategories.get(i).getCateName());
                    text.setTextColor(getResources().getColor(R.color.white));
                    layout.addView(text);
                    layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mActivity
                                    .itemSwitchTag(HomeTemplateCompanyGeneral.this.footCategories
                                            .get(footCatePosition));
                        }
                    });
                    // Items are added to bottomColnum as it stands; this loop removes no earlier
                    // children.
                    bottomColnum.addView(layout);
                }
            }
        }
    }



    /**
     * 请求首页分类和广告数据
     */
    public void requestMallHome() {
        String url = Utils.createServerUrl("/index.php?g=Api&m=WapIndex&a=getCategorysV2");
        Map<String, String> map = new HashMap<String, String>();
        // parentId 0 asks for the category tree from its top level.
        map.put("parentId", String.valueOf(0));
        map.put("token", getString(R.string.Token));
        VolleyHttpClient client = BaseApplication.getInstance()
                .getVolleyHttpClient();
        // The progress indicator shown here is cancelled by whichever callback runs.
        mActivity.showProgress();
        // This fragment is passed as the listener for all three callback types: cache, success and
        // error.
        client.get(url, CategoryList.class, this, this, this, map);
    }
}

/*
 * Runs a reusable list screen that pages through data and can show a banner above the list.
 * onCreate sets the layout, then initView binds the views and adds an empty FrameLayout as the
 * list header to hold the banner later. Callers fill bannerList and pageinfo, then call filledData
 * with each batch. filledData updates paging, shows, swaps or clears the banner, and then either
 * shows an empty view or appends the batch through setCommonAdapter. Cached and network results
 * build up in separate lists until isRefresh clears both, and title-bar clicks act according to
 * listType.
 */
package com.evvovio.appplatform.common.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.Banner;
import com.evvovio.appplatform.common.bean.PageInfo;
import com.evvovio.appplatform.common.bean.ThemeStyle;
import com.evvovio.appplatform.common.db.MessageDatabaseHelper;
import com.evvovio.appplatform.common.ui.adapter.BaseListAdapter;
import com.evvovio.appplatform.common.ui.adapter.ImageAdapter;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.common.view.CirclePageIndicator;
import com.evvovio.appplatform.common.view.DevelopListView;
import com.evvovio.appplatform.common.view.PullToRefreshView;
import com.evvovio.appplatform.news.ui.adapter.MessageAdapter;
import com.evvovio.dcxc.R;
import com.evvovio.framework.cachefoundation.http.VolleyHttpClient;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

/**
 * 模板list页面
 */
public class CommonListActivity extends BaseActivity {
    public static final int                       ORDER_REQUEST_CODE           = 0;
    /**
     * Static, so this flag and isBuy are shared by every instance and keep their values after this
     * activity is gone.
     */
    public static boolean                         isUsedIt                     = false;
    public static boolean                         isBuy                        = false;

    /* 数据加载类型 */
    public static final int                       TYPE_CACHE                   = 1;                                 // 缓存
    public static final int                       TYPE_NET                     = 2;                                 // 网络

    /**
     * Static and shared; inside setCommonAdapter and filledData the name type means their int
     * parameter, not this field.
     */
    public static String                          type                         = "listview_template_common";

    public DevelopListView                        commonListView;
    public PullToRefreshView                      mPullToRefreshView;
    public FrameLayout                            unexpectedLayout;
    /**
     * Network batches are appended here and cache batches to generalListCache, so loading page 2
     * adds to page 1 instead of replacing it.
     */
    private final List<Object>                    generalListServer            = new ArrayList<Object>();
    private final List<Object>                    generalListCache             = new ArrayList<Object>();
    private ThemeStyle                            themeStyle                   = null;
    /**
     * Start values that setPageInfo overwrites whenever pageinfo is non-null.
     */
    public int                                    currentPage                  = 1;
    public int                                    pageTotal                    = 1;
    public int                                    totalRecords                 = 0;
    public Intent                                 intent;
    public String                                 navId;
    public int                                    parentid                        ;
    private FrameLayout                           frameLayout;
    private View                                  headView                     = null;
    private ViewPager                             pager;
    private CirclePageIndicator                   indicator;
    private ImageAdapter                          imageAdapter;
    private TextView                              bannerTitle;
    public Button                                 btnview;
    public final String                           ordertype                    = "desc";
    public String                                 topTitle;
    /**
     * One-shot flag: the next setCommonAdapter call empties both accumulated lists and sets it
     * back to false.
     */
    public boolean                                isRefresh                    = false;
    public int                                    typeId;
    /**
     * Chooses the behaviour in onClick (5 toggles message edit mode, 13 opens the address screen)
     * and in onPause (6 sets toStoreDetail).
     */
    public int                                    listType;
    private BaseListAdapter                       listAdapter;
    public VolleyHttpClient                       volleyHttpClient;
    public MessageDatabaseHelper                  databaseHelper;
    public MessageAdapter                         messageAdapter;
    public String                                 userId;
    public boolean                                toStoreDetail                = false;
    /**
     * Null leaves the banner unchanged, empty removes it, and non-empty shows it (see
     * setBannerAdapter).
     */
    public List<Banner>                           bannerList;
    public PageInfo                               pageinfo;
    
    /**
     * Builds the banner header once and reuses it on later calls. It needs a non-empty bannerList
     * because it reads element 0 for the first title. The offscreen limit equals the banner count,
     * so with 3 banners all 3 pages stay loaded.
     */
    private View initHeadView() {
        if (headView == null) {
            headView = LayoutInflater.from(this).inflate(R.layout.news_list_head_banner, null);
            pager = (ViewPager) headView.findViewById(R.id.list_banner_viewpager);
            indicator = (CirclePageIndicator) headView.findViewById(R.id.list_banner_viewpager_indicator);
            bannerTitle = (TextView) headView.findViewById(R.id.list_banner_title);
            imageAdapter = new ImageAdapter(this, bannerList, pager);
            bannerTitle.setText(bannerList.get(0).getName());
            pager.setAdapter(imageAdapter);
            pager.setOffscreenPageLimit(bannerList.size());
            indicator.setViewPager(pager);
            indicator.setCurrentItem(0);
            indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // The selected page position is used directly as an index into bannerList.
                    bannerTitle.setText(bannerList.get(position).getName());

                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {
                }

                @Override
                public void onPageScrollStateChanged(int arg0) {
                }
            });
        }
        return headView;
    }

    /**
     * Must run after setContentView because every view here comes from findViewById. The list
     * background comes from the theme only when listbgcolor is non-empty.
     */
    private void initView() {
        super.setLeftButton();
        themeStyle = BaseApplication.getInstance().getThemeStyle();
        volleyHttpClient = BaseApplication.getInstance().getVolleyHttpClient();
        frameLayout = new FrameLayout(this);

        unexpectedLayout = (FrameLayout) findViewById(R.id.unexpected_layout);
        btnview = (Button) findViewById(R.id.empty_btn);
        mPullToRefreshView = (PullToRefreshView) findViewById(R.id.common_list_pull_refresh_view);
        commonListView = (DevelopListView) findViewById(R.id.common_listview);
        if (themeStyle != null && !TextUtils.isEmpty(themeStyle.getListbgcolor())) {
            commonListView.setBackgroundColor(Utils.getSimpleColor(themeStyle.getListbgcolor()));
        }

        // The empty frame is attached as a header once, before setCommonAdapter sets any adapter,
        // so the banner can later go in or out of this frame without touching the list headers.
        commonListView.addHeaderView(frameLayout);
    }

    /**
     * With an empty list, an existing header's autoplay is stopped and the frame is cleared. On
     * the first non-empty list the header is built and added. On later non-empty lists the header
     * is re-added with new data and autoplay may restart.
     */
    private void setBannerAdapter() {
        if (bannerList != null) {
            if (bannerList.isEmpty()) {
                if (headView != null) {
                    // Autoplay is stopped before the views are removed, both here and in the
                    // refresh branch below.
                    imageAdapter.stop();
                    frameLayout.removeAllViews();
                }
            } else {
                if (headView == null) {
                    frameLayout.addView(initHeadView());
                } else {
                    imageAdapter.stop();
                    frameLayout.removeAllViews();
                    frameLayout.addView(headView);
                    imageAdapter.refreshDatas(bannerList);
                    if (themeStyle != null) {
                        // Autoplay restarts only when the theme's setting equals the string "1";
                        // this branch is reached only after the header already exists.
                        if (themeStyle.getControlChangeAuto().equals(String.valueOf('1'))) {
                            imageAdapter.start();
                        }
                    }

                }

            }
        }
    }

    /**
     * @param drawableId
     * @param tips
     *            提示语
     */
    public void setUnexpectedView(int drawableId, String tips) {
        // Hides the whole pull-to-refresh container and lets the base class draw the image and
        // tips into unexpectedLayout; goneUnexpectedView reverses both.
        mPullToRefreshView.setVisibility(View.GONE);
        super.initUnexpectedLayout(unexpectedLayout, drawableId, tips);
    }

    /**
     * 去掉默认的暂无内容
     */
    public void goneUnexpectedView() {
        unexpectedLayout.setVisibility(View.GONE);
        mPullToRefreshView.setVisibility(View.VISIBLE);
    }

    /**
     * Ends both the pull-down and the load-more animations, whichever one started the load.
     */
    public void completeRefresh() {
        mPullToRefreshView.onHeaderRefreshComplete();
        mPullToRefreshView.onFooterRefreshComplete();
    }

    /**
     * A null pageinfo keeps the previous counters. Load-more is turned off only when pageTotal is
     * exactly 1: 3 pages leave it on, and so does 0.
     */
    private void setPageInfo(PageInfo pageinfo) {
        if (pageinfo != null) {
            this.currentPage = pageinfo.getCurrentPage();
            this.pageTotal = pageinfo.getTotalPages();
            this.totalRecords = pageinfo.getTotalRecords();
        }
        if (pageTotal == 1 ) {
            mPullToRefreshView.setBottomRefresh(false);
        } else {
            mPullToRefreshView.setBottomRefresh(true);
        }
    }

    /**
     * Appends dataList to the list for the given source and hands that accumulated list to the
     * adapter. For example, two network pages of 10 items give generalListServer 20 entries. A
     * source other than TYPE_CACHE or TYPE_NET leaves instanceList null.
     */
    private void setCommonAdapter(int type, List<?> dataList, Class<?> cls) {
        if (isRefresh) {
            generalListServer.clear();
            generalListCache.clear();
            isRefresh = false;
        }
        List<?> instanceList = null;
        switch (type) {
        case TYPE_CACHE:
            generalListCache.addAll(dataList);
            instanceList = generalListCache;
            break;

        case TYPE_NET:
            generalListServer.addAll(dataList);
            instanceList = generalListServer;
            break;
        }

        if (listAdapter == null) {
            try {
                // cls must itself declare a (Context, List) constructor and produce a
                // BaseListAdapter. If any reflective step fails, the stack trace is printed,
                // listAdapter stays null, and the next call tries again.
                Constructor<?> cr = cls.getDeclaredConstructor(Context.class, List.class);
                listAdapter = (BaseListAdapter) cr.newInstance(this, instanceList);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (SecurityException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            commonListView.setAdapter(listAdapter);
        } else {
            // Passes the same growing list object on every call, so the adapter always sees all
            // batches loaded so far.
            listAdapter.refreshData(instanceList);
        }
    }

    public void filledData(List<?> dataList, Class<?> mAdapterCls, int type, int index) {
        // Paging is updated first because the empty check below reads totalRecords from it.
        setPageInfo(pageinfo);
        setBannerAdapter();
        if (dataList.isEmpty()) {
            btnview.setVisibility(View.VISIBLE);
            // Only an empty network result whose totalRecords is 0 shows the empty-content view.
            // An empty cache result, or an empty page 3 with totalRecords 25, only makes the
            // button visible.
            if (type == TYPE_NET && totalRecords == 0) {
                setUnexpectedView(R.drawable.empty_content, getString(index));
            }
            if (dataList.isEmpty()) {
                if (type == TYPE_NET && totalRecords == 0) {
                    // The empty-state button now offers a refresh, and index is a string resource
                    // id for the message shown.
                    btnview.setText(R.string.refresh);
                    setUnexpectedView(R.drawable.empty_content, getString(index));
                }
            } else {
                setCommonAdapter(type, dataList, mAdapterCls);
            }
        } else {
            // Hides only the empty layout; goneUnexpectedView is what also makes the
            // pull-to-refresh view visible again.
            unexpectedLayout.setVisibility(View.GONE);
            setCommonAdapter(type, dataList, mAdapterCls);
        }
        // The base progress indicator is dismissed on every path, empty or not.
        super.cancelProgress();
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; the cases below add behaviour only for some
        // listType values.
        super.onClick(v);
        switch (v.getId()) {
        case R.id.tv_title_right:
            switch (listType) {
            case 5:
                TextView tv_title_right = (TextView) v;
                // messageAdapter must already be assigned, since only the field is declared here.
                // The clicked view is cast to TextView so its label can switch between finish and
                // edit.
                messageAdapter.setEditMode(!messageAdapter.isEditMode());
                if (messageAdapter.isEditMode()) {
                    tv_title_right.setText(R.string.pushmessage_finish);
                } else {
                    tv_title_right.setText(R.string.pushmessage_edit);
                }
                messageAdapter.notifyDataSetChanged();
                break;
            }
            break;
        case R.id.btn_title:
            switch (listType) {
            case 13:
                // The target screen is resolved from its class name, and it starts only when both
                // the intent and its component are non-null. Its result comes back with request
                // code 10003.
                Intent intent = Utils.intentEPortal(this, "com.evvovio.appplatform.sell.ui.MGRAddressActivity");
                if (intent != null && intent.getComponent() != null) {
                    startActivityForResult(intent, 10003);
                }
                break;
            }
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate and initView because initView looks up views in
        // it.
        setContentView(R.layout.activity_news_common_listview);
        super.onCreate(savedInstanceState);
        // Registers this activity as the application's current context.
        BaseApplication.getInstance().setmContext(this);
        initView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (listType == 6) {
            // Marks toStoreDetail whenever a listType 6 screen is paused.
            toStoreDetail = true;
        }
    }
}

/*
 * Shows one hotel's page. It first fetches the hotel info for the intent's id, fills an image
 * banner from the info's attribute list and makes the introduction row open a detail screen. Only
 * then does it request that day's room list, page by page. Room pages come back through the
 * activity's own listener methods, from cache or from the network, and are appended to one of two
 * lists that back a single adapter. Paging values from each response drive the pull-to-refresh
 * footer, the rollback of a failed load-more, and whether an error replaces the screen or only
 * shows a toast.
 */
package com.evvovio.appplatform.hotel.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.HotelInfo;
import com.evvovio.appplatform.common.bean.PageInfo;
import com.evvovio.appplatform.common.bean.RoomInfo;
import com.evvovio.appplatform.common.bean.RoomList;
import com.evvovio.appplatform.common.bean.ThemeStyle;
import com.evvovio.appplatform.common.ui.BaseActivity;
import com.evvovio.appplatform.common.ui.adapter.BaseListAdapter;
import com.evvovio.appplatform.common.ui.adapter.ImageAdapterTwo;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.common.view.CirclePageIndicator;
import com.evvovio.appplatform.common.view.MyListView;
import com.evvovio.appplatform.common.view.PullToRefreshView;
import com.evvovio.appplatform.common.view.PullToRefreshView.OnFooterRefreshListener;
import com.evvovio.appplatform.common.view.PullToRefreshView.OnHeaderRefreshListener;
import com.evvovio.appplatform.hotel.bean.HotelResult;
import com.evvovio.appplatform.hotel.ui.adapter.SimpleRoomListAdapter;
import com.evvovio.framework.cachefoundation.http.VolleyHttpClient;
import com.evvovio.framework.volley.Response.CacheListener;
import com.evvovio.framework.volley.Response.ErrorListener;
import com.evvovio.framework.volley.Response.Listener;
import com.evvovio.framework.volley.VolleyError;

import java.lang.reflect.InvocationTargetException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HotelSimpleRoomListActivity extends BaseActivity implements Listener<Object>, CacheListener<Object>,
        ErrorListener, OnItemClickListener, OnHeaderRefreshListener, OnFooterRefreshListener {
    /**
     * Chooses which backing list a room page goes into; onCacheResponse passes the literal 1,
     * which is the same value as TYPE_CACHE.
     */
    private static final int TYPE_CACHE  = 1;
    private static final int TYPE_NET    = 2;
    private RelativeLayout   bannerBottom;
    private FrameLayout      bannerLayout;
    private Context          context;
    private CirclePageIndicator indicator;
    private BaseListAdapter  listAdapter;
    private ImageAdapterTwo  imageAdapter;
    private TextView         imageTitle;
    private ViewPager        viewPager;
    private MyListView       listView;
    /**
     * The page to request next. It starts at 1 and is overwritten from each response's page info.
     * Footer refresh raises it, header refresh resets it, and a failed load-more lowers it again.
     */
    private int currentPage = 1;
    /**
     * Cached and network pages are kept in separate lists so a cached page never mixes into the
     * network list; both lists are cleared together when a header refresh's result is applied.
     */
    private final List<?>    generalListServer = new ArrayList<Object>();
    private final List<?>    generalListCache  = new ArrayList<Object>();
    public PageInfo pageinfo;
    public final String ordertype = "desc";
    /**
     * Stays 0 until a response's page info says otherwise. While it is 0, an empty network page
     * shows the empty view and a failed request replaces the whole screen instead of showing a
     * toast.
     */
    public int totalRecords = 0;
    /**
     * Set by onHeaderRefresh and reset only inside setCommonAdapter, so it stays set until a
     * non-empty page is applied. While it is set, further header pulls are ignored and errors
     * don't roll back currentPage.
     */
    private boolean          isRefresh         = false;
    /**
     * Defaults to 1 so the footer stays disabled until a response reports more than one page.
     */
    public int pageTotal    = 1;
    private PullToRefreshView mPullToRefreshView;
    /**
     * unexpectedLayout covers the whole pull-to-refresh area, used when hotel info fails or a room
     * request fails with no records; unexpectedLayoutTwo replaces only the list, used when the
     * room list is empty.
     */
    private FrameLayout  unexpectedLayout;
    private FrameLayout  unexpectedLayoutTwo;
    private RelativeLayout hotelIntroduction;
    private Intent intent;
    private VolleyHttpClient volleyHttpClient;
    
    @Override
    public void onCacheResponse(Object response) {
        // Cached room data goes through the same path as network data but lands in the cache list,
        // and unlike onResponse it is not stored on the application object.
        super.cancelProgress();
        response(response, 1);
    }

    /**
     * Updates paging first, then shows either the empty view or the rows. An empty list shows the
     * empty view only for a network page (part 2) while the server reports zero records. An empty
     * cached page, or an empty page while records exist, changes nothing but the paging state.
     */
    private void filledData(List<?> list, Class<?> classz, int part, int resId) {
        setPageInfo(pageinfo);
        if (list.isEmpty()) {
            if (part == 2 && totalRecords == 0) {
                setUnexpectedViewTwo(ResourceUtil.getDrawableId(context, "empty_content"),getString(resId));
                return;
            }
        } else {
            // The progress and the empty view are only cleared when there are rows to show.
            super.cancelProgress();
            unexpectedLayoutTwo.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            setCommonAdapter(part, list, classz);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registers this activity with the application before any view setup.
        BaseApplication.getInstance().addActivity(this);
        context = this;
        // The layout and every view id are looked up by name through ResourceUtil rather than
        // through generated resource constants.
        setContentView(ResourceUtil.getLayoutId(this, "activity_hotel_simple_homepage"));
        super.onCreate(savedInstanceState);
        initView();
    }
    
    private void initView() {
        super.setLeftButton();
        // 获取主题
        ThemeStyle themeStyle = BaseApplication.getInstance().getThemeStyle();
        bannerBottom = (RelativeLayout) findViewById(ResourceUtil.getId(context, "list_banner_bottom"));;
        bannerLayout = (FrameLayout) findViewById(ResourceUtil.getId(context, "fl"));
        volleyHttpClient= BaseApplication.getInstance().getVolleyHttpClient();
        unexpectedLayoutTwo = (FrameLayout) findViewById(ResourceUtil.getId(context, "home_unexpected_layout_two"));
        unexpectedLayout = (FrameLayout) findViewById(ResourceUtil.getId(context, "home_unexpected_layout"));
        mPullToRefreshView = (PullToRefreshView)findViewById(ResourceUtil.getId(context, "common_list_pull_refresh_view"));
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);
        imageTitle = (TextView) findViewById(ResourceUtil.getId(context, "list_banner_title"));
        viewPager = (ViewPager) findViewById(ResourceUtil.getId(context, "list_banner_viewpager"));
        indicator = (CirclePageIndicator) findViewById(ResourceUtil.getId(context, "list_banner_viewpager_indicator"));
        ScrollView scrollView = (ScrollView) findViewById(ResourceUtil.getId(context, "scrollview"));
        // Asks the scroll view to treat the banner pager as its focused child.
        scrollView.requestChildFocus(viewPager, null);
        hotelIntroduction = (RelativeLayout) findViewById(ResourceUtil.getId(context, "linearLayout1"));
        listView = (MyListView) findViewById(ResourceUtil.getId(context, "common_listview"));
        bannerBottom.setVisibility(View.GONE);
        // The rules and margin are added after setLayoutParams, but to the same params object, so
        // the indicator ends up centred at the bottom of its parent with a 5-pixel bottom margin.
        RelativeLayout.LayoutParams  indicatorLayoutParams  = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        indicator.setLayoutParams(indicatorLayoutParams);
        indicatorLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        indicatorLayoutParams.setMargins(0, 0, 0, 5);
        indicatorLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        // Each room row opens the single-room screen with the room's id and name. Nothing starts
        // unless a non-null intent with a component comes back.
        listView.setOnItemClickListener(new OnItemClickListener() {
            // 视图条目的点击事件
            @Override
            public void onItemClick(AdapterView<?> parent, View convertView, int position, long id) {
                RoomList  roomlist = (RoomList) parent.getItemAtPosition(position);
                Intent intent = Utils.intentEPortal(context, "com.evvovio.appplatform.hotel.ui.HotelAloneRoomActivity");
                if (null != intent) {
                    if (intent.getComponent() != null) {
                        intent.putExtra("id",roomlist.getId());
                        intent.putExtra("parentname", roomlist.getName());
                        startActivity(intent);
                    }
                }
            }
        });
        // 列表背景色
        if (null != themeStyle && !TextUtils.isEmpty(themeStyle.getListbgcolor())) {
            listView.setBackgroundColor(Utils.getSimpleColor(themeStyle.getListbgcolor()));
        }
        // Only the hotel info request starts here; the room list follows from its success
        // callback.
        requestHotelInfo();
       
    }

    
    /**
     * Requests the room page for currentPage and sets the title again from the intent's parentname
     * extra. It is called on first load, on header refresh and on footer refresh.
     */
    private void requestDataSource() {
        requestSimpleRoomList();
        super.setTitleText(this.getIntent().getStringExtra("parentname"));
    }
    
    private void requestHotelInfo(){
        showProgress(true);
        final String  url= Utils.createServerUrl("/index.php?g=Api&m=Hotel&a=hotelinfo");
        Map<String, String>  params = new HashMap<String, String>();
        // A missing id extra is sent as "0".
        params.put("id", String.valueOf(getIntent().getIntExtra("id", 0)));
        BaseApplication.getInstance().getVolleyHttpClient().post(url, HotelResult.class, null, params, new Listener<Object>() {
            @Override
            public void onResponse(Object response) {
                HotelSimpleRoomListActivity.super.cancelProgress();
                HotelInfo info=((HotelResult)response).getInfo(); 
                BaseApplication.getInstance().setHotelInfo(info);
                // When the attribute list has entries, they become the banner pages; with none, no
                // banner adapter is created.
                if (info.getAttr().size()>0) {
                    addHeadView(info.getAttr());
                }
                // The click handler captures this response's info, so the introduction screen gets
                // the id of the hotel that was loaded.
                hotelIntroduction.setOnClickListener(new OnClickListener() {          
                    @Override
                    public void onClick(View v) {
                        // 点击进入酒店简介 activity
                        intent = Utils.intentEPortal(context, "com.evvovio.appplatform.hotel.ui.HotelChainIntroductionActivity");
                        if (null != intent) {
                            if (intent.getComponent() != null) {
                                intent.putExtra("id", info.getId());
                                startActivity(intent);
                            }
                        }
                    }
                });
               // The room list is requested only after the hotel info succeeds. A cache-only or
               // failed hotel info response never starts it.
               requestDataSource();
            }
        }, new CacheListener<Object>() {
            public void onCacheResponse(Object response) {
                // A cached hotel info response only hides the progress; it does not fill the
                // banner or load rooms.
                HotelSimpleRoomListActivity.super.cancelProgress();             
            }
        }, new ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError arg0) {
            HotelSimpleRoomListActivity.super.cancelProgress();  
            // Hides the whole pull-to-refresh area and shows the not_hotel_info message with the
            // empty-content image.
            setUnexpectedView(ResourceUtil.getDrawableId(context, "empty_content"),getString(ResourceUtil.getStringId(context, "not_hotel_info")));
        }
    }, false);
        
        
    }

    
    private void requestSimpleRoomList() {
        // 开始时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // btime and etime are both today's date in yyyy-MM-dd, so the query covers a single day.
        String btime = sdf.format(new Date());
        Map<String, String> params = new HashMap<String, String>();
        final String url = Utils.createServerUrl("/index.php?g=Api&m=Hotel&a=room");
        params.put("id", String.valueOf(getIntent().getIntExtra("id", 0)));
        params.put("etime", btime);
        params.put("btime", btime);
        params.put("currentPage", String.valueOf(currentPage));
        // The activity itself is the success, cache and error listener, so results arrive in
        // onResponse, onCacheResponse and onErrorResponse.
        volleyHttpClient.post(url, RoomInfo.class, null, params, this,this, this, true);
    }


    private void response(Object response, int requestType) {
        // Both cached and network responses are expected to be RoomInfo, the class passed to post.
        RoomInfo roomInfo = (RoomInfo) response;
        pageinfo = roomInfo.getPage();
        filledData(roomInfo.getList(), SimpleRoomListAdapter.class, requestType, ResourceUtil.getStringId(context, "not_room"));
    }

    /**
     * Appends a page to the cache or network list and points the adapter at that list. For
     * example, a cached page 1 with 10 rooms followed by a network page 1 with 10 rooms fills both
     * lists with 10 each. The adapter is built on whichever list arrives first, and refreshData is
     * later given the other one.
     */
    private void setCommonAdapter(int requestType, List list, Class adapterType) {
        List target = null;
        if (isRefresh) {
            generalListServer.clear();
            generalListCache.clear();
            isRefresh = false;
        }
        switch (requestType) {
            case TYPE_CACHE:
                generalListCache.addAll(list);
                target = generalListCache;
                break;
            case TYPE_NET:
                generalListServer.addAll(list);
                target = generalListServer;
                break;
        }
        if (listAdapter == null) {
            try {
                // The adapter is created once, by reflection, through the given class's (Context,
                // List) constructor.
                listAdapter = (BaseListAdapter)adapterType.getDeclaredConstructor(Context.class, List.class).newInstance(this,
                        target);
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
            listView.setAdapter(listAdapter);
        } else {
            listAdapter.refreshData(target);
        }
    }
    /**
     * Copies the server's paging values when present and enables the footer only when pageTotal is
     * not 1. A null pageInfo keeps the previous values but still re-applies the footer state.
     */
    private void setPageInfo(PageInfo pageInfo){
        if(null != pageInfo){
            currentPage = pageInfo.getCurrentPage();
            pageTotal = pageInfo.getTotalPages();
            totalRecords = pageInfo.getTotalRecords();
        }
        if(pageTotal == 1){
            mPullToRefreshView.setBottomRefresh(false);
        }else{
            mPullToRefreshView.setBottomRefresh(true);
        }
    }
    
    private void setUnexpectedView(int imageResId,String error) {
        mPullToRefreshView.setVisibility(View.GONE);
        super.initUnexpectedLayout(unexpectedLayout, imageResId,error);
    }
    private void setUnexpectedViewTwo(int imageResId,String error) {
        listView.setVisibility(View.GONE);
        super.initUnexpectedLayout(unexpectedLayoutTwo, imageResId,error);
    }
    /**
     * The first call builds the banner adapter and binds the indicator; later calls only replace
     * its data. The offscreen limit equals the image count, so 4 images keep all 4 pages alive.
     */
    public void addHeadView(List<String>list) {
        if (null == imageAdapter) {
            imageAdapter = new ImageAdapterTwo(this, list,viewPager);
            viewPager.setAdapter(imageAdapter);
            viewPager.setOffscreenPageLimit(list.size());
            indicator.setViewPager(viewPager);
            indicator.setCurrentItem(0);
            indicator.setOnPageChangeListener(new OnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {

                }

                @Override
                public void onPageScrollStateChanged(int arg0) {

                }
            });
        } else {
            imageAdapter.refreshDatas(list);
        }
        Utils.refresh(viewPager, list.size());
    }
    
    /**
     * Completes both header and footer so that whichever refresh was running stops its animation.
     */
    public void completeRefresh(){
        mPullToRefreshView.onHeaderRefreshComplete();
        mPullToRefreshView.onFooterRefreshComplete();
    }
    
    @Override
    public void onErrorResponse(VolleyError arg0) {
        super.cancelProgress();
        completeRefresh();
        // Rolls back a failed load-more. For example, if a footer pull raised the page from 2 to 3
        // and the request fails, the page returns to 2 so the next pull retries page 3.
        if (!isRefresh && currentPage > 1) {
            currentPage--;
        }
        // With no records known, the whole area is replaced by an error image and message chosen
        // from the status; otherwise the list stays and only a not_room toast appears.
        if (totalRecords == 0) {
            setUnexpectedView(Utils.errorImg(arg0.mStatus), Utils.error(arg0.mStatus, this, arg0.message));
        } else {
            super.showToast(ResourceUtil.getStringId(context, "not_room"));
        }
    }
    /**
     * This handler is empty; the list's clicks go to the anonymous listener set in initView.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        
        
    }
    @Override
    public void onResponse(Object response) {
        super.cancelProgress();
        completeRefresh();
        RoomInfo roomInfo = (RoomInfo) response;
        // The network RoomInfo is stored on the application object before it is displayed.
        BaseApplication.getInstance().setRoomInfo(roomInfo);
        response(response, TYPE_NET);       
    }
    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Ignored while an earlier header refresh has not yet been applied; otherwise restarts
        // from page 1 and marks the lists to be cleared.
        if (!isRefresh) {
            currentPage = 1;
            isRefresh = true;
            requestDataSource();
        }
        
    }
  
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // With currentPage 2 of 3, a pull requests page 3; the next pull sees 3 == 3 and only
        // shows the no_more_page toast.
        if (pageTotal == 1 || currentPage == pageTotal) {
            mPullToRefreshView.onFooterRefreshComplete();
            super.showToast(ResourceUtil.getStringId(context, "no_more_page"));
        } else {
            ++currentPage;
           requestDataSource();
        }
    }
  
}

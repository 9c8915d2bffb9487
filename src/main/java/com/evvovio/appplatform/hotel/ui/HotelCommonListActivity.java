/*
 * Shared list screen that shows either one hotel's room types (listType 21) or hotel search
 * results (listType 81), depending on the "common_listview_type" extra. onCreate reads the type
 * and the search filters from the intent, and requestDataSource sends the matching POST and sets
 * the title. onResponse passes the typed result and its page info to the base filledData together
 * with the adapter class for that type. Pull-down reloads page 1, pull-up advances currentPage
 * until pageTotal, and errors roll the page back. Item taps open a room's detail screen or a
 * hotel's introduction screen. listType, currentPage, pageinfo, isRefresh and totalRecords come
 * from CommonListActivity.
 */
package com.evvovio.appplatform.hotel.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.HotelList;
import com.evvovio.appplatform.common.bean.RoomInfo;
import com.evvovio.appplatform.common.bean.RoomList;
import com.evvovio.appplatform.common.ui.CommonListActivity;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.common.view.PullToRefreshView;
import com.evvovio.appplatform.hotel.bean.HotelSearchResult;
import com.evvovio.appplatform.hotel.ui.adapter.HotelChainAdapter;
import com.evvovio.appplatform.hotel.ui.adapter.SimpleRoomListAdapter;
import com.evvovio.framework.volley.Response;
import com.evvovio.framework.volley.VolleyError;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 酒店列表界面
 */
public class HotelCommonListActivity extends CommonListActivity implements Response.Listener<Object>,
                Response.CacheListener<Object>, Response.ErrorListener, AdapterView.OnItemClickListener,
                PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener,
                View.OnClickListener {
    private Context context;
    private Intent intent;

    /**
     * Search filters from the launching intent, null when an extra is absent; only the hotel list
     * request sends them.
     */
    private String city;
    private String address;
    private String ketword;
    private String startPrice;
    private String endPrice;

    /**
     * 初始化信息
     */
    private void initControl() {
        intent = getIntent();
        // With no launching intent the screen closes; otherwise the type defaults to 0, which
        // requestDataSource rejects.
        if (null == intent) {
            finish();
        } else {
            listType = intent.getIntExtra("common_listview_type", 0);
            showProgress(true);
        }
    }

    /**
     * 请求数据
     */
    private void requestDataSource() {
        // Dispatches on listType. Any value other than 21 or 81, including the default 0, shows
        // param_error and finishes.
        switch (listType) {
        // 房型列表
            case 21:
                requestRoomList();
                break;

                // 酒店列表
            case 81:
                // The title-bar image appears only for hotel lists; onClick opens the map from it,
                // and response hides it when no hotels come back.
                super.setImg(ResourceUtil.getDrawableId(context, "hotel_list_map"));
                requestHotelList();
                break;

            default:
                super.showToast(ResourceUtil.getStringId(context, "param_error"));
                finish();
                break;
        }
        // topTitle is assigned inside each request method, so the title is set only after the
        // switch has run.
        super.setTitleText(topTitle);
    }

    /**
     * 酒店查询列表
     */
    private void requestHotelList() {
        // 请求路径
        String hotelUrl = Utils.createServerUrl("/index.php?g=Api&m=Hotel&a=hotel");
        // 请求参数内容
        topTitle = getString(ResourceUtil.getStringId(context, "hotel_list"));
        Map<String, String> params = new HashMap<String, String>();
        // The session token is taken from the application singleton.
        params.put("token", BaseApplication.getInstance().getmToken());
        params.put("city", city);
        params.put("address", address);
        params.put("keyword", ketword);
        // These three fields are always sent as empty strings.
        params.put("tradeStatus", "");
        params.put("orderfield", "");
        params.put("static", "");
        params.put("startprice", startPrice);
        params.put("endprice", endPrice);
        // The page number comes from the base class's currentPage; header and footer refreshes
        // change it before calling requestDataSource again.
        params.put("currentPage", String.valueOf(currentPage));
        // No cache listener is passed here, so hotel lists get no cache callback; the room list
        // request passes this for all three listeners.
        volleyHttpClient.post(hotelUrl, HotelSearchResult.class, null, params, this, null, this,
                        false);
    }

    /**
     * 房型列表查询
     */
    private void requestRoomList() {
        // Today's date in yyyy-MM-dd format is used as both btime and etime, which asks for a
        // same-day stay.
        String todayDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        String hotelId = getIntent().getStringExtra("id");
        topTitle = getString(ResourceUtil.getStringId(context, "hotel_room_list"));
        // 请求参数
        Map<String, String> params = new HashMap<String, String>();
        String roomUrl = Utils.createServerUrl("/index.php?g=Api&m=Hotel&a=room");
        params.put("currentPage", String.valueOf(currentPage));
        params.put("id", hotelId);
        params.put("etime", todayDate);
        params.put("btime", todayDate);
        volleyHttpClient.post(roomUrl, RoomInfo.class, null, params, this, this, this, true);
    }

    /**
     * 请求数据的响应处理
     */
    @SuppressWarnings("unchecked")
    private void response(Object obj, int type) {
        switch (listType) {
        // 房型列表
            case 21:
                RoomInfo roomList = (RoomInfo) obj;
                // The whole room result is kept in the application singleton alongside the page
                // being shown.
                BaseApplication.getInstance().setRoomInfo(roomList);
                List<RoomList> list2 = roomList.getList();
                // Each branch sets pageinfo before filledData is called.
                pageinfo = roomList.getPage();
                filledData(list2, SimpleRoomListAdapter.class, type,
                                ResourceUtil.getStringId(context, "not_room"));
                break;

                // 酒店列表
            case 81:
                HotelSearchResult hotel = (HotelSearchResult) obj;
                BaseApplication.getInstance().setHotelList(hotel.getList());
                List<HotelList> list = hotel.getList();
                pageinfo = hotel.getPage();
                filledData(list, HotelChainAdapter.class, type,
                                ResourceUtil.getStringId(context, "hotel_empty"));
                // With no hotels there is nothing to show on a map, so the map image is hidden.
                if (list == null || list.size() == 0) {
                    super.hideImg();
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onCacheResponse(Object arg0) {
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        if (view.getId() == ResourceUtil.getId(context, "btn_title")) {
            Intent mapIntent = Utils.intentEPortal(context,
                            "com.evvovio.appplatform.hotel.ui.HotelMapActivity");
            if (mapIntent != null && mapIntent.getComponent() != null) {
                startActivity(mapIntent);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        BaseApplication.getInstance().addActivity(this);
        context = this;
        super.onCreate(savedInstanceState);
        initControl();
        // Listeners are wired only after initControl has set listType and shown the progress.
        commonListView.setOnItemClickListener(this);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        mPullToRefreshView.setOnFooterRefreshListener(this);

        city = intent.getStringExtra("city");
        address = intent.getStringExtra("address");
        ketword = intent.getStringExtra("keyword");
        startPrice = intent.getStringExtra("startprice");
        endPrice = intent.getStringExtra("endprice");
        requestDataSource();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        super.cancelProgress();
        completeRefresh();
        super.hideImg();
        // A pull-up raised currentPage before its request, so a failed request that was not a
        // header refresh steps back. For example, failing on page 3 returns to 2, and the next
        // pull-up retries page 3.
        if (!isRefresh && currentPage > 1) {
            currentPage--;
        }
        // With no records yet, the whole list is replaced by an error view chosen from the status;
        // otherwise the loaded rows stay and a no-network toast is shown.
        if (totalRecords == 0) {
            setUnexpectedView(Utils.errorImg(error.mStatus),
                            Utils.error(error.mStatus, this, error.message));
        } else {
            showToast(ResourceUtil.getStringId(context, "not_net"));
        }
    }

    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // No request is sent on the last page. For example, with pageTotal 3 and currentPage 3,
        // the footer just completes and shows no_more_page.
        if (pageTotal == 1 || currentPage == pageTotal) {
            mPullToRefreshView.onFooterRefreshComplete();
            super.showToast(ResourceUtil.getStringId(context, "no_more_page"));
        } else {
            currentPage = currentPage + 1;
            requestDataSource();
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // A pull-down is ignored while isRefresh is already set; otherwise it resets the list to
        // page 1.
        if (!isRefresh) {
            currentPage = 1;
            isRefresh = true;
            requestDataSource();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        switch (listType) {
        // 房型列表
            case 21:
                // The cast depends on the adapter that response chose for this listType: RoomList
                // rows for 21, HotelList rows for 81.
                RoomList room = (RoomList) adapterView.getItemAtPosition(position);
                intent = Utils.intentEPortal(context,
                                "com.evvovio.appplatform.hotel.ui.HotelAloneRoomActivity");
                if (intent != null && intent.getComponent() != null) {
                    intent.putExtra("id", room.getId());
                    intent.putExtra("parentname", room.getName());
                    startActivity(intent);
                }
                break;

                // 酒店列表
            case 81:
                HotelList hotel = (HotelList) adapterView.getItemAtPosition(position);
                intent = Utils.intentEPortal(context,
                                "com.evvovio.appplatform.hotel.ui.HotelChainIntroductionActivity");
                if (intent != null && intent.getComponent() != null) {
                    // The hotel id goes out under "id", which HotelChainIntroductionActivity reads
                    // to request the hotel's details.
                    intent.putExtra("id", hotel.getId());
                    intent.putExtra("parentname", hotel.getNameCh());
                    startActivity(intent);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onResponse(Object obj) {
        super.cancelProgress();
        completeRefresh();
        // Every network result goes through response with type 2, which is passed on unchanged to
        // filledData.
        response(obj, 2);
    }
}

/*
 * Shows a paged list of timed sale items from the server and redraws it once a second so each
 * row's countdown text stays current. onCreate reads the activity type and title from the intent,
 * and initViews wires the pull-to-refresh view and list, then requests the first page. onResponse
 * appends each page to mActivityList, which the adapter holds by reference, and schedules a Timer
 * task that posts HANDLER_TAG so the redraw runs on the main thread. A header pull resets to page
 * 1 and sets isRefresh so the next response clears old rows; a footer pull asks for the next page
 * until currentPage reaches pageTotal.
 */
package com.evvovio.appplatform.sell.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.PageInfo;
import com.evvovio.appplatform.common.ui.BaseActivity;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.common.view.PullToRefreshView;
import com.evvovio.appplatform.sell.bean.BenefitActivities;
import com.evvovio.appplatform.sell.bean.BenefitActivitiesResult;
import com.evvovio.appplatform.sell.bean.SortType;
import com.evvovio.appplatform.sell.utils.SalesPromote;
import com.evvovio.framework.cachefoundation.http.VolleyHttpClient;
import com.evvovio.framework.volley.Response;
import com.evvovio.framework.volley.VolleyError;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class SeckillActivity extends BaseActivity implements Handler.Callback,
                                                    Response.Listener<Object>, Response.ErrorListener, PullToRefreshView.OnHeaderRefreshListener,
                                                    PullToRefreshView.OnFooterRefreshListener {
    /**
     * Message code for a countdown tick; handleMessage returns false for any other code, leaving
     * it to the Handler's own handling.
     */
    private final static int HANDLER_TAG = 100;
    
    private Context context;
    private VolleyHttpClient volleyHttpClient;
    private ListView mListView;
    private Handler mHandler;
    private SeckillAdapter adapter;
    private FrameLayout unexpectedLayout;
    private PullToRefreshView mPullToRefreshView;
    private Timer timer;
    
    /**
     * Fixed sort parameters sent unchanged with every list request.
     */
    private final String sortType = SortType.popularity.toString();
    private final String sort = SortType.desc.toString();
    /**
     * The one list the activity owns: pages are appended to it, a header refresh clears it, and
     * the adapter and both click handlers index into this same instance.
     */
    private final List<BenefitActivities> mActivityList = new ArrayList<BenefitActivities> ();

    private String activityType;
    /**
     * currentPage is sent with each request and then overwritten from the server's page info;
     * pageTotal starting at 1 makes a footer pull report no more pages until a response says
     * otherwise.
     */
    private int currentPage = 1;
    private int pageTotal = 1;
    private int totalRecords = 0;
    
    /**
     * Set by a header pull and cleared by the next onResponse, which uses it to drop the old rows
     * first.
     */
    public boolean isRefresh = false;
    
    private ImageLoader imageloader;

    /**
    * 倒计时
    */
    class PromotionalCountdown extends TimerTask {
        /**
         * Runs on the Timer's own thread, so it only posts a message; the adapter is touched later
         * in handleMessage on the handler's thread.
         */
        @Override
        public void run() {
            Message message = Message.obtain();
            message.what = HANDLER_TAG;
            mHandler.sendMessage(message);
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // context is set before the layout lookup because ResourceUtil resolves resource ids
        // through it.
        context = this;
        setContentView(ResourceUtil.getLayoutId(context, "activity_seckill"));
        super.onCreate(savedInstanceState);
        
        imageloader = BaseApplication.getInstance().getImageLoader();
        volleyHttpClient = BaseApplication.getInstance().getVolleyHttpClient();
        
        // Sent as the "operating" parameter of every request and forwarded to the detail screen.
        activityType = getIntent().getStringExtra("activity_type");
        
        super.setLeftButton();
        super.setTitleText(getIntent().getStringExtra("parentname"));
        initViews();
    }
    
    /**
    * 拉取数据
    */
    private void getSeckillGoodsInfo() {
        // Request for the page held in currentPage; callers set that field first (1 for a header
        // pull, +1 for a footer pull). The result arrives in onResponse or onErrorResponse because
        // this activity is passed as both listeners.
        String url = Utils.createServerUrl("/index.php?g=Api&m=Shops&a=mall_getminutedealslist");
        
        Map<String, String> params = new HashMap<String, String>();
        
        params.put("operating", activityType);
        params.put("sorttype", sortType);
        params.put("token", BaseApplication.getInstance().getmToken());
        params.put("sort", sort);
        params.put("currentPage", String.valueOf(currentPage));
        
        super.showProgress();
        volleyHttpClient.getWithoutCache(url, BenefitActivitiesResult.class, null, 
                                this, null, this, params);
    }
    
    private void initViews() {
        // The handler is created here, on the thread running onCreate, so timer ticks are handled
        // on that thread.
        mHandler = new Handler(this);
        
        mPullToRefreshView = (PullToRefreshView)findViewById(ResourceUtil.getId(context, "groupon_pull_refresh_view"));
        mPullToRefreshView.setOnFooterRefreshListener(this);
        mPullToRefreshView.setOnHeaderRefreshListener(this);
        
        mListView = (ListView) findViewById(ResourceUtil.getId(context, "listview"));
        unexpectedLayout = (FrameLayout) findViewById(ResourceUtil.getId(context, "unexpected_layout"));
        
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = Utils.intentEPortal(context, 
                        "com.evvovio.appplatform.sell.ui.GrouponSummaryActivity");
                if (intent != null && intent.getComponent() != null) {
                    // position indexes mActivityList directly; this matches the rows because the
                    // adapter shows the same list.
                    intent.putExtra("activity_body", mActivityList.get(position));
                    intent.putExtra("activity_type", activityType);
                    startActivity(intent);
                }
            }
        });
        
        // The first request goes out only after the views and listeners exist, since the response
        // handlers use mPullToRefreshView and mListView.
        getSeckillGoodsInfo();
    }
    
    /**
     * Ends both pull animations because a response does not record which pull started the request.
     */
    public void completeRefresh() {
        mPullToRefreshView.onHeaderRefreshComplete();
        mPullToRefreshView.onFooterRefreshComplete();
    }
    
    @Override
    public boolean handleMessage(Message msg) {
        boolean result = true;
        
        switch(msg.what){
        case HANDLER_TAG:
            // adapter is non-null here: the timer that sends this message is only scheduled in
            // onResponse after the adapter is created.
            adapter.refresh(mActivityList);
            break;

        default:
            result = false;
        }
        
        return result;
    }

    /**
     * On failure, hides the progress indicator, ends any pull animation and shows the error
     * layout, with image and text chosen from the status code.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        super.cancelProgress();
        completeRefresh();
        super.initUnexpectedLayout(unexpectedLayout, 
                Utils.errorImg(error.mStatus), 
                Utils.error(error.mStatus, this, error.message));
    }

    @Override
    public void onResponse(Object arg0) {
        super.cancelProgress();
        completeRefresh();
        
        // Clearing before adding keeps page 1 from being appended after the old rows; resetting
        // the flag lets the next header pull go through.
        if (isRefresh) {
            mActivityList.clear();
            isRefresh = false;
        }
        
        mPullToRefreshView.setVisibility(View.VISIBLE);
        mPullToRefreshView.onFooterRefreshComplete();
        
        BenefitActivitiesResult result = (BenefitActivitiesResult) arg0;
        List<BenefitActivities> actlist = result.getActlist();
        
        // Page info is read only when the page has items. For example, page 2 of 3 with 10 items
        // adds 10 rows and sets currentPage=2 and pageTotal=3; an empty page leaves the counters
        // as they were.
        if (null != actlist && !actlist.isEmpty()) {
            mActivityList.addAll(actlist);
            
            PageInfo pageinfo = result.getPageinfo();
            currentPage = pageinfo.getCurrentPage();
            pageTotal = pageinfo.getTotalPages();
            totalRecords = pageinfo.getTotalRecords();
            
            // The adapter is created on the first non-empty page; later pages only trigger a
            // redraw.
            if (adapter == null) {
                adapter = new SeckillAdapter(this, mActivityList);
                mListView.setAdapter(adapter);
            } else {
                adapter.refresh(mActivityList);
            }
            
            if (null == timer) {
                timer = new Timer();
            }
            // Delay 0 and period 1000 ms: the first tick fires at once, then one every second.
            // Each non-empty response adds another task to the same Timer.
            timer.schedule(new PromotionalCountdown(), 0, 1000);
        } else if (null == actlist || actlist.isEmpty() || totalRecords == 0) {
            mPullToRefreshView.setVisibility(View.GONE);
            super.initUnexpectedLayout(unexpectedLayout, 
                    ResourceUtil.getDrawableId(context, "empty_content"), 
                    getString(ResourceUtil.getStringId(context, "no_goods_info")));
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the Timer thread, so no tick messages are posted after the activity is
        // gone.
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
        
        super.onDestroy();
    }
    
    @Override
    public void onFooterRefresh(PullToRefreshView view) {
        // Stops at the last page: with pageTotal=3, currentPage=3 shows the toast, while
        // currentPage=2 becomes 3 and requests page 3.
        if (pageTotal == 1 || currentPage == pageTotal) {
            mPullToRefreshView.onFooterRefreshComplete();
            super.showToast(ResourceUtil.getStringId(context, "no_more_page"));
        } else {
            currentPage++;
            getSeckillGoodsInfo();
        }
    }

    @Override
    public void onHeaderRefresh(PullToRefreshView view) {
        // Header pulls are ignored while a refresh is still waiting for its response.
        if (!isRefresh) {
            currentPage = 1;
            isRefresh = true;
            getSeckillGoodsInfo();
        }
    }
    
    /**
     * Renders one row per sale item from the shared list. Each getView recomputes the countdown
     * from the current time, so the once-a-second notifyDataSetChanged keeps the text current.
     */
    class SeckillAdapter extends BaseAdapter {
        private final Context mContext;
        private List<BenefitActivities> mList;
        /**
         * Countdown or status text for the row being bound, set by the state branch in getView and
         * written to the row at its end.
         */
        private String feedback;
        
        /**
         * Holder of the row currently being bound; the timer-state callbacks in getView act on
         * this field rather than on a local.
         */
        private ViewHolder viewHolder;

        
        public SeckillAdapter(Context context, List<BenefitActivities> list) {
            mContext = context;
            mList = list;
        }
        
        class ViewHolder {
            private ImageView imageView; // 显示图片
            private TextView mTvProductTitle; // 显示标题
            private TextView mTvNowPrice; // 显示现价
            private TextView mTvMarketPrice; // 显示市场价
            private LinearLayout mPurchase;
            private TextView mTvCountDown;
            private TextView mTvStill;
            private TextView mTvStatus;
        }
        
        /**
         * Grays a row: hides the remaining and status text and turns the countdown text and button
         * background gray. It returns without changes if any of those views is null.
         */
        private void switchGrayStatus(ViewHolder holder){
            if(null == holder.mTvStill || null == holder.mTvStatus || 
                    null == holder.mTvCountDown || null == holder.mTvStill || 
                    null == holder.mPurchase){
                return;
            }
            
            holder.mTvStill.setVisibility(View.GONE);
            holder.mTvStatus.setVisibility(View.GONE);
            holder.mTvCountDown.setTextColor(getResources().getColor(
                    ResourceUtil.getColorId(mContext, "gray_999999")));
            holder.mPurchase.setBackgroundColor(
                    getResources().getColor(
                    ResourceUtil.getColorId(mContext, "gray_999999")));
        }
        
        /**
         * Shows the status text, colors the countdown red and sets the default button background;
         * callers then set clickability and may replace the background.
         */
        private void switchLightStatus(ViewHolder holder){
            holder.mTvStatus.setVisibility(View.VISIBLE);
            holder.mTvCountDown.setTextColor(getResources().getColor(
                    ResourceUtil.getColorId(mContext, "red")));
            holder.mPurchase.setBackgroundResource(ResourceUtil.getDrawableId(mContext, 
                    "btn_big_default"));
        }
        
        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // A row's id is its position.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            BenefitActivities item = (BenefitActivities) getItem(position);
            
            // Views are looked up only when a row view is first inflated; recycled views bring
            // their holder back through the tag.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(
                        ResourceUtil.getLayoutId(mContext, "listview_seckill_item"), null);
                                    
                /** 初始化视图 */
                viewHolder.imageView = (ImageView)convertView.findViewById(ResourceUtil.getId(mContext, "iv_product_image"));
                viewHolder.mTvProductTitle= (TextView)convertView.findViewById(ResourceUtil.getId(
                                mContext, "tv_product_name"));
                viewHolder.mTvNowPrice= (TextView)convertView.findViewById(ResourceUtil.getId(mContext, "tv_product_shop"));
                viewHolder.mTvMarketPrice= (TextView)convertView.findViewById(ResourceUtil.getId(mContext, "tv_product_market"));
                viewHolder.mPurchase = (LinearLayout)convertView.findViewById(ResourceUtil.getId(mContext, "btn_purchase"));
                viewHolder.mTvCountDown = (TextView)convertView.findViewById(ResourceUtil.getId(mContext, "tv_count_down"));
                viewHolder.mTvStatus = (TextView)convertView.findViewById(ResourceUtil.getId(mContext, "tv_status"));
                
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // 绑定数据并处理
            String url = TextUtils.isEmpty(item.getGoodsImg()) ? "" : Utils.appendUrl(item.getGoodsImg());
            // Always two decimals with at least one integer digit: 5 gives "5.00" and 1234.5 gives
            // "1234.50".
            DecimalFormat df = new DecimalFormat("##0.00");

            // An item without an image passes an empty url to the image loader.
            imageloader.displayImage(url, viewHolder.imageView);
            viewHolder.mTvProductTitle.setText(item.getGoodsName());
            // The formatted price is inserted into the group_good_price string resource; the
            // market price below uses the same format.
            viewHolder.mTvNowPrice.setText(String.format(SeckillActivity.this.getString(
                            ResourceUtil.getStringId(mContext, "group_good_price")), 
                            df.format(item.getActivityPrice())));
            viewHolder.mTvMarketPrice.setText(String.format(SeckillActivity.this.getString(
                            ResourceUtil.getStringId(mContext, "group_good_price")), 
                            df.format(item.getLocalPrice())));
            
            // 添加删除线
            viewHolder.mTvMarketPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            
            // The purchase button opens the same detail screen as a row tap, adding "isshow" = 1.
            viewHolder.mPurchase.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    Intent intent = Utils.intentEPortal(context, 
                            "com.evvovio.appplatform.sell.ui.GrouponSummaryActivity");
                    if (intent != null && intent.getComponent() != null) {
                        intent.putExtra("activity_body", mActivityList.get(position));
                        intent.putExtra("activity_type", activityType);
                        intent.putExtra("isshow", 1);
                        startActivity(intent);
                    }
                }
            });
            
            // State 0 is shown as ended without looking at the times; any other state lets
            // monitorTimer choose the phase from the start and end times.
            if(item.getState() == 0){
                switchGrayStatus(viewHolder);
                feedback = SeckillActivity.this.getString(
                        ResourceUtil.getStringId(mContext, "sales_promote_finished"));
            } else{          
                // One timestamp serves both the phase choice and the remaining-time text, so the
                // two agree.
                final Date currDate = new Date(System.currentTimeMillis());
                final String startTime = item.getStartTime();
                final String endTime = item.getEndTime();

                SalesPromote.monitorTimer(currDate, startTime, endTime, 
                        new SalesPromote.OnTimerStatusChangeListener() {
                    
                    @Override
                    public void onUnbegin() {
                        // Before the start: status text is shown, the button is disabled and not
                        // clickable, and the countdown runs to the start time.
                        switchLightStatus(viewHolder);
                        
                        viewHolder.mPurchase.setBackgroundDrawable(
                                SeckillActivity.this.getResources().getDrawable(
                                        ResourceUtil.getDrawableId(mContext, 
                                        "big_gray_button_disable")));
                        viewHolder.mPurchase.setClickable(false);
                        viewHolder.mTvStatus.setText(ResourceUtil.getStringId(mContext, "sales_promote_start"));
                        
                        feedback = SalesPromote.calculateTime(currDate, startTime);
                    } 
                     
                    @Override
                    public void onStarting() {
                        // While running: the button is clickable and the countdown runs to the end
                        // time.
                        switchLightStatus(viewHolder);
                         
                        viewHolder.mPurchase.setClickable(true);
                        viewHolder.mTvStatus.setText(ResourceUtil.getStringId(mContext, "sales_promote_end"));
                         
                        feedback = SalesPromote.calculateTime(currDate, endTime);
                    } 
                     
                    @Override
                    public void onFinished() {
                       // After the end: the row is grayed, the button is disabled and the text
                       // reads as finished.
                       if (viewHolder.mPurchase != null) {
                           switchGrayStatus(viewHolder);
                           
                           viewHolder.mPurchase.setBackgroundDrawable(
                                   SeckillActivity.this.getResources().getDrawable(
                                           ResourceUtil.getDrawableId(mContext, 
                                           "big_gray_button_disable")));
                           viewHolder.mPurchase.setClickable(false);
                           
                           feedback = SeckillActivity.this.getString(
                                   ResourceUtil.getStringId(mContext, "sales_promote_finished"));
                       }
                    }
                 });
            }
            
            // Shows whatever text the state branch left in feedback.
            viewHolder.mTvCountDown.setText(feedback);
            
            return convertView;
        }

        /**
         * Replaces the list reference and redraws; with mActivityList passed in, this is only a
         * redraw.
         */
        public void refresh(List<BenefitActivities> list) {
            mList = list;
            notifyDataSetChanged();
        }
        
        public void refreshData(List<BenefitActivities> list){
            mList = list;
            notifyDataSetChanged();
        }
    }
}

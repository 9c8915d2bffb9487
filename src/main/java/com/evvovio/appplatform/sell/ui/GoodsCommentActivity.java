/*
 * Lets the user rate and review each item of one order. onCreate reads the order id from the
 * intent and calls getOrderGoodsList. onResponse then shows either an empty state with a refresh
 * button or a CommentAdapter over the order's goods. Each row's button expands a comment panel,
 * and its submit button goes through MyOnClickListener to commitGoodsComment. That method sends
 * the rating and text and, on success, marks the item as reviewed and collapses its panel. The
 * adapter keeps typed text, panel state and the focused row by position, so they survive ListView
 * row recycling.
 */
package com.evvovio.appplatform.sell.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.GoodsItem;
import com.evvovio.appplatform.common.ui.BaseActivity;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.common.view.RatingView;
import com.evvovio.appplatform.sell.bean.OrderResultBean;
import com.evvovio.framework.cachefoundation.http.VolleyHttpClient;
import com.evvovio.framework.vo.BaseResponse;
import com.evvovio.framework.volley.Response;
import com.evvovio.framework.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsCommentActivity extends BaseActivity implements
        Response.Listener<Object>, Response.ErrorListener {

    private ListView listView;
    /**
     * Goods of the current order from the last successful reply; null until one arrives.
     */
    private List<GoodsItem> goodsItemList;

    private CommentAdapter adapter;
    private ImageLoader imageLoader;
    /**
     * Order id taken from the intent extra orderId; it is sent with the goods list request and
     * with each review.
     */
    private String orderId;
    private Context context;
    private VolleyHttpClient httpClient;

    private FrameLayout unexpectedLayout;
    /**
     * Retry button of the empty or error layout; onResponse and onErrorResponse each replace its
     * click listener with one that reloads the list.
     */
    private Button btnview;

    /***
     * 提交商品评论
     */
    public void commitGoodsComment(
            final CommentAdapter.ViewHolder holder,
            final GoodsItem goodsItem,
            String recId, final List<Boolean> data,
            final int position) {

        // Submits one review. Trimmed text shorter than five characters is rejected with a toast:
        // for example "  nice " trims to "nice", length 4, and is refused. The request is a GET
        // without cache carrying user id, token, goods id, recid, order id, the value from the
        // row's rating view and the text.
        String content = holder.goodsComment.getText().toString().trim();

        if (TextUtils.isEmpty(content) || content.length() < 5) {
            showToast(ResourceUtil.getStringId(context,
                    "evaluate_length_illegal"));
            return;
        }

        String url = Utils.createServerUrl("/index.php?g=Api&m=Usercenter&a=mall_setEvaluate");
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", BaseApplication.getInstance().getUser_2().getUserid());
        params.put("token",BaseApplication.getInstance().getmToken() );
        params.put("goodsId", goodsItem.getId());
        params.put("recid", recId);
        // 订单id
        params.put("order_id", orderId);
        // 商品给评分
        params.put("rating", String.valueOf(holder.raingView.getRaing()));
        // 评价内容
        params.put("evaluate", content);
        showProgress();
        httpClient.getWithoutCache(url, BaseResponse.class,
                null, new Response.Listener<BaseResponse>() {

                    @Override
                    public void onResponse(BaseResponse result) {
                        cancelProgress();
                        showToast(ResourceUtil.getStringId(context,
                                "comment_success"));

                        // The item and row are updated in place rather than reloaded: isEvaluation
                        // 1 makes later binds of this row draw the disabled had_comment button,
                        // and setting data[position] to false keeps the panel collapsed when the
                        // row is rebound.
                        goodsItem.setIsEvaluation(1);
                        holder.bodyControl.setBackgroundDrawable(getResources().
												   getDrawable(ResourceUtil.getDrawableId(context, "big_gray_button_disable")));
                        holder.bodyControl.setText(ResourceUtil.getStringId(context, "had_comment"));
                        holder.bodyControl.setEnabled(false);
                        holder.commentBody.setVisibility(View.GONE);

                        data.set(position, false);

                    }
                },
                null, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Only the progress indicator and a toast; the typed text stays in the
                        // adapter's comments map, so the row still shows it for another attempt.
                        cancelProgress();
                        showToast(Utils.error(error.mStatus,
                                GoodsCommentActivity.this, error.message));
                    }
                }, params);
    }

    /**
     * Loads the order detail by POST with user id, token and order id; replies go to this
     * activity's onResponse and onErrorResponse, and the retry button calls it again.
     */
    public void getOrderGoodsList() {

        showProgress();

        String url = Utils.createServerUrl("/index.php?g=Api&m=Usercenter&a=mall_getOrderDetailV3");
        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", BaseApplication.getInstance().getUser_2().getUserid());
        params.put("token", BaseApplication.getInstance().getmToken());
        params.put("order_id", orderId);
        httpClient.post(url, OrderResultBean.class, null, params,
                this, null, this, false);
    }

    /**
     * The layout is set before super.onCreate, and all views are looked up before
     * getOrderGoodsList runs, so the reply handlers find listView, unexpectedLayout and btnview
     * already assigned.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.setContentView(ResourceUtil.getLayoutId(this, "activity_goods_comment"));
        super.onCreate(savedInstanceState);

        context = this;

        super.setLeftButton();
        super.setTitleText(ResourceUtil.getStringId(context, "goods_comment"));

        imageLoader = BaseApplication.getInstance().getImageLoader();
        orderId = getIntent().getStringExtra("orderId");
        httpClient = BaseApplication.getInstance().getVolleyHttpClient();
        listView = (ListView) findViewById(ResourceUtil.getId(context, "comment_goods_list"));


        // 错误响应的页面
        unexpectedLayout = (FrameLayout) findViewById(ResourceUtil.getId(
                context, "unexpected_layout"));

        // 再次请求数据按钮
        btnview = (Button) findViewById(ResourceUtil.getId(context, "empty_btn"));
        btnview.setOnClickListener(this);

        getOrderGoodsList();
    }

    /**
     * Swaps the list for the error layout, picking image and message from the status code, and
     * turns btnview into an again_net retry that reruns getOrderGoodsList.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        cancelProgress();
        btnview.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        btnview.setText(getString(ResourceUtil.getStringId(context,
                "again_net")));
        super.initUnexpectedLayout(unexpectedLayout,
                Utils.errorImg(error.mStatus),
                Utils.error(error.mStatus, this, error.message));

        btnview.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getOrderGoodsList();
            }
        });
    }

    /**
     * A null or empty goods list shows the unexpected layout with a refresh button; otherwise a
     * new CommentAdapter is built on each successful reply, which also starts typed text and panel
     * flags afresh.
     */
    @Override
    public void onResponse(Object result) {
        cancelProgress();

        OrderResultBean orderResultBean = (OrderResultBean) result;
        goodsItemList = orderResultBean.getDetail().getGoodsList();

        if (goodsItemList == null || goodsItemList.size() == 0) {
            unexpectedLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            btnview.setVisibility(View.VISIBLE);
            btnview.setText(getString(ResourceUtil.getStringId(context,
                    "refresh")));

            btnview.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    getOrderGoodsList();
                }
            });
        } else {
            unexpectedLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);

            adapter = new CommentAdapter(this, goodsItemList);
            listView.setAdapter(adapter);
        }


    }

    /**
     * Binds goods rows with recycled views while keeping per-position state outside the views:
     * data holds whether each row's comment panel is open, comments holds typed text, and index is
     * the row whose text field was last touched, or -1 for none.
     */
    class CommentAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private List<GoodsItem> datas;
        private int index = -1;
        private List<Boolean> data;
        /**
         * Keyed by row position, not by goods id, so an entry belongs to whatever item sits at
         * that position.
         */
        private Map<Integer, String> comments = new HashMap<Integer, String>();
        private Context mContext;

        /**
         * One false flag per initial item, so every panel starts collapsed; refreshData later
         * swaps datas without resizing this list.
         */
        public CommentAdapter(Context context, List<GoodsItem> data) {
            this.datas = data;
            this.mInflater = LayoutInflater.from(context);
            this.mContext = context;
            this.data = new ArrayList<Boolean>();
            for (int i = 0; i < data.size(); i++) {
                this.data.add(false);
            }
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public GoodsItem getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Listeners on the text field are attached only when a row is first inflated, so they
         * never capture a position. They read the EditText tag instead, which is set to the
         * current position on every bind.
         */
        @Override
        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            final GoodsItem goodsItem = getItem(position);
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(ResourceUtil.getLayoutId(mContext, "goods_comment_item"), null);
                holder.goodsImage = (ImageView) convertView.findViewById(ResourceUtil.getId(mContext, "iv_goods_image"));
                holder.goodsName = (TextView) convertView.findViewById(ResourceUtil.getId(mContext, "tv_goods_name"));
                holder.raingView = (RatingView) convertView.findViewById(ResourceUtil.getId(mContext, "raing_view"));
                holder.commitComment = (Button) convertView.findViewById(ResourceUtil.getId(mContext, "btn_commit_comment"));
                holder.commentBody = (LinearLayout) convertView.findViewById(ResourceUtil.getId(mContext, "comment_body"));
                holder.bodyControl = (Button) convertView.findViewById(ResourceUtil.getId(mContext, "comment_btn"));
                holder.goodsComment = (EditText) convertView.findViewById(ResourceUtil.getId(mContext, "et_goods_content"));
                holder.goodsComment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId,
                                                  KeyEvent event) {
                        // event is null for soft keyboard IME actions
                        if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                            // Returning true marks a hardware Enter key event as handled; every
                            // other event returns false and keeps default handling.
                            return true;
                        }
                        return false;
                    }
                });
                holder.goodsComment.setTag(position);
                holder.goodsComment.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {

                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            // When the finger lifts, the row's current position is recorded so the
                            // next bind can give this field focus back.
                            index = (Integer) v.getTag();
                        }
                        return false;
                    }
                });
                // Stores every edit in comments under the position held in the field's tag at that
                // moment, which is why the tag must be current before text is restored below.
                class MyTextWatcher implements TextWatcher {

                    private ViewHolder mHolder;

                    public MyTextWatcher(ViewHolder holder) {
                        mHolder = holder;
                    }

                    @Override
                    public void afterTextChanged(Editable arg0) {

                    }

                    @Override
                    public void beforeTextChanged(CharSequence arg0, int arg1,
                                                  int arg2, int arg3) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int arg1,
                                              int arg2, int arg3) {
                        comments.put((Integer) mHolder.goodsComment.getTag(), s.toString());
                    }

                }
                holder.goodsComment.addTextChangedListener(new MyTextWatcher(
                        holder));
                convertView.setTag(holder);

            } else {

                holder = (ViewHolder) convertView.getTag();
                // Retag before the setText below: restoring text fires the watcher, which must
                // write under this row's position, not the row this view showed before.
                holder.goodsComment.setTag(position);
            }
            imageLoader.displayImage(Utils.appendUrl(goodsItem.getImgUrl()), holder.goodsImage);
            holder.goodsName.setText(Html.fromHtml(goodsItem.getName()));
            // The rating view is set to 5 on every bind.
            holder.raingView.setRaing(5);
            // Restores this position's typed text; with no entry the field receives null, which
            // TextView shows as empty, and the watcher then stores that empty text under the
            // position.
            holder.goodsComment.setText(comments.get(position));

            // 0 enables the publish_comment toggle; any other value, such as the 1 set after a
            // successful submit, draws the disabled had_comment state.
            if (goodsItem.getIsEvaluation() == 0) {
                holder.bodyControl.setBackgroundDrawable(getResources().
											   getDrawable(ResourceUtil.getDrawableId(mContext, "btn_big_default")));
                holder.bodyControl.setText(ResourceUtil.getStringId(mContext, "publish_comment"));
                holder.bodyControl.setEnabled(true);
            } else {
                holder.bodyControl.setBackgroundDrawable(getResources().
											   getDrawable(ResourceUtil.getDrawableId(mContext, "big_gray_button_disable")));
                holder.bodyControl.setText(ResourceUtil.getStringId(mContext, "had_comment"));
                holder.bodyControl.setEnabled(false);
            }

            if (data.get(position)) {
                holder.commentBody.setVisibility(View.VISIBLE);
            } else {
                holder.commentBody.setVisibility(View.GONE);
            }
            // Focus is cleared on every bind and given back only to the last touched row, so a
            // recycled view does not keep focus for a different row.
            holder.goodsComment.clearFocus();
            if (index != -1 && index == position) {
                holder.goodsComment.requestFocus();
            }
            // A new listener per bind carries this bind's holder, item and position to
            // commitGoodsComment.
            holder.commitComment.setOnClickListener(new MyOnClickListener(holder,
                    goodsItem, position));
            final ViewHolder viewHolder = holder;
            // Toggles the panel and records the choice in data so the same state is applied when
            // the row is rebound.
            holder.bodyControl.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View bodyControl) {
                    if (viewHolder.commentBody.getVisibility() == View.GONE) {
                        viewHolder.commentBody.setVisibility(View.VISIBLE);
                        //放开评论栏
                        data.set(position, true);
                    } else {
                        viewHolder.commentBody.setVisibility(View.GONE);
                        //关闭评论栏
                        data.set(position, false);
                    }

                }
            });

            return convertView;
        }

        /**
         * Replaces the goods list and redraws; the data flags and comments stay keyed by the old
         * positions.
         */
        public void refreshData(List<GoodsItem> datas) {
            this.datas = datas;
            notifyDataSetChanged();
        }

        /**
         * Holds the row's child views so findViewById runs only when a row is first inflated.
         */
        class ViewHolder {
            ImageView goodsImage;
            TextView goodsName;
            TextView goodsDescribe;
            RatingView raingView;
            Button commitComment;
            LinearLayout commentBody;
            Button bodyControl;
            EditText goodsComment;
        }

        //设置监听器
        class MyOnClickListener implements View.OnClickListener {
            private ViewHolder viewHolder;
            private GoodsItem goodsItem;
            private int position;

            public MyOnClickListener(ViewHolder holder, GoodsItem item, int position1) {
                viewHolder = holder;
                goodsItem = item;
                position = position1;
            }

            @Override
            public void onClick(View arg0) {
                // recid comes from the goods item; the adapter's data list is passed along so a
                // successful submit can collapse this row's panel.
                String recId = goodsItem.getRecId();
                commitGoodsComment(viewHolder, goodsItem, recId, data, position);
            }
        }

    }

}

/*
 * Shows favorited goods with image, name, current price and a struck-through market price, and in
 * edit mode a delete button on each row. The adapter is itself the success, cache and error
 * listener for the delete POST to the favorites endpoint. The del field carries the clicked row's
 * index from the click to the response, which removes that row. A progress indicator from the base
 * adapter starts with the request and is cancelled in both the success and error callbacks.
 */
package com.evvovio.appplatform.sell.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.GoodsItem;
import com.evvovio.appplatform.common.ui.adapter.BaseListAdapter;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.framework.cachefoundation.http.VolleyHttpClient;
import com.evvovio.framework.vo.BaseResponse;
import com.evvovio.framework.volley.Response;
import com.evvovio.framework.volley.VolleyError;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FavoriteAdapter extends BaseListAdapter<GoodsItem>
        implements Response.Listener<Object>, Response.CacheListener<Object>,
        Response.ErrorListener {

    private final Context context;
    private final List<GoodsItem> favoriteList;
    private final ImageLoader imageLoader;
    private final VolleyHttpClient volleyHttpClient;
    /**
     * Only one pending delete is tracked; a second click before the response arrives overwrites
     * the index.
     */
    private int del;

    public FavoriteAdapter(Context context, List<GoodsItem> favoriteList) {
        this.context = context;
        this.favoriteList = favoriteList;
        imageLoader = BaseApplication.getInstance().getImageLoader();
        volleyHttpClient = BaseApplication.getInstance().getVolleyHttpClient();
    }

    /**
     * Sends user id, token, operating "delete" and goodsId, and parses the reply as BaseResponse;
     * this adapter is passed for all three listener slots.
     */
    public void deleteGood(String gooId) {
        showProgress(
                com.evvovio.appplatform.common.utils.ResourceUtil.getStringId(context, "delete_now"),
                context);
        String url = Utils.createServerUrl("/index.php?g=Api&m=Usercenter&a=mall_usedFavorites");
        Map<String, String> stmp = new HashMap<String, String>();
        stmp.put("user_id", BaseApplication.getInstance().getUser_2().getUserid());
        stmp.put("token", BaseApplication.getInstance().getmToken());
        stmp.put("operating", "delete");
        stmp.put("goodsId", gooId);
        volleyHttpClient.post(url, BaseResponse.class, null, stmp, this, this, this, false);
    }

    /**
     * Starts false, so delete buttons stay hidden until setListViewMode(true) is called and the
     * list redraws.
     */
    private boolean editMode = false;

    @Override
    public int getCount() {
        return favoriteList == null ? 0 : favoriteList.size();
    }

    @Override
    public Object getItem(int position) {
        return favoriteList == null ? null : favoriteList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHoler vHoler = null;
        if (convertView == null) {
            vHoler = new ViewHoler();
            convertView = LayoutInflater.from(context).inflate(
                    ResourceUtil.getLayoutId(context, "myfavorite_list_item"),
                    null);
            vHoler.pictrue = (ImageView) convertView
                    .findViewById(ResourceUtil.getId(context,
                            "type_product_list_imageview"));
            vHoler.title = (TextView) convertView.findViewById(ResourceUtil
                    .getId(context, "type_product_list_name_textview"));
            vHoler.price = (TextView) convertView.findViewById(ResourceUtil
                    .getId(context, "type_product_list_price_textview"));
            vHoler.marketPrice = (TextView) convertView.findViewById(ResourceUtil
                    .getId(context,
                            "type_product_list_market_price_textview"));
            vHoler.delete = (Button) convertView.findViewById(ResourceUtil
                    .getId(context, "favorite_delete_btn"));
            convertView.setTag(vHoler);
        } else {
            vHoler = (ViewHoler) convertView.getTag();
        }
        final GoodsItem item = favoriteList.get(position);
        vHoler.title.setText(item.getName());
        DecimalFormat myformat = new DecimalFormat("##0.00");

        // The stored image path is passed through Utils.appendUrl before loading.
        final String picUrl = item.getImgUrl();
        imageLoader.displayImage(
                Utils.appendUrl(picUrl),
                vHoler.pictrue);
        vHoler.price.setText(String.format(context.getString(
                        ResourceUtil.getStringId(context, "group_good_price")),
                myformat.format(item.getNowPrice())));
        // A market price of exactly 0 hides the field. Visibility is set in both branches so
        // recycled rows show correctly.
        if (item.getMarketPrice() == 0.00) {
            vHoler.marketPrice.setVisibility(View.GONE);
        } else {
            vHoler.marketPrice.setVisibility(View.VISIBLE);
            vHoler.marketPrice.setText(String.format(context.getString(
                            ResourceUtil.getStringId(context,
                                    "group_good_price")),
                    myformat.format(item.getMarketPrice())));
            vHoler.marketPrice
                    .getPaint()
                    .setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        }

        if (editMode) {
            vHoler.delete.setVisibility(View.VISIBLE);
            // The tag takes the form id_position, e.g. "42_3".
            vHoler.delete.setTag(item.getId() + "_" + position);
            vHoler.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is stored before the request so onResponse knows which row to
                    // remove.
                    del = position;
                    deleteGood(item.getId());
                }
            });
        } else {
            vHoler.delete.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHoler {
        private ImageView pictrue;
        private TextView title;
        private TextView price;
        private TextView marketPrice;
        private Button delete;
    }

    /**
     * Does not redraw by itself; the caller must refresh the list for buttons to appear or hide.
     */
    public void setListViewMode(boolean editMode) {
        this.editMode = editMode;
    }

    @Override
    public void refreshData(List<GoodsItem> list) {
        // Redraws from the constructor's list, which is held by reference.
        notifyDataSetChanged();
    }

    /**
     * The list and del are left as they were; only the progress is cancelled and a failure message
     * from the HTTP status is shown.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        cancelProgress();
        Toast.makeText(
                context,
                Utils.error(error.mStatus, context, context.getResources()
                        .getString(ResourceUtil.getStringId(context,
                                "delete_failure"))),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onResponse(Object responseObj) {
        cancelProgress();
        favoriteList
                .remove(del);
        notifyDataSetChanged();
        Toast.makeText(
                context,
                context.getResources().getString(
                        ResourceUtil.getStringId(context, "delete_success")),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCacheResponse(Object cache) {
    }
}

/*
 * Shows stored push notifications, each a map with "title", "message", "time" and "id" keys, and
 * in edit mode lets the user delete them one at a time. A delete click removes the entry from the
 * database through MessageDatabaseHelper. Only if that succeeds is it removed from the in-memory
 * list and the list redrawn. When the list runs empty, the DeleteDataListener given at
 * construction is told. Edit mode is a plain flag that getView reads on each call.
 */
package com.evvovio.appplatform.news.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.ThemeStyle;
import com.evvovio.appplatform.common.db.MessageDatabaseHelper;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.common.utils.Utils;

import java.util.List;
import java.util.Map;

/**
 * <p>
 * 描述：推送通知消息列表的适配器
 */
public class MessageAdapter extends BaseAdapter {
    private Context mContext;

    private final LayoutInflater mInflater;

    /**
     * Held by reference and changed in place by deletions, so the caller's list shrinks too.
     */
    private final List<Map<String, String>> datas;

    private final MessageDatabaseHelper databaseHelper;

    private final DeleteDataListener deleteDataListener;

    private final ThemeStyle themeStyle;

    /**
     * false shows rows without delete buttons.
     */
    private boolean editMode = false;

    public MessageAdapter(Context mContext, List<Map<String, String>> datas, DeleteDataListener deleteDataListener) {
        this.mContext = mContext;
        this.datas = datas;
        this.mInflater = LayoutInflater.from(mContext);
        // One database helper is created per adapter, using the same context.
        this.databaseHelper = new MessageDatabaseHelper(mContext);
        this.themeStyle = BaseApplication.getInstance().getThemeStyle();
        this.deleteDataListener = deleteDataListener;
    }

    @Override
    public int getCount() {
        return datas != null ? datas.size() : 0;
    }

    @Override
    public Map<String, String> getItem(int i) {
        return datas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final Map<String, String> map = getItem(position);
        final ViewHolder mHolder;
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = mInflater.inflate(ResourceUtil.getLayoutId(mContext, "news_item_push_message"), null);

            mHolder.mTitleView = (TextView) convertView.findViewById(ResourceUtil.getId(mContext, "notification_title"));
            mHolder.mDescView = (TextView) convertView.findViewById(ResourceUtil.getId(mContext, "notification_text"));
            mHolder.mTimeView = (TextView) convertView.findViewById(ResourceUtil.getId(mContext, "notification_time"));
            mHolder.mBody = (RelativeLayout) convertView.findViewById(ResourceUtil.getId(mContext, "notification_body"));
            mHolder.mDeleteView = (TextView) convertView.findViewById(ResourceUtil.getId(mContext,"notification_delete"));

            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        // Read on every bind, so each row's delete button follows the current flag once the list
        // is redrawn.
        if (editMode) {
            mHolder.mDeleteView.setVisibility(View.VISIBLE);
        } else {
            mHolder.mDeleteView.setVisibility(View.GONE);
        }

        // Only the background color is themed, and only when the theme string is non-empty.
        if (themeStyle != null && !TextUtils.isEmpty(themeStyle.getListitembgcolor())) {
            mHolder.mBody.setBackgroundColor(Utils.getSimpleColor(themeStyle.getListitembgcolor()));
        }

        mHolder.mTitleView.setText(map.get("title"));
        mHolder.mDescView.setText(map.get("message"));
        mHolder.mTimeView.setText(map.get("time"));

        // A fresh listener on each bind captures this row's map and position, replacing the one
        // left from the row's earlier binding.
        mHolder.mDeleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The database row is deleted by the map's "id" value; if that fails, nothing
                // changes on screen.
                boolean flag = databaseHelper.deleteMessage(map.get("id"));
                if (flag) {
                    datas.remove(position);
                    notifyDataSetChanged();
                    // The listener must be non-null when the last entry is deleted, since it is
                    // called without a check.
                    if (datas.isEmpty()) {
                        deleteDataListener.deleteCallback();
                    }
                }
            }
        });

        return convertView;
    }

    class ViewHolder {
        private TextView mTitleView, mDescView, mTimeView, mDeleteView;
        private RelativeLayout mBody;
    }

    public boolean isEditMode() {
        return editMode;
    }

    /**
     * Changing the flag does not redraw on its own. Visible rows pick it up only on their next
     * getView, for example after notifyDataSetChanged.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public interface DeleteDataListener {

        void deleteCallback();
    }

}

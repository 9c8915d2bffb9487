/*
 * Shows the mail apps listed in AppConfig.PKGEMAIL as grid cells, in that array's order. An
 * installed app shows its own icon and label from the PackageManager; otherwise the cell falls
 * back to the launcher icon and the matching entry of the email_app_names string array.
 */
package com.evvovio.appplatform.common.ui.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvovio.appplatform.common.utils.AppConfig;
import com.evvovio.dcxc.R;

/**
 * 选择邮箱对话框中的三个邮箱应用(AppConfig.PKGEMAIL): 已安装时显示应用图标和名称
 */
public class EmailGridViewAdapter extends BaseAdapter {

    private final Context  mContext;

    private final String[] names;

    public EmailGridViewAdapter(Context context) {
        this.mContext = context;
        // Entries are read by position alongside AppConfig.PKGEMAIL, so this array needs at least
        // as many items as that one.
        this.names = context.getResources().getStringArray(R.array.email_app_names);
    }

    @Override
    public int getCount() {
        return AppConfig.PKGEMAIL.length;
    }

    @Override
    public Object getItem(int position) {
        return AppConfig.PKGEMAIL[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled cell is reused as it is, and both its icon and its text are rewritten below,
        // so nothing from another position stays visible.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.email_grid_item, null);
        }
        ImageView icon = (ImageView) view.findViewById(R.id.item_img);
        TextView name = (TextView) view.findViewById(R.id.item_name);
        PackageManager pm = mContext.getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(AppConfig.PKGEMAIL[position], 0);
            icon.setImageDrawable(pm.getApplicationIcon(info));
            name.setText(pm.getApplicationLabel(info));
        } catch (PackageManager.NameNotFoundException e) {
            icon.setImageResource(R.drawable.ic_launcher);
            name.setText(names[position]);
        }
        return view;
    }

}

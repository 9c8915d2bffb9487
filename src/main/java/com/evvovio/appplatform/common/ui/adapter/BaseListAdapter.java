/*
 * Base class for list adapters that also own a single loading dialog, while subclasses supply
 * refreshData. Every showProgress overload ends in the String variant, which builds the dialog on
 * first use and reuses it after that. cancelProgress hides the dialog but keeps the instance for
 * the next show.
 */
package com.evvovio.appplatform.common.ui.adapter;

import android.app.Dialog;
import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evvovio.dcxc.R;

import java.util.List;

/**
 * @Description ListView的Adapter基类
 */
public abstract class BaseListAdapter<ResultType> extends BaseAdapter {

    // 加载进度条对话框
    private Dialog progressDialog;

    /**
     * Set together with progressDialog on the first show and reused for every later message.
     */
    private TextView mTvDialogContent;

    /**
     * 更新数据
     */
    public abstract void refreshData(List<ResultType> data);

    /**
     * 隐藏进度条对话框
     */
    public void cancelProgress() {
        if (progressDialog != null) {
            // Both dismiss and cancel are called, and the dialog object is kept for reuse.
            progressDialog.dismiss();
            progressDialog.cancel();
        }
    }

    public boolean isProgressShowing() {
        // Returns false before the first showProgress call.
        return progressDialog != null && progressDialog.isShowing();
    }

    /**
     * 显示进度条对话框
     */
    public void showProgress(int string, Context context) {
        showProgress(context.getString(string), true, context);
    }

    /**
     * 显示进度条对话框
     */
    public void showProgress(int string, boolean cancelable, Context context) {
        showProgress(context.getString(string), cancelable, context);
    }


    /**
     * 显示进度条对话框
     */
    public void showProgress(Context context) {
        // Cancelable by default, with the standard loading message resource.
        showProgress(true, context);
    }

    /**
     * 显示进度条对话框
     */
    public void showProgress(String msg, boolean cancelable, Context context) {
        // The context only matters on the first call. Later calls reuse the dialog built with it,
        // even when a different context is passed.
        if (progressDialog == null) {
            progressDialog = new Dialog(context, R.style.DialogStyle);
            progressDialog.setContentView(R.layout.common_dialog_layout);
            mTvDialogContent = (TextView) progressDialog.findViewById(R.id.tv_dialog_content);
            mTvDialogContent.setText(msg);
            progressDialog.setCancelable(cancelable);
            progressDialog.show();
        } else {
            // A showing dialog is dismissed first so it reappears with the new text and cancelable
            // flag.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            mTvDialogContent.setText(msg);
            progressDialog.setCancelable(cancelable);
            progressDialog.show();
        }
    }

    /**
     * 显示进度条对话框
     */
    public void showProgress(boolean cancelable, Context context) {
        showProgress(R.string.dialog_message_load, cancelable, context);
    }
}

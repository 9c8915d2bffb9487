/*
 * A settings screen whose five rows each trigger one action: three open other screens through
 * intents built by Utils.intentEPortal, one compares the application's stored Version and offers a
 * download service, and one clears image, database and recording caches on a background task.
 * onCreate sets the layout, stores the context field and then calls initView, which resolves every
 * view by resource name through ResourceUtil. The activity itself is the click listener for all
 * rows, so onClick must match the same resource names initView used.
 */
package com.evvovio.appplatform.news.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.Version;
import com.evvovio.appplatform.common.db.MessageDatabaseHelper;
import com.evvovio.appplatform.common.service.DownLoadService;
import com.evvovio.appplatform.common.ui.BaseActivity;
import com.evvovio.appplatform.common.utils.ResourceUtil;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.common.view.CustomDialog;
import com.evvovio.dcxc.R;
import com.evvovio.framework.cachefoundation.cache.DatabaseHelper;

import java.io.File;

public class MoreActivity extends BaseActivity {
    /**
     * Assigned in onCreate before initView; every ResourceUtil lookup in this class and its
     * listeners reads it, so it is null before onCreate.
     */
    private Context context;
    private View vAboutus;
    private View vPushmsg;
    private View vFeedback;
    private View vVersupdate;
    private View vClearCache;
    private TextView currentVersion;

    private void initView(){
        super.setLeftButton();
        // The title comes from the "parentname" extra the caller puts on the launching intent.
        super.setTitleText(getIntent().getStringExtra("parentname"));
        vAboutus = super.findViewById(ResourceUtil.getId(context, "more_aboutus_layout"));
        vPushmsg = super.findViewById(ResourceUtil.getId(context, "more_pushmessage_layout"));
        vFeedback = super.findViewById(ResourceUtil.getId(context, "more_feedback_layout"));
        vClearCache = super.findViewById(ResourceUtil.getId(context, "clear_cache_layout"));
        vVersupdate = super.findViewById(ResourceUtil.getId(context, "more_versionupdate_layout"));
        currentVersion = (TextView) super.findViewById(ResourceUtil.getId(context, "more_versionupdate_tv"));
        
        // Passing this requires the activity, through BaseActivity, to be a View.OnClickListener;
        // every row lands in onClick below.
        vAboutus.setOnClickListener(this);
        vPushmsg.setOnClickListener(this);
        vFeedback.setOnClickListener(this);
        vVersupdate.setOnClickListener(this);
        vClearCache.setOnClickListener(this);
        // The "more_currentversion" string is used as a format template, so it must hold one
        // placeholder for the installed package's version.
        currentVersion.setText(String.format(getString(ResourceUtil.getStringId(context, "more_currentversion")), Utils.getVersionByPackage(this, getPackageName())));
    }
    
    @Override
    public void onClick(View v) {
        
        // Stays null for the version and cache rows, so only the three navigation rows can reach
        // startActivity.
        Intent intent = null;
        super.onClick(v);
        // IDs are looked up by name again on each comparison rather than cached from initView.
        if(v.getId() == ResourceUtil.getId(context, "more_aboutus_layout")) {
            intent = Utils.intentEPortal(context,"com.evvovio.appplatform.news.ui.AboutUsActivity");
        } else if(v.getId() == ResourceUtil.getId(context, "more_pushmessage_layout")) {
            intent = Utils.intentEPortal(context,"com.evvovio.appplatform.news.ui.NewsCommonListActivity");
            // The extras are added only when an intent was produced, avoiding a
            // NullPointerException.
            if(intent != null) {
                intent.putExtra("common_listview_type", 5);
                intent.putExtra("parentname", getString(ResourceUtil.getStringId(context, "pushmessage_listing")));
            }
        } else if(v.getId() == ResourceUtil.getId(context, "more_feedback_layout")) {
            intent = Utils.intentEPortal(context,"com.evvovio.appplatform.news.ui.FeedbackActivity");
        } else if(v.getId() == ResourceUtil.getId(context, "more_versionupdate_layout")) {
            updataApk();
        } else if(v.getId() == ResourceUtil.getId(context, "clear_cache_layout")) {
            new Task().execute();
        }

        // intentEPortal may give no intent or one without a resolved component; either case
        // silently skips navigation.
        if(intent != null && intent.getComponent() != null){
            startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        this.setContentView(ResourceUtil.getLayoutId(this, "activity_more"));
        super.onCreate(savedInstanceState);
        // Must precede initView, which passes this field to ResourceUtil.
        context = this;
        initView();
    }
    
    public void updataApk(){
        final Version ver  = BaseApplication.getInstance().getVersion();
        // A value of 0 means no newer version and only a toast is shown; a non-numeric string
        // makes Integer.valueOf throw.
        if(Integer.valueOf(ver.getNewVersion()) == 0){
            showToast(ResourceUtil.getStringId(context, "version_new"));
        }else{
            CustomDialog.Builder customBuilder = new CustomDialog.Builder(this, ResourceUtil.getLayoutId(context, "alert_dialog"));
            customBuilder.setTitle(ResourceUtil.getStringId(context, "version_check_hint")).setMessage(getString(ResourceUtil.getStringId(context, "version_dialog_tips")))
            .setNegativeButton(ResourceUtil.getStringId(context, "version_update_cancel"), new DialogInterface.OnClickListener() {
                
                // Cancel takes no action of its own.
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            }).setPositiveButton(ResourceUtil.getStringId(context, "version_update_confirm"), new DialogInterface.OnClickListener() {
                
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    
                    // The download is only attempted when external storage is mounted; otherwise
                    // the user gets the no-storage toast.
                    if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        Intent intent = Utils.intentEPortal(context, "com.evvovio.appplatform.common.service.DownLoadService");
                        // A running DownLoadService blocks a second start, so repeated confirms
                        // show a toast instead of downloading twice.
                        if(DownLoadService.isServiceRunning(MoreActivity.this,
                                DownLoadService.getClassName())) {
                            Toast.makeText(MoreActivity.this, getString(R.string.download_new_version), Toast.LENGTH_SHORT).show();
                        } else if (intent != null && intent.getComponent() != null){
                            // ver is final so this listener can read the download URL, passed
                            // under the "apk_url" key.
                            intent.putExtra("apk_url", ver.getDownloadurl());
                            startService(intent);
                        }
                    } else {
                        Toast.makeText(MoreActivity.this, getString(ResourceUtil.getStringId(context, "no_exist_sd")), Toast.LENGTH_SHORT).show();
                    }
                }
            }).create().show();
        }
    }
    
    /**
     * Runs showProgress on the UI thread, clears caches off it, then hides progress and toasts
     * back on the UI thread; as an inner class it keeps a reference to the activity for its
     * database helpers and messages.
     */
    class Task extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            
            ImageLoader imageLoader = BaseApplication.getInstance().getImageLoader();
            imageLoader.clearMemoryCache();
            // Both the in-memory and on-disk image caches are emptied.
            imageLoader.clearDiskCache();
            
            new MessageDatabaseHelper(MoreActivity.this).clearDatabaseCache();
            // Two separate helpers each clear their own database cache.
            new DatabaseHelper(MoreActivity.this).clearDatabaseCache();
            
            // 聊吧录音缓存
            Utils.delAllFile(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "AudioRecorder");
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Pairs with the showProgress call in onPreExecute, so the dialog is dismissed once
            // clearing ends.
            cancelProgress();
            Toast.makeText(MoreActivity.this, getString(ResourceUtil.getStringId(context, "clear_cache_success")), Toast.LENGTH_SHORT).show();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress();
        }
    }
}

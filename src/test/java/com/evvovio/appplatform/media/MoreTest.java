/*
 * Robolectric tests of the More screen and what it leads to: the about page, the push-message
 * inbox, feedback, cache clearing and version update downloads. Each test opens More from its
 * category, clicks a row, follows the activity or service that starts and checks the outcome in
 * the server's data, local databases, files or notifications. The version test raises the server's
 * offered version and sets it back in a finally block even if an assertion fails.
 */
package com.evvovio.appplatform.media;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;

import com.baidu.android.pushservice.PushManager;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.db.MessageDatabaseHelper;
import com.evvovio.appplatform.common.service.DownLoadService;
import com.evvovio.appplatform.common.ui.SplashActivity;
import com.evvovio.appplatform.news.ui.AboutUsActivity;
import com.evvovio.appplatform.news.ui.FeedbackActivity;
import com.evvovio.appplatform.news.ui.MoreActivity;
import com.evvovio.appplatform.news.ui.NewsCommonListActivity;
import com.evvovio.dcxc.R;
import com.evvovio.framework.cachefoundation.cache.DatabaseHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MoreTest extends MediaTestCase {

    @Test
    public void aboutShowsTheStandInsText() {
        MoreActivity more = (MoreActivity) open(category("更多"));
        more.findViewById(R.id.more_aboutus_layout).performClick();
        AboutUsActivity about = next(more);
        WebView page = (WebView) about.findViewById(R.id.aboutus);
        // The about text is expected to reach the WebView as a load with a base URL, so the test
        // waits until such a load is recorded before checking its content.
        waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("东城小厨创立于2008年"));
    }

    @Test
    public void aPushedMessageShowsInTheInboxAndCanBeDeleted() {
        // 启动时绑定推送服务, 之后推送的消息由应用的接收器存入 push.db
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The splash setup comes first so the app is set up to receive pushes; delivery must
        // return true, and idling the main looper lets the message be stored before the inbox
        // opens.
        assertTrue(PushManager.deliverMessage(RuntimeEnvironment.getApplication(),
                "{\"title\":\"周末特惠\",\"description\":\"本周六全场八折\"}", null));
        shadowOf(Looper.getMainLooper()).idle();
        MoreActivity more = (MoreActivity) open(category("更多"));
        more.findViewById(R.id.more_pushmessage_layout).performClick();
        NewsCommonListActivity inbox = next(more);
        assertTrue(texts(inbox).containsAll(Arrays.asList("周末特惠", "本周六全场八折")));

        // The title's right button is clicked before the delete control on row 1, row 0 being
        // taken by the list header.
        inbox.findViewById(R.id.tv_title_right).performClick();
        inbox.commonListView.getChildAt(1).findViewById(R.id.notification_delete).performClick();
        assertTrue(texts(inbox).contains("暂无消息"));
        // A fresh database helper finding no messages shows the deletion reached storage, not only
        // the list.
        assertTrue(new MessageDatabaseHelper(inbox).selectMessageListing().isEmpty());
    }

    @Test
    public void feedbackIsStoredAndAnEmptyOneIsRefusedByTheApp() {
        MoreActivity more = (MoreActivity) open(category("更多"));
        more.findViewById(R.id.more_feedback_layout).performClick();
        FeedbackActivity feedback = next(more);
        JsonArray stored = media().getAsJsonArray("feedback");
        int before = stored.size();
        // With the message field empty, the send is refused with a toast and nothing is stored, so
        // the count taken before still holds for the check below.
        feedback.findViewById(R.id.feedback_send).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());

        ((EditText) feedback.findViewById(R.id.feedback_msg)).setText("希望增加网上订座");
        ((EditText) feedback.findViewById(R.id.feedback_name)).setText("李先生");
        ((EditText) feedback.findViewById(R.id.feedback_email)).setText("li@example.com");
        feedback.findViewById(R.id.feedback_send).performClick();
        waitFor(feedback::isFinishing);
        // Exactly one entry is added, at index before, holding the message and email that were
        // typed in.
        assertEquals(before + 1, stored.size());
        JsonObject last = stored.get(before).getAsJsonObject();
        assertEquals("希望增加网上订座", last.get("msg").getAsString());
        assertEquals("li@example.com", last.get("email").getAsString());
    }

    @Test
    public void clearCacheEmptiesTheCaches() throws Exception {
        MoreActivity more = (MoreActivity) open(category("更多"));
        // Fills each store the clear action must empty: a push message, a cached JSON response, a
        // recording file in AudioRecorder, and an image loaded synchronously into both the memory
        // and disk image caches.
        new MessageDatabaseHelper(more).insert("通知", "内容", "2026-12-01 10:00");
        new DatabaseHelper(more).insertOrUpdateCache("http://127.0.0.1/x", "{}");
        File records = new File(Environment.getExternalStorageDirectory(), "AudioRecorder");
        records.mkdirs();
        assertTrue(new File(records, "1.amr").createNewFile());
        String image = server.url() + "/img.php?img=cache.png";
        ImageLoader loader = BaseApplication.getInstance().getImageLoader();
        loader.loadImageSync(image, new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build());
        // The disk cache file must exist before the clear, so its absence afterwards proves the
        // clear removed it.
        assertTrue(loader.getDiskCache().get(image).exists());

        more.findViewById(R.id.clear_cache_layout).performClick();
        waitFor(() -> "缓存清除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(new MessageDatabaseHelper(more).selectMessageListing().isEmpty());
        assertNull(new DatabaseHelper(more).getJsonFromUrl("http://127.0.0.1/x"));
        // The AudioRecorder folder itself must remain with only its files removed; if the folder
        // were deleted, list() would return null instead of an empty array.
        assertEquals(0, records.list().length);
        assertTrue(loader.getMemoryCache().keys().isEmpty());
        assertFalse(loader.getDiskCache().get(image).exists());
    }

    @Test
    public void aNewerVersionIsDownloadedFromTheStartAndFromMore() {
        JsonObject offer = server.data.app().getAsJsonObject("version");
        // Setting newVersion to 2 makes the splash screen show an update dialog, whose positive
        // button starts the download.
        offer.addProperty("newVersion", 2);
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            waitFor(() -> ShadowDialog.getLatestDialog() != null);
            ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
            // Confirming the update starts DownLoadService, not an activity, and its intent
            // carries the apk_url used below.
            Intent download = shadowOf(splash).getNextStartedService();
            assertEquals(DownLoadService.class.getName(), download.getComponent().getClassName());

            // The service is built from that same intent and given one start command with startId
            // 1; it stops itself once the download ends, which is when the install intent and
            // notification are checked.
            DownLoadService service = Robolectric.buildService(DownLoadService.class, download).create()
                    .startCommand(0, 1).get();
            waitFor(() -> shadowOf(service).isStoppedBySelf());
            Application app = RuntimeEnvironment.getApplication();
            Intent install = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            File apk = new File(install.getData().getPath());
            String url = download.getStringExtra("apk_url");
            // Cutting the server's base URL off the apk URL gives the server path, and the
            // downloaded file's length must equal the served file's length.
            assertEquals(server.file(url.substring(server.url().length())).length, apk.length());
            NotificationManager notifications = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
            // Only the first posted notification is read; it must carry the download-complete
            // text.
            Notification done = shadowOf(notifications).getAllNotifications().get(0);
            assertEquals("下载完成，点击安装", done.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

            MoreActivity more = (MoreActivity) open(category("更多"));
            more.findViewById(R.id.more_versionupdate_layout).performClick();
            // The More screen's update row must lead to the same offer and start the service with
            // the same apk_url.
            ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
            assertEquals(url, shadowOf(more).getNextStartedService().getStringExtra("apk_url"));
        } finally {
            // Puts newVersion back to 1 even when an assertion above fails.
            offer.addProperty("newVersion", 1);
        }
    }
}

/*
 * A Robolectric test of the guestbook screen. It pages the message list, sends text, picture and
 * voice messages and checks each one as the test server stores it, then refreshes the list to open
 * the picture and to download and play the voice message. With the Microphone shadow, a recording
 * leaves a real file behind, so the voice upload has content. send resets the toast, clicks and
 * advances the clock briefly; sent waits for the success toast and reads the last stored message,
 * so each check depends on send coming first.
 */
package com.evvovio.appplatform.media;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.evvovio.appplatform.common.ui.UserLogin;
import com.evvovio.appplatform.news.ui.MessageActivity;
import com.evvovio.dcxc.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Replaces Robolectric's MediaRecorder shadow with Microphone for this class so that stopping a
 * recording writes a file.
 */
@Config(shadows = Microphone.class)
public class GuestbookTest extends MediaTestCase {

    @Test
    public void guestbookListsMessagesAndSendsTextPictureAndVoice() throws Exception {
        MessageActivity board = (MessageActivity) open(category("留言板"));
        ListView listView = (ListView) board.findViewById(R.id.msg_listview);
        waitFor(() -> texts(board).contains("环境很好，适合家庭聚餐。"));
        // The first page holds 8 messages, and the footer refresh adds one more, for 9 in all.
        assertEquals(8, listView.getAdapter().getCount());
        board.onFooterRefresh(null);
        waitFor(() -> listView.getAdapter().getCount() == 9);

        // 未登录时先去登录; 少于 5 个字不发
        EditText content = (EditText) board.findViewById(R.id.message_content);
        content.setText("请问今晚还有包间吗？");
        send(board);
        // Without a logged-in user, the send click opens UserLogin instead of posting; loginAs
        // then logs in so the later sends go through.
        assertEquals(UserLogin.class.getName(), nextStarted(board).getComponent().getClassName());
        loginAs("guest");
        // Two characters is below the five-character minimum, so the app refuses this text with a
        // toast.
        content.setText("你好");
        send(board);
        assertEquals("留言不能少于5个字", ShadowToast.getTextOfLatestToast());
        content.setText("请问今晚还有包间吗？");
        send(board);
        JsonObject text = sent();
        assertEquals("guest", text.get("userName").getAsString());
        assertEquals("请问今晚还有包间吗？", text.get("msgContent").getAsString());

        // 图片: 从图库选一张, 连同文字发送
        File photo = new File(board.getCacheDir(), "dish.png");
        // Writes a real 600 by 400 PNG into the cache directory so the gallery result points at a
        // file the app can decode and upload.
        ImageIO.write(new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB), "png", photo);
        board.findViewById(R.id.message_pic).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_album).performClick();
        // Takes the intent the app started for a result and answers it with the file's Uri, as a
        // picker would.
        Intent gallery = shadowOf(board).getNextStartedActivityForResult().intent;
        shadowOf(board).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        content.setText("附上今天的菜品照片");
        send(board);
        String picture = sent().get("problemScreenShot").getAsString();
        // The stored picture path is cut from its /files/ part onward and looked up on the server;
        // a null would mean nothing was uploaded.
        assertNotNull(server.file(picture.substring(picture.indexOf("/files/"))));

        // 语音: 按住录音按钮两秒, 松开后上传录音文件
        board.findViewById(R.id.message_sound).performClick();
        View record = board.findViewById(R.id.message_startdecorde);
        // Touches down at time 0 and up at 2000 ms, idling the main looper two seconds in between,
        // so the recording lasts two seconds; the toast is reset before release so sent waits for
        // this upload's toast.
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ShadowToast.reset();
        record.dispatchTouchEvent(MotionEvent.obtain(0, 2000, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals("speech", sent().get("type").getAsString());

        // 下拉刷新: 新留言在前, 图片显示, 语音先下载
        board.onHeaderRefresh(null);
        waitFor(() -> texts(board).contains("附上今天的菜品照片"));
        // After the refresh the newest messages come first: child 0 is the voice message and child
        // 1 is the picture message sent before it.
        View voice = listView.getChildAt(0);
        assertEquals(View.VISIBLE, voice.findViewById(R.id.msg_voicemall).getVisibility());
        assertEquals(View.VISIBLE, listView.getChildAt(1).findViewById(R.id.msg_pic).getVisibility());
        // 点图片看原图
        listView.getChildAt(1).findViewById(R.id.msg_pic).performClick();
        waitFor(() -> board.findViewById(R.id.show_webimage_imageview).getVisibility() == View.VISIBLE);
        voice.findViewById(R.id.msg_vm_download).performClick();
        View play = voice.findViewById(R.id.msg_vm_play);
        waitFor(() -> play.getVisibility() == View.VISIBLE);
        // The play view's tag holds the downloaded path, and 656 bytes is the size of Microphone's
        // file: a 6-byte header plus 50 frames of 13 bytes.
        assertEquals(656, new File((String) play.getTag()).length());
        // 手机能解码这段两秒的录音: 播放器打开并开始播放
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource((String) play.getTag()), new MediaInfo(2000, 0));
        play.performClick();
        ImageView player = (ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.player_play);
        player.performClick();
        // The play button's image switching to the pause drawable shows that playback started.
        assertEquals(R.drawable.pause, shadowOf(player.getDrawable()).getCreatedFromResId());

        // 发过图片后, 下一条文字单独发送
        board.findViewById(R.id.message_keyboard).performClick();
        // The keyboard button clicked just before switches from voice input back to the text
        // field, so this message goes out as text with an empty picture field.
        content.setText("包间订好了，谢谢！");
        send(board);
        assertEquals("", sent().get("problemScreenShot").getAsString());

        // 选了图片又取消, 下一条文字单独发送
        board.findViewById(R.id.message_pic).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_album).performClick();
        gallery = shadowOf(board).getNextStartedActivityForResult().intent;
        shadowOf(board).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The chosen picture is tapped and the dialog's positive button is confirmed, which is
        // expected to drop the picture so the next text carries none.
        board.findViewById(R.id.message_get_pic).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        content.setText("图片不要了，只发文字");
        send(board);
        assertEquals("", sent().get("problemScreenShot").getAsString());
    }

    /**
     * Resets the toast first so that any toast read afterwards belongs to this send, then advances
     * the main looper 100 ms so work posted by the click runs.
     */
    private static void send(MessageActivity board) {
        ShadowToast.reset();
        board.findViewById(R.id.message_send).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** the message the app just sent, once it says so, as the stand-in keeps it */
    private static JsonObject sent() {
        waitFor(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonArray messages = media().getAsJsonArray("messages");
        return messages.get(messages.size() - 1).getAsJsonObject();
    }
}

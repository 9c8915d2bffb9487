/*
 * Checks what ArticleDetailActivity shows and hands on. The body is rendered in its WebView with
 * indented paragraphs and image URLs on the server. An article closed to comments hides the reply
 * box and menu, and an unknown id finishes the screen with a toast. Sharing gives ShareSDK a text
 * ending in the article's page link, which the test then fetches over HTTP. WeChat show and get
 * commands are routed through WXEntryActivity. Each test builds the activity from an intent and
 * waits for the title, since loading is asynchronous.
 */
package com.evvovio.appplatform.news;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;

import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.ui.SplashActivity;
import com.evvovio.appplatform.news.ui.ArticleDetailActivity;
import com.evvovio.appplatform.wxapi.WXEntryActivity;
import com.evvovio.dcxc.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.utils.WXAppExtendObject;
import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ArticleDetailTest extends NewsTestCase {

    @Test
    public void aKitchenTipTileShowsItsArticle() {
        // tile(33) is a kitchen-tip tile that opens the detail screen directly rather than a list.
        ArticleDetailActivity detail = Robolectric.buildActivity(ArticleDetailActivity.class, tile(33)).setup().get();
        waitFor(() -> texts(detail).contains("厨房百科：铁锅开锅与保养"));
        // The HTML passed to loadDataWithBaseURL is read back through the Robolectric shadow. Each
        // paragraph must carry a 2em indent, and each image name must be expanded to the server's
        // img.php URL.
        String body = shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
        assertTrue(body.contains("<p style=\"text-indent: 2em\">新铁锅先用洗洁精洗去防锈油"));
        assertTrue(body.contains("<img src=\"" + server.url() + "/img.php?img=article1001_1.png\"/>"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.reply_container).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.menu).getVisibility());
        // 评论框里按输入法的完成键: 不崩溃, 写的评论还在
        loginAs("reader");
        detail.findViewById(R.id.mock_reply_edit).performClick();
        EditText box = (EditText) detail.findViewById(R.id.message_content);
        box.setText("开锅后记得抹一层油");
        // The done action is sent straight to the EditText. The draft must survive it, so the
        // action must neither clear nor lose the text.
        box.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("开锅后记得抹一层油", box.getText().toString());
    }

    @Test
    public void anArticleClosedToCommentsHasNoReplyBoxAndAMissingOneIsSaid() {
        ArticleDetailActivity closed = Robolectric.buildActivity(ArticleDetailActivity.class, article("1")).setup().get();
        waitFor(() -> texts(closed).contains("关于东城小厨"));
        // Article 1 does not take comments, so the reply container and the menu must both be GONE,
        // not merely invisible.
        assertEquals(View.GONE, closed.findViewById(R.id.reply_container).getVisibility());
        assertEquals(View.GONE, closed.findViewById(R.id.menu).getVisibility());

        ArticleDetailActivity missing = Robolectric.buildActivity(ArticleDetailActivity.class, article("999")).setup().get();
        // Id 999 makes the activity finish itself. Waiting on isFinishing before checking the
        // toast avoids racing the load.
        waitFor(missing::isFinishing);
        assertTrue(ShadowToast.showedToast("抱歉，该文章不存在或已被删除"));
    }

    @Test
    public void sharingAnArticleHandsShareSdkItsTitleTextAndPageLink() throws Exception {
        ArticleDetailActivity detail = Robolectric.buildActivity(ArticleDetailActivity.class, article("2")).setup().get();
        waitFor(() -> texts(detail).contains("冬至饺子节活动通知"));
        // Menu item 2 shares. OnekeyShare.getLastShared returns the last share set up, so its
        // title and text can be read here.
        menuItem(detail, 2);
        OnekeyShare shared = OnekeyShare.getLastShared();
        assertEquals("分享", shared.getTitle());
        // The link carries the article id and the server's token. The shared text is the title,
        // the summary and this link, joined by newlines.
        String link = server.url() + "/index.php?g=Wap&m=Index&a=content&id=2&token=" + server.data.token();
        assertEquals("冬至饺子节活动通知\n冬至当天（12月21日）到店品尝手工饺子，所有饺子一律八折。\n" + link,
                shared.getText());

        // Fetching the link checks that the server really serves the shared page, with its heading
        // and an image URL pointing at the server.
        try (InputStream page = new URL(link).openStream()) {
            String html = new String(page.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(html.contains("<h1>冬至饺子节活动通知</h1>"));
            assertTrue(html.contains("<img src=\"" + server.url() + "/img.php?img=article2_1.png\"/>"));
        }
    }

    @Test
    public void weChatRequestsReachTheEntryActivity() {
        WXAppExtendObject extend = new WXAppExtendObject();
        extend.extInfo = "冬至饺子节活动通知";
        WXMediaMessage message = new WXMediaMessage();
        message.mediaObject = extend;
        // The show-message command carries a WXMediaMessage, and its extInfo string is what the
        // entry activity toasts.
        Intent show = new Intent(BaseApplication.getInstance(), WXEntryActivity.class)
                .putExtra(WechatHandlerActivity.EXTRA_COMMAND, WechatHandlerActivity.COMMAND_SHOW_MESSAGE)
                .putExtra(WechatHandlerActivity.EXTRA_MESSAGE, message);
        Robolectric.buildActivity(WXEntryActivity.class, show).setup();
        assertTrue(ShadowToast.showedToast("冬至饺子节活动通知"));

        // The get-message command carries no message. The entry activity answers it by starting
        // SplashActivity.
        Intent get = new Intent(BaseApplication.getInstance(), WXEntryActivity.class)
                .putExtra(WechatHandlerActivity.EXTRA_COMMAND, WechatHandlerActivity.COMMAND_GET_MESSAGE);
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class, get).setup().get();
        assertEquals(SplashActivity.class.getName(), nextStarted(entry).getComponent().getClassName());
    }
}

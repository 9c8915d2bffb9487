/*
 * Follows article comments end to end. A logged-in reader posts from the article detail, and the
 * stored comment is counted in the server's seed data. The comment is then read back in the
 * article's comment list and in the reader's own comments, from which the article reopens. The
 * second test checks the guards in this order: a login prompt while logged out, refusals of blank
 * and too-short text, a successful post, and a refused second post. commentsOf reads server.data
 * directly, so the tests assert what was stored and not only what the UI showed.
 */
package com.evvovio.appplatform.news;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.evvovio.appplatform.common.ui.UserLogin;
import com.evvovio.appplatform.common.utils.AppConfig;
import com.evvovio.appplatform.news.ui.ArticleDetailActivity;
import com.evvovio.appplatform.news.ui.NewsCommonListActivity;
import com.evvovio.dcxc.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ArticleCommentTest extends NewsTestCase {

    @Test
    public void aReaderCommentsThenReadsTheArticlesCommentsAndTheirOwn() {
        // The reader logs in before the activity is built, so the reply click opens the box
        // instead of the login prompt that the second test sees.
        loginAs("reader");
        ArticleDetailActivity detail = Robolectric.buildActivity(ArticleDetailActivity.class, article("3")).setup().get();
        waitFor(() -> texts(detail).contains("东直门新店开业"));
        detail.findViewById(R.id.mock_reply_edit).performClick();
        EditText box = (EditText) detail.findViewById(R.id.message_content);
        box.setText("新店环境不错，包间很宽敞");
        detail.findViewById(R.id.message_send).performClick();
        // Posting is asynchronous. Waiting for the success toast makes sure the comment is stored
        // before commentsOf counts it.
        waitFor(() -> ShadowToast.showedToast("评论发表成功"));
        // "6" is the reader's user id as stored on the server. A count of exactly one proves the
        // comment was stored once and not twice.
        assertEquals(1, commentsOf("6", "新店环境不错，包间很宽敞"));

        // Menu item 1 opens the article's comments. That list runs NewsCommonListActivity in mode
        // 8, which the intent extra must carry.
        menuItem(detail, 1);
        Intent next = nextStarted(detail);
        assertEquals(8, next.getIntExtra("common_listview_type", 0));
        NewsCommonListActivity comments = Robolectric.buildActivity(NewsCommonListActivity.class, next).setup().get();
        waitFor(() -> texts(comments).contains("新店环境不错，包间很宽敞"));
        assertTrue(texts(comments).contains("reader"));
        assertTrue(texts(comments).contains("文章评论"));

        // REVIEW_ARTICLE links from the comment list to the reader's own comments. The started
        // intent is then built into its own activity.
        AppConfig.link(comments, AppConfig.REVIEW_ARTICLE);
        NewsCommonListActivity mine = Robolectric.buildActivity(NewsCommonListActivity.class, nextStarted(comments)).setup().get();
        waitFor(() -> texts(mine).contains("新店环境不错，包间很宽敞"));
        assertTrue(texts(mine).contains("我的评论"));
        textView(mine, "东直门新店开业").performClick();
        // Clicking the article title inside a comment row reopens that article, so the intent must
        // carry id 3.
        assertEquals("3", nextStarted(mine).getStringExtra("articleId"));
    }

    @Test
    public void theAppAsksForALoginAndRefusesABlankOrShortComment() {
        ArticleDetailActivity detail = Robolectric.buildActivity(ArticleDetailActivity.class, article("4")).setup().get();
        waitFor(() -> texts(detail).contains("食品安全检查结果公示"));
        detail.findViewById(R.id.mock_reply_edit).performClick();
        // While logged out, the reply click only toasts and starts UserLogin. The reply box stays
        // closed.
        assertTrue(ShadowToast.showedToast("请先登录"));
        assertEquals(UserLogin.class.getName(), nextStarted(detail).getComponent().getClassName());

        loginAs("reader");
        detail.findViewById(R.id.mock_reply_edit).performClick();
        EditText box = (EditText) detail.findViewById(R.id.message_content);
        assertEquals(View.VISIBLE, box.getVisibility());
        // Whitespace-only text counts as empty and gets the empty-comment toast, not the too-short
        // one.
        box.setText("   ");
        detail.findViewById(R.id.message_send).performClick();
        assertTrue(ShadowToast.showedToast("评论不能为空"));
        // Two characters is under the five-character minimum. The count of 0 below confirms the
        // refused text never reached the server.
        box.setText("好吃");
        detail.findViewById(R.id.message_send).performClick();
        assertTrue(ShadowToast.showedToast("评论不能少于5个字"));
        assertEquals(0, commentsOf("6", "好吃"));

        box.setText("检查结果让人放心");
        detail.findViewById(R.id.message_send).performClick();
        waitFor(() -> ShadowToast.showedToast("评论发表成功"));
        // After one accepted comment, the same reader is refused at the reply click itself, before
        // any box opens.
        detail.findViewById(R.id.mock_reply_edit).performClick();
        assertTrue(ShadowToast.showedToast("您已经评论过了，不能重复评论"));
    }

    /** the stand-in's comments of that user with that text */
    private static int commentsOf(String userid, String message) {
        int count = 0;
        JsonArray reviews = server.data.seed("articles").getAsJsonObject().getAsJsonArray("reviews");
        synchronized (server.data) {
            // The loop holds the monitor of server.data, so it does not interleave with other code
            // that changes the data under that lock.
            for (JsonElement review : reviews) {
                if (review.getAsJsonObject().get("userid").getAsString().equals(userid)
                        && review.getAsJsonObject().get("reviewMsg").getAsString().equals(message)) {
                    count++;
                }
            }
        }
        return count;
    }
}

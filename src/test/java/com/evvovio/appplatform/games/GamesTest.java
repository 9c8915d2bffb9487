/*
 * Robolectric tests for the marketing games: egg smashing, shaking, the big wheel web page and the
 * scratch card. Each runs against the shared test server, whose "games" seed holds each activity's
 * prizes and every recorded play. A test usually fixes the prize odds with odds(), logs in, and
 * starts the game from its tile. It then dismisses the opening dialog with dialog() and press(),
 * plays, and compares the plays() the server recorded with what the screen shows. Every read or
 * edit of the seed is done while holding the lock on server.data.
 */
package com.evvovio.appplatform.games;

import android.app.Activity;
import android.app.Dialog;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvovio.appplatform.AppTestCase;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.ui.Circle;
import com.evvovio.appplatform.common.ui.ScratchActivity;
import com.evvovio.appplatform.common.ui.ShakeActivity;
import com.evvovio.appplatform.common.ui.SmashGoldEggActivity;
import com.evvovio.appplatform.common.ui.UserLogin;
import com.evvovio.appplatform.common.view.CustomDialog;
import com.evvovio.appplatform.common.view.GuaGuaKaView;
import com.evvovio.dcxc.R;
import com.evvovio.standin.Data;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The marketing games from the tiles of the 营销活动 category (tags 86-89, activityId = bindid 1-4),
 * played by "player" (3 chances each); "poor" has used all his. The tests set the odds of the stand-in's prizes
 * to 100% or 0% for a determined draw.
 */
public class GamesTest extends AppTestCase {

    @Test
    public void smashingAnEggDrawsAPrizeAndUsesAChance() {
        // Odds 100 on every prize of activity 1 make the draw a win, so the prize dialog's exact
        // text can be asserted.
        odds("1", 100);
        loginAs("player");
        // The first dialog reports the chances left; "player" starts with 3.
        SmashGoldEggActivity game = start(SmashGoldEggActivity.class, tile(101));
        assertEquals("3", message(dialog("剩余机会：")));
        // press() also idles the main looper, so the game screen's chances line is in place before
        // texts() reads it.
        press(dialog("剩余机会："));
        assertTrue(texts(game).contains("剩余机会：3次"));

        game.findViewById(R.id.eggTwo).performClick();
        // The server has recorded the draw once one play exists for activity 1 and user id 7. The
        // big wheel's URL later shows that 7 is the id of "player".
        waitFor(() -> plays("1", "7").size() == 1);
        // 应答到后砸开的蛋显示中奖图片
        ImageView egg = (ImageView) game.findViewById(R.id.eggTwo);
        // The egg only changes to the prize image once the answer has arrived, so the test waits
        // on the drawable's resource id and not just on the server record.
        waitFor(() -> shadowOf(egg.getDrawable()).getCreatedFromResId() == R.drawable.egg_awards);
        // The main looper's clock is paused, so this advances it by a second to run work posted
        // with a delay before the result dialog is looked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        JsonObject play = plays("1", "7").get(0);
        assertEquals(1, play.get("isWinning").getAsInt());
        // The prize code is generated by the server, so the expected message is built from the
        // recorded play's prizesSN.
        assertEquals("恭喜您获得一等奖：苏泊尔电饭煲，兑奖码：" + play.get("prizesSN").getAsString(), message(dialog("中奖信息")));

        // the winner comes back: his prize, no more play
        start(SmashGoldEggActivity.class, tile(101));
        // On the second start the server reports the earlier win with the same prize code.
        assertEquals("您已中奖，兑奖码：" + play.get("prizesSN").getAsString() + " , 一等奖：苏泊尔电饭煲",
                message(dialog("活动提示")));
    }

    @Test
    public void shakingThePhoneDrawsAMiss() throws InterruptedException {
        // Odds 0 force a miss.
        odds("2", 0);
        loginAs("player");
        SensorManager sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
        // Robolectric's SensorManager starts with no sensors, so an accelerometer is added for the
        // activity to listen to.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        ShakeActivity game = start(ShakeActivity.class, tile(102));
        press(dialog("剩余机会："));

        // a still phone, then a shake
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{0, 0, 9.8f}).build());
        // Thread.sleep advances real time between the still reading and the shake; the paused main
        // looper's clock does not move.
        Thread.sleep(150);
        // A large jump on all three axes compared with the resting reading, which had only gravity
        // on z.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{60, 60, -60}).build());
        waitFor(() -> plays("2", "7").size() == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(0, plays("2", "7").get(0).get("isWinning").getAsInt());
        // the dialog comes once the app has the draw's answer (the play is kept before the answer arrives)
        assertEquals("很遗憾，您没有中奖", message(dialog("中奖信息")));
        // The shake made the phone vibrate for 200 ms.
        assertEquals(200, shadowOf(RuntimeEnvironment.getApplication().getSystemService(Vibrator.class)).getMilliseconds());
        // After the draw no sensor listener is left, so further shakes reach nothing.
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
    }

    @Test
    public void theBigWheelIsTheServersPageForThePlayer() throws Exception {
        odds("3", 0);
        loginAs("player");
        Circle game = start(Circle.class, tile(103));
        press(dialog("活动提示"));
        WebView web = (WebView) game.findViewById(R.id.webview);
        String url = shadowOf(web).getLastLoadedUrl();
        // The page URL carries the activity (3) and the logged-in user's id (7).
        assertEquals(server.url() + "/index.php?g=Wap&m=Activity&a=bigWheel&activityId=3&userId=7", url);
        // The shadow WebView renders nothing, so the page is fetched straight from the server to
        // check its content.
        String page = fetch(url);
        assertTrue(page, page.contains("幸运大转盘") && page.contains("剩余机会：3次"));

        // the page's link turns the wheel
        String turn = server.url() + page.replaceAll("(?s).*href=\"([^\"]*)\".*", "$1").replace("&amp;", "&");
        // The WebViewClient's handling is called directly to check that it loads the link in the
        // same WebView.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, turn);
        assertEquals(turn, shadowOf(web).getLastLoadedUrl());
        String result = fetch(turn);
        // Fetching the turn URL performs the draw on the server: one play is recorded and the
        // chances go from 3 to 2.
        assertTrue(result, result.contains("很遗憾，您没有中奖") && result.contains("剩余机会：2次"));
        assertEquals(1, plays("3", "7").size());
    }

    @Test
    public void scratchingACardShowsThePrizeUnderTheCover() {
        odds("4", 0);
        loginAs("player");
        ScratchActivity game = start(ScratchActivity.class, tile(104));
        // The scratch game's first dialog puts the count and its unit in the message.
        assertEquals("3次", message(dialog("剩余机会：")));
        press(dialog("剩余机会："));
        // each scratch shows the chances the server has left
        scratch(game, 1);
        assertTrue(texts(game).contains("剩余机会：2次"));
        scratch(game, 2);
        assertTrue(texts(game).contains("剩余机会：1次"));
        // The odds are raised before the third scratch so that it wins.
        odds("4", 100);
        scratch(game, 3);
        // Each card is added as a child of the layout, so child 2 is the third card; scratch() has
        // already waited for three children.
        GuaGuaKaView card = (GuaGuaKaView) ((ViewGroup) game.findViewById(R.id.layout)).getChildAt(2);
        // plays() keeps the seed's order, so get(2) is the third play, the one behind this card.
        JsonObject play = plays("4", "7").get(2);
        assertEquals("一等奖：菜刀套装三件套，兑奖码：" + play.get("prizesSN").getAsString(), card.getText().toString());
        // a winner scratches no more
        assertEquals(View.GONE, game.findViewById(R.id.game_again).getVisibility());
    }

    @Test
    public void theLastMissedScratchHidesScratchAgain() {
        // 机会用完且没中奖: 不再显示"再刮一张"
        odds("4", 0);
        // "reader" scratches three times with odds 0, taking the chances from 3 down to 0 without
        // a win.
        loginAs("reader");
        ScratchActivity game = start(ScratchActivity.class, tile(104));
        press(dialog("剩余机会："));
        scratch(game, 1);
        scratch(game, 2);
        scratch(game, 3);
        assertTrue(texts(game).contains("剩余机会：0次"));
        assertEquals(View.GONE, game.findViewById(R.id.game_again).getVisibility());
    }

    @Test
    public void noChanceLeftIsRefusedAndAGuestIsSentToLogIn() throws Exception {
        loginAs("poor");
        ScratchActivity card = start(ScratchActivity.class, tile(104));
        // "poor" has no chances left, so the game refuses at the opening dialog.
        assertEquals("您的抽奖机会已用完", message(dialog("活动提示")));
        press(dialog("活动提示"));
        assertTrue(texts(card).contains("您的抽奖机会已用完"));
        // the wheel's page refuses a turn
        String turn = server.url() + "/index.php?g=Wap&m=Activity&a=bigWheelDraw&activityId=3&userId=9";
        assertTrue(fetch(turn).contains("您的抽奖机会已用完"));
        // The refused turn adds no play; user 9 still has exactly its three earlier plays in
        // activity 3.
        assertEquals(3, plays("3", "9").size());

        // Clearing the user makes the next game treat the visitor as a guest. Its dialog button
        // then starts UserLogin.
        BaseApplication.getInstance().setUser(null);
        Activity shake = start(ShakeActivity.class, tile(102));
        assertEquals("您还没有登录，请登录后再参加活动", message(dialog("活动提示")));
        press(dialog("活动提示"));
        assertEquals(UserLogin.class.getName(), nextStarted(shake).getComponent().getClassName());
    }

    /** scratches a new card and waits until it is the nth card shown */
    private static void scratch(ScratchActivity game, int cards) {
        // Each click asks for one more card. The wait ends when the layout holds `cards` children,
        // meaning the server's answer for that card has been shown.
        game.findViewById(R.id.game_again).performClick();
        waitFor(() -> ((ViewGroup) game.findViewById(R.id.layout)).getChildCount() == cards);
    }

    /** the odds of every prize of the activity */
    private static void odds(String activityId, int odds) {
        // The seed is edited under the same lock that plays() reads it with.
        synchronized (server.data) {
            // Data.find selects the activity whose activityId matches. All of its prizes then get
            // the same odds, overwriting any previous value.
            JsonObject activity = Data.find(server.data.seed("games").getAsJsonObject().getAsJsonArray("activities"),
                    "activityId", activityId);
            for (JsonElement prize : activity.getAsJsonArray("prizes")) {
                prize.getAsJsonObject().addProperty("odds", odds);
            }
        }
    }

    /** the stand-in's plays of the user in the activity */
    private static List<JsonObject> plays(String activityId, String userid) {
        List<JsonObject> plays = new ArrayList<JsonObject>();
        synchronized (server.data) {
            for (JsonElement element : server.data.seed("games").getAsJsonObject().getAsJsonArray("plays")) {
                JsonObject play = element.getAsJsonObject();
                // Both ids are compared as strings, so a play stored with a numeric id still
                // matches "7".
                if (play.get("activityId").getAsString().equals(activityId) && play.get("userid").getAsString().equals(userid)) {
                    plays.add(play);
                }
            }
        }
        return plays;
    }

    /** the latest dialog, once shown with that title */
    private static Dialog dialog(String title) {
        // Only the newest dialog counts. The wait ends when it is a showing CustomDialog whose
        // title view reads exactly `title`, so earlier dialogs are ignored.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog && ShadowDialog.getLatestDialog().isShowing()
                && title.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString()));
        return ShadowDialog.getLatestDialog();
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.message)).getText().toString();
    }

    /** presses the dialog's button (the negative one, or the positive one when it has only that) */
    private static void press(Dialog dialog) {
        TextView negative = (TextView) dialog.findViewById(R.id.negativeButton);
        TextView positive = (TextView) dialog.findViewById(R.id.positiveButton);
        (positive.getVisibility() == View.VISIBLE ? positive : negative).performClick();
        // Idling runs the work the click posted before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }
}

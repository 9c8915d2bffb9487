package com.evvovio.appplatform;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.Category;
import com.evvovio.appplatform.common.bean.GoodsItem;
import com.evvovio.appplatform.common.bean.ThemeStyle;
import com.evvovio.appplatform.common.bean.UserResult;
import com.evvovio.appplatform.common.utils.AppConfig;
import com.evvovio.appplatform.common.utils.SharedPreferencesUtils;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.sell.bean.AddOrderConditionBean;
import com.evvovio.appplatform.sell.bean.ExpressBean;
import com.evvovio.appplatform.sell.bean.GoodsCondition;
import com.evvovio.appplatform.sell.bean.OrderResultBean;
import com.evvovio.appplatform.sell.bean.ProductDetailCondition;
import com.evvovio.appplatform.sell.ui.AddOrderActivity;
import com.evvovio.appplatform.sell.ui.ProductDetailActivity;
import com.evvovio.dcxc.R;
import com.evvovio.framework.volley.Response;
import com.evvovio.standin.BackendServer;
import com.evvovio.standin.Data;
import com.evvovio.standin.OrderActions;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.function.Supplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the Robolectric tests: the app runs as its manifest joins it (BaseApplication) against the backend
 * stand-in, which is started once and shared (BaseApplication reads its address from dcxc.host); and the helpers
 * the areas' tests share.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

    /**
     * Shared by every test class in the JVM and set before each class runs.
     */
    protected static BackendServer server;

    /** the system properties a test set (setProperty), with their values before it */
    private static final Map<String, String> propertiesBefore = new HashMap<String, String>();

    @BeforeClass
    public static void startBackend() {
        server = BackendServer.startShared();
    }

    /** the app starts as for a user who has seen the first-run guide (StartTest starts it as a first start) */
    @Before
    public void guideSeen() {
        // Marks the first-run guide as seen, so the splash skips it. AppLauncher overrides this
        // with an empty method, so that its run shows the guide.
        SharedPreferencesUtils.getInstance(RuntimeEnvironment.getApplication()).put("ISFISRTENTRY", false, false);
    }

    @After
    public void restoreProperties() {
        // A null value means the property was unset before the test, so it is cleared rather than
        // set.
        for (Map.Entry<String, String> before : propertiesBefore.entrySet()) {
            if (before.getValue() == null) {
                System.clearProperty(before.getKey());
            } else {
                System.setProperty(before.getKey(), before.getValue());
            }
        }
        // Emptied so that the next test records its own prior values.
        propertiesBefore.clear();
    }

    /** sets a system property the app reads (dcxc.location: the phone's position) for this test only */
    public static void setProperty(String key, String value) {
        // Only the value from before the test is kept. A second call for the same key must not
        // overwrite it with this test's own value.
        if (!propertiesBefore.containsKey(key)) {
            propertiesBefore.put(key, System.getProperty(key));
        }
        System.setProperty(key, value);
    }

    /** runs the main looper until done holds (answers arrive from worker threads) */
    public static void waitFor(BooleanSupplier done) {
        // Ten seconds for the whole wait; fail throws and so ends the loop.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // Runs the main-thread work that worker threads posted, then sleeps briefly so the
            // workers can go on.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                // Wrapped because waitFor declares no checked exception.
                throw new IllegalStateException(e);
            }
        }
        // One more pass after done holds, so work posted by that same callback also runs.
        // waitFor(() -> true) relies on this pass to drain the looper once.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * logs the user in as the app does at start (mall_login with the md5 password) and keeps it in BaseApplication,
     * for tests whose job needs a logged-in user; the users are in the stand-in's users.json (password 123456)
     */
    public static void loginAs(String username) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("token", BaseApplication.getInstance().getmToken());
        params.put("username", username);
        // The password goes as its 32-character MD5, as the app sends it.
        params.put("password", Utils.get32MD5Str("123456"));
        params.put("version", "1");
        // No error listener is passed, so a refused login shows up only as the ten-second timeout
        // below.
        BaseApplication.getInstance().getVolleyHttpClient().getWithoutCache(
                Utils.createServerUrl("/index.php?g=Api&m=Usercenter&a=mall_login"), UserResult.class, null,
                new Response.Listener<Object>() {
                    @Override
                    public void onResponse(Object response) {
                        BaseApplication.getInstance().setUser(((UserResult) response).getUserInfo());
                    }
                }, null, null, params);
        waitFor(() -> BaseApplication.getInstance().getUser_2() != null);
    }

    // ------------------------------------------------------------------ the stand-in's data as the app gets it

    /** the stand-in's theme, kept by the app as the start keeps it */
    public static ThemeStyle theme() {
        // Parsed anew on each call, so changes made to server.data.theme() show up.
        ThemeStyle theme = new Gson().fromJson(server.data.theme(), ThemeStyle.class);
        BaseApplication.getInstance().setThemeStyle(theme);
        return theme;
    }

    /** the stand-in's category whose field (cateId, cateName, tag...) has that value, as the app parses it */
    public static Category category(String field, String value) {
        // The field is compared with a string; the int overload below passes cateId as its decimal
        // string.
        JsonObject category = Data.find(server.data.seed("categories").getAsJsonObject().getAsJsonArray("categories"),
                field, value);
        if (category == null) {
            throw new AssertionError("no category " + field + " " + value);
        }
        return new Gson().fromJson(category, Category.class);
    }

    public static Category category(int cateId) {
        return category("cateId", String.valueOf(cateId));
    }

    /** the intent a home tile of that stand-in category opens */
    public static Intent tile(int cateId) {
        return AppConfig.intentConfig(category(cateId), BaseApplication.getInstance());
    }

    /** the product detail as the goods lists open it */
    public static Intent detailIntent(String goodsId) {
        GoodsItem item = new GoodsItem();
        item.setId(goodsId);
        return new Intent(BaseApplication.getInstance(), ProductDetailActivity.class)
                .putExtra("productbean", item).putExtra("activity_type", "common");
    }

    /** the page at that URL, as the WebView would load it */
    public static String fetch(String url) throws IOException {
        // Reads the whole body at once and decodes it as UTF-8.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    // ------------------------------------------------------------------ screens

    /** waits until the activity starts another one and answers that intent */
    public static Intent nextStarted(Activity activity) {
        final Intent[] next = new Intent[1];
        // A one-element array, because the lambda can only capture effectively final locals.
        // getNextStartedActivity removes the intent it returns, so the one that ended the wait is
        // kept rather than asked for again.
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** the screen the intent names, started */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T start(Intent intent) {
        try {
            // Unchecked cast: a class that is not a T fails only where the caller uses the result.
            Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(screen, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** starts the screen an intent of the app names, checking that it is that one */
    public static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // Fails when the intent names a different screen than the one expected.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** opens the screen the activity starts next */
    public static <T extends Activity> T next(Activity activity) {
        return start(nextStarted(activity));
    }

    /** hands the result of a finished screen to the one that started it with that intent */
    public static void returnResult(Activity from, Activity to, Intent started) {
        waitFor(from::isFinishing);
        // Delivers the finished screen's result code and data to the starter's onActivityResult,
        // then drains the looper.
        shadowOf(to).receiveResult(started, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        waitFor(() -> true);
    }

    // ------------------------------------------------------------------ views

    /** the texts of the visible TextViews of the activity's window */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<String>();
        // true: hidden views and their children are left out.
        collect(activity.getWindow().getDecorView(), texts, true);
        return texts;
    }

    /** waits until the activity shows all these texts */
    public static void waitForTexts(Activity activity, String... expected) {
        try {
            waitFor(() -> texts(activity).containsAll(Arrays.asList(expected)));
        } catch (AssertionError e) {
            // The timeout's AssertionError is rethrown with the texts shown at that moment, for
            // the failure message.
            throw new AssertionError("shown: " + texts(activity), e);
        }
    }

    /** the texts of the TextViews in that view, shown or not */
    public static List<String> textsOf(View view) {
        List<String> texts = new ArrayList<String>();
        collect(view, texts, false);
        return texts;
    }

    private static void collect(View view, List<String> texts, boolean visibleOnly) {
        if (visibleOnly && view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            // Empty TextViews add "" too, unlike AppLauncher's dump.
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts, visibleOnly);
            }
        }
    }

    /** the visible TextView of the activity showing that text, or null */
    public static TextView textView(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    private static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        TextView found = null;
        // Stops at the first match in depth-first order; the children of a hidden view are never
        // searched.
        for (int i = 0; view instanceof ViewGroup && found == null && i < ((ViewGroup) view).getChildCount(); i++) {
            found = find(((ViewGroup) view).getChildAt(i), text);
        }
        return found;
    }

    /** clicks the visible view showing that text, or its nearest ancestor that takes clicks */
    public static void click(Activity activity, String text) {
        View view = textView(activity, text);
        // Walks up until a view has a click listener. If no visible view shows the text, view is
        // null and this line throws.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        waitFor(() -> true);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** the user taps into a field and types */
    public static void type(Activity activity, int id, String text) {
        View field = activity.findViewById(id);
        field.requestFocus();
        // Robolectric's shadow keeps its own current focus, so it is set next to requestFocus for
        // the activity to report the field as focused.
        shadowOf(activity).setCurrentFocus(field);
        ((TextView) field).setText(text);
    }

    /** a tap of the finger at that point of the view */
    public static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Both events share the down time, so they form one gesture. The up comes 50 ms of uptime
        // after the down.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** waits until the list holds an item that matches, then clicks it */
    public static void pick(AdapterView<?> list, Predicate<Object> which) {
        pick(() -> list, which);
    }

    /** the same for a list that shows later (in a dialog) */
    public static void pick(Supplier<AdapterView<?>> list, Predicate<Object> which) {
        int[] at = {-1};
        // The list is fetched again on every poll, since a dialog's list may not exist yet;
        // indexOf treats null as no match.
        waitFor(() -> (at[0] = indexOf(list.get(), which)) >= 0);
        // The item is clicked with a null view, so a listener that reads the view gets null.
        list.get().performItemClick(null, at[0], 0);
        waitFor(() -> true);
    }

    private static int indexOf(AdapterView<?> list, Predicate<Object> which) {
        for (int i = 0; list != null && i < list.getCount(); i++) {
            if (which.test(list.getItemAtPosition(i))) {
                return i;
            }
        }
        return -1;
    }

    /** waits until a detail's pictures loaded or failed, so that no answer of the image loader outlives the test */
    public static void picturesSettled(Activity detail) {
        // Counts the visible R.id.loading views in the banner; zero means every picture has
        // finished or failed.
        waitFor(() -> spinning(detail.findViewById(R.id.list_banner_viewpager)) == 0);
    }

    private static int spinning(View view) {
        int count = view.getId() == R.id.loading && view.getVisibility() == View.VISIBLE ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            count += spinning(((ViewGroup) view).getChildAt(i));
        }
        return count;
    }

    // ------------------------------------------------------------------ toasts, dialogs and popups

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** the texts of the dialog shown last */
    public static List<String> dialogTexts() {
        // An empty list when no dialog has been shown.
        return ShadowDialog.getLatestDialog() == null ? new ArrayList<String>()
                : textsOf(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** clicks the positive button of the dialog on top */
    public static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Throws when no dialog has been shown, or when the latest one has no positiveButton.
        dialog.findViewById(R.id.positiveButton).performClick();
        waitFor(() -> true);
    }

    /** the list of the popup window shown last */
    public static ListView popupList(int id) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return (ListView) popup.getContentView().findViewById(id);
    }

    /** opens the title bar's menu of the activity and answers its items */
    public static ListView titleMenu(Activity activity) {
        activity.findViewById(R.id.menu).performClick();
        return popupList(R.id.pop_menu_list);
    }

    /** opens the title bar's menu of the activity and taps the item at that position */
    public static void menuItem(Activity activity, int position) {
        // The item id passed is the position itself.
        titleMenu(activity).performItemClick(null, position, position);
    }

    // ------------------------------------------------------------------ the mall's actions and orders

    /** calls an action with the app's http client (a POST): the parsed bean, or the server's refusal */
    public static Object call(String action, Map<String, String> params, Class<?> bean) {
        final Object[] answer = new Object[1];
        // The token goes into the caller's map, so that map must be mutable; params() gives one.
        params.put("token", BaseApplication.getInstance().getmToken());
        BaseApplication.getInstance().getVolleyHttpClient().post(
                Utils.createServerUrl("/index.php?g=Api&m=Usercenter&a=" + action), bean, null, params,
                response -> answer[0] = response, null, error -> answer[0] = error.message, false);
        waitFor(() -> answer[0] != null);
        return answer[0];
    }

    public static Map<String, String> params(String... pairs) {
        Map<String, String> map = new HashMap<String, String>();
        // Arguments come as key then value: params("a", "1") gives {a=1}. An odd count throws
        // ArrayIndexOutOfBoundsException at the last key.
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    /**
     * posts an order of one goods item as the checkout does: 圆通速递 (12 yuan) to that address, a promotion's type
     * and actId or none (null); answers the order id or the server's refusal
     */
    public static Object placeOrder(String userId, String addressId, String type, String actId, String goodsId,
            String specId, int number, double price, double orderAmount) {
        ProductDetailCondition detail = new ProductDetailCondition();
        detail.setToken(BaseApplication.getInstance().getmToken());
        detail.setUserid(userId);
        detail.setAddressid(addressId);
        detail.setShippingid("2");
        detail.setShippingfee("12.0");
        // The goods amount is price times number, e.g. 9.5 × 2 = 19.0. orderAmount is sent as
        // given and is not computed from the goods amount and the fee.
        detail.setGoodsamount(price * number);
        detail.setIntegral("0");
        detail.setOrderamount(orderAmount);
        detail.setExtensioncode(type);
        detail.setExtensionid(actId);
        GoodsCondition goods = new GoodsCondition();
        goods.setGoodsid(goodsId);
        goods.setSpecid(specId);
        goods.setGoodsnumber(String.valueOf(number));
        goods.setGoodsprice(price);
        AddOrderConditionBean bean = new AddOrderConditionBean();
        bean.setDetail(detail);
        bean.setGoods(Collections.singletonList(goods));
        Object answer = call("mall_addOrder", params("params",
                com.evvovio.appplatform.sell.utils.Utils.createOrderBeanToJson(bean)), OrderResultBean.class);
        // On success this answers the order id; otherwise whatever call returned, the refusal
        // text.
        return answer instanceof OrderResultBean ? ((OrderResultBean) answer).getDetail().getOrder_id() : answer;
    }

    /** a copy of the stand-in's order of that user */
    public static JsonObject order(String userId, String orderId) {
        synchronized (server.data) {
            return OrderActions.order(server.data, userId, orderId).deepCopy();
        }
    }

    /** clicks a row of the checkout, picks in the screen it opens and hands the choice back */
    public static void choose(AddOrderActivity order, int row, Consumer<Activity> picking) {
        order.findViewById(row).performClick();
        Intent started = nextStarted(order);
        Activity screen = start(started);
        picking.accept(screen);
        // The picking screen has to finish itself, because returnResult waits for that first.
        returnResult(screen, order, started);
    }

    /** picks the shipping method on the checkout and hands it back */
    public static void chooseExpress(AddOrderActivity order, String name) {
        choose(order, R.id.choose_express, screen -> pick(() -> (ListView) screen.findViewById(R.id.listview),
                express -> ((ExpressBean) express).getName().equals(name)));
    }

    // ------------------------------------------------------------------ the phone

    /** a picture the camera or gallery leaves in that file */
    public static void writePicture(File file) throws IOException {
        // The result of mkdirs is not checked; a path that cannot be written fails when the stream
        // opens.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank 64×48 bitmap, JPEG-compressed at quality 90, is enough to stand as a picture
            // file.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** a content provider of the phone (media store...) holding nothing: a test's own one answers what it needs */
    public abstract static class Provider extends ContentProvider {
        @Override
        public boolean onCreate() {
            // true tells the system the provider loaded.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // A null cursor, so every query finds nothing unless a subclass overrides this.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}

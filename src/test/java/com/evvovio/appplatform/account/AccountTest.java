/*
 * Drives the account screens through Robolectric against the test server: logging in, registering,
 * changing the password, the remembered login, the user centre, avatar uploads and logging out.
 * Each test opens real activities through open(), which records every controller so closeScreens
 * can destroy them after the test. Screens are chained by taking the intent one screen started and
 * opening the next activity with it, as home() does from the splash screen. Results are checked
 * both in the app (toasts, BaseApplication's user, shared preferences) and in server.data, which
 * the helpers read directly by username.
 */
package com.evvovio.appplatform.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;

import com.evvovio.appplatform.AppTestCase;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.Category;
import com.evvovio.appplatform.common.ui.HomeActivity;
import com.evvovio.appplatform.common.ui.HomePopMenu;
import com.evvovio.appplatform.common.ui.SetPasswordActivity;
import com.evvovio.appplatform.common.ui.SplashActivity;
import com.evvovio.appplatform.common.ui.UserCenterActivity;
import com.evvovio.appplatform.common.ui.UserLogin;
import com.evvovio.appplatform.common.ui.UserRegistActivity;
import com.evvovio.appplatform.common.utils.AppConfig;
import com.evvovio.appplatform.common.utils.SharedPreferencesUtils;
import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.appplatform.sell.ui.ShopHomeActivity;
import com.evvovio.dcxc.R;
import com.evvovio.standin.Data;
import com.evvovio.standin.Json;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs: log in, register, change password, user centres, avatar, log out, remembered login */
public class AccountTest extends AppTestCase {

    /**
     * Counter for newUser; together with System.nanoTime it keeps every generated name distinct,
     * even within one JVM run.
     */
    private static int serial;
    /**
     * Newest controller first, because open() inserts at index 0, so closeScreens destroys screens
     * in the reverse of the order they were opened.
     */
    private static final List<ActivityController<?>> screens = new ArrayList<ActivityController<?>>();

    @Before
    public void phoneHasAnSdCard() {
        // Reports external storage as mounted before each test, since the avatar tests write
        // picture files.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** closes the screens: UserLogin's 20 s XMPP login timeout stops with its screen */
    @After
    public void closeScreens() {
        for (ActivityController<?> screen : screens) {
            // Destroying each screen ends any work still tied to it, such as the login timeout
            // named above.
            screen.destroy();
        }
        // Emptied so the next test does not destroy the same controllers a second time.
        screens.clear();
    }

    /** the start (splash: theme, remembered login) up to the home screen */
    private static HomeActivity home() {
        // The splash screen is opened with a null intent; whatever intent it starts is then used
        // to open HomeActivity.
        return open(HomeActivity.class, nextStarted(open(SplashActivity.class, null)));
    }

    /** taps the title bar's menu, then its item with that text; answers the screen it starts */
    private static Intent popMenu(HomeActivity home, String item) {
        // The list returned by titleMenu holds HomePopMenu.ItemBean entries, matched here by their
        // text.
        ListView list = titleMenu(home);
        for (int i = 0; i < list.getCount(); i++) {
            if (item.equals(((HomePopMenu.ItemBean) list.getItemAtPosition(i)).getText())) {
                // Passes the position as both position and id with a null view; the click handler
                // is expected to start the matching screen.
                list.performItemClick(null, i, i);
                return nextStarted(home);
            }
        }
        // Reached only when no entry's text matches, so a renamed menu item fails the test here
        // rather than at a later step.
        throw new AssertionError("no item " + item);
    }

    /** a user of the stand-in only this test uses (password 123456) */
    private static String newUser() {
        // Built in email form, for example "account3_<nanos>@test.cn", and created straight in
        // server.data with password 123456 rather than through the app.
        String name = "account" + (++serial) + "_" + System.nanoTime() + "@test.cn";
        server.data.newUser(name, "123456");
        return name;
    }

    private static JsonObject standinUser(String name) {
        // Reads the server's record for that username; the tests use it for the stored password
        // hash and userImg.
        return Data.find(server.data.users(), "username", name);
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        // Registered before setup() so the screen is still destroyed after the test even if setup
        // throws.
        screens.add(0, controller);
        // setup() runs the activity through create, start, resume and visible, so its views are
        // ready for clicks.
        return controller.setup().get();
    }

    private static Intent screen(String className) {
        // Builds the intent through the app's own Utils.intentEPortal from the class name, as the
        // app would.
        return Utils.intentEPortal(RuntimeEnvironment.getApplication(), className);
    }

    private static UserLogin logIn(String user, String password, boolean remember) {
        UserLogin login = open(UserLogin.class, screen("com.evvovio.appplatform.common.ui.UserLogin"));
        type(login, R.id.userland_user, user);
        type(login, R.id.userland_pass, password);
        ((CheckBox) login.findViewById(R.id.regist_check)).setChecked(remember);
        login.findViewById(R.id.userland_button_land).performClick();
        // Returns straight after the click; callers wait on isFinishing or on a toast to see the
        // outcome.
        return login;
    }

    private static void toastShows(String text) {
        // Waits for a toast with exactly this text, since the server's answer arrives
        // asynchronously.
        waitFor(() -> ShadowToast.showedToast(text));
    }

    /** long-clicks the picture and picks where the image comes from in the app's dialog; answers the intent sent */
    private static ShadowActivity.IntentForResult pickImage(Activity activity, View picture, int source) {
        picture.performLongClick();
        // The long click is expected to open a chooser dialog; source is the id of its album or
        // camera button.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(source).performClick();
        // The intent the screen started for a result, which the test later answers through
        // receiveResult.
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /** the camera or gallery writes the picture where the intent asks (EXTRA_OUTPUT) */
    private static void writePicture(Intent request) throws IOException {
        // Requires the request to carry a file URI in EXTRA_OUTPUT; its path becomes the file
        // written.
        writePicture(new File(((Uri) request.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
    }

    /** the phone's media scanner, which the camera intent's file URI goes through (targetSdk 19): the file stays put */
    public static class MediaScanner extends Provider {
        @Override
        public Bundle call(String method, String path, Bundle extras) {
            // Answers any call with the same path wrapped as a file URI under EXTRA_STREAM, so the
            // picture is never moved.
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return out;
        }
    }

    /** the stored avatar's URL: the stand-in serves the uploaded file there, and the next login brings it back */
    private static void avatarStored(String name) {
        // The upload is asynchronous: the test waits until the server record has a non-empty
        // userImg.
        waitFor(() -> !standinUser(name).get("userImg").getAsString().isEmpty());
        String url = standinUser(name).get("userImg").getAsString();
        // The URL's path must name a non-empty file on the server, proving the bytes were uploaded
        // and not only the field set.
        assertTrue(server.file(Uri.parse(url).getPath()).length > 0);
        // Drops the user held in memory so loginAs has to fetch the avatar URL from the server
        // again.
        BaseApplication.getInstance().clearUser();
        loginAs(name);
        assertEquals(url, BaseApplication.getInstance().getUser_2().getUserImg());
    }

    @Test
    public void logInFromThePopMenu() {
        // Reaches the login screen through the home screen's title menu rather than by a direct
        // intent.
        UserLogin login = open(UserLogin.class, popMenu(home(), "登录"));
        type(login, R.id.userland_user, "demo");
        type(login, R.id.userland_pass, "123456");
        login.findViewById(R.id.userland_button_land).performClick();
        waitFor(login::isFinishing);
        toastShows("demo，欢迎回来");
        // The seeded demo account is expected to have user id "1" and 500 points.
        assertEquals("1", BaseApplication.getInstance().getUser_2().getUserid());
        assertEquals(500, BaseApplication.getInstance().getUser_2().getIntegral_amount());
    }

    @Test
    public void logInNeedsBothFieldsAndTheRightPassword() {
        // With both fields empty the account check comes first, so only "请输入账号" shows.
        UserLogin login = logIn("", "", false);
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.userland_user, "demo");
        login.findViewById(R.id.userland_button_land).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.userland_pass, "654321");
        login.findViewById(R.id.userland_button_land).performClick();
        // Once both fields are filled the wrong password goes to the server, whose refusal arrives
        // as a toast.
        toastShows("用户名或密码错误");
        assertFalse(login.isFinishing());
        // A refused login leaves no user in BaseApplication.
        assertNull(BaseApplication.getInstance().getUser_2());
    }

    @Test
    public void registerFromThePopMenu() {
        // nanoTime keeps the address unused across runs against the same server data.
        String email = "reg" + System.nanoTime() + "@test.cn";
        UserRegistActivity regist = open(UserRegistActivity.class, popMenu(home(), "注册"));
        type(regist, R.id.regist_user, email);
        type(regist, R.id.regist_pass, "123456");
        regist.findViewById(R.id.regist_button_submit).performClick();
        waitFor(regist::isFinishing);
        toastShows("注册成功");
        // The server keeps the MD5 of the password, here the MD5 of "123456".
        assertEquals(Json.md5("123456"), standinUser(email).get("password").getAsString());
        loginAs(email);
        assertEquals(email, BaseApplication.getInstance().getUser_2().getUsername());
    }

    @Test
    public void registerRefusesAnEmptyOrMalformedEmailAndATakenName() {
        String taken = newUser();
        // Counted first so the final assert proves a refused registration added no user.
        int users = server.data.users().size();
        UserRegistActivity regist = open(UserRegistActivity.class, screen("com.evvovio.appplatform.common.ui.UserRegistActivity"));
        regist.findViewById(R.id.regist_button_submit).performClick();
        assertEquals("请输入邮箱", ShadowToast.getTextOfLatestToast());
        type(regist, R.id.regist_user, "demo");
        regist.findViewById(R.id.regist_button_submit).performClick();
        // "demo" has no @ part, so the format check refuses it before any request.
        assertEquals("邮箱格式不正确", ShadowToast.getTextOfLatestToast());
        type(regist, R.id.regist_user, taken);
        type(regist, R.id.regist_pass, "123456");
        regist.findViewById(R.id.regist_button_submit).performClick();
        // Only a well-formed address reaches the server, which refuses the taken name.
        toastShows("该邮箱已被注册");
        assertFalse(regist.isFinishing());
        assertEquals(users, server.data.users().size());
    }

    @Test
    public void rememberedLoginAtStartUntilLogOut() {
        waitFor(logIn("demo", "123456", true)::isFinishing);
        // The remembered login, not the user in memory, is what brings "demo" back at the next
        // start.
        BaseApplication.getInstance().clearUser(); // 重新启动
        HomeActivity home = home();
        assertEquals("demo", BaseApplication.getInstance().getUser_2().getUsername());

        UserCenterActivity centre = open(UserCenterActivity.class, popMenu(home, "个人中心"));
        centre.findViewById(R.id.center_logout).performClick();
        assertTrue(centre.isFinishing());
        assertNull(BaseApplication.getInstance().getUser_2());
        // The default true means a missing key would also fail, so logging out must store false
        // explicitly.
        assertFalse(SharedPreferencesUtils.getInstance(centre).getValueByKey("STORE_LOGIN_REMEMBER", true));
        home();
        // With the remember flag cleared, the next start stays logged out.
        assertNull(BaseApplication.getInstance().getUser_2());
    }

    @Test
    public void userCentreListsTheSectionsOfTheServiceType() {
        loginAs("demo");
        UserCenterActivity centre = open(UserCenterActivity.class, popMenu(home(), "个人中心"));
        assertTrue(texts(centre).containsAll(Arrays.asList("用户名：demo", "积分：500")));
        // serviceType "012": 文章和商品的收藏与评论, 商品和酒店的订单, 优惠券, 地址
        centre.findViewById(R.id.center_order_body).performClick();
        waitFor(() -> texts(centre).containsAll(Arrays.asList("商品", "酒店")));
        ViewGroup orders = (ViewGroup) centre.findViewById(R.id.center_order_body);
        ((ListView) orders.getChildAt(orders.getChildCount() - 1)).performItemClick(null, 1, 1);
        assertEquals("com.evvovio.appplatform.hotel.ui.HotelOrderActivity", nextStarted(centre).getComponent().getClassName());
        centre.findViewById(R.id.center_store_body).performClick();
        waitFor(() -> texts(centre).contains("文章"));
        assertTrue(centre.findViewById(R.id.center_review_body).isShown());
        centre.findViewById(R.id.center_coupon_body).performClick();
        // getIntExtra defaults to 0, so a missing extra fails the check as well.
        assertEquals(14, nextStarted(centre).getIntExtra("common_listview_type", 0));
        centre.findViewById(R.id.center_address_body).performClick();
        assertEquals(13, nextStarted(centre).getIntExtra("common_listview_type", 0));
        centre.findViewById(R.id.center_modify_body).performClick();
        assertEquals(SetPasswordActivity.class.getName(), nextStarted(centre).getComponent().getClassName());
    }

    @Test
    public void changePasswordChecksTheOldOneAndTheNextLoginNeedsTheNewOne() {
        String name = newUser();
        loginAs(name);
        home();
        UserCenterActivity centre = open(UserCenterActivity.class, screen("com.evvovio.appplatform.common.ui.UserCenterActivity"));
        centre.findViewById(R.id.center_modify_body).performClick();
        SetPasswordActivity set = open(SetPasswordActivity.class, nextStarted(centre));
        // Both inputs are wrong: the new password's length is checked first, so "abc" gets the
        // length toast before the old password is ever sent.
        type(set, R.id.old_password_edit, "111111");
        type(set, R.id.new_password_edit, "abc");
        set.findViewById(R.id.phone_button_submit).performClick();
        assertEquals("密码长度不能少于6位", ShadowToast.getTextOfLatestToast());
        type(set, R.id.new_password_edit, "abcdef");
        set.findViewById(R.id.phone_button_submit).performClick();
        // The six-letter "abcdef" passes the length check, so the server now sees the wrong old
        // password "111111".
        toastShows("原密码错误");
        type(set, R.id.old_password_edit, "123456");
        set.findViewById(R.id.phone_button_submit).performClick();
        waitFor(set::isFinishing);
        toastShows("密码修改成功");
        assertEquals(Json.md5("abcdef"), standinUser(name).get("password").getAsString());

        // The old password must now be refused and only the new one accepted.
        logIn(name, "123456", false);
        toastShows("用户名或密码错误");
        waitFor(logIn(name, "abcdef", false)::isFinishing);
    }

    @Test
    public void avatarAndBackgroundFromTheGallery() throws IOException {
        String name = newUser();
        loginAs(name);
        home();
        UserCenterActivity centre = open(UserCenterActivity.class, screen("com.evvovio.appplatform.common.ui.UserCenterActivity"));
        ShadowActivity.IntentForResult gallery = pickImage(centre, centre.findViewById(R.id.center_headpic), R.id.dialog_album);
        // The album button asks for content with ACTION_GET_CONTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        writePicture(gallery.intent);
        // The request intent itself is handed back as the result, so the screen reads the picture
        // from the EXTRA_OUTPUT file just written.
        shadowOf(centre).receiveResult(gallery.intent, Activity.RESULT_OK, null);
        toastShows("头像上传成功");
        avatarStored(name);

        gallery = pickImage(centre, centre.findViewById(R.id.center_bg), R.id.dialog_album);
        writePicture(gallery.intent);
        shadowOf(centre).receiveResult(gallery.intent, Activity.RESULT_OK, null);
        // The background picture is only kept locally, under CENTER_BACKGROUND_IMG in shared
        // preferences.
        assertFalse(SharedPreferencesUtils.getInstance(centre).getValueByKey("CENTER_BACKGROUND_IMG", "").isEmpty());
    }

    @Test
    public void mallMeTabShowsTheUserAndTakesTheAvatarWithTheCamera() throws IOException {
        // Registers MediaScanner under MediaStore's authority so the camera's file URI passes
        // through unchanged.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        String name = newUser();
        loginAs(name);
        home();
        Category mall = new Category();
        mall.setTag("100");
        // A Category tagged "100" is turned by AppConfig.intentConfig into the intent that opens
        // ShopHomeActivity.
        ShopHomeActivity shop = open(ShopHomeActivity.class, AppConfig.intentConfig(mall, RuntimeEnvironment.getApplication()));
        // The third bottom tab shows the user centre, which is filled in asynchronously with the
        // new user's name.
        shop.findViewById(R.id.buttom_three).performClick();
        waitFor(() -> texts(shop).contains("用户名：" + name));
        ShadowActivity.IntentForResult camera = pickImage(shop, shop.findViewById(R.id.center_headpic), R.id.dialog_camera);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        writePicture(camera.intent);
        shadowOf(shop).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // An accepted photo is followed by a crop request for the same picture.
        ShadowActivity.IntentForResult crop = shadowOf(shop).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        shadowOf(shop).receiveResult(crop.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888)));
        toastShows("头像上传成功");
        avatarStored(name);
        // 取消拍照: 不拿旧的临时文件去裁剪, 最后打开的仍是相机
        camera = pickImage(shop, shop.findViewById(R.id.center_headpic), R.id.dialog_camera);
        shadowOf(shop).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(shop).peekNextStartedActivity().getAction());

        // Drains the remaining started intents so the next nextStarted reads only the screen
        // opened by the order click.
        while (shadowOf(shop).getNextStartedActivity() != null) {
            // 拍照和裁剪
        }
        shop.findViewById(R.id.center_order_body).performClick();
        assertEquals("com.evvovio.appplatform.sell.ui.OrderActivity", nextStarted(shop).getComponent().getClassName());
        shop.findViewById(R.id.center_coupon_body).performClick();
        assertEquals(14, nextStarted(shop).getIntExtra("common_listview_type", 0));
    }
}

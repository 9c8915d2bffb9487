/*
 * Robolectric tests of the email features: the contact dialog reached from the store services
 * list, and SendEmailActivity. The dialog lists mail apps and launches one only if it is
 * installed; the send screen checks the address and then posts the mail to the server's email
 * list. Before the dialog is built, the first test registers one launchable mail activity with the
 * shadow package manager, so clicks on both a missing app and an installed app can be checked.
 */
package com.evvovio.appplatform.media;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.evvovio.appplatform.common.bean.Category;
import com.evvovio.appplatform.common.ui.SendEmailActivity;
import com.evvovio.appplatform.news.ui.NewsCommonListActivity;
import com.evvovio.dcxc.R;
import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class EmailTest extends MediaTestCase {

    @Test
    public void emailDialogOffersTheMailApps() {
        // 手机上只装了网易邮箱
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // The activity gets a MAIN/LAUNCHER filter so the package manager reports it as a
        // launchable activity of its package, which is what the installed entry in the dialog is
        // expected to start.
        ComponentName mail = new ComponentName("com.netease.mobimail", "com.netease.mobimail.activity.LaunchActivity");
        packages.addActivityIfNotPresent(mail);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(mail, launcher);

        NewsCommonListActivity stores = (NewsCommonListActivity) open(category("门店服务"));
        waitFor(() -> texts(stores).contains("邮件联系"));
        // Scans the list from position 1, skipping the header at 0, and clicks the entry named for
        // email contact; if no entry matches, nothing is clicked and the dialog lookup below
        // fails.
        for (int i = 1; i < stores.commonListView.getAdapter().getCount(); i++) {
            if ("邮件联系".equals(((Category) stores.commonListView.getItemAtPosition(i)).getCateName())) {
                stores.commonListView.performItemClick(null, i, i);
            }
        }
        GridView apps = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.email);
        // The dialog offers three apps: clicking position 0, which is not installed, only shows
        // the install-first toast, while position 2 must start the launch activity registered
        // above.
        assertEquals(3, apps.getAdapter().getCount());
        assertEquals("QQ邮箱", name(apps, 0));
        assertEquals("新浪邮箱", name(apps, 1));
        apps.performItemClick(null, 0, 0);
        assertEquals("您尚未安装该应用，请先下载安装", ShadowToast.getTextOfLatestToast());
        apps.performItemClick(null, 2, 2);
        assertEquals(mail, shadowOf(stores).getNextStartedActivity().getComponent());
    }

    /** nothing in the app starts SendEmailActivity (README): the screen itself, started by its class */
    @Test
    public void sendEmailScreenSendsTheMailToTheEnterprise() {
        theme();
        // setup drives the activity through create, start and resume, so its views and listeners
        // exist before the fields are filled in.
        SendEmailActivity screen = Robolectric.buildActivity(SendEmailActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.email)).setText("wang@");
        ((EditText) screen.findViewById(R.id.email_title)).setText("团餐咨询");
        ((EditText) screen.findViewById(R.id.email_detail)).setText("下周三需要50人的工作餐");
        screen.findViewById(R.id.send).performClick();
        // An address with no domain is refused with a format toast, and the server's list is only
        // read after this, for the valid send.
        assertEquals("邮箱格式不正确", ShadowToast.getTextOfLatestToast());

        JsonArray emails = media().getAsJsonArray("emails");
        // The list size is taken before the valid send, so the new mail is expected at index
        // before; the activity finishing is the sign that the send completed.
        int before = emails.size();
        ((EditText) screen.findViewById(R.id.email)).setText("wang@example.com");
        screen.findViewById(R.id.send).performClick();
        waitFor(screen::isFinishing);
        assertEquals(before + 1, emails.size());
        assertEquals("团餐咨询", emails.get(before).getAsJsonObject().get("emailTitle").getAsString());
    }

    /**
     * Builds the adapter's view for a position directly and reads its item_name label, so names
     * can be checked without relying on the grid's laid-out children.
     */
    private static String name(GridView apps, int position) {
        return ((TextView) apps.getAdapter().getView(position, null, apps).findViewById(R.id.item_name)).getText()
                .toString();
    }
}

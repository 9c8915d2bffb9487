package com.evvovio.appplatform.hotel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evvovio.appplatform.AppTestCase;
import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.Category;
import com.evvovio.appplatform.common.bean.ThemeStyle;
import com.evvovio.appplatform.common.utils.AppConfig;
import com.evvovio.appplatform.hotel.ui.HotelDateSelectorActivity;
import com.evvovio.dcxc.R;
import com.evvovio.standin.Data;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** the hotel tests: the theme the splash screen loads, the stand-in's categories as the home tiles hand them on */
public abstract class HotelTestCase extends AppTestCase {

    /** the stand-in's categories: 酒店预订 (T81), 东城酒店 (T80, hotel 1), 我的酒店订单 (T82) */
    protected static final int SEARCH = 6, DONGCHENG = 123, ORDERS = 125;

    @Before
    public void loadTheme() {
        BaseApplication.getInstance().setThemeStyle(new Gson().fromJson(server.data.theme(), ThemeStyle.class));
    }

    /** the intent a home tile of that stand-in category opens */
    protected static Intent tile(int cateId) {
        Category category = new Gson().fromJson(Data.find(server.data.seed("categories").getAsJsonObject()
                .getAsJsonArray("categories"), "cateId", String.valueOf(cateId)), Category.class);
        return AppConfig.intentConfig(category, BaseApplication.getInstance());
    }

    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** waits until the screen shows that text */
    protected static void waitForText(Activity activity, String text) {
        waitFor(() -> texts(activity).contains(text));
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** taps the view that opens a choice popup (price, number of rooms) and picks the item at that position */
    protected static void choose(Activity activity, int id, int position) {
        activity.findViewById(id).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = (ListView) popup.getContentView().findViewById(R.id.hotel_price);
        items.performItemClick(null, position, position);
    }

    /** taps that day in the date selector, turning its months as a user would */
    protected static void pickDay(HotelDateSelectorActivity dates, LocalDate day) {
        TextView month = (TextView) dates.findViewById(R.id.ds_tv_yearmonth);
        String wanted = day.getYear() + "年" + day.getMonthValue() + "月";
        while (!month.getText().toString().equals(wanted)) {
            String[] shown = month.getText().toString().split("[年月]");
            boolean later = LocalDate.of(Integer.parseInt(shown[0]), Integer.parseInt(shown[1]), 1).isBefore(day);
            dates.findViewById(later ? R.id.ds_ll_nextmonth : R.id.ds_ll_lastmonth).performClick();
            waitFor(() -> true);
        }
        GridView grid = (GridView) dates.findViewById(R.id.ds_gv_calendar);
        String cell = day.getYear() + "-" + (day.getMonthValue() - 1) + "-" + day.getDayOfMonth();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (cell.equals(grid.getAdapter().getItem(i))) {
                grid.getAdapter().getView(i, null, grid).findViewById(R.id.cgi_tv).performClick();
                waitFor(() -> true);
                return;
            }
        }
        throw new AssertionError("no day " + day);
    }

    /** the texts of the dialog shown last */
    protected static List<String> dialogTexts() {
        return ShadowDialog.getLatestDialog() == null ? new ArrayList<String>()
                : textsOf(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    /** the texts of the TextViews in that view */
    protected static List<String> textsOf(View view) {
        List<String> texts = new ArrayList<String>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }

    /** taps the confirming button of the dialog shown last */
    protected static void confirmDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.positiveButton).performClick();
    }

    /** the stand-in's hotel orders of that user */
    protected static List<JsonObject> ordersOf(String userId) {
        List<JsonObject> orders = new ArrayList<JsonObject>();
        synchronized (server.data) {
            for (JsonElement order : server.data.seed("hotels").getAsJsonObject().getAsJsonArray("orders")) {
                if (order.getAsJsonObject().get("userId").getAsString().equals(userId)) {
                    orders.add(order.getAsJsonObject().deepCopy());
                }
            }
        }
        return orders;
    }
}

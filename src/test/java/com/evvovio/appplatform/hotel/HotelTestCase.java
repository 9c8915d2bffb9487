package com.evvovio.appplatform.hotel;

import android.app.Activity;
import android.widget.GridView;
import android.widget.TextView;

import com.evvovio.appplatform.AppTestCase;
import com.evvovio.appplatform.hotel.ui.HotelDateSelectorActivity;
import com.evvovio.dcxc.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/** the hotel tests: the theme the splash screen loads, the stand-in's categories as the home tiles hand them on */
public abstract class HotelTestCase extends AppTestCase {

    /** the stand-in's categories: 酒店预订 (T81), 东城酒店 (T80, hotel 1), 我的酒店订单 (T82) */
    protected static final int SEARCH = 6, DONGCHENG = 123, ORDERS = 125;

    @Before
    public void loadTheme() {
        // Runs before every hotel test, so each starts with the theme loaded.
        theme();
    }

    /** taps the view that opens a choice popup (price, number of rooms) and picks the item at that position */
    protected static void choose(Activity activity, int id, int position) {
        activity.findViewById(id).performClick();
        // Both popups use a list with the id hotel_price, the rooms popup included; a popup with
        // another list id cannot be driven by this helper.
        popupList(R.id.hotel_price).performItemClick(null, position, position);
    }

    /** taps that day in the date selector, turning its months as a user would */
    protected static void pickDay(HotelDateSelectorActivity dates, LocalDate day) {
        TextView month = (TextView) dates.findViewById(R.id.ds_tv_yearmonth);
        // The header is year + "年" + month without a leading zero + "月", e.g. month 3 as "3月".
        String wanted = day.getYear() + "年" + day.getMonthValue() + "月";
        while (!month.getText().toString().equals(wanted)) {
            String[] shown = month.getText().toString().split("[年月]");
            // Compares the shown month's first day with the wanted day, to decide between the next
            // and last month buttons. A header in any other form makes parseInt throw.
            boolean later = LocalDate.of(Integer.parseInt(shown[0]), Integer.parseInt(shown[1]), 1).isBefore(day);
            dates.findViewById(later ? R.id.ds_ll_nextmonth : R.id.ds_ll_lastmonth).performClick();
            // A wait that succeeds at once, letting the month change settle before the header is
            // read again.
            waitFor(() -> true);
        }
        GridView grid = (GridView) dates.findViewById(R.id.ds_gv_calendar);
        // Grid items are keyed with a zero-based month, e.g. day 7 of month 3 as "<year>-2-7".
        String cell = day.getYear() + "-" + (day.getMonthValue() - 1) + "-" + day.getDayOfMonth();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (cell.equals(grid.getAdapter().getItem(i))) {
                grid.getAdapter().getView(i, null, grid).findViewById(R.id.cgi_tv).performClick();
                waitFor(() -> true);
                return;
            }
        }
        // The day is not in the shown month's grid.
        throw new AssertionError("no day " + day);
    }

    /** the stand-in's hotel orders of that user */
    protected static List<JsonObject> ordersOf(String userId) {
        List<JsonObject> orders = new ArrayList<JsonObject>();
        // The same lock the other helpers take around the server's data. Copies are returned so
        // that assertions read a snapshot.
        synchronized (server.data) {
            for (JsonElement order : server.data.seed("hotels").getAsJsonObject().getAsJsonArray("orders")) {
                // Every order needs a userId, or get() returns null and this throws.
                if (order.getAsJsonObject().get("userId").getAsString().equals(userId)) {
                    orders.add(order.getAsJsonObject().deepCopy());
                }
            }
        }
        return orders;
    }
}

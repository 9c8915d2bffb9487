/*
 * Checks the date selector's rules: no day before today, and a departure no earlier than the
 * arrival. It opens the selector from the search screen and taps days with pickDay, reading the
 * toast after each tap. The selector stays open until a valid pair is picked, then finishes with
 * the pair in its result.
 */
package com.evvovio.appplatform.hotel;

import com.evvovio.appplatform.hotel.ui.HotelDateSelectorActivity;
import com.evvovio.appplatform.hotel.ui.HotelSearchActivity;
import com.evvovio.dcxc.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HotelDateTest extends HotelTestCase {

    @Test
    public void noDayBeforeTodayCanBeTakenAndTheDepartureMayNotPrecedeTheArrival() {
        HotelSearchActivity search = start(HotelSearchActivity.class, tile(SEARCH));
        search.findViewById(R.id.check_day).performClick();
        HotelDateSelectorActivity dates = start(HotelDateSelectorActivity.class, nextStarted(search));
        // The first prompt appears as soon as the selector opens.
        assertEquals("请选择入住日期", ShadowToast.getTextOfLatestToast());
        LocalDate today = LocalDate.now();

        pickDay(dates, today.minusDays(1));
        assertEquals("不能选择今天以前的日期", ShadowToast.getTextOfLatestToast());
        pickDay(dates, today.plusDays(3));
        assertEquals("请选择离店日期", ShadowToast.getTextOfLatestToast());
        // A departure two days before the chosen arrival is refused, and the selector stays open
        // for another pick.
        pickDay(dates, today.plusDays(1));
        assertEquals("离店日期不能早于入住日期", ShadowToast.getTextOfLatestToast());
        assertFalse(dates.isFinishing());

        pickDay(dates, today.plusDays(5));
        assertTrue(dates.isFinishing());
        // The result's "flightdate" holds arrival and departure as ISO dates, followed by "" and
        // "0".
        assertArrayEquals(new String[] {today.plusDays(3).toString(), today.plusDays(5).toString(), "", "0"},
                shadowOf(dates).getResultIntent().getStringArrayExtra("flightdate"));
    }
}

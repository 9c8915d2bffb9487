/*
 * Tests the QR scanner, opened from the third item of the home screen's pop menu. The test feeds
 * the camera's preview callback with synthetic NV21 frames made by frame(), each a white image
 * with a QR code in its middle. A frame without a code starts nothing, and plain text stays shown
 * on the scan screen. A web address starts WebActivity with that URL and finishes the scanner.
 */
package com.evvovio.appplatform.home;

import android.content.Intent;
import android.hardware.Camera;
import android.widget.ListView;

import com.evvovio.appplatform.common.ui.CaptureActivity;
import com.evvovio.appplatform.common.ui.HomeActivity;
import com.evvovio.appplatform.news.ui.WebActivity;
import com.evvovio.dcxc.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The QR scan: opened from the title pop menu, the camera (a device: the test hands its preview frames) shows a code.
 */
public class CaptureTest extends HomeTestCase {

    /**
     * frame() lays out its buffers for a 640 by 480 preview.
     */
    private static final int WIDTH = 640;
    private static final int HEIGHT = 480;

    @Test
    public void aScannedWebAddressOpensInTheWebPageAndOtherTextIsShown() throws Exception {
        HomeActivity home = start(HomeActivity.class, "home_normal_gridview", 0, 0);
        waitForTexts(home, "美食专栏");
        home.findViewById(R.id.menu).performClick();
        ListView items = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.pop_menu_list);
        // Position 2 is the pop menu's scan entry.
        items.performItemClick(null, 2, 2);
        CaptureActivity capture = start(CaptureActivity.class, nextStarted(home));
        // The activity keeps its Camera in a private field, read here to reach its shadow.
        Camera camera = ReflectionHelpers.getField(capture, "camera");

        // A blank frame holds no code, so no activity is started.
        shadowOf(camera).invokePreviewCallback(frame(null));
        assertNull(shadowOf(capture).getNextStartedActivity());
        shadowOf(camera).invokePreviewCallback(frame("东城小厨 会员卡 0001"));
        assertTrue(texts(capture).contains("东城小厨 会员卡 0001"));
        assertFalse(capture.isFinishing());

        String url = server.url() + "/index.php?g=Wap&m=Index&a=content&id=1";
        shadowOf(camera).invokePreviewCallback(frame(url));
        // A scanned web address is handed to WebActivity in the "webUrl" extra.
        Intent web = nextStarted(capture);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(url, web.getStringExtra("webUrl"));
        assertTrue(capture.isFinishing());
    }

    /** an NV21 preview frame: white, with the QR code of text in its middle (none when text is null) */
    private static byte[] frame(String text) throws Exception {
        // An NV21 frame is a full-size luma plane followed by interleaved chroma at a quarter of
        // the pixels times two, so 640*480*3/2 = 460800 bytes.
        byte[] frame = new byte[WIDTH * HEIGHT * 3 / 2];
        Arrays.fill(frame, (byte) 255);
        if (text != null) {
            // The UTF-8 hint makes the Chinese text encode as UTF-8 bytes in the code.
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300,
                    Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
            // This centres the code: a 300-wide matrix gives left = (640-300)/2 = 170 and top =
            // (480-300)/2 = 90.
            int left = (WIDTH - code.getWidth()) / 2;
            int top = (HEIGHT - code.getHeight()) / 2;
            for (int y = 0; y < code.getHeight(); y++) {
                for (int x = 0; x < code.getWidth(); x++) {
                    if (code.get(x, y)) {
                        // Dark modules set the luma byte at row top+y, column left+x, to black;
                        // only the luma plane is drawn into.
                        frame[(top + y) * WIDTH + left + x] = 0;
                    }
                }
            }
        }
        return frame;
    }
}

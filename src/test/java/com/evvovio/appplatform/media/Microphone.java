package com.evvovio.appplatform.media;

import android.media.MediaRecorder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * the device's microphone for the tests: Robolectric's MediaRecorder records nothing, this one writes a short AMR
 * file (header and silent frames) to the output file when the recording stops
 */
@Implements(MediaRecorder.class)
public class Microphone extends ShadowMediaRecorder {

    @Implementation
    @Override
    protected void stop() {
        // the shadow's own stop runs first; the file is then written, replacing whatever is at the
        // output path.
        super.stop();
        try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
            out.write("#!AMR\n".getBytes("US-ASCII"));
            // 6 header bytes plus 50 frames of 13 bytes: 656 bytes, the size GuestbookTest expects
            // of the downloaded voice file.
            for (int frame = 0; frame < 50; frame++) {
                out.write(new byte[] {0x3c, 0x48, (byte) 0xf5, 0x1f, (byte) 0x96, 0x66, 0x79, (byte) 0xe1, (byte) 0xe0,
                        0x01, (byte) 0xe7, (byte) 0x8a, (byte) 0xf0});
            }
        } catch (IOException e) {
            // a failed write fails the test at stop instead of leaving a short file.
            throw new IllegalStateException(e);
        }
    }
}

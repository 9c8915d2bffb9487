/*
 * Scans QR codes from the camera preview. The camera is opened in onResume and released in
 * onPause, while the surface callbacks track hasSurface. The preview starts in whichever of the
 * two events, camera opened or surface created, happens second. Each frame goes through decode,
 * using a reader limited to QR codes with UTF-8 text. An http or https result opens the web screen
 * and finishes this one; any other text is shown in resultText.
 */
package com.evvovio.appplatform.common.ui;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.evvovio.appplatform.common.utils.Utils;
import com.evvovio.dcxc.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * 扫一扫: 相机预览的每一帧交给 zxing 识别二维码, 网址用 WebActivity 打开, 其他内容显示在界面上
 */
public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	private Camera camera;
	private SurfaceHolder holder;
	private boolean hasSurface;
	private TextView resultText;
	private final MultiFormatReader reader = new MultiFormatReader();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_common_capture);
		super.onCreate(savedInstanceState);
		setTitleText(R.string.qr_scan);
		setLeftButton();
		resultText = (TextView) findViewById(R.id.capture_result);
		SurfaceView preview = (SurfaceView) findViewById(R.id.capture_preview);
		holder = preview.getHolder();
		holder.addCallback(this);
		// Limiting the formats to QR code keeps the reader from trying other barcode decoders on
		// every frame.
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
		hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
		reader.setHints(hints);
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// Camera.open throws if the camera is busy or refused, and returns null when there is
			// no back camera. Both cases show the no-camera message.
			camera = Camera.open();
		} catch (RuntimeException e) {
			camera = null;
		}
		if (camera == null) {
			resultText.setText(R.string.capture_no_camera);
			return;
		}
		camera.setPreviewCallback(this);
		// If the surface already exists, surfaceCreated will not fire again, so the preview has to
		// start here.
		if (hasSurface) {
			startPreview();
		}
	}

	@Override
	protected void onPause() {
		if (camera != null) {
			// The callback is cleared first, so no frame is delivered for a camera that is about
			// to be released.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			// Releasing in onPause frees the camera for other apps, and onResume opens it again.
			camera.release();
			camera = null;
		}
		super.onPause();
	}

	private void startPreview() {
		try {
			camera.setPreviewDisplay(holder);
			camera.startPreview();
		} catch (IOException e) {
			// A failure to attach the surface to the camera reuses the no-camera message.
			resultText.setText(R.string.capture_no_camera);
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder surfaceHolder) {
		hasSurface = true;
		if (camera != null) {
			startPreview();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
		hasSurface = false;
	}

	/**
	 * 预览帧(NV21, 亮度在前 width*height 字节)
	 */
	@Override
	public void onPreviewFrame(byte[] data, Camera cam) {
		// The preview size is read for every frame, so decode gets the dimensions the camera
		// actually uses.
		Camera.Size size = cam.getParameters().getPreviewSize();
		String text = decode(data, size.width, size.height);
		if (text != null) {
			handleResult(text);
		}
	}

	/**
	 * 识别一帧中的二维码, 没有则返回 null
	 */
	public String decode(byte[] data, int width, int height) {
		// The crop covers the whole frame from 0,0, and only the first width*height bytes, which
		// are the luminance plane, are read.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
		try {
			return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source))).getText();
		} catch (ReaderException e) {
			// Not found, checksum and format failures all come as a ReaderException, and that
			// frame is simply skipped.
			return null;
		} finally {
			// reset clears the state kept by decodeWithState, so every frame starts fresh,
			// including after a failure.
			reader.reset();
		}
	}

	private void handleResult(String text) {
		if (text.startsWith("http://") || text.startsWith("https://")) {
			if (camera != null) {
				// Removing the callback stops later frames from decoding the same URL again while
				// the next screen starts.
				camera.setPreviewCallback(null);
			}
			Intent intent = Utils.intentEPortal(this, "com.evvovio.appplatform.news.ui.WebActivity");
			// If the web screen's component cannot be resolved, no activity starts and this screen
			// stays open.
			if (intent != null && intent.getComponent() != null) {
				intent.putExtra("webUrl", text);
				intent.putExtra("parentname", getString(R.string.qr_scan));
				startActivity(intent);
				finish();
			}
		} else {
			// For text that is not a URL, scanning continues, so the label is rewritten by every
			// frame that decodes.
			resultText.setText(text);
		}
	}
}

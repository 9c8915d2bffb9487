package com.evvovio.appplatform.common.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.evvovio.appplatform.common.utils.ResourceUtil;

import java.io.File;
import java.io.IOException;

/**
 * 按住录音的按钮：按下开始用 MediaRecorder 录音(AMR)并弹出提示框，松开结束，
 * 录音文件存在 SD 卡的 AudioRecorder 目录(与语音留言的下载目录相同)，
 * 录音时长不少于 1 秒时回调 onFinishedRecord(文件路径, 秒数)。
 * 提示框可用 setDialogText() 继续显示上传状态，由 dismissDialog() 关闭。
 * 
 */
public class RecordButton extends Button {

	/**
	 * 录音结束的监听
	 */
	public interface OnFinishedRecordListener {
		/**
		 * @param audioPath
		 *            录音文件路径
		 * @param recordTime
		 *            录音时长(秒)
		 */
		void onFinishedRecord(String audioPath, int recordTime);
	}

	/** 最短录音时长(毫秒) */
	private static final long MIN_RECORD_TIME = 1000;
	/** 最长录音时长(毫秒)，到时自动结束 */
	private static final long MAX_RECORD_TIME = 60 * 1000;
	private static final String RECORD_FOLDER = "AudioRecorder";

	private final Context mContext;
	private final Handler mHandler = new Handler();
	private OnFinishedRecordListener mListener;
	private MediaRecorder mRecorder;
	private String mAudioPath;
	private long mStartTime;
	private Dialog mRecordDialog;
	private TextView mDialogText;

	/** 录音中每秒刷新提示框里的时长，超过最长时长自动结束 */
	private final Runnable mTimeTask = new Runnable() {
		@Override
		public void run() {
			long time = SystemClock.elapsedRealtime() - mStartTime;
			if (time >= MAX_RECORD_TIME) {
				finishRecord();
				return;
			}
			setDialogText(mContext.getString(ResourceUtil.getStringId(mContext, "record_recording"))
					+ " " + (time / 1000) + "\"");
			mHandler.postDelayed(this, 1000);
		}
	};

	public RecordButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	public void setOnFinishedRecordListener(OnFinishedRecordListener listener) {
		mListener = listener;
	}

	/**
	 * 在录音提示框里显示文字(提示框未显示时先显示)
	 */
	public void setDialogText(String text) {
		if (mRecordDialog == null) {
			mRecordDialog = new Dialog(mContext, ResourceUtil.getStyleId(mContext, "DialogStyle"));
			mDialogText = new TextView(mContext);
			int padding = (int) (24 * getResources().getDisplayMetrics().density);
			mDialogText.setPadding(padding, padding, padding, padding);
			mDialogText.setGravity(Gravity.CENTER);
			mDialogText.setTextColor(Color.WHITE);
			mDialogText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			mDialogText.setBackgroundColor(0xB0000000);
			mRecordDialog.setContentView(mDialogText);
			mRecordDialog.setCancelable(false);
		}
		mDialogText.setText(text);
		if (!mRecordDialog.isShowing()) {
			mRecordDialog.show();
		}
	}

	/**
	 * 关闭录音提示框
	 */
	public void dismissDialog() {
		if (mRecordDialog != null && mRecordDialog.isShowing()) {
			mRecordDialog.dismiss();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			startRecord();
			break;
		case MotionEvent.ACTION_UP:
			finishRecord();
			break;
		case MotionEvent.ACTION_CANCEL:
			// 录音中被打断则放弃这段录音
			if (mRecorder != null) {
				stopRecorder();
				deleteAudio();
				dismissDialog();
			}
			break;
		}
		super.onTouchEvent(event);
		return true;
	}

	/**
	 * 录音文件的目录
	 */
	private File getRecordFolder() {
		File folder;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			folder = new File(Environment.getExternalStorageDirectory(), RECORD_FOLDER);
		} else {
			folder = new File(mContext.getFilesDir(), RECORD_FOLDER);
		}
		if (!folder.exists()) {
			folder.mkdirs();
		}
		return folder;
	}

	private void startRecord() {
		stopRecorder();
		mAudioPath = new File(getRecordFolder(), System.currentTimeMillis() + ".amr").getAbsolutePath();
		mRecorder = new MediaRecorder();
		try {
			mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
			mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			mRecorder.setOutputFile(mAudioPath);
			mRecorder.prepare();
			mRecorder.start();
		} catch (IOException e) {
			recordFailed();
			return;
		} catch (RuntimeException e) {
			// 没有录音权限或麦克风被占用
			recordFailed();
			return;
		}
		mStartTime = SystemClock.elapsedRealtime();
		mHandler.post(mTimeTask);
	}

	private void recordFailed() {
		mRecorder.release();
		mRecorder = null;
		deleteAudio();
		Toast.makeText(mContext, ResourceUtil.getStringId(mContext, "record_failed"), Toast.LENGTH_SHORT).show();
	}

	/**
	 * 结束录音：时长够了回调监听，太短则删掉文件并提示
	 */
	private void finishRecord() {
		if (mRecorder == null) {
			return;
		}
		long time = SystemClock.elapsedRealtime() - mStartTime;
		boolean stopped = stopRecorder();
		if (!stopped || time < MIN_RECORD_TIME) {
			deleteAudio();
			dismissDialog();
			Toast.makeText(mContext, ResourceUtil.getStringId(mContext, "record_too_short"), Toast.LENGTH_SHORT).show();
			return;
		}
		dismissDialog();
		if (mListener != null) {
			mListener.onFinishedRecord(mAudioPath, (int) Math.round(time / 1000.0));
		}
	}

	/**
	 * 停止并释放录音机
	 * 
	 * @return 是否正常结束(录音太短时 stop 会失败)
	 */
	private boolean stopRecorder() {
		mHandler.removeCallbacks(mTimeTask);
		if (mRecorder == null) {
			return false;
		}
		boolean stopped = true;
		try {
			mRecorder.stop();
		} catch (RuntimeException e) {
			stopped = false;
		}
		mRecorder.release();
		mRecorder = null;
		return stopped;
	}

	private void deleteAudio() {
		if (mAudioPath != null) {
			new File(mAudioPath).delete();
			mAudioPath = null;
		}
	}
}

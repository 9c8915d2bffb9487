/*
 * A dialog that plays a local audio file, with a play/pause toggle, a seek bar and a close icon.
 * play(path) shows the dialog and prepares the MediaPlayer synchronously. It records either that
 * playback is possible or a message to toast when it is not. While playing, a TimerTask posts a
 * message every 100 ms to a Handler, which copies the player's position to the seek bar; updates
 * are skipped while the user drags. Closing stops playback and dismisses the dialog.
 * shutdownPlayer also releases the player.
 */
package com.evvovio.appplatform.common.view;

import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import com.evvovio.dcxc.R;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @Class Name: AudioPlayer
 */
public class AudioPlayer extends Dialog implements View.OnClickListener, MediaPlayer.OnCompletionListener {

	private final Context context;
	private String audioinfo;				//	根据音频播放的情况给出的提示信息
	private ImageView audioControl;			//	控制音频播放/暂停的图标
	private MediaPlayer player;				//	音频播放器
	private SeekBar bar;					//	音频播放进度条
	private ImageView quit;					//	关闭图标
	private Timer mTimer;					//	播放时定时器
	private TimerTask mTimerTask;			//	播放时定时器执行的任务（更新进度条）
	private boolean isdragging = false;		//	是否正在拖动进度条
	private boolean isCanPlay = false;		//	当前音频是否能够播放

	public AudioPlayer(Context context) {
		super(context, R.style.AudioPlayerDialogStyle);
		this.context = context;
		init();
	}

	/**
	 * 初始化操作
	 */
	private void init(){
		setContentView(R.layout.audioplayer_dialog);
		// Back cannot dismiss the dialog, so it closes only through the quit icon, which stops the
		// player first.
		this.setCancelable(false);

		audioControl = (ImageView) findViewById(R.id.player_play);
		quit = (ImageView) findViewById(R.id.player_quit);
		bar = (SeekBar) findViewById(R.id.play_bar);
		
		// One MediaPlayer is created per dialog and reused by each play call through reset.
		player = new MediaPlayer();
		player.setOnCompletionListener(this);

		audioControl.setOnClickListener(this);
		quit.setOnClickListener(this);

		bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			public void onStopTrackingTouch(SeekBar seekBar) {
				isdragging = false;
			}

			public void onStartTrackingTouch(SeekBar seekBar) {
				isdragging = true;
			}

			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Progress set by the Handler arrives with fromUser false, so only touches call
				// seekTo and the timer's updates do not loop back into seeking.
				if (fromUser) {
					player.seekTo(progress);
				}
			}
		});
	}

	/**
	 * GUI的进度条更新
	 */
	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			bar.setProgress(player.getCurrentPosition());
		}
	};

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.player_play:
			// 播放开始
			if (isCanPlay) {
				if (player.isPlaying()) {
					//	播放图标
					player.pause();
					audioControl.setImageResource(R.drawable.play);
					// Stops progress updates while paused but keeps the Timer, so resuming can
					// schedule on it again.
					mTimerTask.cancel();
				} else {
					// 停止播放的图标显示,暂停播放图标
					player.start();
					audioControl.setImageResource(R.drawable.pause);
					
					// A TimerTask cannot be scheduled twice, so any old task is cancelled and a
					// new one runs at once and then every 100 ms.
					if(mTimerTask != null){
						mTimerTask.cancel();
					}
					mTimerTask = new SeekBarTask();
					mTimer.schedule(mTimerTask, 0, 100);
				}
			}else{
				Toast.makeText(context, audioinfo,	Toast.LENGTH_SHORT).show();
			}
			break;
			
		case R.id.player_quit:
			// Cancelling the Timer ends its thread and all its tasks; play creates a new one.
			if (mTimer != null) {
				mTimer.cancel();
				mTimer = null;
			}
			player.stop();
			audioControl.setImageResource(R.drawable.play);
			dismiss();
		default:
			break;
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		audioControl.setImageResource(R.drawable.play);
	}
	
	
	/**
	 * 暂停播放
	 */
	public void pausePlayer(){
		if(player.isPlaying()){
			player.pause();
			audioControl.setImageResource(R.drawable.play);
			mTimerTask.cancel();
		}
	}

	/**
	 * 外部播放音频接口
	 */
	public void play(String url){	
		show();
		
		File file = new File(url);
		if (file.exists()) {
			try {
				// Returns the player to its idle state so that a new source can be set after an
				// earlier file or after stop.
				player.reset();
				player.setDataSource(url);
				// Blocks until the file is ready, so getDuration is valid on the next line.
				player.prepare();
				
				// The seek bar works in milliseconds, the same unit as seekTo and
				// getCurrentPosition; a 90-second clip gives a max of 90000.
				bar.setMax(player.getDuration());
				bar.setProgress(0);
				
				mTimer = new Timer();
				isCanPlay = true;				
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
				isCanPlay = false;
				audioinfo = context.getString(R.string.audio_damage);
			} catch (IllegalStateException e) {
				e.printStackTrace();
				isCanPlay = false;
				audioinfo = context.getString(R.string.audio_damage);
			} catch (IOException e) {
				e.printStackTrace();
				isCanPlay = false;
				audioinfo = context.getString(R.string.audio_damage);
			}
		}else{
			// A missing file gets its own message, distinct from the one for a file that fails to
			// prepare.
			isCanPlay = false;
			audioinfo = context.getString(R.string.audio_exist);
		}
	}

	
	/**
	 * 关闭播放器
	 */
	public void shutdownPlayer(){
		if (mTimer != null){
			mTimer.cancel();
			mTimer = null;
		}
		player.stop();
		// Frees the native player; this class never creates another, so the dialog cannot play
		// afterwards.
		player.release();
	}
	
	/**
	 * 播放时间轴的实现任务
	 */
	private class SeekBarTask extends TimerTask {
		@Override
		public void run() {
			// Skipped while dragging so that timer updates do not pull the thumb away from the
			// user's finger.
			if (!isdragging) {
				Message message = Message.obtain();
				handler.sendMessage(message);
			}
		}
	}
}

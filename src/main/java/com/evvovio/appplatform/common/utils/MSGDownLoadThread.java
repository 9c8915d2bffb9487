/*
 * Worker thread that takes download tasks from MSGLoader's shared queue one at a time and saves
 * each file in an AudioRecorder folder on external storage. run loops until setEndThread(true) is
 * called, polling the queue under its lock, and makes each task's listener current before calling
 * execute. execute streams the URL into a file named after the last path segment. It reports
 * start, whole-percent progress, the saved path or failure through a Handler, so listener calls
 * run on the thread that created this object, which needs a Looper.
 */
package com.evvovio.appplatform.common.utils;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.http.conn.ConnectTimeoutException;

public class MSGDownLoadThread extends Thread {
	//连接超时时间
	public static final int TIME_OUT = 10000;
	
	/**
	 * Checked on each loop pass; once true, run returns after the current download finishes.
	 */
	private boolean endThread = false;
	
	/**
	 * Task currently being served; the Handler reads the listener field at the moment each message
	 * is delivered.
	 */
	private MSGLoader.MSGLoadTask runTask;
	
	private VoiceMallDLListener listener;
	
	
	/**
	 * Codes: 0 means started, 1 means progress with an Integer percent in obj, 2 means done with
	 * the saved path as a String in obj, and 3 means failure.
	 */
	private final Handler handler = new Handler(){
		  @Override 
		  public void handleMessage(Message msg) { 
		      super.handleMessage(msg);
		      switch (msg.what) {
			case 0:
				listener.onDownloadingStarted();
				break;
			case 1:
				int progress = (Integer)msg.obj;
				listener.onProgressUpdate(progress);
				break;
			case 2:
				String filePath = (String)msg.obj;
				listener.onDownloadingComplete(filePath);
				break;
			case 3:
				listener.onDownloadingFailed();
				break;
			}
		  } 
		};

	private void execute(){
		try{
			handler.sendEmptyMessage(0);
			
			// mkdirs also creates missing parent folders.
			final String saveDir = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator+"AudioRecorder";
			File file = new File(saveDir);
			if(!file.exists()){
				file.mkdirs();
			}
			
			int progress = 0;
        	int saveProgress = 0;
        	int downLength = 0;
        	int len;
        	byte[] buffer = new byte[1024];	
        	// For example, a URL ending in /voice/msg01.amr saves to AudioRecorder/msg01.amr.
        	String fileName = getFileName(runTask.getFileUrl());
        	File saveFile = new File(saveDir, fileName);
			if(saveFile.exists()){
				//每次重新加载都进行重新覆盖
				saveFile.delete();
			}
			
        	URL url = new URL(runTask.getFileUrl()); 
        	HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			connection.setConnectTimeout(TIME_OUT);
			connection.setReadTimeout(TIME_OUT);
			connection.connect();
			// This is -1 when the server sends no length; progress then comes out negative and no
			// progress message is posted.
			int tempLength = connection.getContentLength();
			InputStream is =connection.getInputStream();
			
			FileOutputStream fos = new FileOutputStream(saveFile);
			
			while((len = is.read(buffer)) > 0){
				downLength += len;
				// For example, 5120 of 20480 bytes gives (5120 / 20480) * 100 = 25; the cast
				// truncates, so only whole percents are reported.
				progress = (int) (((float)downLength / tempLength) * 100);
				
				// Only a rise in the percentage is posted, so each file sends at most 100 progress
				// messages.
				if(saveProgress != progress && progress > saveProgress){
					saveProgress = progress;
					Message msg = Message.obtain();
					msg.obj = saveProgress;
					msg.what = 1;
					handler.sendMessage(msg);
				}
				
				fos.write(buffer, 0, len);
			}
			
			Message msg = Message.obtain();
			msg.obj = saveDir + File.separator + fileName;
			msg.what = 2;
			handler.sendMessage(msg);
			fos.close();
			is.close();
			
		}catch (ConnectTimeoutException excep) {
			Message msg = Message.obtain();
			msg.what = 3;
			handler.sendMessage(msg);
			excep.printStackTrace();
		} catch (MalformedURLException excep) {
			Message msg = Message.obtain();
			msg.what = 3;
			handler.sendMessage(msg);
			excep.printStackTrace();
		} catch (IOException excep) {
			Message msg = Message.obtain();
			msg.what = 3;
			handler.sendMessage(msg);
			excep.printStackTrace();
		}
	}
	
	/**
	 * Returns the text after the last slash, or the whole string if there is no slash; returns
	 * null for null or empty input.
	 */
	private String getFileName(String fileUrl){
		if(fileUrl != null && !TextUtils.isEmpty(fileUrl)){
			return fileUrl.substring(fileUrl.lastIndexOf("/")+1);
		}
		return null;
	}
	
	 /**
	  * Locks the same list MSGLoader locks when adding, so poll and add never interleave; poll
	  * returns null when the queue is empty.
	  */
	 private MSGLoader.MSGLoadTask getWaittingTask(){
		synchronized(MSGLoader.waittingTask){
			return MSGLoader.waittingTask.poll();
		}
	}
	
	public boolean isEndThread() {
		return endThread;
	}

	@Override
	public void run() {
		// There is no wait between polls, so the loop keeps spinning while the queue is empty.
		while(endThread == false){
			if((runTask = getWaittingTask()) != null){
				listener = runTask.getListener();
				execute();
			}
		}
	}

	public void setEndThread(boolean endThread) {
		this.endThread = endThread;
	}
	
	public static interface VoiceMallDLListener {

		/**
		 * start download mall resource.
		 */
		void onDownloadingStarted();
		
		/**
		 * report progress state.
		 * @param progress download progress (0% ~ 100%)
		 */
		void onProgressUpdate(int progress);
		
		/**
		 * Notifies about finished mall resource downloading and returns the saved file path.
		 * @param filePath saved file.
		 */
		void onDownloadingComplete(String filePath);
		
		/**
		 * Notifies about some failure during mall resource loading.
		 */
		void onDownloadingFailed();
	}
}

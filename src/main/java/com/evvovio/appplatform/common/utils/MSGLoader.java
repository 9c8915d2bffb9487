/*
 * Single entry point for queued file downloads. initLoader starts one MSGDownLoadThread, and
 * loadMSG appends a task holding a URL and a listener to the static waittingTask queue under its
 * lock. The thread takes tasks in FIFO order. stopLoader tells the thread to finish and drops it,
 * so initLoader can start another. getInstance creates the instance lazily with no locking.
 */
package com.evvovio.appplatform.common.utils;

import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.utils.MSGDownLoadThread.VoiceMallDLListener;
import com.evvovio.dcxc.R;

import java.util.LinkedList;

public class MSGLoader {

	/**
	 * Shared with the download thread, which polls it; every access must synchronize on this list.
	 */
	public static LinkedList<MSGLoadTask> waittingTask = new LinkedList<MSGLoader.MSGLoadTask>();
	
	/**
	 * An inner, non-static class, so creating one needs an MSGLoader instance, which loadMSG
	 * provides.
	 */
	public class MSGLoadTask{
		private String fileUrl;
		private VoiceMallDLListener listener;
		
		public MSGLoadTask(String fileUrl, VoiceMallDLListener listener){
			this.fileUrl = fileUrl;
			this.listener = listener;
		}

		public String getFileUrl() {
			return fileUrl;
		}

		public VoiceMallDLListener getListener() {
			return listener;
		}

		public void setFileUrl(String fileUrl) {
			this.fileUrl = fileUrl;
		}

		public void setListener(VoiceMallDLListener listener) {
			this.listener = listener;
		}
		
	}
	
	private static MSGLoader instance;
	
	private MSGDownLoadThread thread;
	
	private MSGLoader(){
		
	}
	
	public static MSGLoader getInstance(){
		if(instance == null){
			instance = new MSGLoader();
		}
		return instance;
	}
	
	/**
	 * Throws if a thread is already held, so a second call fails unless stopLoader runs in
	 * between.
	 */
	public void initLoader() throws ThreadRepeatedExpection{
		if(thread != null){
			throw new ThreadRepeatedExpection(BaseApplication.getInstance().getmContext().getString(R.string.dowanload_re_init));
		}
		thread = new MSGDownLoadThread();
		thread.start();
	}
	
	/**
	 * Only enqueues the task; the download runs later on the worker thread and reports through the
	 * listener.
	 */
	public void loadMSG(String fileUrl, VoiceMallDLListener listener) throws ThreadUninitializedExpection{
		if(thread == null){
			throw new ThreadUninitializedExpection(BaseApplication.getInstance().getmContext().getString(R.string.dowanload_init_null));
		}
		MSGLoadTask task = new MSGLoadTask(fileUrl, listener);
		synchronized (waittingTask) {
			waittingTask.add(task);
		}
	}
	
	/**
	 * Queued tasks stay in the static list after stopping, so a thread started by a later
	 * initLoader will process them.
	 */
	public void stopLoader(){
		if(thread != null){
			thread.setEndThread(true);
			thread = null;
		}
	}
	
	/**
	 * 下载线程尚未初始化就加载任务的异常
	 *
	 */
	public class ThreadUninitializedExpection extends Exception{

		private static final long serialVersionUID = 1L;

		public ThreadUninitializedExpection(String detailMsg) {
			super(detailMsg);
		}
	}
	
	/**
	 * 线程重复初始化异常
	 *
	 */
	public class ThreadRepeatedExpection extends Exception{

		private static final long serialVersionUID = 1L;

		public ThreadRepeatedExpection(String detailMsg) {
			super(detailMsg);
		}
	}
}

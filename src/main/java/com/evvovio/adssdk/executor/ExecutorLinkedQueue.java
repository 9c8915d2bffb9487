/*
 * Holds an app's identifiers and a queue of AppInfoManager parameter sets, stamping each set with
 * the app id, client type, version code and ads id before it is queued or sent. The constructor
 * trims all four values and rejects any that is null or blank. executeQueue drains the queue into
 * UrlParamsBean objects and hands the list to ExecutorThread.InnerCachedThread. update builds one
 * bean and sends it at once through ADHttpClient. startThread runs an ExecutorThread on a cached
 * pool shared by all instances.
 */
package com.evvovio.adssdk.executor;

import android.content.Context;

import java.util.ArrayList;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExecutorLinkedQueue {
	private Queue queue = new ConcurrentLinkedQueue(); 
	private Context context;
	private String appId;
	private String adsId;
	private String clientType;
	private String versionCode;
	private static ExecutorService service = Executors.newCachedThreadPool();
	public ExecutorLinkedQueue(Context context, String appId, String adsId, String clientType, String versionCode) {
		// Keeps the application context, so an Activity passed in is not held.
		this.context = context.getApplicationContext();
		this.appId = trim(appId);
		this.adsId = trim(adsId);
		this.clientType = trim(clientType);
		this.versionCode = trim(versionCode);
		if (null == (this.appId) || null == (this.adsId) || 
				null == (this.clientType) || null == (this.versionCode)) {
			throw new NullPointerException("params error!");
		}
	}
	
	/**
	 * Returns null for null or all-whitespace input, so "  " fails the constructor check just as
	 * null does.
	 */
	private String trim(String str) {
		if(null != str) {
			str = str.trim();
			str = 0 < (str.length()) ? str : null;
		}
		return str;
	}
	
	/**
	 * Errors from submitting the task, such as rejection, are printed and not rethrown.
	 */
	public void startThread(int actionTag) {
		try {
			service.execute(new ExecutorThread(this.context, this, actionTag));
		} catch(Exception e){
			e.printStackTrace();
		}
	}
	
	public ExecutorLinkedQueue addThread(AppInfoManager manager) {
		setClientInfos(manager);
		queue.add(manager);
		return this;
	}
	
	public String getAppId() {
		return this.appId;
	}
	
	public boolean update(AppInfoManager manager) {
		setClientInfos(manager);
		
		boolean flag = false;
		UrlParamsBean parmas = manager.getBannerBean(this);
		if (null != parmas)
			return ADHttpClient.update(this.context, parmas);
		return flag;
	}
	
	public void executeQueue() {
		try {
			ArrayList parmas = new ArrayList();
			// Polls until the queue is empty; sets added by other threads during the loop may be
			// picked up in the same batch.
			while (!(queue.isEmpty())) {
				AppInfoManager info = (AppInfoManager)queue.poll();
				
				UrlParamsBean params = info.getBannerBean(this);
				
				parmas.add(params);
			}
			ExecutorThread.InnerCachedThread.executeThread(this.context, parmas);
		} catch(Exception e){
			e.printStackTrace();
		}
		
	}
	
	/**
	 * An exception from any setter is printed and swallowed, and the fields set before it stay in
	 * place.
	 */
	private void setClientInfos(AppInfoManager infos) {
		try {
			infos.setAppId(this.appId);
			infos.setPhoneType(this.clientType);
			infos.setVersionCode(this.versionCode);
			infos.setADSId(this.adsId);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
}

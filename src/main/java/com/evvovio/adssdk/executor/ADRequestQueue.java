/*
 * Process-wide queue that holds pending requests and runs a fixed pool of three worker threads
 * that take from it. newRequestQueue creates the single instance on its first call and starts the
 * workers; later calls return the same object. Requests wait in a priority queue, so their order
 * follows how Request compares them, not the order they arrive in.
 */
package com.evvovio.adssdk.executor;

import java.util.concurrent.PriorityBlockingQueue;

public class ADRequestQueue {

	/** The queue of requests that are actually going out to the network. */
	private final PriorityBlockingQueue<Request> mWaitingQueue;
	/** The request dispatcher thread pool */
	private ADRequestThread[] mRequestThreads;
	/** Number of network dispatcher threads to create */
	public static final int DEFAULT_NETWORK_THREAD_POOL_SIZE = 3;
	private static ADRequestQueue mRequestQueue;

	private ADRequestQueue() {
		mWaitingQueue = new PriorityBlockingQueue<Request>();
		mRequestThreads = new ADRequestThread[DEFAULT_NETWORK_THREAD_POOL_SIZE];
	}
	
	public static ADRequestQueue newRequestQueue(){
		if(null == mRequestQueue){
			mRequestQueue =  new ADRequestQueue();
			mRequestQueue.init();
		}
		return mRequestQueue;
		
	}
	private void init(){
		// On a fresh instance every slot is still null, so stop quits nothing here.
		stop();
		for(int i = 0 ;i < mRequestThreads.length;i++){
			ADRequestThread networkDispatcher = new ADRequestThread(mWaitingQueue,new HttpConnection());
			mRequestThreads[i] = networkDispatcher;
			networkDispatcher.start();
		}
		
	}
	
	public void addRequest(Request request){
		synchronized (mWaitingQueue) {
			mWaitingQueue.add(request);
		}
	}

	private void stop() {
		for(int i = 0 ;i < mRequestThreads.length;i++){
			if(null != mRequestThreads[i]){
				mRequestThreads[i].quit();
			}
		}
	}
}

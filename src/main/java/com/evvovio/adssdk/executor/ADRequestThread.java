/*
 * Worker loop that blocks on the shared queue and performs each request over its own
 * HttpConnection. The request parses the raw response, and the thread hands the parsed response or
 * an error to an ExecutorDelivery bound to the main looper. Parse and encoding exceptions become
 * ErrorResponse objects with short messages.
 */
package com.evvovio.adssdk.executor;

import android.os.Handler;
import android.os.Looper;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.BlockingQueue;

import org.json.JSONException;

public class ADRequestThread extends Thread {
	
	/** The queue of requests to service. */
	private final BlockingQueue<Request> mQueue;
	
	private final HttpConnection mHttpConn;
	
	private final ExecutorDelivery mDelivery;
	
	/**
	 * Volatile, so the flag that quit sets from another thread is seen by this loop.
	 */
	private volatile boolean mQuit = false;
	
	public ADRequestThread(BlockingQueue<Request> queue,HttpConnection httpConn){
		mQueue = queue;
		mHttpConn = httpConn;
		mDelivery = new ExecutorDelivery(new Handler(Looper.getMainLooper()));
	}

	@Override
	public void run() {
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
		Request request;
		while(true){
			try {
				request = mQueue.take();
			}catch (InterruptedException e) {
				// An interrupt ends the loop only after quit has set mQuit; any other interrupt is
				// ignored and the thread waits again.
				if(mQuit){
					return;
				}
				continue;
			}
			 try {
				 HttpConnection.DataResponse dataResponse = mHttpConn.performRequest(request); 
				 Response<?> response = request.parseDataResponse(dataResponse);  
				 mDelivery.postResponse(request, response);
			}catch (ErrorResponse error) {
				mDelivery.postErrorResponse(request, error);
			}catch(JSONException e){
				 ErrorResponse error = new ErrorResponse("parse error");
				 mDelivery.postErrorResponse(request, error);
			}catch(UnsupportedEncodingException ex){
				ErrorResponse error = new ErrorResponse("unsupported encoding");
				mDelivery.postErrorResponse(request, error);
			}
		}
	}

	public void quit() {
		mQuit = true;
		interrupt();
	}
}

/*
 * Background workers for the report pipeline. ExecutorThread either runs the queue's executeQueue
 * or only resends stored records through ADHttpClient. InnerCachedThread runs on the shared
 * executor, stores a batch of records, then sends everything pending.
 */
package com.evvovio.adssdk.executor;

import android.content.Context;

import java.util.ArrayList;

/**
 * Description : 后台上报线程
 * actionTag 为 ACTION_QUEUE 时把队列中收集的信息存库并上报, 否则只补发库中未发送成功的信息
 */
public class ExecutorThread extends Thread {
	public static final int ACTION_QUEUE = 1;

	private final Context context;
	private final ExecutorLinkedQueue queue;
	private final int actionTag;

	public ExecutorThread(Context context, ExecutorLinkedQueue queue, int actionTag) {
		this.context = context.getApplicationContext();
		this.queue = queue;
		this.actionTag = actionTag;
	}

	@Override
	public void run() {
		try {
			// Any tag other than ACTION_QUEUE skips collection and only resends what is already
			// stored.
			if (actionTag == ACTION_QUEUE) {
				queue.executeQueue();
			} else {
				ADHttpClient.request(context);
			}
		} catch (Exception e) {
			// A failure ends this thread after printing the trace; nothing retries here.
			e.printStackTrace();
		}
	}

	/**
	 * 在线程池中保存一批上报参数, 然后把库中待发的全部发出
	 */
	public static class InnerCachedThread implements Runnable {
		private final Context context;
		private final ArrayList<UrlParamsBean> params;

		private InnerCachedThread(Context context, ArrayList<UrlParamsBean> params) {
			this.context = context;
			this.params = params;
		}

		public static void executeThread(Context context, ArrayList<UrlParamsBean> params) {
			ExecutorExecute.execute(new InnerCachedThread(context.getApplicationContext(), params));
		}

		@Override
		public void run() {
			try {
				// A null list and null entries are skipped, but the send below still runs.
				if (params != null) {
					for (UrlParamsBean bean : params) {
						if (bean != null) {
							ADHttpClient.update(context, bean);
						}
					}
				}
				// Runs after the updates, so the records stored above are already saved when
				// sending starts.
				ADHttpClient.request(context);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}

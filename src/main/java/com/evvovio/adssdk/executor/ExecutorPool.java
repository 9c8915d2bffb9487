/*
 * Holds one cached thread pool for the process, whose threads come from an ExecutorFactoryThread
 * with priority 4 and the common name prefix.
 */
package com.evvovio.adssdk.executor;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ExecutorPool {
	
	private static final Executor executor = Executors.newCachedThreadPool(new ExecutorFactoryThread(4, null));
	
	public static Executor getExecutor(){
		return executor;
	}
}

/*
 * Thread factory that names threads pool-<type>-<factory number>-thread-<thread number>. It puts
 * them in the security manager's thread group, or else in the caller's group, and makes them
 * non-daemon at the given priority.
 */
package com.evvovio.adssdk.executor;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class ExecutorFactoryThread implements ThreadFactory{

	protected final ThreadGroup group;
	protected final AtomicInteger create;
	protected final static AtomicInteger init = new AtomicInteger(1);
	
	protected final int priority;
	protected final String threadName;
	
	public ExecutorFactoryThread(int priority, String type){
        create = new AtomicInteger(1);
        
        this.priority = priority;
        SecurityManager localSecurityManager = System.getSecurityManager();
        this.group = ((localSecurityManager != null) ? localSecurityManager.getThreadGroup() : Thread.currentThread().getThreadGroup());
        // A null or blank type becomes common, and init counts factories across all instances; a
        // first factory of type img names its threads pool-img-1-thread-1, pool-img-1-thread-2,
        // and so on.
        this.threadName = ("pool-" + ((type == null) || ("".equals(type.trim()))? "common" : type) + "-" + init.getAndIncrement() +"-thread-");
	}

	@Override
	public Thread newThread(Runnable localRunnable) {
		// A stack size of 0 gives no stack size hint.
		Thread local = new Thread(this.group, localRunnable, this.threadName + this.create.getAndIncrement(), 0L);

		if (local.isDaemon())
			local.setDaemon(false);
		local.setPriority(this.priority);
		return local;
	}

}

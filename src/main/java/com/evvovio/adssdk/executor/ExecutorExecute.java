/*
 * Runs a task on the shared cached pool from ExecutorPool.
 */
package com.evvovio.adssdk.executor;

public class ExecutorExecute {

    public static void execute(Runnable command) {
		ExecutorPool.getExecutor().execute(command);
    }
}

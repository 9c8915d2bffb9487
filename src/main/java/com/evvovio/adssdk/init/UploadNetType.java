/*
 * Runnable that keeps the application context of the given Context for its run method.
 */
package com.evvovio.adssdk.init;

import android.content.Context;

class UploadNetType implements Runnable {
	private Context context;

	/**
	 * A null argument or a failing lookup leaves the field null.
	 */
	public UploadNetType(Context context) {
		if (context != null) {
			try {
				this.context = context.getApplicationContext();
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void run() {
		
		try{
			Context context = this.context;
		}catch(Exception e){}
		
}
}

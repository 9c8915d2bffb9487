/*
 * Runnable that empties six ad database helpers in turn, using the application context captured
 * when it was built.
 */
package com.evvovio.adssdk.init;

import android.content.Context;

import com.evvovio.adssdk.onlineconfig.sqlite.ADSBaseDBHelper;

/***
 * clears all cached ad database tables
 */
class ClearCache implements Runnable {
	private Context context;

	/**
	 * Keeps only the application context; if the argument is null or the lookup throws, the field
	 * stays null.
	 */
	public ClearCache(Context context) {
		if (context != null) {
			try {
				this.context = context.getApplicationContext();
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void run() {
		// Each deleteAll sits in its own try block, so a failure on one helper does not stop the
		// remaining ones from being cleared.
		try {
			ADSBaseDBHelper.getOneInstance(context).deleteAll();
		} catch (Exception e) {
		}
		try {
		ADSBaseDBHelper.getInstance(context).deleteAll();
		} catch (Exception e) {
		}
		try {
		ADSBaseDBHelper.getTOneInstance(context).deleteAll();
		} catch (Exception e) {
		}
		try {
		ADSBaseDBHelper.getFiveInstance(context).deleteAll();
		} catch (Exception e) {
		}
		try {
		ADSBaseDBHelper.getTwoInstance(context).deleteAll();
		
		} catch (Exception e) {
		}
		try {
			ADSBaseDBHelper.getThreeInstance(context).deleteAll();
			
		} catch (Exception e) {
		}
	}

}

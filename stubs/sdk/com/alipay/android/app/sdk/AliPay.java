/*
 * Stand-in for the Alipay mobile payment SDK (alipay_msp.jar, com.alipay.android.app.sdk.AliPay), which no
 * registry serves. Alipay is a billing service: this stand-in never contacts a host and never takes money. It
 * answers in Alipay's format "resultStatus={..};memo={..};result={..}" with "not paid" (status 4000) unless a
 * test's own call to setAnswerPaid(true) asked for a paid answer (status 9000). It keeps the last order string it
 * was handed (getLastOrderInfo) so that a test can check the app's signature.
 */
package com.alipay.android.app.sdk;

import android.content.Context;
import android.os.Handler;

public class AliPay {

	private static volatile boolean sAnswerPaid = false;
	private static volatile String sLastOrderInfo;

	public AliPay(Context context, Handler handler) {
	}

	/** For tests only: make pay() answer "paid" (true) or "not paid" (false, the default). */
	public static void setAnswerPaid(boolean paid) {
		sAnswerPaid = paid;
	}

	/** Stand-in only: the signed order string of the last pay() call (null before any). */
	public static String getLastOrderInfo() {
		return sLastOrderInfo;
	}

	/** Pays the signed order string; blocks like the real SDK and returns Alipay's answer string. */
	public String pay(String orderInfo) {
		sLastOrderInfo = orderInfo;
		if (sAnswerPaid) {
			return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
		}
		return "resultStatus={4000};memo={未支付};result={}";
	}
}

/*
 * Keeps the Alipay merchant fields as static strings filled from the server theme. read must run
 * before they are used: until then they are null, and after it any value the theme lacks becomes
 * an empty string.
 */
package com.evvovio.appplatform.pay;

import com.evvovio.appplatform.application.BaseApplication;
import com.evvovio.appplatform.common.bean.ThemeStyle;

/**
 * 支付宝商户参数: 由服务器下发的主题(ThemeStyle)配置,未配置时为空(为空则不能支付)
 */
public final class Keys {

	/** 合作身份者ID(PID) */
	public static String DEFAULT_PARTNER;

	/** 收款支付宝账号 */
	public static String DEFAULT_SELLER;

	/** 商户私钥(PKCS8, base64) */
	public static String PRIVATE;

	/** 支付宝公钥 */
	public static String PUBLIC;

	/** 读取服务器下发的主题中的商户参数(主题在启动后才到达, 付款前读取) */
	public static void read() {
		// A missing application or theme leaves all four fields empty rather than null.
		ThemeStyle theme = BaseApplication.getInstance() == null ? null
				: BaseApplication.getInstance().getThemeStyle();
		DEFAULT_PARTNER = valueOf(theme == null ? null : theme.getPaymentId());
		DEFAULT_SELLER = valueOf(theme == null ? null : theme.getPaymentUserName());
		PRIVATE = valueOf(theme == null ? null : theme.getPaymentPrivateKEY());
		PUBLIC = valueOf(theme == null ? null : theme.getPaymentPublicKEY());
	}

	/**
	 * Private, so the class can't be instantiated.
	 */
	private Keys() {
	}

	private static String valueOf(String value) {
		return value == null ? "" : value;
	}
}

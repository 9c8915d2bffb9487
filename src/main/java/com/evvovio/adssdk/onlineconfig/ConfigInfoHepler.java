/*
 * Encrypted key-value cache for online parameters. Values are encrypted with password-based DES,
 * Base64-encoded and stored with an expiry time in the BeanSQLiteHelper database, then decrypted
 * on read. The key and salt are derived once, in the constructor, from the MD5 of the package
 * name.
 */
package com.evvovio.adssdk.onlineconfig;

import android.content.Context;
import android.util.Base64;

import com.evvovio.adssdk.onlineconfig.sqlite.BeanDBHelper;
import com.evvovio.adssdk.onlineconfig.sqlite.BeanSQLiteHelper;
import com.evvovio.adssdk.utils.LogUtils;
import com.evvovio.adssdk.utils.MD5;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;

/**
 * 在线参数的本地缓存: 值以 PBE(口令由包名导出)加密后存入 BeanDBHelper 的库
 */
public class ConfigInfoHepler {
	private static final String ALGORITHM = "PBEWithMD5AndDES";
	private static final int ITERATIONS = 20;
	private static ConfigInfoHepler instance;

	private final BeanSQLiteHelper dbHelper;
	private final SecretKey key;
	private final PBEParameterSpec paramSpec;

	private ConfigInfoHepler(Context context) throws Exception {
		// The hex digest, 32 characters, is the password, and its first 8 characters also form the
		// salt.
		String seed = MD5.md5String(context.getPackageName());
		dbHelper = BeanDBHelper.getInstance(context.getApplicationContext());
		key = SecretKeyFactory.getInstance(ALGORITHM).generateSecret(new PBEKeySpec(seed.toCharArray()));
		// PBEWithMD5AndDES needs an 8-byte salt, which the 8 ASCII hex characters provide.
		paramSpec = new PBEParameterSpec(seed.substring(0, 8).getBytes("UTF-8"), ITERATIONS);
	}

	public static synchronized ConfigInfoHepler getConfigInstance(Context context) throws Exception {
		if (instance == null) {
			instance = new ConfigInfoHepler(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * @return 缓存中未过期的值(已解密), 没有时返回 defValue
	 */
	public String getPBEValue(String key, String defValue) {
		String encrypted = dbHelper.query(key);
		if (encrypted == null) {
			return defValue;
		}
		try {
			// A new Cipher is made per call because a Cipher instance holds state and is not
			// thread-safe.
			Cipher cipher = Cipher.getInstance(ALGORITHM);
			cipher.init(Cipher.DECRYPT_MODE, this.key, paramSpec);
			return new String(cipher.doFinal(Base64.decode(encrypted, Base64.NO_WRAP)), "UTF-8");
		} catch (Exception e) {
			// A corrupt entry, or one that fails to decrypt with this key, is treated as missing.
			LogUtils.d(e);
			return defValue;
		}
	}

	/**
	 * 加密保存一个值
	 *
	 * @param cacheTime 缓存时长(毫秒), 0 为不过期
	 */
	public void updateEncrypt(String key, String value, long cacheTime) throws Exception {
		Cipher cipher = Cipher.getInstance(ALGORITHM);
		cipher.init(Cipher.ENCRYPT_MODE, this.key, paramSpec);
		String encrypted = Base64.encodeToString(cipher.doFinal(value.getBytes("UTF-8")), Base64.NO_WRAP);
		// Stores an absolute time: a cacheTime of 60000 written at time t expires at t + 60000;
		// zero or negative means it never expires.
		dbHelper.update(key, encrypted, cacheTime > 0 ? System.currentTimeMillis() + cacheTime : 0);
	}
}

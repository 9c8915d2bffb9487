/*
 * Stand-in for asmack's org.jivesoftware.smack.SmackAndroid, which exists only in the Android build of Smack
 * (asmack) that no registry serves; smack 3.2.1 from Maven Central has no such class. Only the member this app
 * calls. On the plain smack jar the one thing init has to see to is that Smack's configuration
 * (META-INF/smack-config.xml: startup classes, packet reply timeout) is loaded before the first connection,
 * which touching SmackConfiguration does.
 */
package org.jivesoftware.smack;

import android.content.Context;

public class SmackAndroid {

	private static SmackAndroid sSmackAndroid;

	private SmackAndroid() {
		SmackConfiguration.getVersion();
	}

	/**
	 * The context argument is ignored in this stub, whereas asmack's init uses it for its Android
	 * setup.
	 */
	public static synchronized SmackAndroid init(Context context) {
		if (sSmackAndroid == null) {
			sSmackAndroid = new SmackAndroid();
		}
		return sSmackAndroid;
	}
}

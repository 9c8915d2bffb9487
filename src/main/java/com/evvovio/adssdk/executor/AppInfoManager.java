/*
 * Collects request parameters in a map under short keys and turns them into a UrlParamsBean. The
 * bean's parameter string joins key=value pairs with '&' and URI-encodes each value. Setters
 * return this so calls chain; ExecutorLinkedQueue fills in the app id, phone type, version and ads
 * id before the bean is built. The Infos subclass adds time and OS version fields and calls b(1)
 * on the bean it builds.
 */
package com.evvovio.adssdk.executor;

import android.net.Uri;
import android.os.Build;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class AppInfoManager {
	protected HashMap mapInfo = new HashMap();

	public AppInfoManager() {
	}
	
	public static Infos getInfos() {
		return new Infos();
	}
	
	public static AppInfoManager getAppInfoManager() {
		return new AppInfoManager();
	}

	protected AppInfoManager setMobileModel() {
		mapInfo.put("dv", android.os.Build.MODEL);
		return this;
	}

	AppInfoManager setPhoneType(String phoneType) {
		mapInfo.put("pt", phoneType);
		return this;
	}

	AppInfoManager setAppId(String appId) {
		mapInfo.put("appid", appId);
		return this;
	}

	AppInfoManager setVersionCode(String versionCode) {
		mapInfo.put("ver", versionCode);
		return this;
	}

	AppInfoManager setADSId(String adsId) {
		mapInfo.put("cid", adsId);
		return this;
	}
	
	UrlParamsBean getBannerBean(ExecutorLinkedQueue queue) {
		UrlParamsBean bean = new UrlParamsBean();
		bean.setCurrentTime(System.currentTimeMillis());
		
		StringBuilder sb = new StringBuilder();
		// HashMap order is unspecified, so pair order can vary; for example, ver=2 and pt="a b"
		// give ver=2&pt=a%20b or pt=a%20b&ver=2.
		for(Iterator iter = mapInfo.entrySet().iterator(); iter.hasNext();) {
			Map.Entry entry = (Map.Entry)iter.next();
			
			if(sb.length() > 0) {
				sb.append('&');
			}
			sb.append((String)entry.getKey()).append("=").append(Uri.encode((String)entry.getValue()));
		}
		bean.setUrlParams(sb.toString());
		
		bean.setAppId(queue.getAppId());
		return bean;
	}
	
	static class Infos extends AppInfoManager {
		public Infos setFT(long startTime) {
			// Milliseconds are divided by 1000 and truncated to whole seconds, so 5999 becomes
			// "5".
			mapInfo.put("ft", Long.toString(startTime / 1000));
			return this;
		}

		public Infos setTS(long endTime) {
			mapInfo.put("ts", Long.toString(endTime / 1000));
			return this;
		}

		public Infos setOSVersion() {
			mapInfo.put("osv", android.os.Build.VERSION.RELEASE);
			return this;
		}
		
		UrlParamsBean getBannerBeanWithType(ExecutorLinkedQueue queue) {
			UrlParamsBean bean = super.getBannerBean(queue);

			bean.b(1);
			return bean;
		}
	}
}

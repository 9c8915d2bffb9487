/*
 * Wraps two private SharedPreferences stores, a permanent one and a temporary one, behind one
 * instance that is created lazily and shared across the process. Reads use typed getters that
 * return a default when the key is absent. Temporary reads cover only long, which defaults to 0,
 * and String. Writes go through put, which picks the store by isTemp and the editor method by the
 * value's runtime type, commits synchronously and returns the result of commit. getInstance must
 * be called with a Context before anything else.
 */
package com.evvovio.appplatform.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * 封装SharedPreferences，以KEY和Value对的方式实现简要存储应用中的配置和部分数据<br>
 * 内部存两个文件，一个是永久的保存，一个是临时的保存<br>
 * 
 */
public class SharedPreferencesUtils {
	/**
	 * Built on the first getInstance call and reused afterwards.
	 */
	private static SharedPreferencesUtils instence;
	private final SharedPreferences preferences;
	private final SharedPreferences preferencesTemp;
	
	private SharedPreferencesUtils(Context context){
		preferences = context.getSharedPreferences("com.thestore.version_preferences", Context.MODE_PRIVATE);
		preferencesTemp = context.getSharedPreferences("com.thestore.version_preferences_temp", Context.MODE_PRIVATE);
	}
	
	/**
	 * Only the Context of the first call is used; Context arguments passed on later calls have no
	 * effect.
	 */
	public static SharedPreferencesUtils getInstance(Context context){
		if(instence == null){
			instence = new SharedPreferencesUtils(context);
		}
		return instence;
	}
	
	public final long getTempValueByKey(String key){
		return this.preferencesTemp.getLong(key, 0);
	}
	
	public final String getTempValueByKey(String key, String defValue){
		return this.preferencesTemp.getString(key, defValue);
	}
	
	/**
	 * The getValueByKey overloads read only the permanent store, and Java picks the overload from
	 * the default's type, so getValueByKey("k", 0) reads an int while getValueByKey("k", 0L) reads
	 * a long.
	 */
	public final int getValueByKey(String key, int defValue){
		return this.preferences.getInt(key, defValue);
	}
	
	public final long getValueByKey(String key, long defValue){
		return this.preferences.getLong(key, defValue);
	}
	
	public final String getValueByKey(String key, String defValue){
		return this.preferences.getString(key, defValue);
	}
	
	public final boolean getValueByKey(String key, boolean defValue){
		return this.preferences.getBoolean(key, defValue);
	}
	
	/**
	 * Returns 0 when "isShowMarketPrice" has never been stored.
	 */
	public final long showMPrice(){
		return getValueByKey("isShowMarketPrice", 0L);
	}
	
	/**
	 * The value's type is tested in the order String, Boolean, Float, Integer, Long. For example,
	 * put("n", 5, false) autoboxes 5 to Integer and stores an int in the permanent store. A Double
	 * or any other type matches no branch, writes nothing and returns false.
	 */
	@SuppressLint("CommitPrefEdits")
	public final boolean put(String key, Object value, boolean isTemp){
		// A null value removes the key from the chosen store instead of writing to it.
		if(value == null){
			if(isTemp){
				return this.preferencesTemp.edit().remove(key).commit();
			}else{
				return this.preferences.edit().remove(key).commit();
			}
		}else if(value instanceof String){
			if(isTemp){
				return this.preferencesTemp.edit().putString(key, (String)value).commit();
			}else{
				return this.preferences.edit().putString(key, (String)value).commit();
			}
		}else if(value instanceof Boolean){
			if(isTemp){
				return this.preferencesTemp.edit().putBoolean(key, (Boolean)value).commit();
			}else{
				return this.preferences.edit().putBoolean(key, (Boolean)value).commit();
			}
		}else if(value instanceof Float){
			if(isTemp){
				return this.preferencesTemp.edit().putFloat(key, (Float)value).commit();
			}else{
				return this.preferences.edit().putFloat(key, (Float)value).commit();
			}
		}else if(value instanceof Integer){
			if(isTemp){
				return this.preferencesTemp.edit().putInt(key, (Integer)value).commit();
			}else{
				return this.preferences.edit().putInt(key, (Integer)value).commit();
			}
		}else if(value instanceof Long){
			if(isTemp){
				return this.preferencesTemp.edit().putLong(key, (Long)value).commit();
			}else{
				return this.preferences.edit().putLong(key, (Long)value).commit();
			}
		}
		return false;
	}

	public final boolean putNoTemp(String key, Object value){
		return put(key, value, false);
	}

	/**
	 * Affects only the permanent store; removeTemp clears the temporary one.
	 */
	public final boolean remove(String key){
		return this.preferences.edit().remove(key).commit();
	}
	
	public final boolean removeTemp(String key){
		return this.preferencesTemp.edit().remove(key).commit();
	}
}

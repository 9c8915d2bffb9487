/*
 * Wraps one private SharedPreferences file, opened by name, for storing string values. Reads go
 * straight to the preferences, and every write is committed at once. clear and remove reuse the
 * editor held in the field, while setValue replaces it with a new one on each call.
 */
package com.evvovio.appplatform.hotel.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * 
 * @describe: SharedPreferences 工具类
 */
public class PreferencesHelper<E> {

	Context context;
	SharedPreferences sp;
	SharedPreferences.Editor editor;

	public PreferencesHelper(Context context, String keyName) {
		this.context = context;
		sp = this.context.getSharedPreferences(keyName, Context.MODE_PRIVATE);
		editor = sp.edit();
	}

	public void clear() {
		editor.clear();
		editor.commit();
	}

	public Map<String, ?> getAll() {
		Map<String, ?> map;
		map = sp.getAll();
		return map;
	}

	public int getSize() {
		// Counts all stored entries, of any type.
		return sp.getAll() == null ? 0 : sp.getAll().size();
	}

	public String getValue(String key) {
		// Returns null when the key is missing.
		String name = sp.getString(key, null);
		return name;
	}

	public String getValue(String key, String defaultValue) {
		String name = sp.getString(key, defaultValue);
		return name;
	}

	/**
	 * 判断某个key值是否存在
	 * 
	 * @param key
	 * @return
	 */
	public boolean hasKey(String key) {
		return sp.contains(key);
	}

	/**
	 * 判断某个value值是否存在
	 * 
	 * @param value
	 * @return
	 */
	public boolean hasValue(String value) {
		// Checks the value with equals against every stored value, whatever its key.
		return sp.getAll().containsValue(value);
	}

	public void remove(String key) {
		editor.remove(key);
		editor.commit();
	}

	/**
	 * 将所有值按顺序重新以 0、1、2… 为 key 保存
	 */
	public void renameId() {
		// Reads all entries before clearing them, then writes them back under "0", "1" and so on
		// in the map's iteration order; any value that is not a String makes the cast throw.
		Map<String, ?> map = sp.getAll();
		clear();
		int i = 0;
		for (Map.Entry<String, ?> entry : map.entrySet()) {
			setValue(Integer.toString(i), (String) entry.getValue());
			i++;
		}
	}

	public void setValue(String key, String value) {
		// Each write takes a fresh editor and commits only this key.
		editor = sp.edit();
		editor.putString(key, value);
		editor.commit();
	}
}

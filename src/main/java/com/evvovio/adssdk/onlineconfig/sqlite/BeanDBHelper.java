/*
 * Passes a database name and version up to BeanSQLiteHelper, and also offers one shared instance
 * opened lazily with a fixed name and version 2.
 */
package com.evvovio.adssdk.onlineconfig.sqlite;

import android.content.Context;

public class BeanDBHelper extends BeanSQLiteHelper {
    private static BeanDBHelper instance = null;

    public BeanDBHelper(Context context, String name, int version) {
        super(context, name, version);
    }

    /**
     * Any Throwable during construction is silently dropped, so callers get null until a later
     * call succeeds; the context is used exactly as given.
     */
    public synchronized static BeanDBHelper getInstance(Context context) {
        try {
            if (instance == null) {
                instance = new BeanDBHelper(context, "jqIqJYOT3JpT", 2);
            }
        } catch (Throwable throwable) {
        }
        return instance;
    }
}

/*
 * Keeps five lazily created, process-wide BeanDBHelper instances, each opened with its own fixed
 * database name and version number. Every getter is synchronized on the class, creates its helper
 * on the first call and returns that same object afterwards, ignoring the context given by later
 * callers. Construction errors are printed and swallowed, so a getter returns null until some call
 * succeeds. The one, tOne and five getters pass the application context; the two and three getters
 * pass the caller's context unchanged.
 */
package com.evvovio.adssdk.onlineconfig.sqlite;

import android.content.Context;

public class ADSBaseDBHelper extends BeanDBHelper {
    private static BeanDBHelper oneInstance = null;
    private static BeanDBHelper tOneInstance = null;
    private static BeanDBHelper fiveInstance = null;
    private static BeanDBHelper twoInstance = null;
    private static BeanDBHelper threeInstance = null;

    private ADSBaseDBHelper(Context context, String name, int version) {
        super(context, name, version);
    }


    /**
     * A null context throws inside the try, is printed, and null is returned without caching
     * anything, so the next call tries again.
     */
    public synchronized static BeanDBHelper getOneInstance(Context context) {
        try {
            if (oneInstance == null) {
                oneInstance = new BeanDBHelper(context.getApplicationContext(), "wsUL1uCdKvjD", 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return oneInstance;
    }


    public synchronized static BeanDBHelper getTOneInstance(Context context) {
        try {
            if (tOneInstance == null) {
                tOneInstance = new BeanDBHelper(context.getApplicationContext(), "T1oX0rhhuXWt", 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return tOneInstance;
    }


    public synchronized static BeanDBHelper getFiveInstance(Context context) {
        try {
            if (fiveInstance == null) {
                fiveInstance = new BeanDBHelper(context.getApplicationContext(), "P15pKIjsm64m", 5);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fiveInstance;
    }


    public synchronized static BeanDBHelper getTwoInstance(Context context) {
        try {
            if (twoInstance == null) {
                // Unlike the getters above, the caller's context goes to the helper as given, so
                // the first caller's context is the one this instance keeps for as long as it is
                // cached.
                twoInstance = new BeanDBHelper(context, "XKwVoK0huy3R", 2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return twoInstance;
    }


    public synchronized static BeanDBHelper getThreeInstance(Context context) {
        try {
            if (threeInstance == null) {
                threeInstance = new BeanDBHelper(context, "wIU6pTyUBYWX", 3);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return threeInstance;
    }

}

/*
 * Stand-in for the Baidu Map SDK v2 (com.baidu.mapapi.BMapManager), which no registry serves.
 * Only the members this app calls: it keeps the key and whether the engine runs; it checks no key with Baidu.
 */
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {

    private final Context context;
    private String key;
    private MKGeneralListener listener;
    private boolean started;

    public BMapManager(Context context) {
        this.context = context;
    }

    /**
     * Never calls the listener; the SDK reports its key check through it.
     */
    public boolean init(String key, MKGeneralListener listener) {
        this.key = key;
        this.listener = listener;
        return key != null;
    }

    public boolean start() {
        started = true;
        return true;
    }

    public boolean stop() {
        started = false;
        return true;
    }

}

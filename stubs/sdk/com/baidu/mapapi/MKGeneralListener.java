/*
 * Stand-in for the Baidu Map SDK v2 (com.baidu.mapapi.MKGeneralListener), which no registry serves.
 * Only the members this app calls; the map engine itself is not rebuilt.
 */
package com.baidu.mapapi;

public interface MKGeneralListener {
    void onGetNetworkState(int error);

    void onGetPermissionState(int error);
}

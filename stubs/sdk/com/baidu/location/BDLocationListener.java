/*
 * Stand-in for the Baidu location SDK (com.baidu.location.BDLocationListener), which no registry serves.
 * LocationClient calls onReceiveLocation on the main thread with each fix.
 */
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);

    void onReceivePoi(BDLocation location);
}

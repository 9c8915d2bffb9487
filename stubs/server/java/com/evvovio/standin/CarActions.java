/*
 * Part of the stand-in for the app's own PHP backend (not available): the car dealer, the stores and the organisation's position (issue 14).
 */
package com.evvovio.standin;

class CarActions implements BackendServer.Area {

    @Override
    public void register(BackendServer server) {
    }
}

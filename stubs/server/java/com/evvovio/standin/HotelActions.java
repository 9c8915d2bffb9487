/*
 * Part of the stand-in for the app's own PHP backend (not available): the hotel booking (issue 11).
 */
package com.evvovio.standin;

class HotelActions implements BackendServer.Area {

    @Override
    public void register(BackendServer server) {
    }
}

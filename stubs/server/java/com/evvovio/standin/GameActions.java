/*
 * Part of the stand-in for the app's own PHP backend (not available): the marketing games (issue 16).
 */
package com.evvovio.standin;

class GameActions implements BackendServer.Area {

    @Override
    public void register(BackendServer server) {
    }
}

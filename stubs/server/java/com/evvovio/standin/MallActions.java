/*
 * Part of the stand-in for the app's own PHP backend (not available): the mall's goods, categories, brands, search, product detail, comments and favourites (issue 8).
 */
package com.evvovio.standin;

class MallActions implements BackendServer.Area {

    @Override
    public void register(BackendServer server) {
    }
}

/*
 * Part of the stand-in for the app's own PHP backend (not available): the articles, their comments and favourites, and the article search (issue 12).
 */
package com.evvovio.standin;

class NewsActions implements BackendServer.Area {

    @Override
    public void register(BackendServer server) {
    }
}

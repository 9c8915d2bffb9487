/*
 * Part of the stand-in for the app's own PHP backend (not available): albums, panoramas, images, the guestbook, about, feedback, e-mail and the app update (issue 13).
 */
package com.evvovio.standin;

class MediaActions implements BackendServer.Area {

    @Override
    public void register(BackendServer server) {
    }
}

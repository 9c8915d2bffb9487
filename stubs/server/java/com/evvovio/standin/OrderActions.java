/*
 * Part of the stand-in for the app's own PHP backend (not available): the mall's cart, addresses, coupons, orders, logistics, reviews and refunds (issue 9).
 */
package com.evvovio.standin;

class OrderActions implements BackendServer.Area {

    @Override
    public void register(BackendServer server) {
    }
}

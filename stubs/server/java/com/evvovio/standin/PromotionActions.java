/*
 * Part of the stand-in for the app's own PHP backend (not available): the mall's group-buy, seckill, flash-sale and points goods, and order payment (issue 10).
 */
package com.evvovio.standin;

class PromotionActions implements BackendServer.Area {

    @Override
    public void register(BackendServer server) {
    }
}

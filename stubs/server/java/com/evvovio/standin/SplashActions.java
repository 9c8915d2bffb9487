/*
 * Part of the stand-in for the app's own PHP backend (not available): what the splash screen asks.
 */
package com.evvovio.standin;

import com.google.gson.JsonObject;

class SplashActions implements BackendServer.Area {

    @Override
    public void register(final BackendServer server) {
        final Data data = server.data;
        // 版本检查: 数据中的版本比 appVersion 新时给出新版本号, 否则 "0"
        server.register("checkUpgrade", req -> {
            JsonObject offer = data.app().getAsJsonObject("version");
            int offered = offer.get("newVersion").getAsInt();
            JsonObject answer = Json.ok();
            answer.addProperty("newVersion", String.valueOf(offered > req.intParam("appVersion", 0) ? offered : 0));
            answer.addProperty("desc", offer.get("desc").getAsString());
            answer.addProperty("downloadurl", server.url() + offer.get("path").getAsString());
            return answer;
        });
        // 客户端主题
        server.register("getAppThemeV4", req -> {
            JsonObject answer = Json.ok();
            answer.add("themeInfo", data.theme());
            return answer;
        });
    }
}

/*
 * Part of the stand-in for the app's own PHP backend (not available): the car dealer, the stores and the organisation's position (issue 14).
 * car.json: the dealer (getCarStoryInfo), its stores with their coordinates (getCompanyInfo); lbs answers the dealer's position.
 */
package com.evvovio.standin;

import com.google.gson.JsonObject;

class CarActions implements BackendServer.Area {

    @Override
    public void register(BackendServer server) {
        final Data data = server.data;
        // 车店信息: 电话、地址、位置、违章查询页
        server.register("getCarStoryInfo", req -> {
            JsonObject answer = Json.ok();
            answer.add("storeBaseInfo", dealer(data));
            return answer;
        });
        // 门店列表(含经纬度)
        server.register("getCompanyInfo", req -> {
            JsonObject answer = Json.ok();
            answer.add("info", data.seed("car").getAsJsonObject().getAsJsonArray("stores"));
            return answer;
        });
        // 企业位置: 车店的经纬度
        server.register("lbs", req -> {
            JsonObject dealer = dealer(data);
            JsonObject info = new JsonObject();
            info.addProperty("latitude", dealer.get("storelat").getAsString());
            info.addProperty("longitude", dealer.get("storelong").getAsString());
            JsonObject answer = Json.ok();
            answer.add("info", info);
            return answer;
        });
    }

    static JsonObject dealer(Data data) {
        return data.seed("car").getAsJsonObject().getAsJsonObject("dealer");
    }
}

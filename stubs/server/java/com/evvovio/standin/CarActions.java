/*
 * Part of the stand-in for the app's own PHP backend (not available): the car dealer, the stores and the organisation's position.
 * car.json: the dealer (getCarStoryInfo), its stores with their coordinates (getCompanyInfo); lbs answers the dealer's position.
 * The dealer's violation-query page (g=Wap&m=Car&a=violation): a form for the plate number that lists the plate's
 * records of car.json's violations (plate, time, place, act, fine, points), or says none were found.
 */
package com.evvovio.standin;

import com.google.gson.JsonObject;

import java.util.Locale;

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
        // 违章查询页: 车牌号表单, 提交后列出该车牌的违章记录
        server.register("violation", req -> violationPage(data, req.param("storyId"), req.param("plate").trim()));
    }

    private static String violationPage(Data data, String storyId, String plate) {
        StringBuilder body = new StringBuilder("<h2>违章查询</h2><form action=\"/index.php\" method=\"get\">")
                .append("<input type=\"hidden\" name=\"g\" value=\"Wap\"><input type=\"hidden\" name=\"m\" value=\"Car\">")
                .append("<input type=\"hidden\" name=\"a\" value=\"violation\">")
                .append("<input type=\"hidden\" name=\"storyId\" value=\"").append(html(storyId)).append("\">")
                .append("车牌号：<input name=\"plate\" value=\"").append(html(plate)).append("\">")
                .append("<input type=\"submit\" value=\"查询\"></form>");
        if (!plate.isEmpty()) {
            String wanted = plate.replace(" ", "").toUpperCase(Locale.ROOT);
            int found = 0;
            for (JsonObject record : Json.list(data.seed("car").getAsJsonObject().getAsJsonArray("violations"))) {
                if (record.get("plate").getAsString().equals(wanted)) {
                    found++;
                    body.append("<p class=\"violation\">").append(record.get("time").getAsString()).append(" ")
                            .append(record.get("place").getAsString()).append(" ").append(record.get("act").getAsString())
                            .append("，罚款").append(record.get("fine").getAsInt()).append("元，记")
                            .append(record.get("points").getAsInt()).append("分</p>");
                }
            }
            if (found == 0) {
                body.append("<p>未查到").append(html(wanted)).append("的违章记录</p>");
            }
        }
        return BackendServer.page("违章查询", body.toString());
    }

    private static String html(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
    }

    static JsonObject dealer(Data data) {
        return data.seed("car").getAsJsonObject().getAsJsonObject("dealer");
    }
}

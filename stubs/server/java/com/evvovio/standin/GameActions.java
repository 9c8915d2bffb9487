/*
 * Part of the stand-in for the app's own PHP backend (not available): the marketing games.
 * games.json: the activities (chances per user, prizes with their odds in percent) and the plays made so far.
 * Smash the egg, shake and scratch card draw through getActiveInfosopen; the big wheel is a web page of the server.
 */
package com.evvovio.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;
import java.util.Random;

class GameActions implements BackendServer.Area {

    private final Random random = new Random();

    @Override
    public void register(BackendServer server) {
        final Data data = server.data;
        // 活动信息与该用户剩余的抽奖机会、已中的奖
        server.register("getActiveInfos", req -> {
            JsonObject user = data.user(req.required("userId"));
            JsonObject activity = activity(data, req.param("activityId"));
            String userid = user.get("userid").getAsString();
            JsonObject info = new JsonObject();
            for (String field : new String[]{"activityId", "name", "activityInfo", "startTime", "endTime", "againTips",
                    "endTitle", "endInfo", "winnerInfo", "startImage", "endImage", "winnerImage"}) {
                info.add(field, activity.get(field));
            }
            String url = activity.get("activityUrl").getAsString();
            info.addProperty("activityUrl", url.isEmpty() ? "" : url + "&userId=" + userid);
            info.addProperty("againCount", chancesLeft(data, activity, userid));
            JsonObject won = won(data, activity, userid);
            info.addProperty("sn", won == null ? "" : won.get("prizesSN").getAsString());
            info.addProperty("prizesInfo", won == null ? prizesInfo(activity) : won.get("prize").getAsString());
            info.addProperty("token", data.token());
            JsonObject answer = Json.ok();
            answer.add("activitiesInfo", info);
            return answer;
        });
        // 抽奖: 按活动的中奖率抽一次, 用掉一次机会
        server.register("getActiveInfosopen", req -> {
            JsonObject play = draw(data, req.required("userId"), req.param("activityId"));
            JsonObject answer = Json.ok();
            answer.add("actresult", play);
            return answer;
        });
        // 大转盘的网页 (Circle 的 WebView 打开 host + activityUrl) 与转一次的结果页
        server.register("bigWheel", req -> wheelPage(data, req, false));
        server.register("bigWheelDraw", req -> wheelPage(data, req, true));
    }

    /** the activity of that id, refused when unknown or outside its time */
    private static JsonObject activity(Data data, String activityId) {
        JsonObject activity = Data.find(games(data).getAsJsonArray("activities"), "activityId", activityId.trim(),
                "活动不存在");
        String now = Json.now();
        if (now.compareTo(activity.get("startTime").getAsString()) < 0) {
            throw new Req.Refusal("活动尚未开始");
        }
        if (now.compareTo(activity.get("endTime").getAsString()) > 0) {
            throw new Req.Refusal("活动已结束");
        }
        return activity;
    }

    private static JsonObject games(Data data) {
        return data.seed("games").getAsJsonObject();
    }

    private static int chancesLeft(Data data, JsonObject activity, String userid) {
        int played = 0;
        for (JsonElement element : games(data).getAsJsonArray("plays")) {
            JsonObject play = element.getAsJsonObject();
            if (play.get("activityId").equals(activity.get("activityId")) && play.get("userid").getAsString().equals(userid)) {
                played++;
            }
        }
        return Math.max(0, activity.get("chances").getAsInt() - played);
    }

    /** the user's winning play of the activity, or null */
    private static JsonObject won(Data data, JsonObject activity, String userid) {
        for (JsonElement element : games(data).getAsJsonArray("plays")) {
            JsonObject play = element.getAsJsonObject();
            if (play.get("activityId").equals(activity.get("activityId")) && play.get("userid").getAsString().equals(userid)
                    && play.get("isWinning").getAsInt() == 1) {
                return play;
            }
        }
        return null;
    }

    private static String prizesInfo(JsonObject activity) {
        StringBuilder text = new StringBuilder();
        for (JsonElement prize : activity.getAsJsonArray("prizes")) {
            text.append(text.length() > 0 ? "；" : "").append(prize.getAsJsonObject().get("prize").getAsString());
        }
        return text.toString();
    }

    /** one draw of the user in the activity: refused without a chance left or once won; kept as a play */
    private JsonObject draw(Data data, String userId, String activityId) {
        String userid = data.user(userId).get("userid").getAsString();
        JsonObject activity = activity(data, activityId);
        JsonObject won = won(data, activity, userid);
        if (won != null) {
            throw new Req.Refusal("您已中奖，兑奖码：" + won.get("prizesSN").getAsString());
        }
        if (chancesLeft(data, activity, userid) == 0) {
            throw new Req.Refusal("您的抽奖机会已用完");
        }
        // 中奖率为百分比, 其余为不中奖
        int roll = random.nextInt(100);
        int odds = 0;
        String prize = "";
        for (JsonElement element : activity.getAsJsonArray("prizes")) {
            odds += element.getAsJsonObject().get("odds").getAsInt();
            if (roll < odds) {
                prize = element.getAsJsonObject().get("prize").getAsString();
                break;
            }
        }
        JsonArray plays = games(data).getAsJsonArray("plays");
        String resultId = String.valueOf(plays.size() + 1);
        JsonObject play = new JsonObject();
        play.addProperty("resultId", resultId);
        play.add("activityId", activity.get("activityId"));
        play.addProperty("activityName", activity.get("name").getAsString());
        play.addProperty("userid", userid);
        play.addProperty("isWinning", prize.isEmpty() ? 0 : 1);
        play.addProperty("prize", prize);
        play.addProperty("prizesSN", prize.isEmpty() ? "" : String.format(Locale.US, "SN%s%06d",
                activity.get("activityId").getAsString(), Integer.parseInt(resultId)));
        play.addProperty("partakeTime", Json.now());
        play.addProperty("state", 1);
        plays.add(play);
        return play;
    }

    /** the big wheel's page for the user (and the result of a turn), with a link that turns it */
    private String wheelPage(Data data, Req req, boolean turn) {
        StringBuilder body = new StringBuilder();
        try {
            String userid = data.user(req.required("userId")).get("userid").getAsString();
            JsonObject activity = activity(data, req.param("activityId"));
            body.append("<h2>").append(activity.get("name").getAsString()).append("</h2><p>")
                    .append(activity.get("activityInfo").getAsString()).append("</p><p>奖项：")
                    .append(prizesInfo(activity)).append("</p>");
            if (turn) {
                JsonObject play = draw(data, userid, activity.get("activityId").getAsString());
                body.append("<p id=\"result\">").append(play.get("isWinning").getAsInt() == 1
                        ? "恭喜您获得" + play.get("prize").getAsString() + "，兑奖码：" + play.get("prizesSN").getAsString()
                        : "很遗憾，您没有中奖").append("</p>");
            }
            body.append("<p id=\"chances\">剩余机会：").append(chancesLeft(data, activity, userid)).append("次</p>")
                    .append("<a id=\"turn\" href=\"/index.php?g=Wap&m=Activity&a=bigWheelDraw&activityId=")
                    .append(activity.get("activityId").getAsString()).append("&userId=").append(userid)
                    .append("\">开始抽奖</a>");
        } catch (Req.Refusal refusal) {
            body.append("<p id=\"result\">").append(refusal.getMessage()).append("</p>");
        }
        return BackendServer.page("大转盘", body.toString());
    }
}

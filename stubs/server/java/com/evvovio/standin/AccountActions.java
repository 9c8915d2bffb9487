/*
 * Part of the stand-in for the app's own PHP backend (not available): the mall users.
 */
package com.evvovio.standin;

import com.google.gson.JsonObject;

class AccountActions implements BackendServer.Area {

    @Override
    public void register(BackendServer server) {
        final Data data = server.data;
        // 登录: 用户名与 md5 密码
        server.register("mall_login", req -> {
            JsonObject user = Data.find(data.users(), "username", req.param("username"));
            if (user == null || !user.get("password").getAsString().equalsIgnoreCase(req.param("password"))) {
                throw new Req.Refusal("用户名或密码错误");
            }
            JsonObject answer = Json.ok();
            answer.add("userInfo", userInfo(user));
            return answer;
        });
    }

    /** the UserInfo bean of a user, without the password */
    static JsonObject userInfo(JsonObject user) {
        JsonObject info = user.deepCopy();
        info.remove("password");
        return info;
    }
}

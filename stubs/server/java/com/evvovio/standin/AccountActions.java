/*
 * Part of the stand-in for the app's own PHP backend (not available): the mall users (log in, register,
 * change password, change the head picture).
 */
package com.evvovio.standin;

import com.google.gson.JsonObject;

class AccountActions implements BackendServer.Area {

    @Override
    public void register(final BackendServer server) {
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
        // 注册: 邮箱即用户名, 明文密码
        server.register("mall_reguser", req -> {
            String email = req.param("email").trim();
            String password = req.param("password");
            if (email.isEmpty() || password.isEmpty()) {
                throw new Req.Refusal("邮箱和密码不能为空");
            }
            if (Data.find(data.users(), "username", email) != null) {
                throw new Req.Refusal("该邮箱已被注册");
            }
            JsonObject answer = Json.ok();
            answer.addProperty("userid", createUser(data, email, password).get("userid").getAsString());
            return answer;
        });
        // 修改密码: 先核对 md5 旧密码, 新密码为明文
        server.register("mall_resetpwd", req -> {
            JsonObject user = data.user(req.param("user_id"));
            if (!user.get("password").getAsString().equalsIgnoreCase(req.param("oldpassword"))) {
                throw new Req.Refusal("原密码错误");
            }
            String password = req.param("password");
            if (password.length() < 6) {
                throw new Req.Refusal("密码长度不能少于6位");
            }
            user.addProperty("password", Json.md5(password));
            return Json.ok();
        });
        // 更换头像: 保存上传的图片, 用户的 userImg 指向它
        server.register("changeUserImg", req -> {
            JsonObject user = data.user(req.param("userId"));
            Req.Upload image = req.files.get("userImg");
            if (image == null || image.data.length == 0) {
                throw new Req.Refusal("请选择头像图片");
            }
            String url = server.storeFile(image.fileName, image.data);
            user.addProperty("userImg", url);
            JsonObject answer = Json.ok();
            answer.addProperty("userImg", url);
            return answer;
        });
    }

    /** adds a new user (password kept as md5) to users.json's list and answers it */
    static JsonObject createUser(Data data, String username, String password) {
        JsonObject user = data.newUser(username, password);
        // 注册商城用户时同时开通其客服聊天账号
        ChatServer.createChatAccount(data, username, user.get("password").getAsString());
        return user;
    }

    /** the UserInfo bean of a user, without the password */
    static JsonObject userInfo(JsonObject user) {
        JsonObject info = user.deepCopy();
        info.remove("password");
        return info;
    }
}

/*
 * Part of the stand-in for the app's own PHP backend (not available): what the splash screen asks.
 */
package com.evvovio.standin;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class SplashActions implements BackendServer.Area {

    @Override
    public void register(final BackendServer server) {
        final Data data = server.data;
        // 新版本的安装包: 数据中 path 的文件名, 由本服务器提供下载
        String path = data.app().getAsJsonObject("version").get("path").getAsString();
        final String apkUrl = server.storeFile(path.substring(path.lastIndexOf('/') + 1), apk());
        // 版本检查: 数据中的版本比 appVersion 新时给出新版本号, 否则 "0"
        server.register("checkUpgrade", req -> {
            JsonObject offer = data.app().getAsJsonObject("version");
            int offered = offer.get("newVersion").getAsInt();
            JsonObject answer = Json.ok();
            answer.addProperty("newVersion", String.valueOf(offered > req.intParam("appVersion", 0) ? offered : 0));
            answer.addProperty("desc", offer.get("desc").getAsString());
            answer.addProperty("downloadurl", apkUrl);
            return answer;
        });
        // 客户端主题
        server.register("getAppThemeV4", req -> {
            JsonObject answer = Json.ok();
            answer.add("themeInfo", data.theme());
            return answer;
        });
    }

    /** an apk (a zip) of about 40 KB, enough for a download with progress */
    private static byte[] apk() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.setLevel(0);
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write("<manifest package=\"com.evvovio.dcxc\" android:versionCode=\"2\" />".getBytes("UTF-8"));
            zip.putNextEntry(new ZipEntry("classes.dex"));
            byte[] dex = new byte[40 * 1024];
            for (int i = 0; i < dex.length; i++) {
                dex[i] = (byte) (i * 31);
            }
            zip.write(dex);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}

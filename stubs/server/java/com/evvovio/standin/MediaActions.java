/*
 * Part of the stand-in for the app's own PHP backend (not available): albums, panoramas, images, the guestbook, about, feedback, e-mail and the app update.
 * media.json: albums (with their photos), panoramas (a list picture and six cube faces, paths on this server), the
 * guestbook's messages, the about text; the feedback and e-mails the app sends are kept in its "feedback" and "emails".
 * /img.php serves every image the data names: ?img= a name (a picture drawn from the name), a path or URL of this
 * server (an uploaded file, or another /img.php), resized to the width imgs= (or width=, height=).
 */
package com.evvovio.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

class MediaActions implements BackendServer.Area {

    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    private static final Pattern CUBE_FACE = Pattern.compile(".*_(front|behind|left|right|top|bottom)\\.\\w+$");
    private static final int MAX_SIDE = 2048;

    @Override
    public void register(final BackendServer server) {
        final Data data = server.data;
        // 相册列表 (V2: 旧版列表页, V3: 资讯列表页), 分页
        BackendServer.Action albums = req -> {
            JsonArray all = new JsonArray();
            for (JsonElement album : media(data).getAsJsonArray("albums")) {
                all.add(album(album.getAsJsonObject()));
            }
            return Json.paged(all, req, "albumList", "pageinfo");
        };
        server.register("getAlbumListV2", albums);
        server.register("getAlbumListV3", albums);
        // 一个相册及其图片
        server.register("getTheAlbumV2", req -> {
            JsonObject album = Data.find(media(data).getAsJsonArray("albums"), "albumId", req.required("albumId"),
                    "相册不存在");
            JsonObject answer = Json.ok();
            answer.add("album", album(album));
            return answer;
        });
        // 某个栏目(navId)的全景图, 分页
        server.register("getPanoramaList", req -> {
            JsonArray all = new JsonArray();
            for (JsonElement element : media(data).getAsJsonArray("panoramas")) {
                String navId = req.param("navId");
                if (navId.isEmpty() || element.getAsJsonObject().get("navId").getAsString().equals(navId)) {
                    all.add(element);
                }
            }
            JsonObject answer = Json.paged(all, req, "listItem", "pageinfo");
            answer.add("slides", new JsonArray());
            return answer;
        });
        // 一个全景图: 六个面的图片
        server.register("getThePanorama", req -> {
            JsonObject panorama = Data.find(media(data).getAsJsonArray("panoramas"), "panorId",
                    req.required("panoraId"), "全景图不存在");
            JsonObject answer = Json.ok();
            answer.add("panora", panorama);
            return answer;
        });
        // 图片: 按 img 找到或画出图片, 按 imgs/width/height 缩放
        server.register("img.php", req -> {
            BufferedImage image = resize(source(server, req.required("img")),
                    req.intParam("imgs", req.intParam("width", 0)), req.intParam("height", 0));
            return png(image);
        });
        // 留言板: 最新的在前, 分页 (一个应用一个留言板, navId 只是栏目)
        server.register("getOnlineMsgListV2", req -> {
            JsonArray all = Json.reversed(media(data).getAsJsonArray("messages"));
            JsonObject answer = Json.paged(all, req, "listItem", "pageinfo");
            answer.add("slides", new JsonArray());
            return answer;
        });
        // 留言: 文字(表单或 multipart), 图片 problemScreenShot, 语音 speech
        server.register("sendOlineMSGV2", req -> {
            JsonObject user = data.user(req.param("userId"));
            String content = req.param("content").trim();
            Req.Upload picture = req.files.get("problemScreenShot");
            Req.Upload speech = req.files.get("speech");
            if (content.isEmpty() && picture == null && speech == null) {
                throw new Req.Refusal("留言内容不能为空");
            }
            JsonArray messages = media(data).getAsJsonArray("messages");
            JsonObject message = new JsonObject();
            message.addProperty("msgId", String.valueOf(Data.nextId(messages, "msgId")));
            message.addProperty("userName", user.get("username").getAsString());
            message.addProperty("type", speech != null ? "speech" : "text");
            message.addProperty("msgContent", speech != null ? stored(server, speech) : content);
            message.addProperty("problemScreenShot", picture != null ? stored(server, picture) : "");
            message.addProperty("messageTime", now());
            message.addProperty("recoveryContent", "");
            message.addProperty("recoveryTime", "");
            messages.add(message);
            return Json.ok();
        });
        // 关于我们
        server.register("getAboutUs", req -> {
            JsonObject answer = Json.ok();
            answer.addProperty("introduction", media(data).get("aboutUs").getAsString());
            return answer;
        });
        // 意见反馈: 保存
        server.register("sendAppMsg", req -> {
            JsonObject feedback = new JsonObject();
            feedback.addProperty("msg", req.required("msg"));
            feedback.addProperty("name", req.required("name"));
            feedback.addProperty("email", req.required("email"));
            feedback.addProperty("time", now());
            media(data).getAsJsonArray("feedback").add(feedback);
            return Json.ok();
        });
        // 给企业发邮件: 保存
        server.register("sendEmailToEnterprise", req -> {
            String address = req.required("emailAddr");
            if (!EMAIL.matcher(address).matches()) {
                throw new Req.Refusal("邮箱格式不正确");
            }
            JsonObject email = new JsonObject();
            email.addProperty("emailAddr", address);
            email.addProperty("emailTitle", req.required("emailTitle"));
            email.addProperty("emailContent", req.required("emailContent"));
            email.addProperty("time", now());
            media(data).getAsJsonArray("emails").add(email);
            return Json.ok();
        });
    }

    static JsonObject media(Data data) {
        return data.seed("media").getAsJsonObject();
    }

    /** the URL of the picture of that name (or path) as /img.php serves it */
    static String image(String name) {
        return "{host}/img.php?img=" + name;
    }

    /** an album with its photos in sortNum order */
    private static JsonObject album(JsonObject album) {
        JsonObject copy = album.deepCopy();
        List<JsonElement> photos = new ArrayList<JsonElement>();
        for (JsonElement photo : album.getAsJsonArray("albumImgs")) {
            photos.add(photo);
        }
        photos.sort(Comparator.comparingInt(photo -> photo.getAsJsonObject().get("sortNum").getAsInt()));
        JsonArray sorted = new JsonArray();
        photos.forEach(sorted::add);
        copy.add("albumImgs", sorted);
        return copy;
    }

    /** keeps an uploaded file; the data names it under {host} */
    private static String stored(BackendServer server, Req.Upload upload) {
        return server.storeFile(upload.fileName, upload.data).replace(server.url(), "{host}");
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    /**
     * the picture img names: a file uploaded to this server, another /img.php of this server, or a name (drawn
     * from the name; cube faces of panoramas are square)
     */
    private static BufferedImage source(BackendServer server, String img) {
        String path = img.startsWith(server.url()) ? img.substring(server.url().length()) : img;
        int inner = path.indexOf("img.php?img=");
        if (path.startsWith("/") && inner >= 0) {
            return source(server, path.substring(inner + "img.php?img=".length()));
        }
        byte[] uploaded = server.file(path);
        if (uploaded != null) {
            try {
                BufferedImage image = ImageIO.read(new ByteArrayInputStream(uploaded));
                if (image != null) {
                    return image;
                }
            } catch (IOException e) {
                // not a picture the JDK reads: drawn from its name like the rest
            }
        }
        boolean face = CUBE_FACE.matcher(img).matches();
        return draw(img, face ? 256 : 320, face ? 256 : 240);
    }

    private static BufferedImage draw(String name, int width, int height) {
        int hash = name.hashCode();
        Color from = Color.getHSBColor((hash & 0xff) / 255f, 0.55f, 0.9f);
        Color to = Color.getHSBColor(((hash >> 8) & 0xff) / 255f, 0.6f, 0.6f);
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setPaint(new GradientPaint(0, 0, from, width, height, to));
        g.fillRect(0, 0, width, height);
        g.setColor(new Color(255, 255, 255, 90));
        g.fillOval(width / 4, height / 4, width / 2, height / 2);
        g.dispose();
        return image;
    }

    /** to the width asked (height in proportion), or to width x height when both are asked */
    private static BufferedImage resize(BufferedImage image, int width, int height) {
        if (width <= 0 && height <= 0) {
            return image;
        }
        int w = width > 0 ? Math.min(width, MAX_SIDE) : Math.max(1, image.getWidth() * height / image.getHeight());
        int h = height > 0 ? Math.min(height, MAX_SIDE) : Math.max(1, image.getHeight() * w / image.getWidth());
        BufferedImage resized = new BufferedImage(w, Math.min(h, MAX_SIDE), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = resized.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(image, 0, 0, resized.getWidth(), resized.getHeight(), null);
        g.dispose();
        return resized;
    }

    static byte[] png(BufferedImage image) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}

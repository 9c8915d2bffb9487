/*
 * Part of the stand-in for the app's own PHP backend (not available): the hotel booking.
 * hotels.json: the cities, the hotels, their room types (count = rooms of that type) and the orders. The rooms free
 * on a night are the count less the rooms of the not-cancelled orders staying that night.
 */
package com.evvovio.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Locale;

class HotelActions implements BackendServer.Area {

    /** 订单状态: 待确认(可取消) / 已取消 */
    static final int STATUS_NEW = 0;
    static final int STATUS_CANCELLED = 2;

    @Override
    public void register(BackendServer server) {
        final Data data = server.data;
        // 城市列表
        server.register("cities", req -> {
            JsonObject answer = Json.ok();
            answer.add("list", seed(data).getAsJsonArray("cities"));
            return answer;
        });
        // 酒店查询: 城市 id 或定位地址, 关键字, 起价区间, 分页
        server.register("hotel", req -> {
            String city = req.param("city").trim();
            String address = req.param("address").trim();
            String keyword = req.param("keyword").trim().toLowerCase(Locale.ROOT);
            double from = number(req.param("startprice"), 0);
            double to = number(req.param("endprice"), Double.MAX_VALUE);
            JsonArray found = new JsonArray();
            for (JsonElement element : seed(data).getAsJsonArray("hotels")) {
                JsonObject hotel = element.getAsJsonObject();
                String price = startPrice(data, hotel);
                if ((city.isEmpty() || city.equals(text(hotel, "cityid")))
                        && (address.isEmpty() || text(hotel, "address").contains(address) || address.contains(text(hotel, "city")))
                        && (keyword.isEmpty() || (text(hotel, "nameCh") + " " + text(hotel, "nameEn") + " "
                                + text(hotel, "address")).toLowerCase(Locale.ROOT).contains(keyword))
                        && price != null && Double.parseDouble(price) >= from && Double.parseDouble(price) <= to) {
                    found.add(hotelInfo(data, hotel));
                }
            }
            return Json.paged(found, req, "list", "page");
        });
        // 酒店详情
        server.register("hotelinfo", req -> {
            JsonObject answer = Json.ok();
            answer.add("info", hotelInfo(data, hotel(data, req.param("id"))));
            return answer;
        });
        // 酒店的房型, room 为 btime 到 etime 每晚都空着的房间数(同一天即当晚)
        server.register("room", req -> {
            JsonObject hotel = hotel(data, req.param("id"));
            LocalDate begin = date(req.param("btime"), LocalDate.now());
            LocalDate end = date(req.param("etime"), begin);
            JsonArray rooms = new JsonArray();
            for (JsonElement element : seed(data).getAsJsonArray("rooms")) {
                JsonObject room = element.getAsJsonObject();
                if (text(room, "hotelId").equals(text(hotel, "id"))) {
                    rooms.add(roomInfo(data, room, begin, end.isAfter(begin) ? end : begin.plusDays(1)));
                }
            }
            return Json.paged(rooms, req, "list", "page");
        });
        // 房型详情, room 为今晚空着的房间数
        server.register("roomInfo", req -> {
            LocalDate today = LocalDate.now();
            JsonObject answer = Json.ok();
            answer.add("info", roomInfo(data, room(data, req.param("id")), today, today.plusDays(1)));
            return answer;
        });
        // 预订: 查日期与每晚的空房, 为用户存下订单
        server.register("reserve_hotel", req -> {
            JsonObject user = data.user(req.param("userId"));
            JsonObject room = room(data, req.param("productId"));
            LocalDate occupy = date(req.param("occupyDate"), null);
            LocalDate depart = date(req.param("departDate"), null);
            if (occupy == null || depart == null) {
                throw new Req.Refusal("请选择入住和离店日期");
            }
            if (occupy.isBefore(LocalDate.now())) {
                throw new Req.Refusal("入住日期不能早于今天");
            }
            if (!depart.isAfter(occupy)) {
                throw new Req.Refusal("离店日期须晚于入住日期");
            }
            int count = req.intParam("orderCount", 0);
            if (count < 1) {
                throw new Req.Refusal("请选择房间数");
            }
            String contacts = req.required("contacts");
            String names = req.required("names");
            String phone = req.required("phone");
            if (req.intParam("people", 0) > count * Integer.parseInt(text(room, "maxPeople"))) {
                throw new Req.Refusal("入住人数超过了房间可住人数");
            }
            if (free(data, room, occupy, depart) < count) {
                throw new Req.Refusal("所选日期空房不足");
            }
            JsonArray services = new JsonArray();
            double extra = 0;
            for (String name : req.param("attr").split(",")) {
                JsonObject service = Data.find(room.getAsJsonArray("attr"), "name", name.trim());
                if (service != null) {
                    services.add(service.deepCopy());
                    extra += service.get("value").getAsDouble();
                }
            }
            JsonArray orders = seed(data).getAsJsonArray("orders");
            int id = orders.size() + 1;
            long nights = depart.toEpochDay() - occupy.toEpochDay();
            JsonObject order = new JsonObject();
            order.addProperty("id", String.valueOf(id));
            order.addProperty("orderId", "H" + occupy.format(DateTimeFormatter.BASIC_ISO_DATE) + String.format("%04d", id));
            order.addProperty("userId", text(user, "userid"));
            order.addProperty("productId", text(room, "id"));
            order.addProperty("hotelId", text(room, "hotelId"));
            order.addProperty("begintime", occupy.toString());
            order.addProperty("endtime", depart.toString());
            order.addProperty("ordercount", count);
            order.addProperty("people", req.param("people"));
            order.addProperty("toshoptime", req.param("reachTime"));
            order.addProperty("outshoptime", req.param("LeaveTime"));
            order.addProperty("des", req.param("des"));
            order.addProperty("name", contacts);
            JsonArray guests = new JsonArray();
            for (String guest : names.split(",")) {
                guests.add(guest.trim());
            }
            order.add("names", guests);
            order.addProperty("phone", phone);
            order.add("serverlist", services);
            order.addProperty("dealPrice", String.format(Locale.US, "%.2f",
                    Double.parseDouble(text(room, "userPrice")) * count * nights + extra));
            order.addProperty("createtime", Json.now());
            order.addProperty("status", STATUS_NEW);
            orders.add(order);
            JsonObject answer = Json.ok();
            answer.add("info", roomInfo(data, room, occupy, depart));
            return answer;
        });
        // 我的酒店订单: tradeStatus 0 待确认, 1 其他(已取消)
        server.register("myOrders", req -> {
            String userId = text(data.user(req.param("userId")), "userid");
            boolean pending = req.intParam("tradeStatus", 0) == 0;
            JsonArray mine = new JsonArray();
            JsonArray orders = seed(data).getAsJsonArray("orders");
            for (int i = orders.size() - 1; i >= 0; i--) {
                JsonObject order = orders.get(i).getAsJsonObject();
                if (text(order, "userId").equals(userId) && (order.get("status").getAsInt() == STATUS_NEW) == pending) {
                    mine.add(orderInfo(data, order, true));
                }
            }
            return Json.paged(mine, req, "list", "page");
        });
        // 订单详情
        server.register("orderinfo", req -> {
            JsonObject answer = Json.ok();
            answer.add("info", orderInfo(data, order(data, req.param("id")), false));
            return answer;
        });
        // 取消订单: 只有待确认的订单可取消, 取消后房间空出
        server.register("unorder", req -> {
            JsonObject order = order(data, req.param("id"));
            if (order.get("status").getAsInt() != STATUS_NEW) {
                throw new Req.Refusal("订单已取消");
            }
            order.addProperty("status", STATUS_CANCELLED);
            JsonObject answer = Json.ok();
            answer.add("info", orderInfo(data, order, false));
            return answer;
        });
    }

    private static JsonObject seed(Data data) {
        return data.seed("hotels").getAsJsonObject();
    }

    private static String text(JsonObject object, String field) {
        return Json.string(object, field);
    }

    private static double number(String value, double def) {
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** yyyy-MM-dd, or def when empty or not a date */
    private static LocalDate date(String value, LocalDate def) {
        try {
            return LocalDate.parse(value.trim());
        } catch (DateTimeParseException e) {
            return def;
        }
    }

    private static JsonObject hotel(Data data, String id) {
        return Data.find(seed(data).getAsJsonArray("hotels"), "id", id, "酒店不存在");
    }

    private static JsonObject room(Data data, String id) {
        return Data.find(seed(data).getAsJsonArray("rooms"), "id", id, "房型不存在");
    }

    private static JsonObject order(Data data, String id) {
        return Data.find(seed(data).getAsJsonArray("orders"), "id", id, "订单不存在");
    }

    /** the lowest member price of the hotel's room types, or null when it has none */
    private static String startPrice(Data data, JsonObject hotel) {
        Double lowest = null;
        for (JsonElement element : seed(data).getAsJsonArray("rooms")) {
            JsonObject room = element.getAsJsonObject();
            if (text(room, "hotelId").equals(text(hotel, "id"))) {
                double price = Double.parseDouble(text(room, "userPrice"));
                lowest = lowest == null ? price : Math.min(lowest, price);
            }
        }
        return lowest == null ? null : String.valueOf(lowest.intValue());
    }

    /** the HotelInfo / HotelList bean: the hotel with its lowest price and its number of rooms */
    private static JsonObject hotelInfo(Data data, JsonObject hotel) {
        JsonObject info = hotel.deepCopy();
        info.addProperty("startPrice", startPrice(data, hotel));
        int rooms = 0;
        for (JsonElement element : seed(data).getAsJsonArray("rooms")) {
            if (text(element.getAsJsonObject(), "hotelId").equals(text(hotel, "id"))) {
                rooms += element.getAsJsonObject().get("count").getAsInt();
            }
        }
        info.addProperty("roomCount", String.valueOf(rooms));
        return info;
    }

    /** the rooms of that type free on every night from begin to the night before end */
    private static int free(Data data, JsonObject room, LocalDate begin, LocalDate end) {
        int free = room.get("count").getAsInt();
        for (LocalDate night = begin; night.isBefore(end); night = night.plusDays(1)) {
            int taken = 0;
            for (JsonElement element : seed(data).getAsJsonArray("orders")) {
                JsonObject order = element.getAsJsonObject();
                if (text(order, "productId").equals(text(room, "id")) && order.get("status").getAsInt() != STATUS_CANCELLED
                        && !night.isBefore(LocalDate.parse(text(order, "begintime")))
                        && night.isBefore(LocalDate.parse(text(order, "endtime")))) {
                    taken += order.get("ordercount").getAsInt();
                }
            }
            free = Math.min(free, room.get("count").getAsInt() - taken);
        }
        return Math.max(0, free);
    }

    /** the RoomList / RoomDetail bean: the room type with its free rooms from begin to end */
    private static JsonObject roomInfo(Data data, JsonObject room, LocalDate begin, LocalDate end) {
        JsonObject info = room.deepCopy();
        info.remove("count");
        info.addProperty("room", free(data, room, begin, end));
        return info;
    }

    /** the ListOrderInfoGroup bean (inList: names joined) or the OrderInfoBean of an order */
    private static JsonObject orderInfo(Data data, JsonObject order, boolean inList) {
        JsonObject room = room(data, text(order, "productId"));
        JsonObject hotel = hotel(data, text(order, "hotelId"));
        JsonObject info = order.deepCopy();
        boolean cancelled = order.get("status").getAsInt() == STATUS_CANCELLED;
        info.addProperty("integral", text(room, "integral"));
        info.addProperty("entityName", text(hotel, "nameCh"));
        info.addProperty("tradeStatus", cancelled ? "已取消" : "未付款");
        info.addProperty("statusCh", cancelled ? "已取消" : "待确认");
        if (inList) {
            StringBuilder names = new StringBuilder();
            for (JsonElement name : order.getAsJsonArray("names")) {
                names.append(names.length() == 0 ? "" : ",").append(name.getAsString());
            }
            info.addProperty("names", names.toString());
            info.addProperty("nameCh", text(hotel, "nameCh"));
            info.addProperty("houseName", text(room, "name"));
            info.addProperty("houseId", text(room, "id"));
            info.addProperty("houseImg", text(room, "img"));
            info.addProperty("houseBed", text(room, "bed"));
            info.addProperty("entityImg", text(hotel, "img"));
        } else {
            info.addProperty("housename", text(room, "name"));
            info.addProperty("houseimg", text(room, "img"));
            info.addProperty("hotelimg", text(hotel, "img"));
            info.addProperty("userPrice", Integer.parseInt(text(room, "userPrice")));
            info.addProperty("webPrice", text(room, "webPrice"));
        }
        return info;
    }
}

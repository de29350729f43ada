/*
 * Stands in for the ticket app's backend (SERVER_URL + "scenery/...", "hotel/...", "adv/...", "house/..."),
 * which can't be had. A small HTTP server on the JDK's com.sun.net.httpserver with made-up seed data from
 * stubs/server/data: it searches, filters, sorts and pages the catalogue, builds price calendars, and keeps
 * orders, comments, uploaded images and feedback in memory.
 *
 * Wire format: GET requests carry the request JSON in the query parameter "req"; POST requests carry it as
 * the body; the comment image upload is multipart/form-data. Every answer is one JSON object with the
 * envelope "IsError", "ErrorCode" (a numeric string) and "ErrorMessage" next to the payload fields.
 */
package ticketserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import javax.imageio.ImageIO;

public class TicketServer {

    static final String GUEST_CARD = "192928";
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter DAY_ID = DateTimeFormatter.ofPattern("yyyyMMdd");
    static final long PAY_WINDOW_MS = 120 * 60 * 1000L;
    static final int SALE_DAYS = 90;

    /** A refusal that goes back as IsError true with its code and message. */
    static class Bad extends RuntimeException {
        final String code;

        Bad(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    static class Item {
        JSONObject ticket;
        String useDate;
        BigDecimal unitPrice;
        int count;
        int refundCount;
        int refundType; // 0 none, 2 refunding, 1 refunded
        boolean commented;
        JSONArray passengers = new JSONArray();
        JSONArray extendInfos = new JSONArray();
    }

    static class Order {
        String orderId;
        String gorderId;
        String cardNo;
        JSONObject spot;
        int status = 1;
        LocalDateTime created = LocalDateTime.now();
        LocalDateTime paid;
        String cancelText = "";
        JSONObject contact;
        List<Item> items = new ArrayList<>();
        int sendMsgCount;
        boolean deleted;
        JSONArray refundLogs = new JSONArray();

        BigDecimal total() {
            BigDecimal sum = BigDecimal.ZERO;
            for (Item item : items) {
                sum = sum.add(item.unitPrice.multiply(BigDecimal.valueOf(item.count)));
            }
            return sum;
        }

        int tickets() {
            int n = 0;
            for (Item item : items) {
                n += item.count;
            }
            return n;
        }

        String playDate() {
            String d = null;
            for (Item item : items) {
                if (d == null || item.useDate.compareTo(d) < 0) {
                    d = item.useDate;
                }
            }
            return d;
        }

        int unCommented() {
            int n = 0;
            if (status == 8) {
                for (Item item : items) {
                    if (!item.commented) {
                        n++;
                    }
                }
            }
            return n;
        }
    }

    private final HttpServer http;
    private final JSONObject catalog;
    private final Map<String, JSONObject> cities = new LinkedHashMap<>();
    private final Map<String, JSONObject> spots = new LinkedHashMap<>();
    private final Map<String, JSONObject> tickets = new HashMap<>();
    private final Map<String, JSONObject> ticketSpot = new HashMap<>();
    private final Map<String, JSONObject> topics = new LinkedHashMap<>();
    private final Map<String, Integer> holidays = new HashMap<>();
    private final List<JSONObject> comments = new ArrayList<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final List<JSONObject> feedback = new ArrayList<>();
    private final Set<String> unboundPhones = new LinkedHashSet<>();
    private final byte[] placeholder;
    private long nextId = 10000001;

    private TicketServer(int port) throws IOException {
        catalog = JSON.parseObject(read("catalog.json"));
        for (Object o : catalog.getJSONArray("cities")) {
            JSONObject c = (JSONObject) o;
            cities.put(c.getString("id"), c);
        }
        for (Object o : catalog.getJSONArray("topics")) {
            JSONObject t = (JSONObject) o;
            topics.put(t.getString("id"), t);
        }
        for (Object o : catalog.getJSONArray("holidays")) {
            JSONObject h = (JSONObject) o;
            holidays.put(h.getString("date"), h.getIntValue("status"));
        }
        for (Object o : JSON.parseArray(read("spots.json"))) {
            JSONObject s = (JSONObject) o;
            spots.put(s.getString("id"), s);
            for (Object x : s.getJSONArray("tickets")) {
                JSONObject t = (JSONObject) x;
                catalog.getJSONObject("ticketKinds").getJSONObject(t.getString("kind")).forEach(t::putIfAbsent);
                tickets.put(t.getString("id"), t);
                ticketSpot.put(t.getString("id"), s);
            }
        }
        for (Object o : JSON.parseArray(read("comments.json"))) {
            JSONObject c = (JSONObject) o;
            c.put("user", "游客" + (1000 + c.getIntValue("id") * 7919 % 9000));
            c.put("content",
                    catalog.getJSONObject("commentTexts").getJSONArray(c.getString("score")).getString(c.getIntValue("text")));
            c.put("status", 4);
            comments.add(c);
        }
        placeholder = png(new Color(0x8fb8d8));
        http = HttpServer.create(new InetSocketAddress(port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "ticket-server");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    public static TicketServer start(int port) {
        try {
            return new TicketServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("ticket server failed to start", e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://localhost:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) {
        TicketServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8666);
        System.out.println("Ticket server at " + server.baseUrl());
    }

    // ---- test hooks: the billing stand-in never pays, so a test moves an order on itself ----

    /** An unpaid order is paid and its vouchers issued (status 1 to 4). */
    public synchronized boolean markPaid(String orderId) {
        Order o = orders.get(orderId);
        if (o == null || refresh(o).status != 1) {
            return false;
        }
        o.paid = LocalDateTime.now();
        o.status = 4;
        return true;
    }

    /** An issued order is travelled (status 4 or 6 to 8), so its tickets can be commented. */
    public synchronized boolean markCompleted(String orderId) {
        Order o = orders.get(orderId);
        if (o == null || (refresh(o).status != 4 && o.status != 6)) {
            return false;
        }
        o.status = 8;
        return true;
    }

    /** A member without a bound phone is not real-name verified: publishing a comment answers 1099. */
    public synchronized void setPhoneBound(String cardNo, boolean bound) {
        if (bound) {
            unboundPhones.remove(cardNo);
        } else {
            unboundPhones.add(cardNo);
        }
    }

    public synchronized List<JSONObject> feedback() {
        return new ArrayList<>(feedback);
    }

    /** How many comment photos were uploaded. */
    public synchronized int uploadedImages() {
        return images.size();
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        int code = 200;
        JSONObject out = new JSONObject(true);
        String path = ex.getRequestURI().getRawPath();
        try {
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("/img/")) {
                byte[] img;
                synchronized (this) {
                    img = images.get(path.substring(5));
                }
                send(ex, 200, img != null ? "image/jpeg" : "image/png", img != null ? img : placeholder);
                return;
            }
            if (path.startsWith("/h5/ad/")) {
                byte[] page = adPage(path.substring(7));
                send(ex, page != null ? 200 : 404, "text/html; charset=utf-8", page != null ? page : new byte[0]);
                return;
            }
            String name = path.substring(1);
            JSONObject p;
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                p = multipart(type, body);
            } else {
                p = params(ex.getRequestURI().getRawQuery(), body);
            }
            JSONObject payload;
            synchronized (this) {
                payload = dispatch(name, p);
            }
            if (payload == null) {
                code = 404;
                throw new Bad("404", "没有这个接口: " + name);
            }
            out.put("IsError", false);
            out.put("ErrorCode", "0");
            out.put("ErrorMessage", "");
            out.putAll(payload);
        } catch (Bad e) {
            out.put("IsError", true);
            out.put("ErrorCode", e.code);
            out.put("ErrorMessage", e.getMessage());
        } catch (RuntimeException e) {
            code = 500;
            out.put("IsError", true);
            out.put("ErrorCode", "500");
            out.put("ErrorMessage", "服务器内部错误: " + e);
        }
        send(ex, code, "application/json; charset=utf-8", JSON.toJSONString(out).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, data.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(data);
        }
    }

    /** The request JSON: the "req" query or form value, else a JSON body, else any JSON value, else the flat query. */
    private static JSONObject params(String query, byte[] body) {
        Map<String, String> q = new LinkedHashMap<>();
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (!text.isEmpty() && !text.startsWith("{")) {
            query = query == null ? text : query + "&" + text; // a form-encoded body
        }
        if (query != null) {
            for (String pair : query.split("&")) {
                int i = pair.indexOf('=');
                String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
                q.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        List<String> tries = new ArrayList<>();
        if (q.containsKey("req")) {
            tries.add(q.get("req"));
        }
        tries.add(text);
        tries.addAll(q.values());
        for (String s : tries) {
            String t = s.trim();
            if (t.startsWith("{")) {
                try {
                    return JSON.parseObject(t);
                } catch (RuntimeException e) {
                    throw new Bad("1000", "请求参数不是有效的JSON");
                }
            }
        }
        return new JSONObject(new LinkedHashMap<>(q));
    }

    /** Form fields become params (a field holding a JSON object is merged in); the file part goes under "_file". */
    private static JSONObject multipart(String type, byte[] body) {
        int b = type.indexOf("boundary=");
        if (b < 0) {
            throw new Bad("1000", "缺少multipart边界");
        }
        String boundary = type.substring(b + 9).replace("\"", "").split(";")[0].trim();
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        JSONObject p = new JSONObject();
        int pos = indexOf(body, sep, 0);
        while (pos >= 0) {
            int start = pos + sep.length;
            if (start + 2 > body.length || (body[start] == '-' && body[start + 1] == '-')) {
                break;
            }
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, sep, start);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
            String field = attr(head, "name");
            if (attr(head, "filename") != null) {
                p.put("_file", data);
            } else if (field != null) {
                String v = new String(data, StandardCharsets.UTF_8);
                if (v.trim().startsWith("{")) {
                    p.putAll(JSON.parseObject(v));
                } else {
                    p.put(field, v);
                }
            }
            pos = next;
        }
        return p;
    }

    private static String attr(String head, String key) {
        int i = head.indexOf(key + "=\"");
        if (i < 0 || (i > 0 && Character.isLetter(head.charAt(i - 1)))) {
            return null;
        }
        int s = i + key.length() + 2;
        return head.substring(s, head.indexOf('"', s));
    }

    private static int indexOf(byte[] a, byte[] pat, int from) {
        outer:
        for (int i = from; i <= a.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) {
                if (a[i + j] != pat[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private JSONObject dispatch(String name, JSONObject p) {
        switch (name) {
            case "scenery/search/getHomePageData": return homePage(p);
            case "adv/advInfos": return ads(p);
            case "scenery/search/getHotData": return hotData(p);
            case "scenery/search/searchSuggest": return searchSuggest(p);
            case "scenery/search/getCityData": return cityData();
            case "scenery/search/citySuggest": return citySuggest(p);
            case "scenery/search/searchList": return searchList(p);
            case "scenery/search/searchDetail": return detail(p);
            case "scenery/price/getPriceCalendar": return calendar(p);
            case "hotel/getStatutoryHoliday": return holidays();
            case "scenery/comment/getCommentList": return commentList(p);
            case "scenery/query/getSceneryDescription": return description(p);
            case "scenery/query/getNotSaleAloneProducts": return otherTickets(p);
            case "scenery/query/getDynamicFormTemplate": return formTemplate(p);
            case "scenery/query/getTicketsInstruction": return instruction(p);
            case "scenery/order/createOrder": return createOrder(p);
            case "scenery/order/getToken": return payToken(p);
            case "scenery/order/findPayOrderInfo": return payInfo(p);
            case "scenery/order/findMemberOrderList": return orderList(p, false);
            case "scenery/order/findNotMemberOrderList": return orderList(p, true);
            case "scenery/order/delOrderById": return deleteOrder(p, false);
            case "scenery/order/delOrderByN": return deleteOrder(p, true);
            case "scenery/order/findOrderInfo":
            case "scenery/order/findOrderInfoN": return orderDetail(order(p, "orderId"));
            case "scenery/order/cancelOrder":
            case "scenery/order/cancelOrderN": return cancelOrder(p);
            case "scenery/order/sendMessage": return resend(p);
            case "scenery/order/refundValidate": return refundValidate(order(p, "orderId"));
            case "scenery/order/unsubscribeOrder":
            case "scenery/order/unsubscribeOrderN": return refund(p);
            case "scenery/comment/getCommentFillInData": return commentFillIn(p);
            case "scenery/comment/publishComment": return publishComment(p);
            case "scenery/comment/uploadCommentImg": return uploadImage(p);
            case "scenery/comment/getMemberCommentList": return myComments(p);
            case "scenery/comment/deleteCommentByMember": return deleteComment(p);
            case "scenery/feedback/publishFeedback": return publishFeedback(p);
            case "house/house/suggestHouseList": return houses(p);
            default: return null;
        }
    }

    // ---- discovery ----

    /** The debug screen's house suggestions: one page (PageIndex counts from 1) of the city's houses. */
    private JSONObject houses(JSONObject p) {
        String city = req(p, "CityID");
        int size = p.getIntValue("PageSize") <= 0 ? 20 : p.getIntValue("PageSize");
        int from = Math.max(0, p.getIntValue("PageIndex") - 1) * size;
        JSONArray list = new JSONArray();
        for (Object o : catalog.getJSONArray("houses")) {
            if (city.equals(((JSONObject) o).getString("cityId"))) {
                list.add(o);
            }
        }
        return obj("totalCount", list.size(), "houseList",
                new JSONArray(list.subList(Math.min(from, list.size()), Math.min(from + size, list.size()))));
    }

    private JSONObject homePage(JSONObject p) {
        JSONObject city = city(req(p, "searchCityId"));
        boolean nearby = p.getBooleanValue("showNearby");
        double lat = num(p.getString("lat")), lng = num(p.getString("lng"));
        List<JSONObject> list = spotsWhere(s -> s.getString("cityId").equals(city.getString("id")));
        JSONObject r = new JSONObject(true);
        r.put("feedBackFlag", true);
        JSONArray topicList = new JSONArray();
        for (JSONObject t : topics.values()) {
            if (list.stream().anyMatch(s -> s.getJSONArray("topics").contains(t.getString("id")))) {
                topicList.add(obj("topicId", t.getString("id"), "topicName", t.getString("name"),
                        "topicUrl", img("topic/" + t.getString("id") + ".png"), "tag", t.getIntValue("tag")));
            }
        }
        r.put("topicList", topicList);
        JSONArray activity = new JSONArray();
        for (JSONObject s : deals(city.getString("id"))) {
            JSONObject t = cheapest(s);
            activity.add(obj("activityName", "限时特惠", "itemName", s.getString("name") + " " + t.getString("title"),
                    "itemPrice", priceOn(t,
                    LocalDate.now()), "jumpUrl", jump("app=ticketDetail&sceneryId=" + s.getString("id"))));
        }
        r.put("activityList", activity);
        String cityArgs = "&cityId=" + city.getString("id") + "&cityName=" + city.getString("name");
        JSONArray subjects = new JSONArray();
        if (nearby) {
            subjects.add(subject("我的附近", "30公里内的好去处", "app=ticketList&isNearby=1" + cityArgs));
        }
        subjects.add(subject("天天特价", "今日可订 说走就走", "app=ticketList&isTodayAvailable=1" + cityArgs));
        subjects.add(subject("周边城市", "周末短途游", "app=ticketList&isNearCity=1" + cityArgs));
        JSONObject abroad = cities.values().stream().filter(c -> !"1".equals(c.getString("countryId")) && c.getBooleanValue("hot")).findFirst().get();
        subjects.add(subject("海外门票", "出境游玩提前订",
                "app=ticketList&cityId=" + abroad.getString("id") + "&cityName=" + abroad.getString("name")));
        r.put("specialSubjectList", list.isEmpty() ? new JSONArray() : subjects); // nothing to book: no modules
        List<JSONObject> hot = new ArrayList<>(list);
        hot.sort(Comparator.comparing((JSONObject s) -> s.getIntValue("sales")).reversed());
        r.put("weekHotList", products(hot.subList(0, Math.min(10, hot.size())), lat, lng, nearby, true));
        List<JSONObject> best = new ArrayList<>(list);
        best.sort(Comparator.comparing((JSONObject s) -> score(s)).reversed());
        r.put("recommendSceneryList", products(best.subList(0, Math.min(10, best.size())), lat, lng, nearby, true));
        return r;
    }

    /** The city's four deepest discounts: the home's 限时特惠 deals, and the spots on special sale in a list. */
    private List<JSONObject> deals(String cityId) {
        List<JSONObject> deals = spotsWhere(s -> s.getString("cityId").equals(cityId));
        deals.sort(Comparator.comparing(s -> cheapest(s).getBigDecimal("price").divide(cheapest(s).getBigDecimal("orig"), 4,
                RoundingMode.HALF_UP)));
        return deals.subList(0, Math.min(4, deals.size()));
    }

    private boolean specialSale(JSONObject s) {
        return deals(s.getString("cityId")).contains(s);
    }

    private static JSONObject subject(String title, String sub, String link) {
        return obj("mainTitle", title, "subTitle", sub, "imageUrl", "", "jumpUrl", jump(link));
    }

    private static String jump(String query) {
        return "sticketH5://sticket.velralio.com/pageJump?" + query;
    }

    private JSONObject ads(JSONObject p) {
        String city = p.getString("city") == null ? "" : p.getString("city");
        JSONArray infos = new JSONArray();
        for (Object o : catalog.getJSONArray("ads")) {
            JSONObject a = (JSONObject) o;
            if (a.getString("city").isEmpty() || a.getString("city").equals(city)) {
                infos.add(obj("adId", a.getIntValue("id"), "adName", a.getString("name"), "adType", 5,
                        "picUrl", img("ad/" + a.getString("id") + ".png"), "jumpLink", a.getBooleanValue("h5")
                        ? baseUrl() + "h5/ad/" + a.getString("id") : jump(a.getString("link")),
                        "dimension", p.getString("dimension"), "skinTemplate", a.getString("color")));
            }
        }
        JSONArray pages = new JSONArray();
        if (!infos.isEmpty()) {
            pages.add(obj("key", "ReservePageThree", "infos", infos));
        }
        return obj("pages", pages);
    }

    /** An ad's H5 page, for the app's web view: its name and its jump link back into the app. */
    private synchronized byte[] adPage(String id) {
        for (Object o : catalog.getJSONArray("ads")) {
            JSONObject a = (JSONObject) o;
            if (a.getString("id").equals(id)) {
                return ("<html><head><meta charset=\"utf-8\"><title>" + a.getString("name") + "</title></head><body><h1>"
                        + a.getString("name") + "</h1><a href=\"" + jump(a.getString("link")).replace("&", "&amp;")
                        + "\">去看看</a></body></html>").getBytes(StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private JSONObject hotData(JSONObject p) {
        JSONObject city = city(req(p, "cityId"));
        List<JSONObject> list = spotsWhere(s -> s.getString("cityId").equals(city.getString("id")));
        list.sort(Comparator.comparing((JSONObject s) -> s.getIntValue("sales")).reversed());
        JSONArray scenic = new JSONArray();
        for (int i = 0; i < Math.min(8, list.size()); i++) {
            scenic.add(hotItem(list.get(i).getString("id"), list.get(i).getString("name"), i < 3 ? 1 : 0, 2));
        }
        JSONArray topicList = new JSONArray();
        for (JSONObject t : topics.values()) {
            if (list.stream().anyMatch(s -> s.getJSONArray("topics").contains(t.getString("id")))) {
                topicList.add(hotItem(t.getString("id"), t.getString("name"), t.getIntValue("tag") == 1 ? 1 : 0, 3));
            }
        }
        return obj("hotScenicList", scenic, "hotTopicList", topicList);
    }

    private static JSONObject hotItem(String id, String name, int tag, int type) {
        return obj("hotDataId", id, "hotDataName", name, "hotTag", tag, "hotDataType", type);
    }

    private JSONObject searchSuggest(JSONObject p) {
        String kw = req(p, "keyword").trim();
        String cityId = p.getString("cityId");
        JSONArray out = new JSONArray();
        for (JSONObject c : cities.values()) {
            if (c.getString("name").contains(kw) || c.getString("pinyin").startsWith(kw.toLowerCase())) {
                JSONObject s = sug(c.getString("id"), c.getString("name") + "," + country(c).getString("name"), 1, "城市");
                JSONArray sub = new JSONArray();
                for (JSONObject spot : top(spotsWhere(x -> x.getString("cityId").equals(c.getString("id"))), 3)) {
                    sub.add(sug(spot.getString("id"), spot.getString("name"), 2, "景点"));
                }
                out.add(s.fluentPut("subItemList", sub));
            }
        }
        for (Object o : catalog.getJSONArray("countries")) {
            JSONObject c = (JSONObject) o;
            if (c.getString("name").contains(kw)) {
                out.add(sug(c.getString("id"), c.getString("name"), 4, "国家"));
            }
        }
        for (Object o : catalog.getJSONArray("provinces")) {
            JSONObject c = (JSONObject) o;
            if (c.getString("name").contains(kw) && !cities.values().stream().anyMatch(x -> x.getString("name").equals(c.getString("name")))) {
                out.add(sug(c.getString("id"), c.getString("name"), 6, "省份"));
            }
        }
        for (JSONObject t : topics.values()) {
            if (t.getString("name").contains(kw)) {
                out.add(sug(t.getString("id"), t.getString("name"), 3, "主题"));
            }
        }
        List<JSONObject> found = spotsWhere(s -> s.getString("name").contains(kw));
        found.sort(Comparator.comparing((JSONObject s) -> !s.getString("cityId").equals(cityId)));
        for (JSONObject s : found) {
            out.add(sug(s.getString("id"), s.getString("name"), 2, cityOf(s).getString("name"))
                    .fluentPut("lowPrice", money(priceOn(cheapest(s), LocalDate.now())).toPlainString()));
        }
        return obj("suggestDataList", out.size() > 15 ? new JSONArray(out.subList(0, 15)) : out);
    }

    private static JSONObject sug(String id, String title, int type, String desc) {
        return obj("itemId", id, "title", title, "type", type, "typeDesc", desc, "tag", 0);
    }

    private JSONObject cityData() {
        JSONObject r = new JSONObject(true);
        for (boolean home : new boolean[]{true, false}) {
            Map<String, JSONArray> groups = new java.util.TreeMap<>();
            JSONArray hot = new JSONArray();
            for (JSONObject c : cities.values()) {
                if ("1".equals(c.getString("countryId")) == home) {
                    groups.computeIfAbsent(c.getString("key"), k -> new JSONArray()).add(cityRef(c));
                    if (c.getBooleanValue("hot")) {
                        hot.add(cityRef(c));
                    }
                }
            }
            JSONArray list = new JSONArray();
            groups.forEach((k, v) -> list.add(obj("key", k, "cityList", v)));
            r.put(home ? "cityList" : "overseasCityList", list);
            r.put(home ? "hotCityList" : "overseasHotCityList", hot);
        }
        return r;
    }

    private static JSONObject cityRef(JSONObject c) {
        return obj("cityId", c.getString("id"), "cityName", c.getString("name"));
    }

    private JSONObject citySuggest(JSONObject p) {
        String kw = req(p, "keyword").trim().toLowerCase();
        JSONArray list = new JSONArray();
        for (JSONObject c : cities.values()) {
            if (c.getString("name").contains(kw) || c.getString("pinyin").startsWith(kw)) {
                list.add(cityRef(c));
            }
        }
        return obj("cityList", list);
    }

    private JSONObject searchList(JSONObject p) {
        int type = p.getIntValue("searchType");
        String cityId = p.getString("searchCityId");
        double lat = p.getDoubleValue("lat"), lng = p.getDoubleValue("lng");
        boolean located = lat != 0 || lng != 0;
        JSONObject city = cityId == null || cityId.isEmpty() ? null : city(cityId);
        Set<String> order = selected(p, "orderFilterList"), dist = selected(p, "distanceFilterList");
        Set<String> around = selected(p, "surroundingCityFilterList"), topicSel = selected(p, "topicFilterList");
        List<JSONObject> near = city == null ? new ArrayList<>() : surrounding(city);
        List<JSONObject> base;
        if (type == 1) {
            String kw = p.getString("keyword") == null ? "" : p.getString("keyword").trim();
            Predicate<JSONObject> match = s -> s.getString("name").contains(kw) || s.getString("address").contains(kw)
                    || cityOf(s).getString("name").contains(kw) || topicNames(s).stream().anyMatch(n -> n.contains(kw));
            base = spotsWhere(s -> match.test(s) && city != null && s.getString("cityId").equals(city.getString("id")));
            if (base.isEmpty()) {
                base = spotsWhere(match);
            }
        } else if (type == 3) {
            Set<String> ids = new LinkedHashSet<>();
            for (JSONObject c : near) {
                if (around.isEmpty() || around.contains("-1") || around.contains(c.getString("id"))) {
                    ids.add(c.getString("id"));
                }
            }
            base = spotsWhere(s -> ids.contains(s.getString("cityId")));
        } else if (type == 5) {
            String country = req(p, "searchCountryId");
            base = spotsWhere(s -> cityOf(s).getString("countryId").equals(country));
        } else if (type == 6) {
            String province = req(p, "searchProvinceId");
            base = spotsWhere(s -> province.equals(cityOf(s).getString("provinceId")));
        } else {
            if (city == null) {
                throw new Bad("1001", "缺少参数 searchCityId");
            }
            base = spotsWhere(s -> s.getString("cityId").equals(city.getString("id")));
        }
        List<JSONObject> list = new ArrayList<>(base);
        topicSel.remove("0");
        if (!topicSel.isEmpty()) {
            list.removeIf(s -> s.getJSONArray("topics").stream().noneMatch(topicSel::contains));
        }
        boolean today = p.getIntValue("todayAvailable") == 1;
        if (today) {
            list.removeIf(s -> !bookableToday(s));
        }
        boolean anySpecial = base.stream().anyMatch(this::specialSale);
        boolean special = "1".equals(p.getString("specialSaleSelected"));
        if (special) {
            list.removeIf(s -> !specialSale(s));
        }
        dist.remove("0");
        if (!dist.isEmpty() && located) {
            double km = num(dist.iterator().next());
            list.removeIf(s -> km > 0 && km(lat, lng, s) > km);
        }
        String sort = order.isEmpty() ? "0" : order.iterator().next();
        LocalDate now = LocalDate.now();
        Comparator<JSONObject> cmp;
        switch (sort) {
            case "1": cmp = Comparator.comparing(s -> priceOn(cheapest(s), now)); break;
            case "2": cmp = Comparator.comparing((JSONObject s) -> priceOn(cheapest(s), now)).reversed(); break;
            case "3": cmp = Comparator.comparing((JSONObject s) -> score(s)).reversed(); break;
            case "6": cmp = located ? Comparator.comparing(s -> km(lat, lng, s)) : null; break;
            default: cmp = null;
        }
        if (cmp == null) {
            cmp = Comparator.comparing((JSONObject s) -> s.getIntValue("sales")).reversed();
        }
        list.sort(cmp);
        JSONObject page = p.getJSONObject("page");
        int index = page == null ? 0 : page.getIntValue("pageIndex");
        int size = page == null || page.getIntValue("pageSize") <= 0 ? 20 : page.getIntValue("pageSize");
        int from = Math.min(list.size(), index * size);
        JSONObject r = new JSONObject(true);
        r.put("currentPageIndex", index);
        r.put("totalCount", list.size());
        r.put("productList", products(list.subList(from, Math.min(list.size(), from + size)), lat, lng, located, false));
        r.put("orderFilterList", filters(order, new String[][]{{"0", "智能排序"}, {"1", "价格从低到高"}, {"2", "价格从高到低"}, {"3", "评分最高"},
                {"6", "距离从近到远"}}));
        r.put("distanceFilterList", filters(dist, new String[][]{{"0", "不限"}, {"5", "5km"}, {"10", "10km"}, {"30", "30km"},
                {"50", "50km"}}));
        List<String[]> aroundOptions = new ArrayList<>();
        aroundOptions.add(new String[]{"0", "不限"});
        if (around.remove("-1")) {
            // the home page's surroundings: every surrounding city, selected one by one
            near.forEach(c -> around.add(c.getString("id")));
        }
        for (JSONObject c : near) {
            aroundOptions.add(new String[]{c.getString("id"), c.getString("name")});
        }
        r.put("surroundingCityFilterList", filters(around, aroundOptions.toArray(new String[0][])));
        List<String[]> topicOptions = new ArrayList<>();
        topicOptions.add(new String[]{"0", "不限"});
        topics.values().forEach(t -> topicOptions.add(new String[]{t.getString("id"), t.getString("name")}));
        r.put("topicFilterList", filters(topicSel, topicOptions.toArray(new String[0][])));
        r.put("todayAvailable", today ? 1 : 0);
        JSONArray recs = new JSONArray();
        if (index == 0 && list.size() > 10 && city != null) {
            for (JSONObject s : top(spotsWhere(s -> !s.getString("cityId").equals(city.getString("id"))
                    && cityOf(s).getString("countryId").equals(city.getString("countryId"))), 4)) {
                recs.add(sug(s.getString("id"), s.getString("name"), 2, cityOf(s).getString("name")));
            }
        }
        r.put("recommandList", recs);
        if (list.isEmpty()) {
            r.put("localHotScenicList",
                    products(top(city == null ? new ArrayList<>() : spotsWhere(s -> s.getString("cityId").equals(city.getString("id"))), 5), lat, lng, located, false));
            r.put("nearbyScenicList", products(located ? top(spotsWhere(s -> km(lat, lng, s) <= 50), 5) : new ArrayList<>(), lat,
                    lng, true, false));
        }
        r.put("showSpecialSale", anySpecial);
        r.put("specialSaleSelected", special ? 1 : 0);
        return r;
    }

    private static Set<String> selected(JSONObject p, String key) {
        Set<String> ids = new LinkedHashSet<>();
        JSONArray list = p.getJSONArray(key);
        if (list != null) {
            for (Object o : list) {
                JSONObject f = (JSONObject) o;
                if (f.getIntValue("isSelected") == 1 && f.getString("filterId") != null) {
                    ids.add(f.getString("filterId"));
                }
            }
        }
        return ids;
    }

    private static JSONArray filters(Set<String> chosen, String[][] options) {
        JSONArray list = new JSONArray();
        boolean any = false;
        for (String[] o : options) {
            boolean on = chosen.contains(o[0]) && !o[0].equals("0");
            any |= on;
            list.add(obj("filterId", o[0], "filterDesc", o[1], "isSelected", on ? 1 : 0));
        }
        if (!any) {
            list.getJSONObject(0).put("isSelected", 1);
        }
        return list;
    }

    private List<JSONObject> surrounding(JSONObject city) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject c : cities.values()) {
            if (c != city && c.getString("countryId").equals(city.getString("countryId"))
                    && km(city.getDoubleValue("lat"), city.getDoubleValue("lng"), c) <= 300) {
                list.add(c);
            }
        }
        list.sort(Comparator.comparing(c -> km(city.getDoubleValue("lat"), city.getDoubleValue("lng"), c)));
        return list;
    }

    private JSONObject detail(JSONObject p) {
        JSONObject s = spot(req(p, "sceneryId"));
        JSONObject r = new JSONObject(true);
        r.put("title", s.getString("name"));
        r.put("level", s.getIntValue("level"));
        r.put("countryId", cityOf(s).getIntValue("countryId"));
        r.put("address", address(s));
        r.put("imageList", images(s));
        r.put("coverImage", images(s).get(0));
        List<JSONObject> list = approved(s.getString("id"), null);
        r.put("commentScore", score(s));
        r.put("commentCount", list.size());
        JSONArray shown = new JSONArray();
        for (JSONObject c : list.subList(0, Math.min(2, list.size()))) {
            shown.add(comment(c));
        }
        r.put("commentList", shown);
        JSONArray ticketList = groups(s, t -> true);
        JSONArray hot = new JSONArray();
        for (Object o : s.getJSONArray("tickets")) {
            if (((JSONObject) o).getBooleanValue("hot")) {
                hot.add(ticket((JSONObject) o, s));
            }
        }
        // the app shows this group only when the spot has 6 tickets or more
        ticketList.add(obj("key", "热卖推荐", "value", hot));
        r.put("ticketList", ticketList);
        JSONArray rules = new JSONArray();
        rules.add(rule("开放时间", s.getString("open") + (closedText(s.getJSONArray("tickets").getJSONObject(0)))));
        rules.add(rule("入园须知", "凭电子凭证或二维码入园，一票一人，当日有效。建议游玩" + s.getIntValue("hours") + "小时。"));
        rules.add(rule("取票方式", "无需换票，预订成功后短信发送入园凭证。"));
        rules.add(rule("温馨提示", "节假日客流较大，请合理安排出行时间；园区内请爱护环境。"));
        r.put("bookingRules", rules);
        r.put("ticketTagList", tagUnion(s, t -> true));
        List<JSONObject> near = spotsWhere(x -> x != s && km(s.getDoubleValue("lat"), s.getDoubleValue("lng"), x) <= 100);
        near.sort(Comparator.comparing(x -> km(s.getDoubleValue("lat"), s.getDoubleValue("lng"), x)));
        r.put("surroundingScenery", products(near.subList(0, Math.min(5, near.size())), s.getDoubleValue("lat"),
                s.getDoubleValue("lng"), true, false));
        return r;
    }

    private JSONArray groups(JSONObject s, Predicate<JSONObject> which) {
        Map<String, JSONArray> groups = new LinkedHashMap<>();
        for (Object o : s.getJSONArray("tickets")) {
            JSONObject t = (JSONObject) o;
            if (which.test(t)) {
                groups.computeIfAbsent(t.getString("group"), k -> new JSONArray()).add(ticket(t, s));
            }
        }
        JSONArray out = new JSONArray();
        groups.forEach((k, v) -> out.add(obj("key", k, "value", v)));
        return out;
    }

    private static JSONArray tagUnion(JSONObject s, Predicate<JSONObject> which) {
        Set<String> tags = new LinkedHashSet<>();
        for (Object o : s.getJSONArray("tickets")) {
            if (which.test((JSONObject) o)) {
                tags.addAll(((JSONObject) o).getJSONArray("tags").toJavaList(String.class));
            }
        }
        return new JSONArray(new ArrayList<>(tags));
    }

    private JSONObject calendar(JSONObject p) {
        JSONArray ids = p.getJSONArray("ticketIdList");
        if (ids == null || ids.isEmpty()) {
            throw new Bad("1001", "缺少参数 ticketIdList");
        }
        LocalDate today = LocalDate.now();
        LocalDate start = p.getString("startDate") == null ? today : date(p.getString("startDate"));
        LocalDate end = p.getString("endDate") == null ? today.plusMonths(3) : date(p.getString("endDate"));
        if (start.isBefore(today)) {
            start = today;
        }
        if (end.isAfter(today.plusDays(180))) {
            end = today.plusDays(180);
        }
        JSONArray list = new JSONArray();
        for (Object id : ids) {
            JSONObject t = ticket(String.valueOf(id));
            JSONArray days = new JSONArray();
            for (LocalDate d = start; !d.isAfter(end); d = d.plusDays(1)) {
                BigDecimal price = priceOn(t, d);
                days.add(obj("calendarDate", d.toString(), "price", price, "costPrice", cost(price), "isBookable", bookable(t,
                        d) ? 1 : 0));
            }
            list.add(obj("ticketId", t.getString("id"), "ticketCalendar", days));
        }
        return obj("ticketList", list);
    }

    private JSONObject holidays() {
        JSONArray list = new JSONArray();
        for (Object o : catalog.getJSONArray("holidays")) {
            JSONObject h = (JSONObject) o;
            list.add(obj("holidayWorkdayDate", h.getString("date"), "status", h.getIntValue("status"),
                    "statusDes", h.getString("desc")));
        }
        return obj("statutoryHoliday", list);
    }

    private JSONObject commentList(JSONObject p) {
        JSONObject s = spot(req(p, "sceneryId"));
        String tag = null;
        JSONArray sent = p.getJSONArray("filterItemList");
        if (sent != null) {
            for (Object o : sent) {
                JSONObject f = (JSONObject) o;
                if (f.getIntValue("isSelected") == 1 && !"0".equals(f.getString("filterId"))) {
                    tag = f.getString("filterId");
                }
            }
        }
        List<JSONObject> all = approved(s.getString("id"), null);
        List<JSONObject> list = approved(s.getString("id"), tag);
        int index = Math.max(1, p.getIntValue("pageIndex"));
        int size = p.getIntValue("pageSize") <= 0 ? 30 : p.getIntValue("pageSize");
        JSONArray page = new JSONArray();
        for (int i = (index - 1) * size; i < Math.min(list.size(), index * size); i++) {
            page.add(comment(list.get(i)));
        }
        JSONArray tags = new JSONArray();
        tags.add(commentTag("0", "全部", all.size(), tag == null));
        for (Object o : catalog.getJSONArray("commentTags")) {
            JSONObject t = (JSONObject) o;
            int n = approved(s.getString("id"), t.getString("id")).size();
            if (n > 0) {
                tags.add(commentTag(t.getString("id"), t.getString("name"), n, t.getString("id").equals(tag)));
            }
        }
        return obj("commentList", page, "commentCount", list.size(), "score", score(s), "satisfaction", satisfaction(all),
                "filterItemList", tags);
    }

    private static JSONObject commentTag(String id, String desc, int n, boolean on) {
        return obj("filterId", id, "filterDesc", desc, "filterType", "1", "extraDesc", n, "isSelected", on ? 1 : 0);
    }

    private JSONObject description(JSONObject p) {
        JSONObject s = spots.get(req(p, "sceneryId"));
        if (s == null) {
            // no description for an unknown spot
            return obj("scenicSpecialInfoList", new JSONArray());
        }
        JSONArray sections = new JSONArray();
        JSONArray intro = new JSONArray();
        intro.add(textItem(s.getString("name") + "位于" + cityOf(s).getString("name") + "，是一处以" + String.join("、", topicNames(s))
                + "为特色的游览地。园区分为多个片区，可步行或乘车游览，全程约需" + s.getIntValue("hours") + "小时。"));
        intro.add(obj("type", "1", "imgePath", images(s).get(0)));
        intro.add(textItem("开放时间：" + s.getString("open")));
        intro.add(textItem("地址：" + s.getString("address")));
        JSONArray high = new JSONArray();
        for (Object id : s.getJSONArray("topics")) {
            for (Object h : topics.get(id).getJSONArray("highlights")) {
                high.add(textItem((String) h));
            }
        }
        // the app lays out only these two group titles (its scenic_special_titles)
        sections.add(obj("title", "景点特色", "scenicItemInfoList", high));
        sections.add(obj("title", "景点介绍", "scenicItemInfoList", intro));
        return obj("scenicSpecialInfoList", sections);
    }

    private static JSONObject textItem(String text) {
        return obj("type", "0", "itemText", text);
    }

    private JSONObject otherTickets(JSONObject p) {
        JSONObject s = spot(req(p, "sceneryId"));
        Predicate<JSONObject> notAlone = t -> !t.getBooleanValue("saleAlone");
        return obj("ticketList", groups(s, notAlone), "ticketTagList", tagUnion(s, notAlone));
    }

    private JSONObject formTemplate(JSONObject p) {
        JSONArray ids = p.getJSONArray("ticketIdList");
        if (ids == null || ids.isEmpty()) {
            throw new Bad("1001", "缺少参数 ticketIdList");
        }
        boolean email = false;
        JSONArray infos = new JSONArray();
        for (Object id : ids) {
            JSONObject t = ticket(String.valueOf(id));
            JSONObject s = ticketSpot.get(t.getString("id"));
            boolean abroad = !"1".equals(cityOf(s).getString("countryId"));
            email |= abroad;
            String form = t.getString("form") == null ? "N" : t.getString("form");
            JSONObject passenger = null;
            if (!form.equals("N")) {
                JSONArray items = new JSONArray();
                items.add(formItem(abroad ? "英文姓名" : "姓名", abroad ? "eName" : "name"));
                if (form.equals("O")) {
                    items.add(formItem("手机号", "mobile"));
                }
                passenger = obj("itemList", items, "idCardTypeList", form.equals("A") ? idCards() : null); // no ID types: no list
            }
            JSONArray expand = new JSONArray();
            for (Object o : t.getJSONArray("expand") == null ? new JSONArray() : t.getJSONArray("expand")) {
                JSONObject e = (JSONObject) o;
                JSONArray items = new JSONArray();
                for (int i = 0; i < e.getJSONArray("items").size(); i++) {
                    items.add(obj("itemId", i + 1, "itemDesc", e.getJSONArray("items").getString(i)));
                }
                expand.add(obj("inputType", e.getIntValue("inputType"), "typeId", e.getIntValue("typeId"),
                        "typeDesc", e.getString("typeDesc"), "selectItemList", items));
            }
            infos.add(obj("ticketId", t.getIntValue("id"), "title", s.getString("name") + " " + t.getString("title"),
                    "ticketType", form, "showTags", showTags(t), "purchaseNotice", notice(t, s),
                    "purchaseRules", ticketRules(t, s), "minPurchase", t.containsKey("min") ? t.getIntValue("min") : 1,
                    "maxPurchase", t.containsKey("max") ? t.getIntValue("max") : 10, "passengerTemplate", passenger, "expandInfos", expand));
        }
        JSONArray contact = new JSONArray();
        contact.add(formItem("联系人姓名", "name"));
        contact.add(formItem("手机号", "mobile"));
        if (email) {
            contact.add(formItem("电子邮箱", "email"));
        }
        return obj("contactTemplate", obj("itemList", contact), "resourceFillInInfos", infos);
    }

    private static JSONObject formItem(String name, String type) {
        return obj("name", name, "desc", "", "required", 0, "type", type);
    }

    private static JSONArray idCards() {
        JSONArray list = new JSONArray();
        list.add(formItem("身份证", "1"));
        list.add(formItem("护照", "2"));
        return list;
    }

    private JSONObject instruction(JSONObject p) {
        JSONObject s = spot(req(p, "sceneryId"));
        String tid = req(p, "ticketId");
        JSONObject t = ticket(tid);
        if (ticketSpot.get(tid) != s) {
            throw new Bad("1002", "该景点没有这张票");
        }
        JSONArray details = new JSONArray();
        details.add(obj("itemTitle", "票型说明", "itemDataList", new JSONArray()
                .fluentAdd(rule("票型", t.getString("type"))).fluentAdd(rule("价格", "¥" + money(priceOn(t,
                        LocalDate.now())).toPlainString() + " 起"))));
        details.add(obj("itemTitle", "预订须知", "itemDataList", ticketRules(t, s)));
        return obj("title", s.getString("name") + " " + t.getString("title"), "level", s.getIntValue("level"),
                "imageList", images(s), "coverImage", images(s).get(0), "ticketDetailList", details);
    }

    // ---- orders ----

    private JSONObject createOrder(JSONObject p) {
        String card = req(p, "userCardNo");
        JSONObject contact = p.getJSONObject("contactInfo");
        if (contact == null || blank(contact.getString("name")) || blank(contact.getString("phone"))) {
            throw new Bad("1001", "请填写联系人姓名和手机号");
        }
        JSONObject form = p.getJSONObject("orderCreateFormInfo");
        if (form == null) {
            throw new Bad("1001", "缺少参数 orderCreateFormInfo");
        }
        JSONObject s = spot(req(form, "sceneId"));
        JSONArray res = form.getJSONArray("resourceInfoList");
        if (res == null || res.isEmpty()) {
            throw new Bad("1001", "请选择门票");
        }
        Order o = new Order();
        o.cardNo = card;
        o.spot = s;
        o.contact = contact;
        for (Object r : res) {
            JSONObject ri = (JSONObject) r;
            JSONObject t = ticket(req(ri, "ticketId"));
            if (ticketSpot.get(t.getString("id")) != s) {
                throw new Bad("1002", t.getString("title") + "不属于该景点");
            }
            Item item = new Item();
            item.ticket = t;
            item.count = ri.getIntValue("ticketCount");
            int min = t.containsKey("min") ? t.getIntValue("min") : 1, max = t.containsKey("max") ? t.getIntValue("max") : 10;
            if (item.count < min || item.count > max) {
                throw new Bad("3001", t.getString("title") + "购买数量须在" + min + "到" + max + "张之间");
            }
            LocalDate day = date(req(ri, "useDate"));
            if (!bookable(t, day)) {
                throw new Bad("3002", t.getString("title") + "在" + day + "不可预订");
            }
            item.useDate = day.toString();
            item.unitPrice = priceOn(t, day);
            if (ri.getJSONArray("passengerInfoList") != null) {
                for (Object g : ri.getJSONArray("passengerInfoList")) {
                    JSONObject pi = (JSONObject) g;
                    item.passengers.add(obj("cname", first(pi.getString("cName"), pi.getString("name")),
                            "ename", pi.getString("eName"), "contactInfo", pi.getString("phone"),
                            "IdCardNo", pi.getString("idCard"), "idCardType", pi.getIntValue("cardType")));
                }
            }
            if (ri.getJSONArray("itemAddInfosList") != null) {
                for (Object g : ri.getJSONArray("itemAddInfosList")) {
                    JSONObject ai = (JSONObject) g;
                    JSONArray picks = new JSONArray();
                    if (ai.getJSONArray("selectedItems") != null) {
                        for (Object si : ai.getJSONArray("selectedItems")) {
                            picks.add(((JSONObject) si).getString("content"));
                        }
                    }
                    item.extendInfos.add(obj("typeId", ai.getIntValue("resouceOrderExtendId"),
                            "typeName", ai.getString("resourceOrderExtendTypeName"), "typeContent", ai.getString("content"),
                            "selectContents", picks));
                }
            }
            o.items.add(item);
        }
        String claimed = form.getString("totalPayAmount");
        if (!blank(claimed) && new BigDecimal(claimed).compareTo(o.total()) != 0) {
            throw new Bad("3003", "价格已变动，请重新选择日期（应付¥" + money(o.total()).toPlainString() + "）");
        }
        o.orderId = LocalDate.now().format(DAY_ID) + (nextId++);
        o.gorderId = "8" + o.orderId;
        orders.put(o.orderId, o);
        return obj("orderId", o.orderId, "gorderId", o.gorderId, "totalPrice", money(o.total()));
    }

    private JSONObject payToken(JSONObject p) {
        String g = req(p, "GorderId");
        Order o = orders.values().stream().filter(x -> x.gorderId.equals(g)).findFirst().orElseThrow(() -> new Bad("1002",
                "订单不存在"));
        if (refresh(o).status != 1) {
            throw new Bad("2001", "订单当前状态无需支付");
        }
        StringBuilder desc = new StringBuilder();
        for (Item item : o.items) {
            desc.append(desc.length() > 0 ? "，" : "").append(item.ticket.getString("title")).append("×").append(item.count);
        }
        return obj("tradeNo", "T" + o.orderId, "subTitle", o.spot.getString("name"), "description", desc.toString(),
                "notifyUrl", "", "payAmount", money(o.total()).doubleValue(), "resourceCount", o.items.size(),
                "contactInfo", new JSONObject(true).fluentPut("mobile", o.contact.getString("phone")).fluentPut("email",
                o.contact.getString("email")));
    }

    private JSONObject payInfo(JSONObject p) {
        Order o = order(p, "orderId");
        JSONArray list = new JSONArray();
        for (Item item : o.items) {
            list.add(obj("resourceName", item.ticket.getString("title"), "playDate", item.useDate,
                    "unitPrice", money(item.unitPrice), "ticketCount", String.valueOf(item.count),
                    "refundTag", refundText(item.ticket)));
        }
        return obj("sceneryName", o.spot.getString("name"), "payAmount", money(o.total()), "resourceList", list);
    }

    private JSONObject orderList(JSONObject p, boolean guest) {
        List<Order> mine = new ArrayList<>();
        if (guest) {
            JSONArray ids = p.getJSONArray("orderIds");
            for (Object id : ids == null ? new JSONArray() : ids) {
                Order o = orders.get(String.valueOf(id));
                if (o != null) {
                    mine.add(o);
                }
            }
        } else {
            String card = req(p, "cardNo");
            orders.values().stream().filter(o -> o.cardNo.equals(card)).forEach(mine::add);
        }
        int state = p.getIntValue("state");
        List<Order> list = new ArrayList<>();
        for (Order o : mine) {
            int st = refresh(o).status;
            boolean in = state == 2 ? st == 1 : state == 3 ? (st == 2 || st == 4 || st == 6) : state != 4 || o.unCommented() > 0;
            if (!o.deleted && in) {
                list.add(o);
            }
        }
        list.sort(Comparator.comparing((Order o) -> o.created).reversed());
        JSONObject page = p.getJSONObject("page");
        int index = page == null ? 1 : Math.max(1, page.getIntValue("pageIndex"));
        int size = page == null || page.getIntValue("pageSize") <= 0 ? 20 : page.getIntValue("pageSize");
        JSONArray out = new JSONArray();
        for (int i = (index - 1) * size; i < Math.min(list.size(), index * size); i++) {
            Order o = list.get(i);
            out.add(obj("orderId", o.orderId, "gorderId", o.gorderId, "sceneryId", o.spot.getString("id"),
                    "sceneryName", o.spot.getString("name"), "playDate", o.playDate(), "status", o.status,
                    "ticketCounts", o.tickets(), "totalPrice", money(o.total()),
                    "countryId", cityOf(o.spot).getIntValue("countryId"), "isCanDelete", deletable(o),
                    "unCommentCount", o.unCommented(), "address", address(o.spot), "mapParams", new JSONObject()));
        }
        return obj("currentPageIndex", index, "totalCount", list.size(), "orderList", out);
    }

    private static boolean deletable(Order o) {
        return o.status == 3 || o.status == 7 || o.status == 8;
    }

    private JSONObject deleteOrder(JSONObject p, boolean guest) {
        Order o = order(p, "orderId");
        if (guest ? !o.cardNo.equals(GUEST_CARD) : !o.cardNo.equals(req(p, "cardNo"))) {
            throw new Bad("2002", "无权删除该订单");
        }
        if (!deletable(refresh(o))) {
            throw new Bad("2001", "该订单当前状态不可删除");
        }
        o.deleted = true;
        return new JSONObject();
    }

    private JSONObject orderDetail(Order o) {
        refresh(o);
        JSONObject r = new JSONObject(true);
        r.put("orderId", o.orderId);
        r.put("gorderId", o.gorderId);
        r.put("status", o.status);
        r.put("totalPrice", money(o.total()));
        r.put("ticketTypeName", o.items.get(0).ticket.getString("type"));
        r.put("ticketCounts", o.tickets());
        r.put("playDate", o.playDate());
        r.put("orderTime", o.created.format(TIME));
        r.put("payTime", o.paid == null ? "" : o.paid.format(TIME));
        r.put("lastPayTime", o.status == 1 ? Math.max(0, PAY_WINDOW_MS - ChronoUnit.MILLIS.between(o.created,
                LocalDateTime.now())) : 0);
        r.put("cancelPayState", o.cancelText);
        r.put("isExistRefund", refundable(o));
        r.put("sendMsgCount", o.sendMsgCount);
        r.put("unCommentCount", o.unCommented());
        r.put("countryId", cityOf(o.spot).getIntValue("countryId"));
        r.put("contactInfo", obj("name", o.contact.getString("name"), "mobile", o.contact.getString("phone"),
                "email", o.contact.getString("email")));
        r.put("sceneryInfo", obj("sceneryId", o.spot.getString("id"), "sceneryName", o.spot.getString("name"),
                "openTimeDesc", o.spot.getString("open"), "sceneryLevel", o.spot.getIntValue("level"),
                "address", address(o.spot)));
        r.put("orderRefundLogs", o.refundLogs);
        JSONArray items = new JSONArray();
        boolean issued = o.status >= 4 && o.status != 3 || o.status == 2;
        for (int i = 0; i < o.items.size(); i++) {
            Item item = o.items.get(i);
            String code = issued ? o.orderId.substring(8) + (i + 1) : "";
            items.add(obj("productName", item.ticket.getString("title"), "ticketTypeName", item.ticket.getString("type"),
                    "useDate", item.useDate, "unitPrice", money(item.unitPrice), "buyCount", item.count,
                    "refundCount", item.refundCount, "usedCount", o.status == 8 ? item.count - item.refundCount : 0,
                    "refundType", item.refundType,
                    "refundStatus", item.refundCount == 0 ? 0 : item.refundCount < item.count ? 1 : 2, "exchangeType", 0,
                    "exchangeDesc", "凭二维码或短信验证码入园", "merchantOrderId", "M" + o.orderId + (i + 1), "admissionCertificate", "电子凭证",
                    "qrCode", code, "qrCodeUrl", issued ? img("qr/" + code + ".png") : "", "passengerInfoList", item.passengers,
                    "extendInfoList", item.extendInfos,
                    "refundRules", new JSONArray().fluentAdd(rule("退改规则", refundText(item.ticket)))));
        }
        r.put("itemList", items);
        return r;
    }

    private JSONObject cancelOrder(JSONObject p) {
        Order o = order(p, "OrderId");
        if (!o.cardNo.equals(req(p, "userCardNo"))) {
            throw new Bad("2002", "无权取消该订单");
        }
        if (refresh(o).status != 1) {
            throw new Bad("2001", "只有待支付的订单可以取消");
        }
        o.status = 3;
        o.cancelText = "订单已取消";
        return new JSONObject();
    }

    private JSONObject resend(JSONObject p) {
        Order o = order(p, "orderId");
        int st = refresh(o).status;
        if (st != 4 && st != 5 && st != 6) {
            throw new Bad("2001", "该订单没有可发送的入园凭证");
        }
        if (o.sendMsgCount >= 10) {
            throw new Bad("2003", "凭证发送次数已达上限");
        }
        o.sendMsgCount++;
        return obj("sendMsgCount", o.sendMsgCount);
    }

    private JSONObject refundValidate(Order o) {
        int st = refresh(o).status;
        JSONObject r = new JSONObject(true);
        if (st == 3) {
            return r.fluentPut("cancelType", 1).fluentPut("ErrorMessage", "该订单已取消");
        }
        if (st != 2 && st != 4 && st != 6) {
            String why = st == 1 ? "订单尚未支付，无需退款" : st == 5 ? "退款申请正在处理中" : st == 7 ? "该订单已全部退款" : "该订单已出行，不能退订";
            return r.fluentPut("cancelType", -1).fluentPut("ErrorMessage", why);
        }
        BigDecimal can = BigDecimal.ZERO, cut = BigDecimal.ZERO;
        JSONArray list = new JSONArray();
        for (int i = 0; i < o.items.size(); i++) {
            Item item = o.items.get(i);
            int left = item.count - item.refundCount;
            int type = left == 0 ? 4 : canRefund(item) ? 2 : -1;
            BigDecimal gross = item.unitPrice.multiply(BigDecimal.valueOf(left));
            BigDecimal back = type == 2 ? refundAmount(item, left) : BigDecimal.ZERO;
            if (type == 2) {
                can = can.add(back);
                cut = cut.add(gross.subtract(back));
            }
            list.add(obj("orderItemId", o.orderId + "-" + (i + 1), "resourceTypeName", item.ticket.getString("type"),
                    "resourceName", item.ticket.getString("title"), "totalCount", left, "unitPrice", money(item.unitPrice),
                    "refundAmount", money(back), "cutAmount", money(type == 2 ? gross.subtract(back) : BigDecimal.ZERO),
                    "totalAmount", money(gross), "cancelType", type, "refundRules", new JSONArray().fluentAdd(rule("退改规则",
                    refundText(item.ticket)))));
        }
        boolean any = list.stream().anyMatch(x -> ((JSONObject) x).getIntValue("cancelType") == 2);
        r.put("cancelType", any ? 2 : -1);
        if (!any) {
            r.put("ErrorMessage", "该订单不能退订");
        }
        return r.fluentPut("canRefundMoney", money(can)).fluentPut("totalCutAmount", money(cut)).fluentPut("totalAmount",
                money(o.total()))
                .fluentPut("orderRefundItemList", list);
    }

    private JSONObject refund(JSONObject p) {
        Order o = order(p, "orderId");
        String card = p.getString("cardNo");
        if (card != null && !o.cardNo.equals(card)) {
            throw new Bad("2002", "无权退订该订单");
        }
        if (blank(p.getString("reason"))) {
            throw new Bad("1001", "请选择退款原因");
        }
        JSONObject check = refundValidate(o);
        if (check.getIntValue("cancelType") != 2) {
            throw new Bad("2001", check.getString("ErrorMessage"));
        }
        BigDecimal amount = check.getBigDecimal("canRefundMoney");
        if (p.get("amount") != null && p.getBigDecimal("amount").compareTo(amount) != 0) {
            throw new Bad("3003", "退款金额已变动，请刷新后重试");
        }
        int n = 0;
        for (Item item : o.items) {
            if (item.count > item.refundCount && canRefund(item)) {
                n += item.count - item.refundCount;
                item.refundCount = item.count;
                item.refundType = 2;
            }
        }
        o.status = 5;
        String why = p.getString("reason") + (blank(p.getString("remark")) ? "" : "：" + p.getString("remark"));
        o.refundLogs.add(refundLog("退款申请已提交", why, n, amount));
        return new JSONObject();
    }

    private static JSONObject refundLog(String title, String desc, int n, BigDecimal money) {
        return obj("refundDate", LocalDateTime.now().format(TIME), "refundTitle", title, "refundDesc", desc, "ticketCounts", n,
                "refundPrice", money(money), "refundType", 1);
    }

    private boolean canRefund(Item item) {
        return item.ticket.getDoubleValue("refund") >= 0 && !date(item.useDate).isBefore(LocalDate.now());
    }

    private boolean refundable(Order o) {
        if (o.status != 2 && o.status != 4 && o.status != 6) {
            return false;
        }
        return o.items.stream().anyMatch(i -> i.count > i.refundCount && canRefund(i));
    }

    private static BigDecimal refundAmount(Item item, int n) {
        BigDecimal gross = item.unitPrice.multiply(BigDecimal.valueOf(n));
        double fee = Math.max(0, item.ticket.getDoubleValue("refund"));
        return gross.subtract(gross.multiply(BigDecimal.valueOf(fee))).setScale(2, RoundingMode.HALF_UP);
    }

    /** Unpaid orders lapse after the pay window; issued orders are travelled once every use date has passed. */
    private Order refresh(Order o) {
        if (o.status == 1 && ChronoUnit.MILLIS.between(o.created, LocalDateTime.now()) >= PAY_WINDOW_MS) {
            o.status = 3;
            o.cancelText = "超时未支付，订单已自动取消";
        }
        if ((o.status == 4 || o.status == 6) && o.items.stream().allMatch(i -> date(i.useDate).isBefore(LocalDate.now()))) {
            o.status = 8;
        }
        return o;
    }

    private Order order(JSONObject p, String key) {
        Order o = orders.get(req(p, key));
        if (o == null || o.deleted) {
            throw new Bad("1002", "订单不存在");
        }
        return o;
    }

    // ---- comments and feedback ----

    private JSONObject commentFillIn(JSONObject p) {
        Order o = order(p, "orderId");
        commentable(o, req(p, "sceneryId"));
        JSONArray items = new JSONArray();
        for (Item item : o.items) {
            items.add(obj("ticketId", item.ticket.getString("id"), "ticketType", item.ticket.getString("type"),
                    "ticketName", item.ticket.getString("title"), "hasCommented", item.commented,
                    "imgUrl", images(o.spot).get(0), "isSelected", 0));
        }
        JSONArray tags = new JSONArray();
        for (Object t : catalog.getJSONArray("commentTags")) {
            tags.add(obj("filterId", ((JSONObject) t).getString("id"), "filterDesc", ((JSONObject) t).getString("name"),
                    "isSelected", 0));
        }
        return obj("sceneryName", o.spot.getString("name"), "commentFillItemList", items, "filterTagList", tags);
    }

    private void commentable(Order o, String sceneryId) {
        if (!o.spot.getString("id").equals(sceneryId)) {
            throw new Bad("1002", "订单与景点不符");
        }
        if (refresh(o).status != 8) {
            throw new Bad("2001", "出行完成后才能点评");
        }
    }

    private JSONObject publishComment(JSONObject p) {
        Order o = order(p, "orderId");
        commentable(o, req(p, "sceneryId"));
        String card = req(p, "userCardNo");
        if (unboundPhones.contains(card)) {
            throw new Bad("1099", "发表点评需先绑定手机号完成实名认证");
        }
        JSONArray list = p.getJSONArray("commentList");
        if (list == null || list.isEmpty()) {
            throw new Bad("1001", "缺少参数 commentList");
        }
        List<JSONObject> made = new ArrayList<>();
        List<Item> done = new ArrayList<>();
        for (Object x : list) {
            JSONObject c = (JSONObject) x;
            String tid = req(c, "ticketId");
            Item item = o.items.stream().filter(i -> i.ticket.getString("id").equals(tid) && !i.commented && !done.contains(i)).findFirst()
                    .orElseThrow(() -> new Bad("2001", "该门票不可点评或已点评"));
            int score = c.getIntValue("score");
            if (score < 1 || score > 5) {
                throw new Bad("1001", "请为门票打分");
            }
            if (blank(c.getString("commentContent"))) {
                throw new Bad("1001", "请填写点评内容");
            }
            JSONArray tags = new JSONArray();
            for (Object t : c.getJSONArray("filterTagList") == null ? new JSONArray() : c.getJSONArray("filterTagList")) {
                tags.add(((JSONObject) t).getString("filterId"));
            }
            JSONArray pics = new JSONArray();
            for (Object i : c.getJSONArray("commentImgUrlList") == null ? new JSONArray() : c.getJSONArray("commentImgUrlList")) {
                pics.add(((JSONObject) i).getString("imageURL"));
            }
            String user = c.getIntValue("isAnonymous") == 1 || blank(p.getString("userName")) ? "匿名用户" : p.getString("userName");
            made.add(obj("id", String.valueOf(nextId++), "sceneryId", o.spot.getString("id"),
                    "ticketId", item.ticket.getIntValue("id"), "user", user, "cardNo", card, "score", score,
                    "content", c.getString("commentContent").trim(), "time", LocalDateTime.now().format(TIME), "tags", tags,
                    "urls", pics, "status", 4));
            done.add(item);
        }
        done.forEach(i -> i.commented = true);
        comments.addAll(made);
        return obj("commentIdList", made.stream().map(c -> c.getString("id")).toArray());
    }

    private JSONObject uploadImage(JSONObject p) {
        byte[] file = (byte[]) p.get("_file");
        if (file == null || file.length == 0) {
            throw new Bad("1001", "没有收到图片");
        }
        if (p.getString("orderId") != null) {
            order(p, "orderId");
        }
        String id = String.valueOf(nextId++);
        images.put("comment/" + id + ".jpg", file);
        return obj("isSuccess", true, "commentImgUrl", new JSONObject(true).fluentPut("imageId", id).fluentPut("imageURL",
                img("comment/" + id + ".jpg")));
    }

    private JSONObject myComments(JSONObject p) {
        String card = req(p, "cardNo");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject c : comments) {
            if (card.equals(c.getString("cardNo"))) {
                list.add(c);
            }
        }
        list.sort(Comparator.comparing((JSONObject c) -> c.getString("time")).reversed());
        int index = Math.max(1, p.getIntValue("pageIndex"));
        int size = p.getIntValue("pageSize") <= 0 ? 20 : p.getIntValue("pageSize");
        JSONArray out = new JSONArray();
        for (int i = (index - 1) * size; i < Math.min(list.size(), index * size); i++) {
            JSONObject c = list.get(i);
            JSONObject s = spots.get(c.getString("sceneryId"));
            JSONObject t = tickets.get(c.getString("ticketId"));
            JSONArray tags = new JSONArray();
            for (Object id : c.getJSONArray("tags")) {
                tags.add(obj("tagId", Integer.parseInt((String) id), "tagValue", tagName((String) id)));
            }
            JSONArray pics = new JSONArray();
            for (String u : imageUrls(c)) {
                pics.add(obj("picUrl", u, "status", 1));
            }
            out.add(obj("commentId", c.getString("id"), "sceneryId", s.getString("id"), "sceneryName", s.getString("name"),
                    "productName", t.getString("title"), "productType", t.getString("type"), "content", c.getString("content"),
                    "commentTime", c.getString("time"), "score", c.getIntValue("score"), "status", c.getIntValue("status"),
                    "commentTagList", tags, "imageUrlList", pics));
        }
        return obj("commentCount", list.size(), "commentList", out);
    }

    private JSONObject deleteComment(JSONObject p) {
        String id = req(p, "commentId"), card = req(p, "cardNo");
        JSONObject c = comments.stream().filter(x -> x.getString("id").equals(id)).findFirst().orElseThrow(() -> new Bad("1002",
                "点评不存在"));
        if (!card.equals(c.getString("cardNo"))) {
            throw new Bad("2002", "只能删除自己的点评");
        }
        comments.remove(c);
        return new JSONObject();
    }

    private JSONObject publishFeedback(JSONObject p) {
        if (blank(p.getString("feedbackContent"))) {
            throw new Bad("1001", "请填写反馈内容");
        }
        JSONObject f = new JSONObject(true);
        f.putAll(p);
        f.put("time", LocalDateTime.now().format(TIME));
        feedback.add(f);
        return new JSONObject();
    }

    // ---- catalogue helpers ----

    /** A JSON object from key, value pairs, in that order. */
    private static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) {
            o.put((String) kv[i], kv[i + 1]);
        }
        return o;
    }

    private List<JSONObject> spotsWhere(Predicate<JSONObject> test) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject s : spots.values()) {
            if (test.test(s)) {
                list.add(s);
            }
        }
        return list;
    }

    private static List<JSONObject> top(List<JSONObject> list, int n) {
        list.sort(Comparator.comparing((JSONObject s) -> s.getIntValue("sales")).reversed());
        return list.subList(0, Math.min(n, list.size()));
    }

    private JSONObject city(String id) {
        JSONObject c = cities.get(id);
        if (c == null) {
            throw new Bad("1002", "城市不存在: " + id);
        }
        return c;
    }

    private JSONObject spot(String id) {
        JSONObject s = spots.get(id);
        if (s == null) {
            throw new Bad("1002", "景点不存在: " + id);
        }
        return s;
    }

    private JSONObject ticket(String id) {
        JSONObject t = tickets.get(id);
        if (t == null) {
            throw new Bad("1002", "门票不存在: " + id);
        }
        return t;
    }

    private JSONObject cityOf(JSONObject spot) {
        return cities.get(spot.getString("cityId"));
    }

    private JSONObject country(JSONObject city) {
        for (Object o : catalog.getJSONArray("countries")) {
            if (((JSONObject) o).getString("id").equals(city.getString("countryId"))) {
                return (JSONObject) o;
            }
        }
        throw new IllegalStateException("country " + city.getString("countryId"));
    }

    private List<String> topicNames(JSONObject s) {
        List<String> names = new ArrayList<>();
        for (Object id : s.getJSONArray("topics")) {
            names.add(topics.get(id).getString("name"));
        }
        return names;
    }

    private String tagName(String id) {
        for (Object o : catalog.getJSONArray("commentTags")) {
            if (((JSONObject) o).getString("id").equals(id)) {
                return ((JSONObject) o).getString("name");
            }
        }
        return "";
    }

    /** The cheapest entry ticket on sale (the spot's "from" price); add-ons inside the park don't count. */
    private JSONObject cheapest(JSONObject s) {
        JSONObject best = null;
        for (Object o : s.getJSONArray("tickets")) {
            JSONObject t = (JSONObject) o;
            if (!Boolean.FALSE.equals(t.getBoolean("onSale")) && entry(t) && (best == null || t.getIntValue("price") < best.getIntValue("price"))) {
                best = t;
            }
        }
        return best == null ? s.getJSONArray("tickets").getJSONObject(0) : best;
    }

    private BigDecimal priceOn(JSONObject t, LocalDate d) {
        Integer h = holidays.get(d.toString());
        boolean weekend = h != null ? h == 1 : d.getDayOfWeek().getValue() >= 6;
        return BigDecimal.valueOf(weekend && t.containsKey("weekend") ? t.getIntValue("weekend") : t.getIntValue("price"));
    }

    private static BigDecimal cost(BigDecimal price) {
        return money(price.multiply(new BigDecimal("0.85")));
    }

    private static boolean bookable(JSONObject t, LocalDate d) {
        long ahead = ChronoUnit.DAYS.between(LocalDate.now(), d);
        JSONArray closed = t.getJSONArray("closed");
        return !Boolean.FALSE.equals(t.getBoolean("onSale")) && ahead >= t.getIntValue("advance") && ahead <= SALE_DAYS
                && (closed == null || !closed.contains(d.getDayOfWeek().getValue()));
    }

    private boolean bookableToday(JSONObject s) {
        return s.getJSONArray("tickets").stream().anyMatch(t -> entry((JSONObject) t) && bookable((JSONObject) t,
                LocalDate.now()));
    }

    /** An entry ticket, not an add-on sold inside the park. */
    private static boolean entry(JSONObject t) {
        return !"园内其他票".equals(t.getString("group"));
    }

    private List<JSONObject> approved(String sceneryId, String tag) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject c : comments) {
            if (c.getString("sceneryId").equals(sceneryId) && c.getIntValue("status") >= 4
                    && (tag == null || (c.getJSONArray("tags") != null && c.getJSONArray("tags").contains(tag)))) {
                list.add(c);
            }
        }
        list.sort(Comparator.comparing((JSONObject c) -> c.getString("time")).reversed());
        return list;
    }

    private float score(JSONObject s) {
        List<JSONObject> list = approved(s.getString("id"), null);
        if (list.isEmpty()) {
            return 0f;
        }
        double sum = 0;
        for (JSONObject c : list) {
            sum += c.getIntValue("score");
        }
        return Math.round(sum / list.size() * 10) / 10f;
    }

    private static int satisfaction(List<JSONObject> list) {
        return list.isEmpty() ? 0 : (int) Math.round(100.0 * list.stream().filter(c -> c.getIntValue("score") >= 4).count() / list.size());
    }

    private JSONObject comment(JSONObject c) {
        JSONObject t = tickets.get(c.getString("ticketId"));
        return obj("commentId", c.getString("id"), "userName", c.getString("user"),
                "score", String.valueOf(c.getIntValue("score")), "commentTime", c.getString("time"),
                "content", c.getString("content"), "productType", t.getString("type"), "productName", t.getString("title"),
                "imageUrlList", imageUrls(c), "isRecommend", c.getBooleanValue("recommend"), "title", "");
    }

    private List<String> imageUrls(JSONObject c) {
        if (c.getJSONArray("urls") != null) {
            return c.getJSONArray("urls").toJavaList(String.class);
        }
        List<String> urls = new ArrayList<>();
        for (int i = 1; i <= c.getIntValue("images"); i++) {
            urls.add(img("comment/" + c.getString("id") + "-" + i + ".png"));
        }
        return urls;
    }

    private JSONArray products(List<JSONObject> list, double lat, double lng, boolean located, boolean home) {
        JSONArray out = new JSONArray();
        LocalDate today = LocalDate.now();
        for (JSONObject s : list) {
            JSONObject t = cheapest(s);
            BigDecimal cur = priceOn(t, today), orig = BigDecimal.valueOf(t.getIntValue("orig"));
            List<String> tags = new ArrayList<>();
            if (bookableToday(s)) {
                tags.add("可订今日");
            }
            if (s.getJSONArray("tickets").stream().anyMatch(x -> entry((JSONObject) x) && ((JSONObject) x).getDoubleValue("refund") == 0)) {
                tags.add("随时退");
            }
            JSONArray hot = new JSONArray();
            for (Object o : s.getJSONArray("tickets")) {
                if (((JSONObject) o).getBooleanValue("hot")) {
                    hot.add(ticket((JSONObject) o, s));
                }
            }
            float score = score(s);
            JSONObject p = new JSONObject(true);
            p.put("scenicId", s.getString("id"));
            p.put("scenicTitle", s.getString("name"));
            p.put("scenicDesc", topics.get(s.getJSONArray("topics").getString(0)).getJSONArray("highlights").getString(0));
            p.put("scenicCity", cityOf(s).getString("name"));
            p.put("scenicLevel", home ? (Object) String.valueOf(s.getIntValue("level")) : s.getIntValue("level"));
            p.put("scenicCommentScore", home ? (Object) String.valueOf(score) : score);
            p.put("distanceDesc", located && (lat != 0 || lng != 0) ? distance(km(lat, lng, s)) : "");
            p.put("originalPrice", orig);
            p.put("currentPrice", cur);
            p.put("imageUrl", images(s).get(0));
            p.put("tagList", tags);
            p.put("topicList", topicNames(s));
            p.put("commentCount", approved(s.getString("id"), null).size());
            p.put("satisfactionDegree", satisfaction(approved(s.getString("id"), null)));
            p.put("discount", cur.compareTo(orig) < 0 ? cur.multiply(BigDecimal.TEN).divide(orig, 1,
                    RoundingMode.HALF_UP).toPlainString() : "");
            p.put("todayAvailable", bookableToday(s) ? 1 : 0);
            p.put("hotTicketList", hot);
            out.add(p);
        }
        return out;
    }

    private JSONObject ticket(JSONObject t, JSONObject s) {
        return obj("ticketId", t.getString("id"), "title", t.getString("title"), "ticketTypeDesc", t.getString("type"),
                "boobkingNotice", notice(t, s), "bookingRules", ticketRules(t, s), "currentPrice", priceOn(t,
                LocalDate.now()), "originalPrice", t.getIntValue("orig"), "showTags", showTags(t), "filterTags", t.getJSONArray("tags"), "isSaleAlone", t.getBooleanValue("saleAlone"));
    }

    private static JSONArray showTags(JSONObject t) {
        JSONArray tags = new JSONArray();
        int adv = t.getIntValue("advance");
        tags.add(Boolean.FALSE.equals(t.getBoolean("onSale")) ? "暂停售卖" : adv == 0 ? "可订今日" : adv == 1 ? "可订明日" : "需提前" + adv + "天");
        double refund = t.getDoubleValue("refund");
        tags.add(refund < 0 ? "不可退" : refund == 0 ? "随时退" : "有条件退");
        return tags;
    }

    private static String notice(JSONObject t, JSONObject s) {
        int adv = t.getIntValue("advance");
        return (adv == 0 ? "可预订当天门票" : "需提前" + adv + "天预订") + "；开放时间 " + s.getString("open") + closedText(t) + "；" + refundText(t);
    }

    private static String closedText(JSONObject t) {
        JSONArray closed = t.getJSONArray("closed");
        if (closed == null || closed.isEmpty()) {
            return "";
        }
        String[] names = {"", "周一", "周二", "周三", "周四", "周五", "周六", "周日"};
        StringBuilder b = new StringBuilder("（");
        for (Object d : closed) {
            b.append(names[(Integer) d]);
        }
        return b.append("闭园）").toString();
    }

    private static String refundText(JSONObject t) {
        double refund = t.getDoubleValue("refund");
        return refund < 0 ? "本票一经预订不可退改" : refund == 0 ? "未使用可随时申请全额退款" : "未使用可申请退款，收取票面金额" + Math.round(refund * 100) + "%手续费";
    }

    private static JSONArray ticketRules(JSONObject t, JSONObject s) {
        int adv = t.getIntValue("advance");
        JSONArray rules = new JSONArray();
        rules.add(rule("预订时间", adv == 0 ? "可预订当天门票，请在入园前完成预订" : "需提前" + adv + "天预订"));
        rules.add(rule("入园方式", "凭短信中的电子凭证或二维码直接入园"));
        rules.add(rule("退改规则", refundText(t)));
        rules.add(rule("开放时间", s.getString("open") + closedText(t)));
        return rules;
    }

    private static JSONObject rule(String title, String content) {
        return obj("title", title, "content", content);
    }

    private JSONObject address(JSONObject s) {
        double lat = s.getDoubleValue("lat"), lng = s.getDoubleValue("lng");
        return obj("addressDesc", s.getString("address"), "baiduLat", lat, "baiduLon", lng,
                "googleLat", Math.round((lat - 0.006) * 1e6) / 1e6, "googleLon", Math.round((lng - 0.0065) * 1e6) / 1e6,
                "cityId", s.getString("cityId"), "cityName", cityOf(s).getString("name"));
    }

    private List<String> images(JSONObject s) {
        List<String> urls = new ArrayList<>();
        for (int i = 1; i <= Math.max(1, s.getIntValue("images")); i++) {
            urls.add(img("spot/" + s.getString("id") + "-" + i + ".png"));
        }
        return urls;
    }

    private String img(String path) {
        return baseUrl() + "img/" + path;
    }

    private static double km(double lat, double lng, JSONObject o) {
        double la = Math.toRadians(o.getDoubleValue("lat")), lb = Math.toRadians(lat);
        double h = Math.pow(Math.sin((la - lb) / 2), 2)
                + Math.cos(la) * Math.cos(lb) * Math.pow(Math.sin(Math.toRadians(o.getDoubleValue("lng") - lng) / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }

    private static String distance(double km) {
        return km < 1 ? Math.round(km * 1000) + "m" : String.format("%.1fkm", km);
    }

    private static BigDecimal money(BigDecimal x) {
        return new BigDecimal(x.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString());
    }

    private static String req(JSONObject p, String key) {
        String v = p.getString(key);
        if (blank(v)) {
            throw new Bad("1001", "缺少参数 " + key);
        }
        return v.trim();
    }

    private static LocalDate date(String s) {
        try {
            return LocalDate.parse(s.trim());
        } catch (RuntimeException e) {
            throw new Bad("1001", "日期格式应为yyyy-MM-dd: " + s);
        }
    }

    private static double num(String s) {
        try {
            return s == null ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String first(String a, String b) {
        return blank(a) ? b : a;
    }

    // ---- resources ----

    /** A data file from the folder tickets.server.data names, else the class path (ticketserver/data or data), else stubs/server/data. */
    private static String read(String name) throws IOException {
        String dir = System.getProperty("tickets.server.data");
        if (dir != null && Files.isRegularFile(Paths.get(dir, name))) {
            return new String(Files.readAllBytes(Paths.get(dir, name)), StandardCharsets.UTF_8);
        }
        for (String res : new String[]{"/ticketserver/data/" + name, "/data/" + name}) {
            try (InputStream in = TicketServer.class.getResourceAsStream(res)) {
                if (in != null) {
                    return new String(readAll(in), StandardCharsets.UTF_8);
                }
            }
        }
        for (Path f : new Path[]{Paths.get("stubs/server/data", name), Paths.get("data", name)}) {
            if (Files.isRegularFile(f)) {
                return new String(Files.readAllBytes(f), StandardCharsets.UTF_8);
            }
        }
        throw new IOException("seed data not found: " + name + " (set -Dtickets.server.data=<dir>)");
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** The one placeholder picture: a solid rectangle. */
    private static byte[] png(Color color) throws IOException {
        BufferedImage image = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 160, 120);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}

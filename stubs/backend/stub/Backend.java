// Stand-in for the app's backend API (the real server can't be had): a small HTTP server on a loopback port, answering the paths RetrofitApiInterface declares from stubs/backend/stub/data.json and what the app posted in this run.
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class Backend {

    private static final long ASK_WINDOW_MS = 5 * 60 * 1000;
    private static final int ASK_LIMIT = 5;

    private final HttpServer server;
    private final JsonObject data;
    private final Random random = new Random();
    private final Map<String, int[]> failures = new HashMap<>();
    private final Map<String, List<Map<String, String>>> received = new HashMap<>();
    private final Map<String, List<Long>> asks = new HashMap<>();
    private final Map<String, String> sentCodes = new HashMap<>();
    private final Map<String, String> checkedCodes = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, java.util.Set<String>> bookmarks = new HashMap<>();
    private final Map<Integer, Map<String, Integer>> votes = new HashMap<>();
    private final Map<String, JsonObject> uploads = new HashMap<>();

    private Backend(JsonObject data) throws IOException {
        this.data = data;
        files.put("app.apk", "a placeholder archive: the stand-in has no signed build of the app".getBytes(StandardCharsets.UTF_8));
        files.put("video.mp4", Files.readAllBytes(Path.of("src/main/res/raw/video.mp4"))); // the player's online video
        files.put("courses/201.jpg", picture()); // the course's description picture, voice file and notes
        files.put("courses/201-voice.wav", silence());
        files.put("courses/201-notes.pdf", ("%PDF-1.4\n1 0 obj<</Type/Catalog/Pages 2 0 R>>endobj 2 0 obj<</Type/Pages/Kids[3 0 R]/Count 1>>endobj"
                + " 3 0 obj<</Type/Page/Parent 2 0 R/MediaBox[0 0 200 200]>>endobj\ntrailer<</Root 1 0 R>>\n%%EOF\n").getBytes(StandardCharsets.US_ASCII));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static Backend start() {
        try {
            return new Backend(JsonParser.parseString(Files.readString(Path.of("stubs/backend/stub/data.json"))).getAsJsonObject());
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the backend stand-in", e);
        }
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    public JsonObject data() {
        return data;
    }

    /** The next request on the path answers this HTTP code; code 0 answers a body the app can't read. */
    public synchronized void failNext(String path, int code) {
        failNext(path, code, 1);
    }

    /** The same for the next requests on the path (OkHttp itself sends again once on a 408). */
    public synchronized void failNext(String path, int code, int times) {
        failures.put(path, new int[]{code, times});
    }

    public synchronized List<Map<String, String>> received(String path) {
        return new ArrayList<>(received.getOrDefault(path, List.of()));
    }

    public synchronized String sentCode(String mobile) {
        return sentCodes.get(mobile);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String uri = ex.getRequestURI().getPath();
            String name = uri.substring(uri.lastIndexOf('/') + 1);
            Map<String, String> p = parse(ex.getRequestURI().getRawQuery());
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            byte[] upload = type.startsWith("multipart/form-data")
                    ? multipart(body, type.substring(type.indexOf("boundary=") + 9), p)
                    : parse(new String(body, StandardCharsets.UTF_8), p);
            received.computeIfAbsent(name, k -> new ArrayList<>()).add(p);
            int[] failure = failures.get(name);
            if (failure != null) {
                if (--failure[1] == 0) {
                    failures.remove(name);
                }
                if (failure[0] == 0) {
                    reply(ex, 200, new JsonPrimitive("maintenance"));
                } else {
                    error(ex, failure[0], "failure asked for by the test");
                }
                return;
            }
            String mobile = p.getOrDefault("mobile", "");
            String code = p.getOrDefault("code", "");
            if (uri.equals("/rules") || uri.startsWith("/chat/")) {
                page(ex, uri);
                return;
            }
            switch (ex.getRequestMethod() + " " + uri) {
                case "POST /config" -> config(ex);
                case "GET /api/sort_config" -> reply(ex, 200, one("settings", withBase(data.get("settings"))));
                case "POST /api/verification_method_list" -> methodList(ex, mobile);
                case "POST /api/send_verification_code" -> {
                    boolean sent = send(mobile, p.getOrDefault("type", ""));
                    reply(ex, 200, status(sent, sent ? "کۆدی چالاککردن نێردرا" : "ئەم ڕێگایە بەردەست نییە"));
                }
                case "POST /api/check_code" -> checkCode(ex, mobile, code);
                case "POST /api/show" -> show(ex, mobile, code);
                case "POST /api/logout" -> {
                    tokens.remove(p.getOrDefault("api_token", ""));
                    reply(ex, 201, status(true, "چوویتە دەرەوە"));
                }
                case "GET /api/main_page" -> {
                    String token = p.getOrDefault("api_token", "");
                    if (!token.isEmpty() && !tokens.containsKey(token)) {
                        error(ex, 401, "not authorized");
                    } else {
                        reply(ex, 200, withBase(data.get("main_page")));
                    }
                }
                case "POST /api/course_single", "POST /api/favorite" -> course(ex, name, p);
                case "POST /api/teacher_single" -> teacher(ex, p);
                case "POST /api/offline_request_status", "POST /api/offline_request", "POST /api/offline_payments" -> offline(ex, name, p);
                case "POST /api/profile", "POST /api/upload_avatar", "POST /api/delete_avatar", "POST /api/update_profile" -> profile(ex, name, p, upload);
                case "GET /api/shared_plans", "GET /api/shared_products" -> sharedTrain(ex, name, p);
                case "GET /api/shop_categories", "GET /api/shop_products", "GET /api/shop_product", "POST /api/check_packet" -> shop(ex, name, p);
                case "GET /api/about_us" -> reply(ex, 200, one("data", data.get("about_us")));
                case "GET /api/carets_list" -> reply(ex, tokens.containsKey(String.valueOf(ex.getRequestHeaders().getFirst("Authorization"))) ? 200 : 401, new JsonObject());
                case "POST /api/questions", "POST /api/discuss_search", "POST /api/discuss_single", "POST /api/destroy_message_title", "POST /api/vote",
                     "POST /api/upload_file", "POST /api/store_message", "POST /api/support_message", "POST /api/support_messages", "POST /api/support_answers" -> discuss(ex, name, p, upload);
                case "POST /api/messages", "POST /api/message_single" -> messages(ex, name, p);
                default -> {
                    byte[] file = uri.startsWith("/files/") ? files.get(uri.substring(7)) : null;
                    if (file == null) {
                        error(ex, 404, "not found");
                    } else {
                        ex.sendResponseHeaders(200, file.length);
                        ex.getResponseBody().write(file);
                    }
                }
            }
        }
    }

    /**
     * Offline (bank) payment requests: a product's latest request of the user, a new request (one
     * open request at a time), and the user's requests newest first, ten a page.
     */
    private void offline(HttpExchange ex, String name, Map<String, String> p) throws IOException {
        String uuid = tokens.get(p.getOrDefault("api_token", ""));
        if (uuid == null || !uuid.equals(p.get("uuid"))) {
            error(ex, 401, "not authorized");
            return;
        }
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement r : data.getAsJsonArray("offline_requests")) {
            if (r.getAsJsonObject().get("user").getAsString().equals(uuid)) {
                mine.add(0, r.getAsJsonObject());
            }
        }
        String product = p.getOrDefault("product_uuid", "");
        String plan = p.getOrDefault("subscription_id", "0");
        JsonObject latest = null;
        for (JsonObject r : mine) {
            if (latest == null && r.get("product_uuid").getAsString().equals(product) && r.get("subscription_id").getAsString().equals(plan)) {
                latest = r;
            }
        }
        if (name.equals("offline_payments")) {
            reply(ex, 200, onePage("data", mine, Integer.parseInt(p.getOrDefault("page", "1")), 10));
        } else if (name.equals("offline_request_status")) {
            JsonObject o = status(true, "");
            if (data.getAsJsonArray("offline_blocked").contains(new JsonPrimitive(product))) {
                JsonObject blocked = latest == null ? one("offline_status", new JsonPrimitive(0)) : latest.deepCopy();
                blocked.addProperty("offline_is_blocked", true);
                o.add("data", blocked);
            } else {
                o.add("data", latest);
            }
            reply(ex, 200, o);
        } else if (latest != null && latest.get("offline_status").getAsInt() == 1) {
            reply(ex, 200, status(false, "داواکارییەکی تری ئەم بەرهەمەت لە چاوەڕوانیدایە"));
        } else {
            JsonObject course = data.getAsJsonObject("courses").getAsJsonObject(product);
            JsonObject paid = course == null ? null : course.getAsJsonObject("information"); // the course, or the plan asked for
            JsonObject train = data.getAsJsonObject("shared_trains").getAsJsonObject(product);
            for (JsonElement s : train == null || plan.equals("0") ? new JsonArray() : train.getAsJsonArray("data")) {
                if (s.getAsJsonObject().get("id").getAsString().equals(plan)) {
                    paid = s.getAsJsonObject();
                }
            }
            JsonObject r = new JsonObject();
            r.addProperty("user", uuid);
            r.addProperty("product_uuid", product);
            r.addProperty("subscription_id", Integer.parseInt(plan));
            r.addProperty(plan.equals("0") ? "product_title" : "subscription_title", paid == null ? "" : paid.get("title").getAsString());
            r.addProperty("offline_final_amount", paid == null ? "" : paid.get("price").getAsString());
            r.addProperty("offline_status", 1);
            r.addProperty("offline_status_title", "چاوەڕوانی پشتڕاستکردنەوە");
            r.addProperty("offline_address", p.getOrDefault("address", ""));
            r.addProperty("offline_postal_code", p.getOrDefault("postal_code", ""));
            r.addProperty("created_at", java.time.LocalDate.now().toString());
            r.addProperty("time", java.time.LocalTime.now().withNano(0).toString());
            data.getAsJsonArray("offline_requests").add(r);
            JsonObject o = status(true, "داواکارییەکەت نێردرا");
            o.addProperty("payment_id", data.getAsJsonArray("offline_requests").size());
            o.addProperty("offline_payment_status", 1);
            reply(ex, 201, o);
        }
    }

    /**
     * Discussions and support messages of a signed-in user: a page of a course's discussions (or
     * the user's own, without a course; search filters them by text) with the user's votes, a
     * vote (the same vote again takes it back), deleting one's own discussion (or message of the box), an uploaded file
     * (stored under files/uploads/), a new discussion, and a support message.
     */
    private void discuss(HttpExchange ex, String name, Map<String, String> p, byte[] upload) throws IOException {
        String uuid = tokens.get(p.getOrDefault("api_token", ""));
        if (uuid == null || !uuid.equals(p.get("uuid"))) {
            error(ex, 401, "not authorized");
            return;
        }
        JsonArray all = data.getAsJsonArray("discussions");
        switch (name) {
            case "questions", "discuss_search" -> {
                String product = p.getOrDefault("product_uuid", ""), search = p.getOrDefault("search", "");
                List<JsonObject> rows = new ArrayList<>();
                for (JsonElement e : all) {
                    JsonObject d = e.getAsJsonObject();
                    if ((product.isEmpty() ? d.get("user").getAsString().equals(uuid) : d.get("product_uuid").getAsString().equals(product))
                            && d.get("description").getAsString().contains(search)) {
                        rows.add(0, shown(d, uuid));
                    }
                }
                int page = Integer.parseInt(p.getOrDefault("page", "1")), size = Integer.parseInt(p.getOrDefault("per_page", "0"));
                size = size > 0 ? size : 10;
                JsonObject o = onePage("data", rows, page, size);
                o.addProperty("max_upload_size", data.get("max_upload_size").getAsInt());
                reply(ex, 200, o);
            }
            case "support_messages", "support_answers" -> {
                String question = p.getOrDefault("question_uuid", "");
                boolean questions = name.equals("support_messages");
                JsonArray rows = new JsonArray();
                for (JsonElement e : data.getAsJsonArray("support_messages")) {
                    JsonObject m = e.getAsJsonObject();
                    boolean asked = m.get("user").getAsString().equals(uuid) && m.get("question_uuid").getAsString().isEmpty();
                    if (questions ? asked && m.get("product_uuid").getAsString().startsWith(p.getOrDefault("product_uuid", ""))
                            : asked && m.get("uuid").getAsString().equals(question) || !question.isEmpty() && m.get("question_uuid").getAsString().equals(question)) {
                        JsonObject o = m.deepCopy();
                        o.addProperty("type", m.has("type") ? m.get("type").getAsString() : "user");
                        o.remove("user");
                        rows.add(o);
                    }
                }
                JsonArray shown = new JsonArray(); // questions newest first, a thread in its order
                rows.forEach(r -> shown.add(questions ? rows.get(rows.size() - 1 - shown.size()) : r));
                reply(ex, 200, one("data", shown));
            }
            case "discuss_single" -> { // the discussion, then the comments under it
                JsonArray thread = new JsonArray();
                for (JsonElement e : all) {
                    if (e.getAsJsonObject().get("uuid").getAsString().equals(p.get("message_uuid"))) {
                        thread.add(shown(e.getAsJsonObject(), uuid));
                    }
                }
                for (JsonElement e : data.getAsJsonArray("comments")) {
                    if (!thread.isEmpty() && e.getAsJsonObject().get("parent_uuid").getAsString().equals(p.get("message_uuid"))) {
                        thread.add(shown(e.getAsJsonObject(), uuid));
                    }
                }
                if (thread.isEmpty()) {
                    error(ex, 404, "no such discussion");
                } else {
                    reply(ex, 200, one("data", thread));
                }
            }
            case "vote" -> {
                int id = Integer.parseInt(p.getOrDefault("message_id", "0")), status = Integer.parseInt(p.getOrDefault("status", "0"));
                Map<String, Integer> mine = votes.computeIfAbsent(id, k -> new HashMap<>());
                if (Integer.valueOf(status).equals(mine.get(uuid))) {
                    mine.remove(uuid);
                } else {
                    mine.put(uuid, status);
                }
                reply(ex, 200, status(true, "دەنگەکەت تۆمارکرا"));
            }
            case "destroy_message_title" -> {
                JsonObject found = null;
                for (JsonElement e : all) {
                    if (e.getAsJsonObject().get("uuid").getAsString().equals(p.get("message_uuid"))) {
                        found = e.getAsJsonObject();
                    }
                }
                for (JsonElement e : data.getAsJsonArray("messages")) { // or a message of the box
                    if (e.getAsJsonObject().get("uuid").getAsString().equals(p.get("message_uuid"))) {
                        found = e.getAsJsonObject();
                    }
                }
                if (found == null) {
                    ex.sendResponseHeaders(204, -1);
                } else if (!found.get("user").getAsString().equals(uuid)) {
                    error(ex, 403, "not the owner");
                } else {
                    all.remove(found);
                    data.getAsJsonArray("messages").remove(found);
                    reply(ex, 200, status(true, "سڕایەوە"));
                }
            }
            case "upload_file" -> {
                String file = p.getOrDefault("filename", "").toLowerCase(), type = p.getOrDefault("type", "");
                JsonObject o = status(false, "فایلەکە وەرنەگیرا");
                if (upload != null && upload.length > 0 && upload.length <= data.get("max_upload_size").getAsInt() * 1000) {
                    String id = UUID.randomUUID().toString();
                    String path = "uploads/" + id + (file.contains(".") ? file.substring(file.lastIndexOf('.')) : "");
                    files.put(path, upload);
                    JsonObject f = new JsonObject();
                    f.addProperty("type", type.equals("voice") ? 2 : type.equals("pdf") ? 3 : file.matches(".*\\.(jpg|jpeg|png)") ? 0 : 1);
                    f.addProperty("path", path);
                    f.addProperty("time", "");
                    uploads.put(id, f);
                    o = status(true, "");
                    o.addProperty("file_uuid", id);
                }
                reply(ex, 200, o);
            }
            default -> {
                JsonObject m = new JsonObject();
                m.addProperty("uuid", UUID.randomUUID().toString());
                m.addProperty("user", uuid);
                m.addProperty("product_uuid", p.getOrDefault("product_uuid", ""));
                m.addProperty("description", p.getOrDefault("description", ""));
                m.addProperty("created_at", java.time.LocalDate.now().toString());
                m.addProperty("status", 0);
                m.add("file", uploads.getOrDefault(p.getOrDefault("file_uuid", ""), one("type", new JsonPrimitive(-1))));
                if (name.equals("store_message")) {
                    m.addProperty("id", all.size() + 1000);
                    all.add(m);
                    reply(ex, 200, status(true, "گفتوگۆکەت نێردرا"));
                } else {
                    m.addProperty("question_uuid", p.getOrDefault("question_uuid", ""));
                    m.addProperty("status_message", "چاوەڕوانی وەڵام");
                    data.getAsJsonArray("support_messages").add(m);
                    reply(ex, 200, status(true, "پەیامەکەت نێردرا"));
                }
            }
        }
    }

    /**
     * The message box of a signed-in user: their messages as data.json orders them (newest first;
     * status 0 unread), or one of them (message_single), which opening marks read.
     */
    private void messages(HttpExchange ex, String name, Map<String, String> p) throws IOException {
        String uuid = tokens.get(p.getOrDefault("api_token", ""));
        if (uuid == null || !uuid.equals(p.get("uuid"))) {
            error(ex, 401, "not authorized");
            return;
        }
        boolean single = name.equals("message_single");
        JsonArray rows = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("messages")) {
            if (e.getAsJsonObject().get("user").getAsString().equals(uuid) && (!single || e.getAsJsonObject().get("uuid").getAsString().equals(p.get("message_uuid")))) {
                if (single) {
                    e.getAsJsonObject().addProperty("status", 1);
                }
                JsonObject m = e.getAsJsonObject().deepCopy();
                m.remove("user");
                rows.add(m);
            }
        }
        if (single && rows.isEmpty()) {
            error(ex, 404, "no such message");
        } else {
            reply(ex, 200, one("data", rows));
        }
    }

    /** A discussion as a list shows it to this user: its writer, its votes and the user's own vote. */
    private JsonObject shown(JsonObject d, String uuid) {
        JsonObject o = d.deepCopy();
        for (JsonElement u : data.getAsJsonArray("users")) {
            if (u.getAsJsonObject().get("uuid").equals(d.get("user"))) {
                JsonObject user = one("uuid", d.get("user"));
                user.add("name", u.getAsJsonObject().get("name"));
                user.add("family", u.getAsJsonObject().get("family"));
                user.add("avatar", u.getAsJsonObject().get("avatar"));
                o.add("user", user);
            }
        }
        Map<String, Integer> v = votes.getOrDefault(d.get("id").getAsInt(), Map.of());
        o.addProperty("likes_count", v.values().stream().filter(x -> x == 1).count());
        o.addProperty("dislikes_count", v.values().stream().filter(x -> x == -1).count());
        o.addProperty("vote_status", v.getOrDefault(uuid, 0));
        return o;
    }

    /** A course as its page shows it, with the user's bookmark and a page of its files; favorite turns the bookmark on or off. */
    private void course(HttpExchange ex, String name, Map<String, String> p) throws IOException {
        String token = p.getOrDefault("api_token", "");
        JsonObject course = data.getAsJsonObject("courses").getAsJsonObject(p.getOrDefault("product_uuid", ""));
        if (!token.isEmpty() && !tokens.containsKey(token) || name.equals("favorite") && token.isEmpty()) {
            error(ex, 401, "not authorized");
        } else if (course == null) {
            error(ex, 404, "no such course");
        } else {
            java.util.Set<String> marked = bookmarks.computeIfAbsent(tokens.getOrDefault(token, ""), k -> new java.util.HashSet<>());
            String uuid = p.get("product_uuid");
            if (name.equals("favorite") && !marked.remove(uuid)) {
                marked.add(uuid);
            }
            int bookmark = marked.contains(uuid) ? 1 : 0;
            if (name.equals("favorite")) {
                JsonObject o = status(true, "");
                o.addProperty("bookmark", bookmark);
                reply(ex, 200, o);
                return;
            }
            JsonObject shown = withBase(course).getAsJsonObject();
            shown.getAsJsonObject("information").addProperty("uuid", uuid);
            shown.getAsJsonObject("information").addProperty("bookmark", bookmark);
            JsonArray all = shown.has("list") ? shown.remove("list").getAsJsonArray() : new JsonArray();
            JsonObject files = onePage("list", all.asList(), Integer.parseInt(p.getOrDefault("page", "1")), 2);
            shown.add("list", files.get("list"));
            shown.add("meta", files.get("meta"));
            reply(ex, 200, one("data", shown));
        }
    }

    /** A teacher of the home, with the courses they teach, for a guest or a signed-in user. */
    private void teacher(HttpExchange ex, Map<String, String> p) throws IOException {
        String token = p.getOrDefault("api_token", "");
        JsonObject teacher = null;
        for (JsonElement t : data.getAsJsonObject("main_page").getAsJsonArray("teachers")) {
            if (t.getAsJsonObject().get("uuid").getAsString().equals(p.get("m_uuid"))) {
                teacher = t.getAsJsonObject();
            }
        }
        if (!token.isEmpty() && !tokens.containsKey(token)) {
            error(ex, 401, "not authorized");
        } else if (teacher == null) {
            error(ex, 404, "no such teacher");
        } else {
            JsonArray courses = new JsonArray();
            for (Map.Entry<String, JsonElement> c : data.getAsJsonObject("courses").entrySet()) {
                if (teacher.get("uuid").equals(c.getValue().getAsJsonObject().get("teacher"))) {
                    JsonObject information = c.getValue().getAsJsonObject().getAsJsonObject("information");
                    JsonObject row = one("uuid", new JsonPrimitive(c.getKey()));
                    row.add("title", information.get("title"));
                    row.add("price", information.get("price"));
                    courses.add(row);
                }
            }
            JsonObject o = one("data", teacher);
            o.add("products", courses);
            reply(ex, 200, o);
        }
    }

    /** The signed-in user's profile, its edit (name, family, gender), and their photo: uploaded (stored under files/) or deleted. */
    private void profile(HttpExchange ex, String name, Map<String, String> p, byte[] upload) throws IOException {
        String uuid = tokens.get(p.getOrDefault("api_token", ""));
        JsonObject user = null;
        for (JsonElement u : data.getAsJsonArray("users")) {
            if (u.getAsJsonObject().get("uuid").getAsString().equals(uuid) && uuid.equals(p.get("uuid"))) {
                user = u.getAsJsonObject();
            }
        }
        if (user == null) {
            error(ex, 401, "not authorized");
            return;
        }
        int maxKb = data.get("max_upload_size").getAsInt();
        switch (name) {
            case "profile" -> {
                JsonObject o = one("data", user.deepCopy());
                o.getAsJsonObject("data").add("tel", user.get("mobile"));
                o.addProperty("max_upload_size", maxKb);
                reply(ex, 200, o);
            }
            case "delete_avatar" -> {
                user.addProperty("avatar", "");
                reply(ex, 200, status(true, "سڕایەوە"));
            }
            case "update_profile" -> {
                user.addProperty("name", p.getOrDefault("name", ""));
                user.addProperty("family", p.getOrDefault("family", ""));
                user.addProperty("gender", Integer.parseInt(p.getOrDefault("gender", "0")));
                reply(ex, 200, status(true, "پرۆفایلەکەت نوێکرایەوە"));
            }
            default -> {
                String file = p.getOrDefault("filename", "").toLowerCase();
                JsonObject o = new JsonObject();
                if (upload == null || upload.length == 0) {
                    o.addProperty("error_code", "3");
                } else if (!file.matches(".*\\.(jpg|jpeg|png)")) {
                    o.addProperty("error_code", "2");
                } else if (upload.length > maxKb * 1000) {
                    o.addProperty("error_code", "1");
                } else {
                    String path = "avatars/" + uuid + "_" + files.size() + file.substring(file.lastIndexOf('.'));
                    files.put(path, upload);
                    user.addProperty("avatar", path);
                    o.addProperty("path", path);
                }
                reply(ex, 200, o);
            }
        }
    }

    /** A shared course's plans, or a page of its courses (by page and per_page), for a signed-in user. */
    private void sharedTrain(HttpExchange ex, String name, Map<String, String> p) throws IOException {
        JsonObject train = data.getAsJsonObject("shared_trains").getAsJsonObject(p.getOrDefault("product_uuid", ""));
        if (!tokens.containsKey(p.getOrDefault("api_token", ""))) {
            error(ex, 401, "not authorized");
        } else if (train == null) {
            error(ex, 404, "no such course");
        } else if (name.equals("shared_plans")) {
            JsonObject o = train.deepCopy();
            o.remove("products");
            reply(ex, 200, o);
        } else {
            JsonArray all = train.getAsJsonArray("products");
            int page = Integer.parseInt(p.getOrDefault("page", "1")), size = Integer.parseInt(p.getOrDefault("per_page", "10"));
            JsonArray items = new JsonArray();
            for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
                items.add(all.get(i));
            }
            JsonObject meta = new JsonObject();
            meta.addProperty("per_page", size);
            meta.addProperty("last_page", (all.size() + size - 1) / size);
            meta.addProperty("total", all.size());
            JsonObject o = one("data", items);
            o.add("meta", meta);
            reply(ex, 200, o);
        }
    }

    /**
     * The shop: its categories five a page, a category's products ten a page, a product by its uuid
     * (a token that isn't known answers 401), and the basket check: status 0 for each product the
     * shop doesn't sell (an unknown token answers 203, as the real check does).
     */
    private void shop(HttpExchange ex, String name, Map<String, String> p) throws IOException {
        JsonObject shop = data.getAsJsonObject("shop");
        String token = p.getOrDefault("api_token", "");
        List<JsonElement> rows = new ArrayList<>();
        for (JsonElement e : shop.getAsJsonArray(name.equals("shop_categories") ? "categories" : "products")) {
            if (!name.equals("shop_products") || e.getAsJsonObject().get("category_uuid").getAsString().equals(p.get("category_uuid"))) {
                rows.add(e);
            }
        }
        if (name.equals("check_packet")) {
            if (!tokens.containsKey(token)) {
                error(ex, 203, "not authorized");
                return;
            }
            JsonArray checked = new JsonArray();
            for (JsonElement e : JsonParser.parseString(p.getOrDefault("packet", "[]")).getAsJsonArray()) {
                String uuid = e.getAsJsonObject().get("shopProduct_uuid").getAsString();
                JsonObject c = one("uuid", new JsonPrimitive(uuid));
                c.addProperty("status", rows.stream().anyMatch(r -> r.getAsJsonObject().get("uuid").getAsString().equals(uuid)) ? 1 : 0);
                checked.add(c);
            }
            reply(ex, 200, one("data", checked));
            return;
        }
        if (!token.isEmpty() && !tokens.containsKey(token)) {
            error(ex, 401, "not authorized");
            return;
        }
        if (name.equals("shop_product")) {
            rows.removeIf(r -> !r.getAsJsonObject().get("uuid").getAsString().equals(p.get("product_uuid")));
            if (rows.isEmpty()) {
                error(ex, 404, "no such product");
            } else {
                reply(ex, 200, one("data", withBase(rows.get(0))));
            }
            return;
        }
        reply(ex, 200, onePage(name.equals("shop_categories") ? "parents" : "data", rows, Integer.parseInt(p.getOrDefault("page", "1")),
                name.equals("shop_categories") ? 5 : 10));
    }

    private void config(HttpExchange ex) throws IOException {
        JsonObject c = data.getAsJsonObject("config");
        JsonArray on = c.getAsJsonArray("configs_on");
        JsonArray configs = new JsonArray();
        for (int i = 1; i <= 50; i++) {
            JsonObject item = new JsonObject();
            item.addProperty("type", i);
            item.addProperty("status", on.contains(new JsonPrimitive(i)) ? 1 : 0);
            configs.add(item);
        }
        JsonObject o = new JsonObject();
        o.add("status", c.get("status"));
        o.add("msg", c.get("msg"));
        o.addProperty("api_url", url() + "api/");
        o.add("configs", configs);
        reply(ex, 200, o);
    }

    private void methodList(HttpExchange ex, String mobile) throws IOException {
        long now = System.currentTimeMillis();
        List<Long> times = asks.computeIfAbsent(mobile, k -> new ArrayList<>());
        times.removeIf(t -> now - t > ASK_WINDOW_MS);
        if (mobile.length() < 5 || !mobile.chars().allMatch(Character::isDigit)) {
            error(ex, 406, "invalid mobile number");
            return;
        } else if (blocked(mobile)) {
            error(ex, 401, "this mobile number is blocked");
            return;
        } else if (times.size() >= ASK_LIMIT) {
            error(ex, 413, "too many requests, try again later");
            return;
        }
        times.add(now);
        boolean show = data.get("show_activation_methods").getAsBoolean();
        if (!show) {
            send(mobile, "sms");
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", true);
        o.addProperty("type", "sms");
        o.addProperty("message", "");
        o.addProperty("active_duration", "120");
        o.addProperty("expire_time", 120);
        o.addProperty("show_activation_methods", show);
        o.add("activation_methods", data.get("activation_methods"));
        reply(ex, 200, o);
    }

    private boolean send(String mobile, String type) {
        for (JsonElement m : data.getAsJsonArray("activation_methods")) {
            if (m.getAsJsonObject().get("type").getAsString().equals(type)) {
                sentCodes.put(mobile, String.valueOf(10000 + random.nextInt(90000)));
                return true;
            }
        }
        return false;
    }

    private void checkCode(HttpExchange ex, String mobile, String code) throws IOException {
        if (blocked(mobile)) {
            error(ex, 401, "this mobile number is blocked");
        } else if (!sentCodes.containsKey(mobile)) {
            error(ex, 408, "no code was sent to this mobile");
        } else if (!sentCodes.get(mobile).equals(code)) {
            error(ex, 400, "wrong code");
        } else {
            checkedCodes.put(mobile, code);
            String[] session = signIn(mobile);
            JsonObject o = new JsonObject();
            o.addProperty("uuid", session[0]);
            o.addProperty("api_token", session[1]);
            reply(ex, 200, o);
        }
    }

    /** A new session of the user with this mobile (made when one is new): its uuid and api token. */
    public synchronized String[] signIn(String mobile) {
        String uuid = user(mobile, true).get("uuid").getAsString();
        String token = UUID.randomUUID().toString().replace("-", "") + UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, uuid);
        return new String[]{uuid, token};
    }

    private void show(HttpExchange ex, String mobile, String code) throws IOException {
        JsonObject user = user(mobile, false);
        if (user == null || !code.equals(checkedCodes.get(mobile))) {
            error(ex, 401, "not authorized");
            return;
        }
        JsonObject u = one("name", user.get("name"));
        u.add("family", user.get("family"));
        reply(ex, 200, one("data", u));
    }

    private JsonObject user(String mobile, boolean create) {
        JsonArray users = data.getAsJsonArray("users");
        for (JsonElement u : users) {
            if (u.getAsJsonObject().get("mobile").getAsString().equals(mobile)) {
                return u.getAsJsonObject();
            }
        }
        if (!create) {
            return null;
        }
        JsonObject u = new JsonObject();
        u.addProperty("mobile", mobile);
        u.addProperty("name", "");
        u.addProperty("family", "");
        u.addProperty("uuid", UUID.randomUUID().toString());
        users.add(u);
        return u;
    }

    /** A plain picture of one colour, as JPEG. */
    private static byte[] picture() throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(160, 90, java.awt.image.BufferedImage.TYPE_INT_RGB), "jpg", out);
        return out.toByteArray();
    }

    /** A second of silence, as WAV. */
    private static byte[] silence() throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.sound.sampled.AudioSystem.write(new javax.sound.sampled.AudioInputStream(new java.io.ByteArrayInputStream(new byte[8000]),
                new javax.sound.sampled.AudioFormat(8000, 8, 1, true, false), 8000), javax.sound.sampled.AudioFileFormat.Type.WAVE, out);
        return out.toByteArray();
    }

    private boolean blocked(String mobile) {
        return data.getAsJsonArray("blocked_mobiles").contains(new JsonPrimitive(mobile));
    }

    private JsonElement withBase(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject o = new JsonObject();
            e.getAsJsonObject().entrySet().forEach(en -> o.add(en.getKey(), withBase(en.getValue())));
            return o;
        }
        if (e.isJsonArray()) {
            JsonArray a = new JsonArray();
            e.getAsJsonArray().forEach(x -> a.add(withBase(x)));
            return a;
        }
        boolean text = e.isJsonPrimitive() && e.getAsJsonPrimitive().isString();
        return text ? new JsonPrimitive(e.getAsString().replace("{base}", url())) : e;
    }

    /** Puts the form's fields in m; returns null (a form has no file). */
    private static byte[] parse(String s, Map<String, String> m) {
        m.putAll(parse(s));
        return null;
    }

    /** Puts the text parts in m (a file part's name as "filename") and returns the file part's bytes. */
    private static byte[] multipart(byte[] body, String boundary, Map<String, String> m) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        byte[] file = null;
        for (String part : all.split("--" + boundary)) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) {
                continue;
            }
            String headers = part.substring(0, head);
            String content = part.substring(head + 4, part.length() - 2);
            java.util.regex.Matcher field = java.util.regex.Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?").matcher(headers);
            if (!field.find()) {
                continue;
            }
            if (field.group(3) != null) {
                m.put("filename", field.group(3));
                file = content.getBytes(StandardCharsets.ISO_8859_1);
            } else {
                m.put(field.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return file;
    }

    private static Map<String, String> parse(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) {
            return m;
        }
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    private static JsonObject one(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }

    private static JsonObject status(boolean ok, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", ok);
        o.addProperty("message", message);
        return o;
    }

    private static void error(HttpExchange ex, int code, String message) throws IOException {
        reply(ex, code, status(false, message));
    }

    private static void reply(HttpExchange ex, int code, JsonElement body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** One page (from 1) of the rows under key, and its meta: per_page, last_page (at least 1) and total. */
    private static JsonObject onePage(String key, List<? extends JsonElement> rows, int page, int size) {
        JsonArray items = new JsonArray();
        rows.stream().skip((long) (page - 1) * size).limit(size).forEach(items::add);
        JsonObject meta = new JsonObject();
        meta.addProperty("per_page", size);
        meta.addProperty("last_page", Math.max(1, (rows.size() + size - 1) / size));
        meta.addProperty("total", rows.size());
        JsonObject o = one(key, items);
        o.add("meta", meta);
        return o;
    }

    /** The web pages the app opens: the rules, and the support chat of a user (by uuid). */
    private void page(HttpExchange ex, String uri) throws IOException {
        String html = data.get("rules_page").getAsString();
        if (uri.startsWith("/chat/")) {
            String uuid = uri.substring(6), name = "میوان";
            for (JsonElement u : data.getAsJsonArray("users")) {
                if (u.getAsJsonObject().get("uuid").getAsString().equals(uuid)) {
                    name = u.getAsJsonObject().get("name").getAsString();
                }
            }
            html = "<html><body><h3>پشتیوانیی ئۆنلاین</h3><p>سڵاو " + name + "، پرسیارەکەت بنووسە.</p></body></html>";
        }
        byte[] bytes = html.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        ex.getResponseBody().write(bytes);
    }
}

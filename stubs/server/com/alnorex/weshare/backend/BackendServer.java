// Stand-in backend for WeShare's own server, written from the app's calls: every command path of
// CommandUrls (POST, reply JSON with "cmd" 100 on success or an error code), the object store that
// command 51 hands out URLs for, and the message queue that command 61 serves. State lives in memory.
package com.alnorex.weshare.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Listens on 127.0.0.1 on every given port and routes by path alone, so the API, content, photo
 * and video ports may be any of them. Stored objects keep hidden fields under keys starting with
 * "_"; replies copy only the other keys.
 */
public class BackendServer implements HttpHandler {
    static final int OK = 100;
    static final double NO_COORD = 999.999999;

    private final int[] ports;
    private final List<HttpServer> servers = new ArrayList<HttpServer>();
    private ExecutorService executor;

    private int lastId;
    private final Map<Integer, JsonObject> users = new LinkedHashMap<Integer, JsonObject>();
    private final Map<Integer, JsonObject> events = new LinkedHashMap<Integer, JsonObject>();
    private final Map<Integer, JsonObject> photos = new LinkedHashMap<Integer, JsonObject>();
    private final Map<Integer, JsonObject> videos = new LinkedHashMap<Integer, JsonObject>();
    private final Map<Integer, JsonObject> comments = new LinkedHashMap<Integer, JsonObject>();
    private final Map<String, byte[]> objects = new LinkedHashMap<String, byte[]>();
    private final List<JsonObject> reports = new ArrayList<JsonObject>();
    private JsonArray posters = new JsonArray();
    private JsonArray system = new JsonArray();
    private JsonObject version = parse("{\"version_code\":0,\"mincode\":0,\"version_name\":\"\",\"url\":\"\",\"content\":\"\"}");

    /** An error reply: {"cmd": code}. */
    static class Fail extends RuntimeException {
        final int code;

        Fail(int code) {
            this.code = code;
        }
    }

    /** Port 0 takes a free port; a port named twice is listened on once. */
    public BackendServer(int... ports) {
        this.ports = ports.clone();
    }

    public void start() throws IOException {
        executor = Executors.newCachedThreadPool();
        for (int i = 0; i < ports.length; i++) {
            int named = 0;
            for (int j = 0; j < i; j++) {
                named += ports[i] != 0 && ports[j] == ports[i] ? 1 : 0;
            }
            if (named > 0) {
                continue;
            }
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), ports[i]), 0);
            server.createContext("/", this);
            server.setExecutor(executor);
            server.start();
            servers.add(server);
            ports[i] = server.getAddress().getPort();
        }
    }

    public void stop() {
        for (HttpServer server : servers) {
            server.stop(0);
        }
        servers.clear();
        executor.shutdownNow();
    }

    /** The port chosen for the index-th port given to the constructor. */
    public int getPort(int index) {
        return ports[index];
    }

    public int[] getPorts() {
        return ports.clone();
    }

    /** What 59 (complain) and 1003 (user_feedback) received, oldest first. */
    public synchronized List<JsonObject> getReports() {
        return new ArrayList<JsonObject>(reports);
    }

    /** Seeds what no command creates: "posters" (1001), "system" messages (61 op 3), "version" (45). */
    public synchronized void seed(JsonObject seed) {
        if (seed.has("posters")) {
            posters = seed.getAsJsonArray("posters");
        }
        if (seed.has("system")) {
            system = seed.getAsJsonArray("system");
            for (JsonElement m : system) {
                m.getAsJsonObject().addProperty("cmd", 666);
            }
        }
        if (seed.has("version")) {
            version = seed.getAsJsonObject("version");
        }
    }

    /** Arguments: port numbers (default 10087 10089 20000 20001) and optionally a seed JSON file. */
    public static void main(String[] args) throws IOException {
        List<Integer> list = new ArrayList<Integer>();
        String seedFile = null;
        for (String arg : args) {
            if (arg.matches("\\d+")) {
                list.add(Integer.valueOf(arg));
            } else {
                seedFile = arg;
            }
        }
        if (list.isEmpty()) {
            list = Arrays.asList(10087, 10089, 20000, 20001);
        }
        int[] ports = new int[list.size()];
        for (int i = 0; i < ports.length; i++) {
            ports[i] = list.get(i);
        }
        BackendServer server = new BackendServer(ports);
        if (seedFile != null) {
            server.seed(new JsonParser().parse(new InputStreamReader(new FileInputStream(seedFile), "UTF-8")).getAsJsonObject());
        }
        server.start();
        System.out.println("WeShare backend on 127.0.0.1 ports " + Arrays.toString(server.getPorts()));
    }

    @Override
    public void handle(HttpExchange x) throws IOException {
        try {
            String path = x.getRequestURI().getPath();
            byte[] body = readAll(x.getRequestBody());
            if (path.startsWith("/o/")) {
                object(x, path.substring(3), body);
                return;
            }
            JsonObject reply;
            synchronized (this) {
                try {
                    if (path.equals("/uploadcrashlog")) {
                        objects.put("crashlog/" + (++lastId), body);
                        reply = status(OK);
                    } else {
                        reply = command(path.substring(1), request(x, body), x);
                    }
                } catch (Fail f) {
                    reply = status(f.code);
                }
            }
            if (reply == null) {
                send(x, 404, new byte[0], null);
            } else {
                send(x, 200, reply.toString().getBytes("UTF-8"), "application/json; charset=utf-8");
            }
        } finally {
            x.close();
        }
    }

    // ---- object store: PUT stores, GET returns, "Range: bytes=N-" gives 206 with the rest ----

    private void object(HttpExchange x, String name, byte[] body) throws IOException {
        if ("PUT".equals(x.getRequestMethod())) {
            synchronized (this) {
                objects.put(name, body);
            }
            send(x, 200, new byte[0], null);
            return;
        }
        byte[] data;
        synchronized (this) {
            data = objects.get(name);
        }
        if (data == null) {
            send(x, 404, new byte[0], null);
            return;
        }
        String range = x.getRequestHeaders().getFirst("Range");
        if (range == null || !range.startsWith("bytes=")) {
            send(x, 200, data, "application/octet-stream");
            return;
        }
        String[] span = range.substring(6).split("-", -1);
        int from = Integer.parseInt(span[0].trim());
        int to = span[1].trim().isEmpty() ? data.length - 1 : Math.min(Integer.parseInt(span[1].trim()), data.length - 1);
        if (from >= data.length || from > to) {
            x.getResponseHeaders().set("Content-Range", "bytes */" + data.length);
            send(x, 416, new byte[0], null);
            return;
        }
        x.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + data.length);
        send(x, 206, Arrays.copyOfRange(data, from, to + 1), "application/octet-stream");
    }

    // ---- commands ----

    private JsonObject command(String path, JsonObject q, HttpExchange x) {
        JsonObject r = status(OK);
        int id = n(q, "id");
        switch (path) {
            case "register": {
                failIf(account(s(q, "email")) != null, 117);
                JsonObject u = parse("{\"name\":\"\",\"gender\":-1,\"location\":\"\",\"sign\":\"\",\"phone\":\"\"}");
                u.addProperty("id", ++lastId);
                u.addProperty("email", s(q, "email"));
                u.addProperty("_salt", s(q, "salt"));
                u.addProperty("_passwd", s(q, "passwd"));
                users.put(lastId, u);
                r.addProperty("id", lastId);
                break;
            }
            case "login": {
                JsonObject u = account(s(q, "email"));
                failIf(u == null, 101);
                if (n(q, "has_salt") == 0) {
                    r.addProperty("salt", s(u, "_salt"));
                    break;
                }
                failIf(!s(u, "_passwd").equalsIgnoreCase(s(q, "passwd")), 101);
                copy(userView(u, n(u, "id")), r);
                r.addProperty("min_seq", n(u, "_acked") + 1);
                r.addProperty("max_seq", n(u, "_seq"));
                r.addProperty("logintime", u.has("_login") ? s(u, "_login") : "None");
                u.addProperty("_login", now());
                break;
            }
            case "change_pw": {
                JsonObject u = account(s(q, "email"));
                failIf(u == null, 101);
                failIf(!s(u, "_passwd").equalsIgnoreCase(s(q, "passwd")), 103);
                u.addProperty("_passwd", s(q, "newpw"));
                r.addProperty("salt", s(u, "_salt"));
                break;
            }
            case "find_back_password":
                failIf(account(s(q, "email")) == null, 106);
                break;
            case "token": {
                r.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
                break;
            }
            case "get_version_info":
                copy(version, r);
                break;
            case "get_user_info": {
                JsonObject u = user(id);
                int viewer = q.has("myId") ? n(q, "myId") : id;
                copy(userView(u, viewer), r);
                JsonArray list = new JsonArray();
                boolean shown = viewer == id || sub(u, "_friends").has(String.valueOf(viewer)); // events only for friends
                for (JsonObject e : events.values()) {
                    if (shown && !e.has("_deleted") && sub(e, "_members").has(String.valueOf(id))) {
                        list.add(eventView(e, viewer));
                    }
                }
                r.add("event_list", list);
                break;
            }
            case "change_settings": {
                JsonObject u = user(id);
                failIf(q.has("name") && s(q, "name").trim().isEmpty(), 120);
                for (String key : new String[] {"name", "sign", "location"}) {
                    if (q.has(key)) {
                        u.addProperty(key, s(q, key));
                    }
                }
                if (q.has("gender")) {
                    u.addProperty("gender", n(q, "gender"));
                }
                break;
            }
            case "alias": {
                JsonObject aliases = sub(user(id), "_aliases");
                if (n(q, "operation") == 1) {
                    aliases.addProperty(String.valueOf(n(user(n(q, "friend_id")), "id")), s(q, "alias"));
                    break;
                }
                JsonArray list = new JsonArray();
                for (Map.Entry<String, JsonElement> a : aliases.entrySet()) {
                    JsonObject item = new JsonObject();
                    item.addProperty("id", Integer.valueOf(a.getKey()));
                    item.add("alias", a.getValue());
                    list.add(item);
                }
                r.add("list", list);
                break;
            }
            case "add_friend": {
                JsonObject me = user(id);
                JsonObject other = user(n(q, "friend_id"));
                if (n(q, "cmd") == 999) {
                    requestFriend(me, other, s(q, "confirm_msg"));
                    break;
                }
                // 998: me answers the request that friend_id sent
                JsonObject requests = sub(me, "_requests");
                failIf(requests.remove(String.valueOf(n(other, "id"))) == null, 111);
                if (flag(q, "result")) {
                    sub(me, "_friends").addProperty(String.valueOf(n(other, "id")), true);
                    sub(other, "_friends").addProperty(String.valueOf(id), true);
                    JsonObject msg = userView(me, n(other, "id"));
                    msg.addProperty("cmd", 998);
                    msg.addProperty("result", true);
                    push(n(other, "id"), msg);
                }
                break;
            }
            case "add_friend_batch": {
                JsonObject me = user(id);
                for (int friendId : ids(q, "friend_list")) {
                    if (users.containsKey(friendId)) {
                        requestFriend(me, users.get(friendId), s(q, "confirm_msg"));
                    }
                }
                break;
            }
            case "delete_friend": {
                JsonObject other = user(n(q, "friend_id"));
                sub(user(id), "_friends").remove(String.valueOf(n(other, "id")));
                sub(other, "_friends").remove(String.valueOf(id));
                break;
            }
            case "synchronize_friends": {
                JsonArray list = new JsonArray();
                for (Map.Entry<String, JsonElement> f : sub(user(id), "_friends").entrySet()) {
                    list.add(userView(users.get(Integer.valueOf(f.getKey())), id));
                }
                r.add("friend_list", list);
                break;
            }
            case "search_friend": {
                int viewer = n(q, "myId");
                JsonArray list = new JsonArray();
                String name = s(q, "name").toLowerCase(Locale.US);
                for (JsonObject u : users.values()) {
                    boolean match = q.has("friendId") ? n(u, "id") == n(q, "friendId")
                            : !name.isEmpty() && n(u, "id") != viewer && s(u, "name").toLowerCase(Locale.US).contains(name);
                    if (match) {
                        list.add(userView(u, viewer));
                    }
                }
                r.add("friend_list", list);
                if (list.size() == 0) {
                    r.addProperty("cmd", 105);
                }
                break;
            }
            case "get_nearby_friends": {
                final JsonObject me = user(id);
                me.addProperty("_lat", d(q, "latitude"));
                me.addProperty("_lng", d(q, "longitude"));
                List<JsonObject> near = new ArrayList<JsonObject>();
                for (JsonObject u : users.values()) {
                    if (u != me && u.has("_lat")) {
                        near.add(u);
                    }
                }
                near.sort((a, b) -> Double.compare(distance(me, "_lat", "_lng", a), distance(me, "_lat", "_lng", b)));
                JsonArray list = new JsonArray();
                for (JsonObject u : near.subList(0, Math.min(50, near.size()))) {
                    JsonObject v = userView(u, id);
                    v.add("latitude", u.get("_lat"));
                    v.add("longitude", u.get("_lng"));
                    list.add(v);
                }
                r.add("friend_list", list);
                break;
            }
            case "kankan": {
                final JsonObject friends = sub(user(id), "_friends");
                List<JsonObject> others = new ArrayList<JsonObject>();
                for (JsonObject u : users.values()) {
                    if (n(u, "id") != id && !friends.has(s(u, "id"))) {
                        others.add(u);
                    }
                }
                others.sort((a, b) -> mutual(friends, b) - mutual(friends, a));
                r.add("friend_list", userList(others.subList(0, Math.min(20, others.size())), id));
                break;
            }
            case "upload_phonebook": {
                JsonObject me = user(id);
                if (q.has("my_phone_number")) {
                    me.addProperty("phone", s(q, "my_phone_number"));
                }
                Set<String> phones = new HashSet<String>();
                if (q.has("friends_phone")) {
                    for (JsonElement p : array(q.get("friends_phone"))) {
                        phones.add(p.getAsString().replaceAll("\\D", ""));
                    }
                }
                List<JsonObject> found = new ArrayList<JsonObject>();
                for (JsonObject u : users.values()) {
                    String phone = s(u, "phone").replaceAll("\\D", "");
                    if (u != me && !phone.isEmpty() && phones.contains(phone)) {
                        found.add(u);
                    }
                }
                r.add("friend_recom", userList(found, id));
                break;
            }
            case "avatar": {
                JsonObject me = user(id);
                if (n(q, "operation") == 1) {
                    me.addProperty("_avatar", now());
                } else {
                    me.remove("_avatar");
                    objects.remove("avatar/" + id + ".jpg");
                    objects.remove("avatar/" + id + "_2.jpg");
                }
                break;
            }
            case "get_avatar_updatetime": {
                user(id);
                JsonArray list = new JsonArray();
                for (JsonObject u : users.values()) {
                    if (u.has("_avatar")) {
                        JsonObject item = new JsonObject();
                        item.add("id", u.get("id"));
                        item.add("updatetime", u.get("_avatar"));
                        list.add(item);
                    }
                }
                r.add("list", list);
                break;
            }
            case "launch_event": {
                JsonObject me = user(id);
                JsonObject e = new JsonObject();
                e.addProperty("event_id", ++lastId);
                for (String key : new String[] {"subject", "remark", "time", "endTime", "location"}) {
                    e.addProperty(key, s(q, key));
                }
                e.addProperty("launch_time", now());
                e.addProperty("updatetime", now());
                e.addProperty("latitude", q.has("latitude") ? d(q, "latitude") : NO_COORD);
                e.addProperty("longitude", q.has("longitude") ? d(q, "longitude") : NO_COORD);
                e.addProperty("visibility", n(q, "visibility"));
                e.addProperty("verify", q.has("verify") ? n(q, "verify") : 1);
                e.addProperty("code", n(q, "code"));
                e.addProperty("qrNeedAuth", n(e, "verify") == 1);
                e.addProperty("pv", 0);
                e.addProperty("launcher_id", id);
                events.put(lastId, e);
                join(e, id, id);
                invite(e, me, ids(q, "friends"));
                copy(eventView(e, id), r);
                r.add("list", idList(Arrays.asList(e), "event_id")); // the new event's id, which the app opens
                break;
            }
            case "get_events": {
                JsonArray list = new JsonArray();
                for (int eventId : ids(q, "sequence")) {
                    JsonObject e = events.get(eventId);
                    if (e != null && !e.has("_deleted")) {
                        list.add(eventView(e, id));
                    }
                }
                r.add("event_list", list);
                break;
            }
            case "get_my_events": {
                final String key = String.valueOf(id);
                final boolean byStart = n(q, "type") == 4;
                List<JsonObject> mine = new ArrayList<JsonObject>();
                for (JsonObject e : events.values()) {
                    if (!e.has("_deleted") && sub(e, "_members").has(key)) {
                        mine.add(e);
                    }
                }
                mine.sort((a, b) -> byStart ? s(b, "time").compareTo(s(a, "time"))
                        : s(sub(b, "_members").getAsJsonObject(key), "jointime").compareTo(s(sub(a, "_members").getAsJsonObject(key), "jointime")));
                r.add("sequence", idList(mine, "event_id"));
                break;
            }
            case "search_event": {
                if (q.has("event_id")) {
                    copy(eventView(event(n(q, "event_id")), id), r);
                    break;
                }
                String word = s(q, "subject").toLowerCase(Locale.US);
                List<JsonObject> found = new ArrayList<JsonObject>();
                for (JsonObject e : events.values()) {
                    if (!e.has("_deleted") && (n(e, "visibility") == 2 || sub(e, "_members").has(String.valueOf(id)))
                            && s(e, "subject").toLowerCase(Locale.US).contains(word)) {
                        found.add(0, e);
                    }
                }
                r.add("sequence", idList(found, "event_id"));
                break;
            }
            case "get_event_recommend": {
                final int type = n(q, "type");
                List<JsonObject> found = new ArrayList<JsonObject>();
                for (JsonObject e : events.values()) {
                    if (!e.has("_deleted") && n(e, "visibility") == 2
                            && (type != 0 || d(e, "latitude") != NO_COORD)
                            && (type != 2 || !sub(e, "_members").has(String.valueOf(id)))) {
                        found.add(0, e);
                    }
                }
                found.sort((a, b) -> type == 0 ? Double.compare(distance(q, "latitude", "longitude", a), distance(q, "latitude", "longitude", b))
                        : type == 1 ? hot(b) - hot(a) : 0);
                r.add("sequence", idList(found, "event_id"));
                break;
            }
            case "change_event_info": {
                JsonObject e = launched(n(q, "event_id"), id);
                for (String key : new String[] {"subject", "time", "endTime", "location", "remark"}) {
                    if (q.has(key)) {
                        e.addProperty(key, s(q, key));
                    }
                }
                for (String key : new String[] {"latitude", "longitude"}) {
                    if (q.has(key)) {
                        e.addProperty(key, d(q, key));
                    }
                }
                if (q.has("visibility")) {
                    e.addProperty("visibility", n(q, "visibility"));
                }
                e.addProperty("updatetime", now());
                break;
            }
            case "set_event_banner": {
                JsonObject e = joined(n(q, "event_id"), id);
                e.addProperty("code", n(q, "code"));
                e.addProperty("updatetime", now());
                break;
            }
            case "quit_event": {
                JsonObject e = joined(n(q, "event_id"), id);
                if (n(e, "launcher_id") == id) {
                    e.addProperty("_deleted", true);
                    for (Map.Entry<String, JsonElement> m : sub(e, "_members").entrySet()) {
                        if (!m.getKey().equals(String.valueOf(id))) {
                            push(Integer.parseInt(m.getKey()), eventNotice(985, e));
                        }
                    }
                } else {
                    sub(e, "_members").remove(String.valueOf(id));
                }
                break;
            }
            case "kick_out": {
                JsonObject e = launched(n(q, "event_id"), id);
                for (int member : ids(q, "participant")) {
                    if (member != id && sub(e, "_members").remove(String.valueOf(member)) != null) {
                        push(member, eventNotice(984, e));
                    }
                }
                break;
            }
            case "get_event_participants": {
                JsonObject e = event(n(q, "event_id"));
                JsonArray list = new JsonArray();
                for (Map.Entry<String, JsonElement> m : sub(e, "_members").entrySet()) {
                    list.add(userView(users.get(Integer.valueOf(m.getKey())), id));
                }
                r.add("participant", list);
                break;
            }
            case "invite_friends": {
                JsonObject e = joined(n(q, "event_id"), id);
                r.add("list", invite(e, user(id), ids(q, "friends")));
                break;
            }
            case "participate_event":
                participate(n(q, "cmd"), q, user(id), event(n(q, "event_id")));
                break;
            case "qrcode_invite": {
                JsonObject e = event(n(q, "event_id"));
                user(id);
                if (!sub(e, "_members").has(String.valueOf(id))) {
                    join(e, id, n(e, "launcher_id"));
                }
                break;
            }
            case "view_event": {
                JsonObject e = event(n(q, "event_id"));
                e.addProperty("pv", n(e, "pv") + 1);
                break;
            }
            case "like_event": {
                user(id);
                JsonArray result = new JsonArray();
                for (int eventId : ids(q, "event_list")) {
                    JsonObject item = new JsonObject();
                    item.addProperty("event_id", eventId);
                    JsonObject e = events.get(eventId);
                    item.addProperty("cmd", e == null ? 101 : e.has("_deleted") ? 110 : OK);
                    if (e != null && !e.has("_deleted")) {
                        if (n(q, "operation") == 1) {
                            sub(e, "_likes").addProperty(String.valueOf(id), now());
                        } else {
                            sub(e, "_likes").remove(String.valueOf(id));
                        }
                    }
                    item.addProperty("likeTime", e != null && sub(e, "_likes").has(String.valueOf(id)) ? s(sub(e, "_likes"), String.valueOf(id)) : "");
                    result.add(item);
                }
                r.add("result", result);
                break;
            }
            case "get_like_event": {
                JsonArray list = new JsonArray();
                for (JsonObject e : events.values()) {
                    JsonObject likes = sub(e, "_likes");
                    if (!e.has("_deleted") && likes.has(String.valueOf(id))) {
                        JsonObject item = new JsonObject();
                        item.add("event_id", e.get("event_id"));
                        item.add("likeTime", likes.get(String.valueOf(id)));
                        list.add(item);
                    }
                }
                r.add("event_list", list);
                break;
            }
            case "add_good": { // operation 1/0 (un)likes a comment of any kind, 3/2 a photo, 5/4 a video
                JsonObject me = user(id);
                int op = n(q, "operation");
                JsonObject target = op <= 1 ? comment(n(q, "comment_id"), null)
                        : op <= 3 ? item(photos, n(q, "photo_id"), 114) : item(videos, n(q, "video_id"), 115);
                if (op % 2 == 0) {
                    sub(target, "_likes").remove(String.valueOf(id));
                } else if (sub(target, "_likes").get(String.valueOf(id)) == null) {
                    sub(target, "_likes").addProperty(String.valueOf(id), true);
                    JsonObject msg = authored(989, target, me);
                    String key = op <= 1 ? "comment_id" : op <= 3 ? "photo_id" : "video_id";
                    msg.addProperty(key, n(target, op <= 1 ? "_id" : key));
                    msg.add(op <= 1 ? "object_content" : "object_name", target.get(op <= 1 ? "content" : op <= 3 ? "photo_name" : "video_name"));
                    notify(n(target, "author_id"), id, msg);
                }
                break;
            }
            case "get_comments": {
                event(n(q, "event_id"));
                int master = n(q, "master");
                if (master != 0) {
                    comment(master, "comment");
                    r.add("comment_list", commentPage(q, id, "comment", "master", master, true, r));
                    break;
                }
                JsonArray groups = new JsonArray();
                for (JsonElement root : commentPage(q, id, "comment", "event_id", n(q, "event_id"), false, r)) {
                    JsonArray group = new JsonArray();
                    group.add(root);
                    int shown = 0; // up to the 10 reply views of the app's comment row; past them it offers "more"
                    for (JsonObject c : comments.values()) {
                        if (shown < 10 && "comment".equals(s(c, "_kind")) && n(c, "master") == n(root.getAsJsonObject(), "comment_id")) {
                            group.add(commentView(c, id));
                            shown++;
                        }
                    }
                    groups.add(group);
                }
                r.add("comment_list", groups);
                break;
            }
            case "add_comment": {
                JsonObject me = user(id);
                JsonObject e = event(n(q, "event_id"));
                int master = n(q, "master");
                JsonObject parent = master == 0 ? null : comment(master, "comment");
                JsonObject c = newComment("comment", me, q);
                c.add("event_id", e.get("event_id"));
                c.addProperty("master", master);
                JsonObject notice = eventNotice(993, e);
                for (Map.Entry<String, JsonElement> m : sub(e, "_members").entrySet()) {
                    notify(Integer.parseInt(m.getKey()), id, notice);
                }
                if (parent != null) {
                    JsonObject msg = authored(988, e, me);
                    msg.addProperty("master", master);
                    msg.add("object_content", parent.get("content"));
                    msg.add("content", c.get("content"));
                    notify(n(parent, "author_id"), id, msg);
                }
                copy(commentView(c, id), r);
                break;
            }
            case "delete_comment":
                deleteComment(comment(n(q, "comment_id"), "comment"), id);
                break;
            case "add_pcomment":
            case "add_vcomment": {
                JsonObject me = user(id);
                boolean photo = path.equals("add_pcomment");
                String key = photo ? "photo_id" : "video_id";
                JsonObject target = photo ? item(photos, n(q, key), 114) : item(videos, n(q, key), 115);
                JsonObject c = newComment(photo ? "pcomment" : "vcomment", me, q);
                c.add(key, target.get(key));
                c.add("event_id", target.get("event_id"));
                c.addProperty("master", 0);
                JsonObject msg = authored(photo ? 987 : 986, target, me);
                msg.add(key, target.get(key));
                msg.add("object_name", target.get(photo ? "photo_name" : "video_name"));
                msg.add("content", c.get("content"));
                notify(n(target, "author_id"), id, msg);
                copy(commentView(c, id), r);
                break;
            }
            case "get_pcomments":
                item(photos, n(q, "photo_id"), 114);
                r.add("pcomment_list", commentPage(q, id, "pcomment", "photo_id", n(q, "photo_id"), false, r));
                break;
            case "get_vcomments":
                item(videos, n(q, "video_id"), 115);
                r.add("vcomment_list", commentPage(q, id, "vcomment", "video_id", n(q, "video_id"), false, r));
                break;
            case "delete_pcomment": {
                JsonObject c = comment(n(q, "pcomment_id"), "pcomment");
                item(photos, n(c, "photo_id"), 114);
                deleteComment(c, id);
                break;
            }
            case "delete_vcomment": {
                JsonObject c = comment(n(q, "vcomment_id"), "vcomment");
                item(videos, n(c, "video_id"), 115);
                deleteComment(c, id);
                break;
            }
            case "get_photo_list":
                event(n(q, "event_id"));
                r.add("photo_list", mediaPage(photos, "photo_id", q, id, r));
                break;
            case "get_video_list":
                event(n(q, "event_id"));
                r.add("video_list", mediaPage(videos, "video_id", q, id, r));
                break;
            case "get_good_photos": {
                int eventId = n(event(n(q, "event_id")), "event_id");
                List<JsonObject> liked = new ArrayList<JsonObject>();
                for (JsonObject p : photos.values()) {
                    if (n(p, "event_id") == eventId && sub(p, "_likes").entrySet().size() > 0) {
                        liked.add(0, p);
                    }
                }
                liked.sort((a, b) -> sub(b, "_likes").entrySet().size() - sub(a, "_likes").entrySet().size());
                JsonArray list = new JsonArray();
                for (JsonObject p : liked.subList(0, Math.min(n(q, "number"), liked.size()))) {
                    list.add(mediaView(p, "photo_id", id));
                }
                r.add("good_photos", list);
                break;
            }
            case "get_object_info":
                copy(q.has("photo_id") ? mediaView(item(photos, n(q, "photo_id"), 114), "photo_id", id)
                        : mediaView(item(videos, n(q, "video_id"), 115), "video_id", id), r);
                break;
            case "get_file_url": {
                String host = x.getRequestHeaders().getFirst("Host");
                if (host == null) {
                    host = "127.0.0.1:" + x.getLocalAddress().getPort();
                }
                r.addProperty("url", "http://" + host + "/o/" + objectName(s(q, "object")));
                break;
            }
            case "complain":
            case "user_feedback":
                q.addProperty("_path", path);
                reports.add(q);
                break;
            case "push_message":
                messages(q, r);
                break;
            case "get_poster":
                r.add("poster_list", posters);
                break;
            case "get_welcome_page":
                break;
            case "uploadphoto":
            case "videoserver":
                media(path.equals("uploadphoto"), q, user(id), r);
                break;
            default:
                return null;
        }
        return r;
    }

    private void participate(int action, JsonObject q, JsonObject me, JsonObject e) {
        int id = n(me, "id");
        String key = String.valueOf(id);
        switch (action) {
            case 995: // ask to join
                if (sub(e, "_members").has(key)) {
                    return;
                }
                if (n(e, "verify") == 0) {
                    join(e, id, n(e, "launcher_id"));
                    return;
                }
                sub(e, "_requests").addProperty(key, s(q, "confirm_msg"));
                JsonObject msg = eventNotice(995, e);
                msg.addProperty("id", id);
                msg.add("name", me.get("name"));
                msg.addProperty("confirm_msg", s(q, "confirm_msg"));
                push(n(e, "launcher_id"), msg);
                return;
            case 997: { // answer an invitation
                JsonElement promoter = sub(e, "_invited").remove(key);
                failIf(promoter == null, 111);
                if (flag(q, "result")) {
                    join(e, id, promoter.getAsInt());
                }
                JsonObject answer = eventNotice(996, e);
                answer.addProperty("id", id);
                answer.addProperty("result", flag(q, "result"));
                push(promoter.getAsInt(), answer);
                return;
            }
            case 994: { // the launcher approves a join request
                failIf(n(e, "launcher_id") != id, 118);
                int requester = n(q, "requester_id");
                failIf(sub(e, "_requests").remove(String.valueOf(requester)) == null, 111);
                if (flag(q, "result")) {
                    join(e, requester, id);
                    JsonObject approved = eventView(e, requester);
                    approved.addProperty("cmd", 994);
                    approved.addProperty("result", true);
                    push(requester, approved);
                }
                return;
            }
            default:
                throw new Fail(107);
        }
    }

    /** Forms 2001/2003 (photos) and 3001/3003 (videos): "cmd" is upload or delete. */
    private void media(boolean photo, JsonObject q, JsonObject me, JsonObject r) {
        int id = n(me, "id");
        Map<Integer, JsonObject> items = photo ? photos : videos;
        String key = photo ? "photo_id" : "video_id";
        int gone = photo ? 114 : 115;
        if ("delete".equals(s(q, "cmd"))) {
            JsonObject m = item(items, n(q, key), gone);
            JsonObject e = events.get(n(m, "event_id"));
            failIf(n(m, "author_id") != id && n(e, "launcher_id") != id, 118);
            items.remove(n(m, key));
            objects.remove(photo ? "images/" + s(m, "photo_name") : "video/" + s(m, "video_name"));
            return;
        }
        JsonObject e = joined(n(q, "event_id"), id);
        String name = photo ? s(q, "photos") : s(q, "video_name");
        String object = (photo ? "images/" : "video/") + name;
        failIf(!objects.containsKey(object), photo ? 109 : 115);
        JsonObject m = new JsonObject();
        m.addProperty(key, ++lastId);
        m.add("event_id", e.get("event_id"));
        m.addProperty("time", now());
        m.addProperty("author_id", id);
        m.addProperty("url", "object:///" + object);
        if (photo) {
            m.addProperty("photo_name", name);
            m.addProperty("specification", s(q, "specification"));
            m.addProperty("width", n(q, "width"));
            m.addProperty("height", n(q, "height"));
        } else {
            m.addProperty("video_name", name);
            m.addProperty("title", s(q, "title"));
            m.addProperty("thumb", "object:///" + object + ".thumb");
        }
        items.put(lastId, m);
        JsonObject notice = eventNotice(photo ? 992 : 991, e);
        for (Map.Entry<String, JsonElement> member : sub(e, "_members").entrySet()) {
            notify(Integer.parseInt(member.getKey()), id, notice);
        }
        copy(mediaView(m, key, id), r);
    }

    /** Message queue (61): op 1 fetches a range, op 0 acknowledges (answered with op 2 while more wait), op 3 a system message. */
    private void messages(JsonObject q, JsonObject r) {
        int op = n(q, "operation");
        r.addProperty("operation", op);
        JsonArray list = new JsonArray();
        if (op == 3) {
            int index = n(q, "message_id") - 1;
            if (index >= 0 && index < system.size()) {
                list.add(system.get(index));
            }
            r.add("list", list);
            return;
        }
        JsonObject u = user(n(q, "id"));
        JsonArray inbox = u.has("_inbox") ? u.getAsJsonArray("_inbox") : new JsonArray();
        if (op == 1) {
            for (JsonElement m : inbox) {
                int seq = n(m.getAsJsonObject(), "seq");
                if (seq >= n(q, "min_seq") && seq <= n(q, "max_seq")) {
                    list.add(m);
                }
            }
            r.add("list", list);
        } else if (op == 0) {
            int acked = Math.max(n(u, "_acked"), n(q, "max_seq"));
            u.addProperty("_acked", acked);
            while (inbox.size() > 0 && n(inbox.get(0).getAsJsonObject(), "seq") <= acked) {
                inbox.remove(0);
            }
            if (n(u, "_seq") > acked) {
                r.addProperty("operation", 2);
                r.addProperty("min_seq", acked + 1);
                r.addProperty("max_seq", n(u, "_seq"));
                r.add("id", u.get("id"));
            }
        } else {
            throw new Fail(107);
        }
    }

    // ---- state helpers ----

    private static void failIf(boolean condition, int code) {
        if (condition) {
            throw new Fail(code);
        }
    }

    private JsonObject account(String email) {
        for (JsonObject u : users.values()) {
            if (s(u, "email").equalsIgnoreCase(email.trim())) {
                return u;
            }
        }
        return null;
    }

    private JsonObject user(int id) {
        JsonObject u = users.get(id);
        failIf(u == null, 105);
        return u;
    }

    private JsonObject event(int id) {
        JsonObject e = events.get(id);
        failIf(e == null, 101);
        failIf(e.has("_deleted"), 110);
        return e;
    }

    /** The event, when userId is one of its members (else 118). */
    private JsonObject joined(int eventId, int userId) {
        JsonObject e = event(eventId);
        failIf(!sub(e, "_members").has(String.valueOf(userId)), 118);
        return e;
    }

    /** The event, when userId launched it (else 118). */
    private JsonObject launched(int eventId, int userId) {
        JsonObject e = event(eventId);
        failIf(n(e, "launcher_id") != userId, 118);
        return e;
    }

    private JsonObject item(Map<Integer, JsonObject> items, int id, int gone) {
        JsonObject m = items.get(id);
        failIf(m == null, gone);
        return m;
    }

    private JsonObject comment(int id, String kind) {
        JsonObject c = comments.get(id);
        failIf(c == null || kind != null && !kind.equals(s(c, "_kind")), 109);
        return c;
    }

    private void join(JsonObject e, int userId, int promoterId) {
        JsonObject member = new JsonObject();
        member.addProperty("jointime", now());
        member.addProperty("promoter_id", promoterId);
        sub(e, "_members").add(String.valueOf(userId), member);
        sub(e, "_invited").remove(String.valueOf(userId));
        sub(e, "_requests").remove(String.valueOf(userId));
    }

    /** Invites the users not yet in the event and sends each a 997; returns their ids. */
    private JsonArray invite(JsonObject e, JsonObject from, List<Integer> ids) {
        JsonArray list = new JsonArray();
        for (int userId : ids) {
            if (users.containsKey(userId) && !sub(e, "_members").has(String.valueOf(userId))) {
                sub(e, "_invited").add(String.valueOf(userId), from.get("id"));
                JsonObject msg = eventView(e, userId);
                msg.addProperty("cmd", 997);
                push(userId, msg);
                list.add(new JsonPrimitive(userId));
            }
        }
        return list;
    }

    private void requestFriend(JsonObject me, JsonObject other, String message) {
        sub(other, "_requests").addProperty(s(me, "id"), message);
        JsonObject msg = userView(me, n(other, "id"));
        msg.addProperty("cmd", 999);
        msg.addProperty("confirm_msg", message);
        push(n(other, "id"), msg);
    }

    private JsonObject newComment(String kind, JsonObject me, JsonObject q) {
        JsonObject c = new JsonObject();
        c.addProperty("_kind", kind);
        c.addProperty("_id", ++lastId);
        c.addProperty(kind + "_id", lastId);
        c.add("author_id", me.get("id"));
        c.addProperty("time", now());
        c.addProperty("content", s(q, "content"));
        c.addProperty("replied", q.has("replied") ? n(q, "replied") : 0);
        comments.put(lastId, c);
        return c;
    }

    /** The comment's author or the event's launcher removes it, with its replies. */
    private void deleteComment(JsonObject c, int userId) {
        JsonObject e = events.get(n(c, "event_id"));
        failIf(n(c, "author_id") != userId && (e == null || n(e, "launcher_id") != userId), 118);
        comments.remove(n(c, "_id"));
        for (JsonObject reply : new ArrayList<JsonObject>(comments.values())) {
            if ("comment".equals(s(c, "_kind")) && "comment".equals(s(reply, "_kind")) && n(reply, "master") == n(c, "_id")) {
                comments.remove(n(reply, "_id"));
            }
        }
    }

    /**
     * A page of 10 comments of a kind whose parentKey is parentId (top-level only for event comments
     * by event): newest first after the cursor "sequence" (0 = first page), or oldest first when
     * ascending. Sets the next cursor in r.
     */
    private JsonArray commentPage(JsonObject q, int viewer, String kind, String parentKey, int parentId, boolean ascending, JsonObject r) {
        List<JsonObject> all = new ArrayList<JsonObject>();
        for (JsonObject c : comments.values()) {
            if (kind.equals(s(c, "_kind")) && n(c, parentKey) == parentId && (!parentKey.equals("event_id") || n(c, "master") == 0)) {
                all.add(c);
            }
        }
        return page(all, "_id", ascending, 10, q, r, viewer);
    }

    private JsonArray mediaPage(Map<Integer, JsonObject> items, String key, JsonObject q, int viewer, JsonObject r) {
        List<JsonObject> all = new ArrayList<JsonObject>();
        for (JsonObject m : items.values()) {
            if (n(m, "event_id") == n(q, "event_id")) {
                all.add(m);
            }
        }
        return page(all, key, false, 20, q, r, viewer);
    }

    /** all is in id order; the cursor is the last id handed out. */
    private JsonArray page(List<JsonObject> all, String key, boolean ascending, int size, JsonObject q, JsonObject r, int viewer) {
        int cursor = n(q, "sequence");
        JsonArray list = new JsonArray();
        for (int i = 0; i < all.size() && list.size() < size; i++) {
            JsonObject o = all.get(ascending ? i : all.size() - 1 - i);
            int id = n(o, key);
            if (cursor <= 0 || (ascending ? id > cursor : id < cursor)) {
                list.add(o.has("_kind") ? commentView(o, viewer) : mediaView(o, key, viewer));
                cursor = id;
            }
        }
        r.addProperty("sequence", cursor);
        return list;
    }

    /** Queues a numbered message for a user (a cmd-61 list item); its content gets a "time" unless it has one. */
    private void push(int to, JsonObject content) {
        JsonObject u = users.get(to);
        if (u == null) {
            return;
        }
        int seq = n(u, "_seq") + 1;
        u.addProperty("_seq", seq);
        if (!content.has("time")) {
            content.addProperty("time", now());
        }
        JsonObject m = new JsonObject();
        m.addProperty("seq", seq);
        m.addProperty("id", to);
        m.addProperty("content", content.toString());
        if (!u.has("_inbox")) {
            u.add("_inbox", new JsonArray());
        }
        u.getAsJsonArray("_inbox").add(m);
    }

    /** push, except to the one who acted. */
    private void notify(int to, int actor, JsonObject content) {
        if (to != actor) {
            push(to, content);
        }
    }

    private JsonObject eventNotice(int cmd, JsonObject e) {
        JsonObject msg = new JsonObject();
        msg.addProperty("cmd", cmd);
        msg.add("event_id", e.get("event_id"));
        msg.add("subject", e.get("subject"));
        msg.add("launcher_id", e.get("launcher_id"));
        return msg;
    }

    private JsonObject authored(int cmd, JsonObject target, JsonObject actor) {
        JsonObject msg = new JsonObject();
        msg.addProperty("cmd", cmd);
        msg.add("event_id", target.get("event_id"));
        msg.add("author_id", actor.get("id"));
        msg.add("author", actor.get("name"));
        return msg;
    }

    // ---- views: what a viewer sees of a stored object ----

    private JsonObject userView(JsonObject u, int viewer) {
        JsonObject v = pub(u);
        JsonObject me = users.get(viewer);
        v.addProperty("isFriend", sub(u, "_friends").has(String.valueOf(viewer)));
        if (me != null && sub(me, "_aliases").has(s(u, "id"))) {
            v.add("alias", sub(me, "_aliases").get(s(u, "id")));
        }
        return v;
    }

    private JsonArray userList(List<JsonObject> list, int viewer) {
        JsonArray a = new JsonArray();
        for (JsonObject u : list) {
            a.add(userView(u, viewer));
        }
        return a;
    }

    private JsonObject eventView(JsonObject e, int viewer) {
        JsonObject v = pub(e);
        String key = String.valueOf(viewer);
        JsonObject members = sub(e, "_members");
        JsonObject likes = sub(e, "_likes");
        JsonArray ids = new JsonArray();
        for (Map.Entry<String, JsonElement> m : members.entrySet()) {
            ids.add(new JsonPrimitive(Integer.valueOf(m.getKey())));
        }
        v.add("member", ids);
        v.addProperty("member_count", ids.size());
        int launcher = n(e, "launcher_id");
        v.addProperty("launcher", name(launcher));
        JsonObject mine = members.has(key) ? members.getAsJsonObject(key) : null;
        int promoter = mine != null ? n(mine, "promoter_id") : sub(e, "_invited").has(key) ? n(sub(e, "_invited"), key) : launcher;
        v.addProperty("promoter_id", promoter);
        v.addProperty("promoter", name(promoter));
        v.addProperty("isIn", mine != null);
        v.addProperty("jointime", mine != null ? s(mine, "jointime") : "");
        v.addProperty("islike", likes.has(key));
        v.addProperty("likeTime", likes.has(key) ? s(likes, key) : "");
        return v;
    }

    private JsonObject mediaView(JsonObject m, String key, int viewer) {
        JsonObject v = pub(m);
        v.addProperty("good", sub(m, "_likes").entrySet().size());
        v.addProperty("isZan", sub(m, "_likes").has(String.valueOf(viewer)));
        v.addProperty("author", name(n(m, "author_id")));
        int count = 0;
        for (JsonObject c : comments.values()) {
            if (c.has(key) && n(c, key) == n(m, key)) {
                count++;
            }
        }
        v.addProperty("comment_num", count);
        return v;
    }

    private JsonObject commentView(JsonObject c, int viewer) {
        JsonObject v = pub(c);
        v.addProperty("author", name(n(c, "author_id")));
        v.addProperty("replier", name(n(c, "replied")));
        v.addProperty("good", sub(c, "_likes").entrySet().size());
        v.addProperty("isZan", sub(c, "_likes").has(String.valueOf(viewer)));
        int replies = 0;
        for (JsonObject reply : comments.values()) {
            if ("comment".equals(s(c, "_kind")) && "comment".equals(s(reply, "_kind")) && n(reply, "master") == n(c, "_id")) {
                replies++;
            }
        }
        v.addProperty("comment_num", replies);
        return v;
    }

    private String name(int userId) {
        JsonObject u = users.get(userId);
        return u == null ? "" : s(u, "name");
    }

    private int mutual(JsonObject friends, JsonObject u) {
        int count = 0;
        for (Map.Entry<String, JsonElement> f : sub(u, "_friends").entrySet()) {
            if (friends.has(f.getKey())) {
                count++;
            }
        }
        return count;
    }

    private int hot(JsonObject e) {
        return n(e, "pv") + sub(e, "_likes").entrySet().size() + sub(e, "_members").entrySet().size();
    }

    private static double distance(JsonObject from, String latKey, String lngKey, JsonObject to) {
        String lat = to.has("_lat") ? "_lat" : "latitude";
        String lng = to.has("_lng") ? "_lng" : "longitude";
        return Math.hypot(d(from, latKey) - d(to, lat), d(from, lngKey) - d(to, lng));
    }

    // ---- JSON and HTTP plumbing ----

    private static JsonObject status(int cmd) {
        JsonObject r = new JsonObject();
        r.addProperty("cmd", cmd);
        return r;
    }

    private static JsonObject parse(String json) {
        return new JsonParser().parse(json).getAsJsonObject();
    }

    /** The body as a JSON object: JSON, a url-encoded form (values stay strings) or empty. */
    private static JsonObject request(HttpExchange x, byte[] body) throws IOException {
        String text = new String(body, "UTF-8").trim();
        String type = x.getRequestHeaders().getFirst("Content-Type");
        JsonObject q = new JsonObject();
        if (type != null && type.contains("x-www-form-urlencoded")) {
            for (String pair : text.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    q.addProperty(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        } else if (text.startsWith("{")) {
            q = parse(text);
        }
        return q;
    }

    /** Keys not starting with "_". */
    private static JsonObject pub(JsonObject o) {
        JsonObject v = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : o.entrySet()) {
            if (!entry.getKey().startsWith("_")) {
                v.add(entry.getKey(), entry.getValue());
            }
        }
        return v;
    }

    private static void copy(JsonObject from, JsonObject to) {
        for (Map.Entry<String, JsonElement> entry : from.entrySet()) {
            if (!entry.getKey().equals("cmd")) {
                to.add(entry.getKey(), entry.getValue());
            }
        }
    }

    private static JsonObject sub(JsonObject o, String key) {
        if (!o.has(key)) {
            o.add(key, new JsonObject());
        }
        return o.getAsJsonObject(key);
    }

    private static JsonArray idList(List<JsonObject> list, String key) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) {
            a.add(o.get(key));
        }
        return a;
    }

    private static int n(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || !e.isJsonPrimitive()) {
            return 0;
        }
        if (e.getAsJsonPrimitive().isBoolean()) {
            return e.getAsBoolean() ? 1 : 0;
        }
        try {
            return (int) e.getAsDouble();
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    private static double d(JsonObject o, String key) {
        JsonElement e = o.get(key);
        try {
            return e == null || !e.isJsonPrimitive() ? 0 : e.getAsDouble();
        } catch (NumberFormatException ex) {
            return 0;
        }
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    private static boolean flag(JsonObject o, String key) {
        return n(o, key) != 0 || "true".equals(s(o, key));
    }

    /** A JSON array, or a string holding one (as in "friends": "[3,7]"). */
    private static JsonArray array(JsonElement e) {
        if (e != null && e.isJsonPrimitive()) {
            e = new JsonParser().parse(e.getAsString());
        }
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static List<Integer> ids(JsonObject o, String key) {
        List<Integer> list = new ArrayList<Integer>();
        for (JsonElement e : array(o.get(key))) {
            list.add((int) e.getAsDouble());
        }
        return list;
    }

    /** "object:///images/a.jpg", "/images/a.jpg" and "images/a.jpg" name the same object. */
    private static String objectName(String link) {
        return link.replace("object://", "").replaceAll("^/+", "");
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int read; (read = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, read);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange x, int status, byte[] body, String type) throws IOException {
        if (type != null) {
            x.getResponseHeaders().set("Content-Type", type);
        }
        x.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            OutputStream out = x.getResponseBody();
            out.write(body);
            out.close();
        }
    }
}

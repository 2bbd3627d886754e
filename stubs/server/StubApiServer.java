package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeSet;

/**
 * Stand-in for the app's backend API: a small HTTP server on 127.0.0.1 with one route per
 * ApiService method. It reads stubs/server/data/data.json (feed, topics, artist groups, musicians,
 * scores) at start and computes each answer from it; covers, page images and the Guitar Pro file
 * are files beside it. Handlers run one at a time on the server's own thread.
 */
public class StubApiServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private final Path dir;
    private final JsonObject db;
    private final Map<String, JsonObject> scores = new LinkedHashMap<>();
    private final Map<String, JsonObject> topics = new LinkedHashMap<>();
    private final Map<String, JsonObject> musicians = new LinkedHashMap<>();
    private final HttpServer http;
    private volatile long lastAnswer = System.currentTimeMillis();

    /** Starts on the given port (0 = any free one), reading the data set from stubs/server/data. */
    public static StubApiServer start(int port) throws IOException {
        return new StubApiServer(port, Paths.get("stubs/server/data"));
    }

    private StubApiServer(int port, Path dir) throws IOException {
        this.dir = dir;
        try (Reader r = Files.newBufferedReader(dir.resolve("data.json"), StandardCharsets.UTF_8)) {
            db = new JsonParser().parse(r).getAsJsonObject();
        }
        index("scores", scores);
        index("topics", topics);
        index("musicians", musicians);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                answer(ex);
                lastAnswer = System.currentTimeMillis();
            }
        });
        http.start();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** Milliseconds since the last answer (or the start): the start command waits for quiet. */
    public long quietMillis() {
        return System.currentTimeMillis() - lastAnswer;
    }

    public void stop() {
        http.stop(0);
    }

    private void index(String key, Map<String, JsonObject> map) {
        for (JsonElement e : db.getAsJsonArray(key)) {
            map.put(e.getAsJsonObject().get("id").getAsString(), e.getAsJsonObject());
        }
    }

    private static class HttpError extends RuntimeException {
        final int status;

        HttpError(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    private void answer(HttpExchange ex) throws IOException {
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] body;
        try {
            Object out = route(ex.getRequestURI().getPath().substring(1), params(ex));
            if (out instanceof byte[]) {
                body = (byte[]) out;
                type = "image/png";
            } else if (out instanceof String) {
                body = ((String) out).getBytes(StandardCharsets.UTF_8);
                type = "text/plain; charset=utf-8";
            } else {
                body = GSON.toJson((JsonElement) out).getBytes(StandardCharsets.UTF_8);
            }
        } catch (HttpError e) {
            status = e.status;
            body = GSON.toJson(wrap(status, e.getMessage())).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    /** Query parameters plus, for a POST, the form fields of the body. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        parse(ex.getRequestURI().getRawQuery(), p);
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        InputStream in = ex.getRequestBody();
        byte[] b = new byte[4096];
        for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        parse(new String(buf.toByteArray(), StandardCharsets.UTF_8), p);
        return p;
    }

    private static void parse(String s, Map<String, String> p) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
    }

    private static String req(Map<String, String> q, String key) {
        String v = q.get(key);
        if (v == null) throw new HttpError(400, "missing " + key);
        return v;
    }

    private static JsonObject find(Map<String, JsonObject> map, String id, String what) {
        JsonObject o = map.get(id);
        if (o == null) throw new HttpError(404, "no " + what + " " + id);
        return o;
    }

    private static JsonObject wrap(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject o = wrap(0, "ok");
        o.add("data", data);
        return o;
    }

    private static JsonArray one(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    private String str(JsonObject o, String key) {
        return o.get(key).getAsString();
    }

    private String cover(JsonObject o) {
        return baseUrl() + "covers/" + str(o, "cover");
    }

    private JsonArray files(JsonObject score) {
        return score.getAsJsonArray("files");
    }

    private Object route(String path, Map<String, String> q) throws IOException {
        switch (path) {
            case "topics": {// the feed: one row per entry, urls pointing back here
                JsonArray rows = new JsonArray();
                for (JsonElement e : db.getAsJsonArray("feed")) {
                    JsonObject f = e.getAsJsonObject(), row = new JsonObject();
                    row.add("type", f.get("type"));
                    row.add("name", f.get("name"));
                    row.addProperty("url", baseUrl() + str(f, "path"));
                    rows.add(row);
                }
                return ok(rows);
            }
            case "category1": {// topics carrying a tag (banner, hot)
                String tag = req(q, "tag");
                JsonArray list = new JsonArray();
                for (JsonObject t : topics.values()) {
                    if (!t.getAsJsonArray("tags").contains(new JsonPrimitive(tag))) continue;
                    JsonObject o = new JsonObject();
                    o.add("bid", t.get("id"));
                    o.add("name", t.get("name"));
                    o.addProperty("cover_pic", cover(t));
                    list.add(o);
                }
                return ok(list);
            }
            case "category2": {// one topic's scores, with the topic id as bid
                JsonObject t = find(topics, req(q, "topic_id"), "topic");
                JsonObject o = ok(summaries(t.getAsJsonArray("scores")));
                o.add("bid", t.get("id"));
                return o;
            }
            case "famous_artists": {
                JsonArray list = new JsonArray();
                for (JsonObject m : musicians.values()) {
                    if (m.get("famous").getAsBoolean()) list.add(person(m, "cover_pic"));
                }
                return ok(list);
            }
            case "topic": {
                JsonObject t = find(topics, req(q, "id"), "topic");
                return ok(one(page(t, summaries(t.getAsJsonArray("scores")))));
            }
            case "famous_artist": {
                JsonObject m = find(musicians, req(q, "id"), "musician");
                return ok(one(page(m, summaries(scoreIds(m)))));
            }
            case "score":
                return ok(full(find(scores, req(q, "id"), "score")));
            case "topic_score": {// a score reached from a topic must belong to it
                JsonObject t = find(topics, req(q, "topic_id"), "topic");
                String id = req(q, "id");
                if (!t.getAsJsonArray("scores").contains(new JsonPrimitive(id))) {
                    throw new HttpError(404, "score " + id + " not in topic");
                }
                return ok(full(find(scores, id, "score")));
            }
            case "asset": {// asset id = score id + "_" + page number; answered as Base64 text
                String id = req(q, "id");
                int i = id.lastIndexOf('_');
                if (i < 0) throw new HttpError(404, "no asset " + id);
                JsonArray f = files(find(scores, id.substring(0, i), "score"));
                int n = Integer.parseInt(id.substring(i + 1));
                if (n < 1 || n > f.size()) throw new HttpError(404, "no asset " + id);
                return Base64.getEncoder().encodeToString(Files.readAllBytes(dir.resolve(f.get(n - 1).getAsString())));
            }
            case "share": {
                JsonObject o = new JsonObject();
                o.addProperty("encode_id", encode(str(find(scores, req(q, "id"), "score"), "id")));
                return ok(o);
            }
            case "download": {
                JsonObject s = find(scores, req(q, "id"), "score");
                s.addProperty("downloads", s.get("downloads").getAsInt() + 1);
                return wrap(0, "ok");
            }
            case "hot_words":
                return ok(db.get("hot_words"));
            case "search":
                return search(req(q, "keyword").trim().toLowerCase());
            case "artist_categories": {
                JsonArray list = new JsonArray();
                for (JsonElement e : db.getAsJsonArray("groups")) {
                    JsonObject g = e.getAsJsonObject(), o = new JsonObject();
                    o.add("category_group_id", g.get("id"));
                    o.add("category_group_name", g.get("name"));
                    o.add("category", g.get("categories"));
                    list.add(o);
                }
                return ok(list);
            }
            case "artist":
                return artist(q);
            case "musicians":
                return musicianList(q);
            default:
                if (path.startsWith("covers/") && path.substring(7).matches("[A-Za-z0-9_.-]+") && Files.isRegularFile(dir.resolve(path))) {
                    return Files.readAllBytes(dir.resolve(path));
                }
                throw new HttpError(404, "no route " + path);
        }
    }

    private JsonArray scoreIds(JsonObject musician) {
        JsonArray ids = new JsonArray();
        for (JsonObject s : scores.values()) {
            if (str(s, "artist_id").equals(str(musician, "id"))) ids.add(s.get("id"));
        }
        return ids;
    }

    private JsonObject person(JsonObject m, String coverKey) {
        JsonObject o = new JsonObject();
        o.add("id", m.get("id"));
        o.add("name", m.get("name"));
        o.addProperty(coverKey, cover(m));
        return o;
    }

    /** A topic's or musician's page: name, cover, description and its scores. */
    private JsonObject page(JsonObject src, JsonArray list) {
        JsonObject o = person(src, "cover_pic");
        o.add("desc", src.get("desc"));
        o.add("score_list", list);
        return o;
    }

    /** The list form of a score, with the keys every score list of the app reads. */
    private JsonObject summary(JsonObject s) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "name", "asset_type", "instruments_type", "downloads", "is_original", "is_simple", "key_play"}) {
            o.add(k, s.get(k));
        }
        String artist = str(find(musicians, str(s, "artist_id"), "musician"), "name");
        o.addProperty("artist", artist);
        o.addProperty("artist_name", artist);
        o.addProperty("cover_pic", cover(s));
        return o;
    }

    private JsonArray summaries(JsonArray ids) {
        JsonArray a = new JsonArray();
        for (JsonElement id : ids) a.add(summary(find(scores, id.getAsString(), "score")));
        return a;
    }

    /** The whole score with its asset list (one asset per stored file). */
    private JsonObject full(JsonObject s) {
        JsonObject o = s.deepCopy();
        o.remove("artist_id");
        o.remove("cover");
        o.remove("files");
        o.addProperty("artist", str(find(musicians, str(s, "artist_id"), "musician"), "name"));
        o.addProperty("cover_pic", cover(s));
        JsonArray assets = new JsonArray();
        JsonArray f = files(s);
        for (int i = 0; i < f.size(); i++) {
            String file = f.get(i).getAsString();
            JsonObject a = new JsonObject();
            a.addProperty("id", str(s, "id") + "_" + (i + 1));
            a.addProperty("name", file.substring(file.lastIndexOf('/') + 1));
            a.addProperty("extension", file.substring(file.lastIndexOf('.') + 1));
            a.addProperty("sort", i + 1);
            assets.add(a);
        }
        o.add("asset_list", assets);
        return o;
    }

    private static String encode(String id) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(("score:" + id).getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Scores whose name or artist contains the keyword, and musicians whose name does. */
    private JsonObject search(String kw) {
        JsonArray found = new JsonArray(), artists = new JsonArray();
        if (!kw.isEmpty()) {
            for (JsonObject s : scores.values()) {
                JsonObject o = summary(s);
                if (str(o, "name").toLowerCase().contains(kw) || str(o, "artist").toLowerCase().contains(kw)) found.add(o);
            }
            for (JsonObject m : musicians.values()) {
                if (!str(m, "name").toLowerCase().contains(kw)) continue;
                JsonObject o = person(m, "coverpic");
                o.addProperty("scores_count", scoreIds(m).size());
                artists.add(o);
            }
        }
        JsonObject data = new JsonObject();
        data.add("score", found);
        data.add("artist", artists);
        return ok(data);
    }

    /** One page of a musician's scores; page.total is the number of pages. */
    private JsonObject artist(Map<String, String> q) {
        JsonObject m = find(musicians, req(q, "artist_id"), "musician");
        int page = Integer.parseInt(req(q, "page")), size = Integer.parseInt(req(q, "pagesize"));
        JsonArray all = summaries(scoreIds(m)), slice = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) slice.add(all.get(i));
        JsonObject data = person(m, "cover_pic");
        data.addProperty("scores_count", all.size());
        data.add("scores_list", slice);
        JsonObject p = new JsonObject();
        p.addProperty("page", page);
        p.addProperty("pagesize", size);
        p.addProperty("total", (all.size() + size - 1) / size);
        JsonObject o = ok(data);
        o.add("page", p);
        return o;
    }

    /** Musicians of one group's category, optionally of one first letter, and the letters present. */
    private JsonObject musicianList(Map<String, String> q) {
        int group = Integer.parseInt(req(q, "group_id")), cat = Integer.parseInt(req(q, "id"));
        String letter = q.get("letter");
        boolean known = false;
        for (JsonElement g : db.getAsJsonArray("groups")) {
            if (g.getAsJsonObject().get("id").getAsInt() != group) continue;
            for (JsonElement c : g.getAsJsonObject().getAsJsonArray("categories")) {
                known |= c.getAsJsonObject().get("id").getAsInt() == cat;
            }
        }
        if (!known) throw new HttpError(404, "no category " + group + "/" + cat);
        JsonArray list = new JsonArray();
        TreeSet<String> letters = new TreeSet<>();
        for (JsonObject m : musicians.values()) {
            if (m.get("group_id").getAsInt() != group || m.get("category_id").getAsInt() != cat) continue;
            letters.add(str(m, "letter"));
            if (letter == null || letter.isEmpty() || letter.equalsIgnoreCase(str(m, "letter"))) list.add(person(m, "cover_pic"));
        }
        JsonObject o = ok(list);
        o.add("letters", GSON.toJsonTree(letters));
        return o;
    }
}

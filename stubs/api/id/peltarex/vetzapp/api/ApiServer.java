// Stands in for the app's backend (Constants.ROOT_URL): a small HTTP server on 127.0.0.1 serving, under
// /vetzapp/api/, every path RestClient calls plus education/kelas and education/seminar. Its data is loaded
// from data.json ("{base}" there becomes this server's base URL); changes are kept in memory only. The pictures
// that data names are the files of img/ beside it. It also stands in for the push service RestClient.postNotif
// posts to (Constants.ROOT_NOTIFICATION): PUSH keeps each message it is sent, and a GET there lists them.
package id.peltarex.vetzapp.api;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.regex.*;

public class ApiServer {
    static final String PREFIX = "/vetzapp/api/";
    static final String PUSH = "/fcm/send";
    static final String DATA = "stubs/api/data.json"; // relative to the project root
    static final int PAGE_SIZE = 10;
    /**
     * GET lists: path ("*" first: the caller's only), collection, key of the rows in a paged "data" ("" = not
     * paged: "data" is the array), then filters "field" or "field=param": records whose field equals the request
     * param ("?" first: only when the param is sent).
     */
    static final String[][] LISTS = {{"articles", "articles", ""}, {"img-sliders", "img-sliders", ""},
            {"events", "events", ""}, {"education/kelas", "education/kelas", ""}, {"education/seminar", "education/seminar", ""},
            {"pet-categoris", "pet-categoris", ""}, {"products", "products", "product"},
            {"pharmacy-medice", "pharmacy-medice", "PharmacyMedice"}, {"shops", "shops", "shop"},
            {"groomings", "groomings", "grooming"}, {"hotels", "hotels", "hotel"},
            {"medical-personnel", "medical-personnel", "paramedic", "?type"}, {"pets", "pets", "pet"},
            {"*pet/my-pets", "pets", "pet", "user_id"}, {"*shop", "shops", "", "user_id"},
            {"*pet-diagnosis/detail-by-pet", "pet-diagnosis", "", "pet_id"}, {"*pet-recipe/detail-by-pet", "pet-recipe", "", "pet_id"},
            {"*pet-diagnosis/detail-by-room", "pet-diagnosis", "", "room_room_id=room_id"},
            {"*pet-recipe/detail-by-diagnosis", "pet-recipe", "", "pet_diagnosis_id=diagnosis_id"},
            {"*room/filter", "rooms", "", "user_username", "dokter_username", "pet_id", "?status", "?room_id"},
            {"*room/list", "rooms", "room", "user_username", "dokter_username", "pet_id", "?status"}};

    private final HttpServer server;
    private final String base;
    private final JsonObject db;
    private final Map<String, String> tokens = new HashMap<>(); // token -> username
    private final Map<String, byte[]> images = new HashMap<>(); // served at img/{name}, before the files of pictures
    private final Path pictures;
    private final JsonArray pushes = new JsonArray(); // the messages posted to PUSH
    private final Map<String, JsonObject> defaults = new HashMap<>(); // collection -> fields its records default to

    public static ApiServer start(int port) {
        return start(port, DATA);
    }

    /** Starts the server on port (0: a free one) with the data of dataFile. */
    public static ApiServer start(int port, String dataFile) {
        try {
            return new ApiServer(port, dataFile);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080, args.length > 1 ? args[1] : DATA);
        System.out.println("VetzApp API stand-in: " + s.baseUrl() + ", push: " + s.pushUrl());
    }

    private ApiServer(int port, String dataFile) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + port() + PREFIX;
        pictures = Paths.get(dataFile).resolveSibling("img");
        String text = new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8);
        db = JsonParser.parseString(text.replace("{base}", base)).getAsJsonObject();
        // "defaults": {"coll1,coll2": {field: value}} fills in the fields a record leaves out
        for (Map.Entry<String, JsonElement> d : db.remove("defaults").getAsJsonObject().entrySet())
            for (String coll : d.getKey().split(",")) {
                defaults.put(coll, d.getValue().getAsJsonObject());
                for (JsonElement r : db.getAsJsonArray(coll)) fill(coll, r.getAsJsonObject());
            }
        server.createContext(PREFIX, this::handle);
        server.createContext(PUSH, this::push);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return base;
    }

    public String pushUrl() {
        return "http://127.0.0.1:" + port() + PUSH;
    }

    /** Ends a request with this status and {"success": false, "message": ...}. */
    static class Fail extends RuntimeException {
        final int code;
        Fail(int code, String message) { super(message); this.code = code; }
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(PREFIX.length());
        byte[] b = path.startsWith("img/") ? picture(path.substring(4)) : null;
        int code = 200;
        String type = String.valueOf(URLConnection.guessContentTypeFromName(path));
        if (b == null) {
            JsonObject out;
            try {
                Map<String, String> p = new HashMap<>();
                Map<String, byte[]> files = new HashMap<>();
                form(ex.getRequestURI().getRawQuery(), p);
                body(ex, p, files);
                out = route(ex.getRequestMethod(), path, p, files, ex.getRequestHeaders().getFirst("Authorization"));
            } catch (RuntimeException e) {
                code = e instanceof Fail ? ((Fail) e).code : 500;
                out = no(String.valueOf(e.getMessage()));
            }
            b = out.toString().getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        }
        reply(ex, code, type, b);
    }

    private static void reply(HttpExchange ex, int code, String type, byte[] b) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, b.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(b);
        }
    }

    /** An uploaded picture, else the file of that name in pictures, else null. */
    private byte[] picture(String name) throws IOException {
        Path file = pictures.resolve(name);
        return images.containsKey(name) ? images.get(name) : Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
    }

    /** POST keeps the message (to, notification, data) and answers as the push service does; GET lists them. */
    private synchronized void push(HttpExchange ex) throws IOException {
        JsonElement out = pushes;
        if (ex.getRequestMethod().equals("POST")) {
            try (Reader in = new InputStreamReader(ex.getRequestBody(), StandardCharsets.UTF_8)) {
                pushes.add(JsonParser.parseReader(in));
            }
            // FCM's legacy send endpoint rejects a request without an "Authorization: key=..."
            // header and also answers multicast_id, canonical_ids and per-message results; this
            // stub ignores the header and answers only the success and failure counts.
            out = JsonParser.parseString("{\"success\": 1, \"failure\": 0}");
        }
        reply(ex, 200, "application/json; charset=utf-8", out.toString().getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject route(String method, String path, Map<String, String> p, Map<String, byte[]> files, String auth) {
        if (method.equals("POST") && path.equals("auth/signup")) return signup(p);
        if (method.equals("POST") && path.equals("auth/login")) return login(p);
        if (method.equals("GET") && path.startsWith("medical-personnel/")) { // doctors of one type
            p.put("type", path.substring(18));
            path = "medical-personnel";
        }
        for (String[] l : LISTS) {
            if (!method.equals("GET") || !l[0].replace("*", "").equals(path)) continue;
            if (l[0].startsWith("*")) p.put("user_id", user(auth).get("id").getAsString());
            JsonArray rows = list(l[1], p, Arrays.copyOfRange(l, 3, l.length));
            if (path.equals("pets")) // here gambar_pet is the plain URL of the first image
                for (int i = 0; i < rows.size(); i++) {
                    rows.set(i, rows.get(i).deepCopy());
                    rows.get(i).getAsJsonObject().addProperty("gambar_pet", imagePet(rows.get(i).getAsJsonObject()));
                }
            return l[2].isEmpty() ? ok(rows, null) : page(rows, l[2], p);
        }
        JsonObject me = user(auth);
        p.put("user_id", me.get("id").getAsString());
        switch (method + " " + path) {
            case "POST pets": {
                need(p, "name");
                if (find("pet-categoris", "id", p.get("pet_category_id")) == null) throw new Fail(422, "kategori tidak ada");
                p.put("pemilik", me.get("username").getAsString());
                return ok(create("pets", p, "pet_category_id", "name", "date_of_birth", "age", "gender", "size", "weight",
                        "color", "breed", "user_id", "pemilik"), "Hewan berhasil disimpan");
            }
            case "POST pet/upload-img": {
                JsonObject pet = find("pets", "id", p.get("pet_id"));
                if (pet == null || !pet.get("user_id").getAsString().equals(p.get("user_id"))) throw new Fail(404, "Hewan tidak ditemukan");
                JsonObject gambar = new JsonObject();
                gambar.addProperty("image_pet_1", store(files.get("img"), "pet-" + pet.get("id")));
                pet.addProperty("gambar_pet", gambar.toString()); // JSON text, which the my-pets parsers read
                return ok(pet, "Foto berhasil diupload");
            }
            case "POST shop/post":
                need(p, "name");
                return ok(create("shops", p, "name", "description", "user_id"), "Toko berhasil dibuat");
            case "POST rooms": { // user_id is the caller's, whatever the app sends
                JsonObject room = create("rooms", p, "room_id", "user_username", "dokter_username", "pet_id", "user_id", "dokter_user_id");
                JsonObject pet = find("pets", "id", p.get("pet_id"));
                room.addProperty("pet_name", pet == null ? "" : pet.get("name").getAsString());
                room.addProperty("pet_img", pet == null ? "" : imagePet(pet));
                return ok(room, "Room dibuat");
            }
            case "POST room/rubah": {
                JsonObject room = find("rooms", "room_id", p.get("room_id"));
                if (room == null) throw new Fail(404, "Room tidak ditemukan");
                for (String k : new String[]{"user_username", "dokter_username", "pet_id", "status"})
                    if (p.containsKey(k)) room.add(k, value(k, p.get(k)));
                room.add("is_active", room.get("status"));
                return ok(room, "Room diubah");
            }
            case "POST medical-personnel/update-image-konsultasi": {
                JsonObject img = new JsonObject();
                img.addProperty("image", store(files.get("image"), "chat"));
                return ok(img, "Gambar diupload");
            }
        }
        throw new Fail(404, "Not found: " + path);
    }

    private JsonObject signup(Map<String, String> p) {
        for (String k : new String[]{"username", "password", "email", "no_hp"})
            if (p.getOrDefault(k, "").trim().isEmpty()) return no(k + " harus diisi");
        if (find("users", "username", p.get("username")) != null) return no("username sudah terdaftar");
        if (find("users", "no_hp", p.get("no_hp")) != null) return no("no hp sudah terdaftar");
        JsonObject u = create("users", p, "username", "password", "email", "no_hp");
        u.addProperty("fullname", p.get("username"));
        return ok(visible(u), "Registrasi berhasil, silakan login");
    }

    /** Finds the user by username (or phone number) and checks the password. */
    private JsonObject login(Map<String, String> p) {
        JsonObject u = find("users", "username", p.get("username"));
        if (u == null) u = find("users", "no_hp", p.get("username"));
        if (u == null || !u.get("password").getAsString().equals(p.get("password"))) return no("username / password salah");
        String token = UUID.randomUUID().toString();
        tokens.put(token, u.get("username").getAsString());
        JsonObject data = visible(u), jwt = new JsonObject();
        jwt.addProperty("jwt", token);
        data.add("jwt", jwt);
        return ok(data, "Login berhasil");
    }

    /** The caller named by "Authorization: Bearer <token>" (RestClient puts two spaces before the token). */
    private JsonObject user(String auth) {
        String token = auth == null ? "" : auth.replaceFirst("(?i)^\\s*bearer", "").trim();
        JsonObject u = tokens.containsKey(token) ? find("users", "username", tokens.get(token)) : null;
        if (u == null) throw new Fail(401, "Unauthorized");
        return u;
    }

    private static void need(Map<String, String> p, String key) {
        if (p.getOrDefault(key, "").trim().isEmpty()) throw new Fail(422, key + " harus diisi");
    }

    private String store(byte[] bytes, String prefix) {
        if (bytes == null || bytes.length == 0) throw new Fail(422, "file gambar harus diisi");
        String name = prefix + "-" + (images.size() + 1) + ".jpg";
        images.put(name, bytes);
        return base + "img/" + name;
    }

    /** image_pet_1 out of a pet's gambar_pet JSON text, or "". */
    private static String imagePet(JsonObject pet) {
        try {
            return JsonParser.parseString(pet.get("gambar_pet").getAsString()).getAsJsonObject().get("image_pet_1").getAsString();
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** Adds a record to coll holding the given params, the next id and timestamps. */
    private JsonObject create(String coll, Map<String, String> p, String... keys) {
        JsonArray all = db.getAsJsonArray(coll);
        int id = 0;
        for (JsonElement r : all) id = Math.max(id, r.getAsJsonObject().get("id").getAsInt());
        JsonObject r = new JsonObject();
        r.addProperty("id", id + 1);
        for (String k : keys) r.add(k, value(k, p.getOrDefault(k, "")));
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        r.addProperty("created_at", now);
        r.addProperty("updated_at", now);
        all.add(fill(coll, r));
        return r;
    }

    private JsonObject fill(String coll, JsonObject r) {
        for (Map.Entry<String, JsonElement> f : defaults.getOrDefault(coll, new JsonObject()).entrySet())
            if (!r.has(f.getKey())) r.add(f.getKey(), f.getValue().deepCopy());
        return r;
    }

    /** Ids, status and a pet's numbers are kept as whole numbers (ids that aren't numbers as text), the rest as text. */
    private static JsonPrimitive value(String key, String v) {
        if (key.endsWith("_id") || key.matches("status|age|gender|size|weight")) {
            try {
                return new JsonPrimitive(Math.round(Double.parseDouble(v)));
            } catch (NumberFormatException e) {
                if (!key.endsWith("_id")) return new JsonPrimitive(0);
            }
        }
        return new JsonPrimitive(v);
    }

    /** Records of coll, newest first, that pass the filters (see LISTS), comparing text ignoring case as MySQL does. */
    private JsonArray list(String coll, Map<String, String> p, String... filters) {
        JsonArray all = db.getAsJsonArray(coll), out = new JsonArray();
        for (int i = all.size() - 1; i >= 0; i--) {
            boolean match = true;
            for (String f : filters) {
                String[] fp = f.replace("?", "").split("=");
                JsonElement v = all.get(i).getAsJsonObject().get(fp[0]);
                String want = p.get(fp[fp.length - 1]);
                match &= f.startsWith("?") && want == null || v != null && v.getAsString().equalsIgnoreCase(want);
            }
            if (match) out.add(all.get(i));
        }
        return out;
    }

    private JsonObject find(String coll, String field, String value) {
        JsonArray found = list(coll, Collections.singletonMap(field, value), field);
        return found.size() == 0 ? null : found.get(0).getAsJsonObject();
    }

    private static JsonObject visible(JsonObject user) {
        JsonObject u = user.deepCopy();
        u.remove("password");
        return u;
    }

    private static JsonObject page(JsonArray all, String key, Map<String, String> p) {
        String n = p.getOrDefault("page", "1");
        int page = n.matches("\\d{1,9}") ? Math.max(1, Integer.parseInt(n)) : 1;
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.size(), page * PAGE_SIZE); i++) rows.add(all.get(i));
        JsonObject data = new JsonObject();
        data.addProperty("current_page", page);
        data.addProperty("total_data", all.size());
        data.addProperty("total_page", (all.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        data.add(key, rows);
        return ok(data, null);
    }

    private static JsonObject ok(JsonElement data, String message) {
        JsonObject o = no(message);
        o.addProperty("success", true);
        if (message == null) o.remove("message");
        o.add("data", data);
        return o;
    }

    private static JsonObject no(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("message", message);
        return o;
    }

    private static void form(String raw, Map<String, String> p) throws UnsupportedEncodingException {
        if (raw != null && !raw.isEmpty())
            for (String kv : raw.split("&"))
                if (kv.indexOf('=') > 0)
                    p.put(URLDecoder.decode(kv.substring(0, kv.indexOf('=')), "UTF-8"), URLDecoder.decode(kv.substring(kv.indexOf('=') + 1), "UTF-8"));
    }

    /** Reads a form-urlencoded or a multipart/form-data body into params and files. */
    private static void body(HttpExchange ex, Map<String, String> p, Map<String, byte[]> files) {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        try (InputStream in = ex.getRequestBody()) {
            for (int n; (n = in.read(chunk)) > 0; ) buf.write(chunk, 0, n);
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
            if (!type.startsWith("multipart/form-data") || !boundary.find()) {
                form(buf.toString("UTF-8"), p);
                return;
            }
            // ISO-8859-1 maps each byte to one char, so the file bytes survive the string handling
            for (String part : buf.toString("ISO-8859-1").split("--" + Pattern.quote(boundary.group(1)))) {
                int split = part.indexOf("\r\n\r\n");
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(part);
                if (split < 0 || !name.find() || name.start() > split) continue;
                byte[] content = part.substring(split + 4, part.length() - (part.endsWith("\r\n") ? 2 : 0)).getBytes(StandardCharsets.ISO_8859_1);
                if (part.substring(0, split).contains("filename=")) files.put(name.group(1), content);
                else p.put(name.group(1), new String(content, StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}

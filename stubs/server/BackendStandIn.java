/*
 * Stand-in for the app's backend, which can't be had here: the current API under /wsWM/v2/ (HTTPS)
 * and the earlier one under /wsWM/endpoint.php (HTTPS too), with the routes, headers and JSON shapes
 * the app sends and reads. Users, cities, centres, rooms, reservations and office items live in
 * memory, loaded from seed.txt beside this file.
 *
 * Run from the project folder: java stubs/server/BackendStandIn.java <keystore.p12> <keystore password>
 * [token lifetime in seconds, one day if left out] (JDK only; HTTPS on 443;
 * stubs/start.sh makes the keystore with keytool and runs it). On the current API a token past its
 * lifetime is refused with error code 20 until revalidateToken swaps it for a new one.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * One instance holds all state; current and earlier are the two handlers, both synchronized on it,
 * so requests are served one at a time over the shared maps and lists.
 */
public class BackendStandIn {

    /**
     * Joined between the user id and the token to form the text whose hash revalidateToken
     * expects.
     */
    static final String SALT = "REVALIDATION_SALT_PLACEHOLDER";
    /**
     * Seed dates and JSON dates share this pattern, always read and written as UTC by date and
     * format.
     */
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    record User(long id, String username, String password, String name, String email, String phone,
                String company, long centreId) {}
    record City(long id, String name, String country) {}
    record Centre(long id, String name, long cityId, String address, double latitude, double longitude,
                  String description, String email, String phone) {}
    record Room(long id, String name, long centreId, int capacity, double price, String thumb) {}
    record Reservation(long id, long roomId, Instant start, Instant end, int paymentType) {}

    /** One office item; kind is call, mail, fax or message. */
    static class Item {
        /**
         * Which fields a kind fills is set in item(); title holds the sender and is sent as
         * senders for mail and sender for faxes.
         */
        String kind, title, contact, subject, message;
        long id, userId, date;
        /**
         * Defaults for kinds whose seed line has no priority or type field.
         */
        int priority = 1, type = 1;
        /**
         * Deleted items stay in the list but are skipped by find and by every list response.
         */
        boolean callback, read, replied, deleted;
        /**
         * Set when the item is built at load and again on each change; the current list compares
         * it with If-Modified-Since.
         */
        long modified = System.currentTimeMillis();
    }

    /**
     * Keyed by username, which is what both login routes look up.
     */
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<Long, City> cities = new LinkedHashMap<>();
    final Map<Long, Centre> centres = new LinkedHashMap<>();
    final Map<Long, Room> rooms = new LinkedHashMap<>();
    /**
     * Ids are the list size plus one and nothing is removed, so they run 1, 2, 3.
     */
    final List<Reservation> reservations = new ArrayList<>();
    final List<Item> items = new ArrayList<>();
    /**
     * Every issued token, live or expired, maps to its user; tokenExpiries holds its deadline in
     * epoch millis. newToken fills both and revalidateToken removes both.
     */
    final Map<String, User> tokens = new HashMap<>();
    final Map<String, Long> tokenExpiries = new HashMap<>();
    /**
     * One day; a third argument in seconds replaces it, so 60 gives 60,000.
     */
    long tokenLifetimeMillis = 86_400_000L;
    /**
     * Installation id to push token; a repeated id replaces the earlier token.
     */
    final Map<String, String> installations = new HashMap<>();

    public static void main(String[] args) throws Exception {
        BackendStandIn backend = new BackendStandIn();
        backend.load(Path.of("stubs/server/seed.txt"));
        if (args.length > 2) backend.tokenLifetimeMillis = Long.parseLong(args[2]) * 1000;

        SSLContext ssl = SSLContext.getInstance("TLS");
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(args[0])) {
            keyStore.load(in, args[1].toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        // The same password unlocks the key entries and the PKCS12 file.
        keys.init(keyStore, args[1].toCharArray());
        // No trust managers or random source are passed, so the JDK defaults apply.
        ssl.init(keys.getKeyManagers(), null, null);

        HttpsServer https = HttpsServer.create(new InetSocketAddress(443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        // A context matches by path prefix, so every route under v2 reaches current.
        https.createContext("/wsWM/v2/", backend::current);
        https.createContext("/wsWM/endpoint.php", backend::earlier);
        https.start();
        System.out.println("Backend stand-in: HTTPS on " + https.getAddress().getPort());
    }

    void load(Path seed) throws IOException {
        for (String line : Files.readAllLines(seed, StandardCharsets.UTF_8)) {
            // Blank lines and lines starting with # are skipped.
            if (line.isBlank() || line.startsWith("#")) continue;
            // split drops trailing empty strings, so a record's last field must not be empty, or
            // reading it runs past the array and throws.
            String[] f = line.split("\\|");
            switch (f[0]) {
                // user|id|username|password|name|email|phone|company|centreId.
                case "user" -> users.put(f[2], new User(l(f[1]), f[2], f[3], f[4], f[5], f[6], f[7], l(f[8])));
                case "city" -> cities.put(l(f[1]), new City(l(f[1]), f[2], f[3]));
                // centre|id|name|cityId|address|latitude|longitude|description|email|phone.
                case "centre" -> centres.put(l(f[1]), new Centre(l(f[1]), f[2], l(f[3]), f[4],
                        Double.parseDouble(f[5]), Double.parseDouble(f[6]), f[7], f[8], f[9]));
                case "room" -> rooms.put(l(f[1]), new Room(l(f[1]), f[2], l(f[3]), Integer.parseInt(f[4]),
                        Double.parseDouble(f[5]), f[6]));
                // Any other first field is an office item; item() throws on an unknown kind, which
                // stops the load.
                default -> items.add(item(f));
            }
        }
    }

    /**
     * Every item line starts kind|id|userId; a call then has
     * title|contact|subject|message|date|priority|callback|read|replied, and the other kinds
     * follow below.
     */
    static Item item(String[] f) {
        Item i = new Item();
        i.kind = f[0];
        i.id = l(f[1]);
        i.userId = l(f[2]);
        switch (f[0]) {
            case "call" -> { i.title = f[3]; i.contact = f[4]; i.subject = f[5]; i.message = f[6]; i.date = date(f[7]);
                i.priority = Integer.parseInt(f[8]); i.callback = b(f[9]); i.read = b(f[10]); i.replied = b(f[11]); }
            // Mail lines carry no message text, so it is set empty.
            case "mail" -> { i.title = f[3]; i.type = Integer.parseInt(f[4]); i.subject = f[5]; i.message = "";
                i.date = date(f[6]); i.read = b(f[7]); i.replied = b(f[8]); }
            case "fax" -> { i.title = f[3]; i.subject = f[4]; i.message = f[5]; i.date = date(f[6]);
                i.priority = Integer.parseInt(f[7]); i.read = b(f[8]); i.replied = b(f[9]); }
            // Message lines have no sender field; the title is fixed.
            case "message" -> { i.title = "Centre"; i.subject = f[3]; i.message = f[4]; i.date = date(f[5]);
                i.read = b(f[6]); i.replied = b(f[7]); }
            default -> throw new IllegalArgumentException("Unknown seed record " + f[0]);
        }
        return i;
    }

    // ---------------------------------------------------------------- the current API (/wsWM/v2/)

    static final Map<String, String> ROUTES = Map.of("calls", "call", "mails", "mail", "faxes", "fax", "messages", "message");

    synchronized void current(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        // The path after the prefix split on slashes: /wsWM/v2/calls/5/read gives calls, 5, read.
        String[] path = exchange.getRequestURI().getPath().substring("/wsWM/v2/".length()).split("/");
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        // An empty or non-JSON body gives an empty map.
        Map<String, String> json = flatJson(body);
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        // The ElbeVex prefix is stripped if present, else the whole header is tried as the token;
        // a missing, unknown or expired token leaves caller null, and only routes that need a
        // caller refuse it.
        User caller = authorization == null ? null : liveToken(authorization.replaceFirst("^ElbeVex ", ""));
        System.out.println(method + " " + exchange.getRequestURI());

        // Dispatches on method plus first segment, such as POST auth; anything else goes to
        // entity.
        switch (method + " " + path[0]) {
            case "POST auth" -> {
                User user = users.get(json.get("username"));
                // An unknown user and a wrong password get the same 401 with code 1.
                if (user == null || !user.password().equals(json.get("password"))) { send(exchange, 401, error(1, "Invalid login")); return; }
                Centre centre = centres.get(user.centreId());
                // Each login issues a fresh token; the user's earlier tokens stay live until their
                // own deadlines.
                send(exchange, 200, "{\"token\":" + q(newToken(user)) + ",\"user\":{\"id\":" + user.id() + ",\"name\":" + q(user.name())
                        + ",\"email\":" + q(user.email()) + ",\"phone\":" + q(user.phone()) + ",\"company\":" + q(user.company())
                        + ",\"office\":{\"name\":" + q(centre.name()) + ",\"email\":" + q(centre.email()) + "}}}");
            }
            // Cities and availability need no token.
            case "GET cities" -> send(exchange, 200, cities.values().stream().map(BackendStandIn::city).collect(Collectors.joining(",", "[", "]")));
            case "GET room_availability" -> {
                // All four values come from the query string; start and end are ISO-8601 instants
                // as Instant.parse reads them.
                int guests = Integer.parseInt(query.get("guests"));
                Instant start = Instant.parse(query.get("start")), end = Instant.parse(query.get("end"));
                long cityId = l(query.get("city"));
                // A room is listed when its centre is in the city, it seats at least guests and no
                // reservation overlaps the span.
                send(exchange, 200, rooms.values().stream()
                        .filter(r -> centres.get(r.centreId()).cityId() == cityId && r.capacity() >= guests && free(r.id(), start, end))
                        .map(this::room).collect(Collectors.joining(",", "[", "]")));
            }
            case "POST reservation" -> {
                Room room = rooms.get(l(json.get("roomId")));
                Instant start = Instant.parse(json.get("start")), end = Instant.parse(json.get("end"));
                // Every refusal shares one 409 with code 11: unknown room, empty or reversed span,
                // too few seats, blank name or email, or a span already taken.
                if (room == null || !start.isBefore(end) || room.capacity() < Integer.parseInt(json.get("guests"))
                        || json.get("name").isBlank() || json.get("email").isBlank() || !free(room.id(), start, end)) {
                    send(exchange, 409, error(11, "No rooms available"));
                    return;
                }
                // The payment type is stored as sent.
                Reservation reservation = new Reservation(reservations.size() + 1, room.id(), start, end,
                        Integer.parseInt(json.get("paymentType")));
                reservations.add(reservation);
                send(exchange, 200, "{\"reservationId\":" + reservation.id() + "}");
            }
            case "GET revalidateToken" -> {
                User user = tokens.get(query.get("token"));
                // Looks in tokens, not liveToken, so an expired token can still be swapped. The
                // hash must be lowercase hex SHA-256 of user id, SALT and token joined; for user 7
                // that text starts with 7 followed by SALT.
                if (user == null || !sha256(user.id() + SALT + query.get("token")).equals(query.get("hash"))) {
                    send(exchange, 401, error(20, "Invalid token"));
                    return;
                }
                // The old token leaves both maps, so it can be swapped only once.
                tokens.remove(query.get("token"));
                tokenExpiries.remove(query.get("token"));
                send(exchange, 200, "{\"token\":" + q(newToken(user)) + "}");
            }
            case "PUT notifications" -> {
                // Unlike login and revalidation, registering needs a live token.
                if (caller == null) { send(exchange, 401, error(20, "Invalid token")); return; }
                installations.put(json.get("installation_id"), json.get("token"));
                send(exchange, 200, "{}");
            }
            default -> entity(exchange, method, path, caller, json);
        }
    }

    void entity(HttpExchange exchange, String method, String[] path, User caller, Map<String, String> json) throws IOException {
        // Only calls, mails, faxes and messages map to a kind.
        String kind = ROUTES.get(path[0]);
        // An unknown route gets 404 before the token is checked.
        if (kind == null) { send(exchange, 404, error(2, "Unknown route")); return; }
        if (caller == null) { send(exchange, 401, error(20, "Invalid token")); return; }
        if (path.length == 1 && method.equals("GET")) {
            String since = exchange.getRequestHeaders().getFirst("If-Modified-Since");
            // The header is RFC 1123 with whole seconds; without it the cut-off is epoch zero, so
            // every item counts as changed.
            long after = since == null ? 0 : ZonedDateTime.parse(since, DateTimeFormatter.RFC_1123_DATE_TIME).toInstant().toEpochMilli();
            // Only the caller's own undeleted items of this kind changed after the cut-off.
            List<Item> changed = items.stream().filter(i -> i.kind.equals(kind) && i.userId == caller.id()
                    && !i.deleted && i.modified > after).toList();
            // 304 comes only when the client sent a date and nothing changed; without the header
            // an empty result is 200 with [].
            if (since != null && changed.isEmpty()) { send(exchange, 304, null); return; }
            send(exchange, 200, changed.stream().map(BackendStandIn::currentJson).collect(Collectors.joining(",", "[", "]")));
            return;
        }
        // The second segment is the id; an unknown, deleted or other user's item gets 404 with
        // code 3, and a non-numeric id throws in l.
        Item item = path.length > 1 ? find(kind, l(path[1]), caller.id()) : null;
        if (item == null) { send(exchange, 404, error(3, "No such item")); return; }
        // A missing value counts as true; only the text false, bare or quoted in the JSON, clears
        // the flag.
        boolean value = !"false".equals(json.get("value"));
        // Method plus third segment: POST /calls/5/read gives POST read, DELETE /calls/5 gives
        // DELETE.
        String action = method + (path.length > 2 ? " " + path[2] : "");
        switch (action) {
            case "POST read" -> item.read = value;
            case "POST reply" -> item.replied = value;
            case "DELETE" -> item.deleted = true;
            default -> { send(exchange, 404, error(2, "Unknown route")); return; }
        }
        // The change moves modified forward, so the item appears in the next list asked for with
        // an earlier date.
        item.modified = System.currentTimeMillis();
        send(exchange, 200, "{}");
    }

    /**
     * Each kind has its own field names; messages take the default branch.
     */
    static String currentJson(Item i) {
        return switch (i.kind) {
            case "call" -> "{\"id\":" + i.id + ",\"title\":" + q(i.title) + ",\"contact\":" + q(i.contact) + ",\"subject\":" + q(i.message)
                    + ",\"date\":" + q(format(i.date)) + ",\"priority\":" + i.priority + ",\"callback\":" + i.callback + state(i) + "}";
            case "mail" -> "{\"id\":" + i.id + ",\"senders\":" + q(i.title) + ",\"type\":" + i.type + ",\"date\":" + q(format(i.date)) + state(i) + "}";
            case "fax" -> "{\"id\":" + i.id + ",\"sender\":" + q(i.title) + ",\"subject\":" + q(i.subject) + ",\"date\":" + q(format(i.date))
                    + ",\"priority\":" + i.priority + state(i) + "}";
            default -> "{\"id\":" + i.id + ",\"message\":" + q(i.message) + ",\"date\":" + q(format(i.date)) + state(i) + "}";
        };
    }

    /**
     * Starts with a comma, so it appends read and replied inside an object already open.
     */
    static String state(Item i) {
        return ",\"read\":" + i.read + ",\"replied\":" + i.replied;
    }

    static String city(City c) {
        return "{\"id\":" + c.id() + ",\"name\":" + q(c.name()) + ",\"country\":" + q(c.country()) + "}";
    }

    /**
     * The room nests its centre, and the centre its city in the shape the cities route uses; the
     * price goes under price_non_client.
     */
    String room(Room r) {
        Centre c = centres.get(r.centreId());
        return "{\"id\":" + r.id() + ",\"name\":" + q(r.name()) + ",\"capacity\":" + r.capacity() + ",\"thumb\":" + q(r.thumb())
                + ",\"center\":{\"id\":" + c.id() + ",\"name\":" + q(c.name()) + ",\"address\":" + q(c.address())
                + ",\"description\":" + q(c.description()) + ",\"latitude\":" + c.latitude() + ",\"longitude\":" + c.longitude()
                + ",\"city\":" + city(cities.get(c.cityId())) + "},\"price_non_client\":{\"price_without_vat\":" + r.price() + "}}";
    }

    /**
     * Half-open overlap test: a booking from 10:00 to 11:00 blocks 10:30 to 12:00 but not 11:00 to
     * 12:00, since 11:00 is not before 11:00.
     */
    boolean free(long roomId, Instant start, Instant end) {
        return reservations.stream().noneMatch(r -> r.roomId() == roomId && r.start().isBefore(end) && start.isBefore(r.end()));
    }

    String newToken(User user) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, user);
        // The deadline counts from the moment of issue.
        tokenExpiries.put(token, System.currentTimeMillis() + tokenLifetimeMillis);
        return token;
    }

    /** The token's user while the token is known and within its lifetime, else null. */
    User liveToken(String token) {
        // An unknown token has no deadline; a known one is live until the millisecond before its
        // deadline.
        Long expiry = tokenExpiries.get(token);
        return expiry != null && System.currentTimeMillis() < expiry ? tokens.get(token) : null;
    }

    Item find(String kind, long id, long userId) {
        // Deleted items are never found, so any action on one gets 404.
        return items.stream().filter(i -> i.kind.equals(kind) && i.id == id && i.userId == userId && !i.deleted).findFirst().orElse(null);
    }

    // ------------------------------------------------------- the earlier API (/wsWM/endpoint.php)

    static final Map<String, String> EARLIER_LISTS = Map.of("calls", "call", "mail", "mail", "faxes", "fax", "messages", "message");

    synchronized void earlier(HttpExchange exchange) throws IOException {
        // The prefix includes the slash: /wsWM/endpoint.php/calls/5/read gives calls, 5, read.
        String[] path = exchange.getRequestURI().getPath().substring("/wsWM/endpoint.php/".length()).split("/");
        Map<String, String> params = query(exchange.getRequestURI().getRawQuery());
        // Form fields from the body are added after the query's, so a name in both takes the
        // body's value.
        params.putAll(query(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        System.out.println(exchange.getRequestMethod() + " " + exchange.getRequestURI());
        if (path[0].equals("auth")) {
            User user = users.get(params.get("username"));
            // A failed login answers 200 with auth_result false rather than an error status.
            if (user == null || !user.password().equals(params.get("password"))) { send(exchange, 200, "{\"auth_result\":false}"); return; }
            // center_contact is the phone of the user's centre.
            send(exchange, 200, "{\"auth_result\":true,\"token\":" + q(newToken(user)) + ",\"user_id\":" + user.id()
                    + ",\"center_contact\":" + q(centres.get(user.centreId()).phone()) + "}");
            return;
        }
        // Only tokens is consulted, so the token lifetime does not apply on this API.
        User caller = tokens.get(params.get("token"));
        if (caller == null) { send(exchange, 401, "{}"); return; }
        // Lists use mail, singular, where the current API uses mails.
        String kind = EARLIER_LISTS.get(path[0]);
        if (kind != null && path.length == 1) {
            send(exchange, 200, items.stream().filter(i -> i.kind.equals(kind) && i.userId == caller.id() && !i.deleted)
                    .map(BackendStandIn::earlierJson).collect(Collectors.joining(",", "[", "]")));
            return;
        }
        // An action needs exactly three segments, list, id and action; anything else gets 404.
        Item item = path.length == 3 ? find(path[0], l(path[1]), caller.id()) : null;
        if (item == null) { send(exchange, 404, "{}"); return; }
        switch (path[2]) {
            // read only ever sets the flag.
            case "read" -> item.read = true;
            // doneAction 1 marks replied; any other or missing value clears it.
            case "done" -> item.replied = "1".equals(params.get("doneAction"));
            case "delete" -> item.deleted = true;
            default -> { send(exchange, 404, "{}"); return; }
        }
        item.modified = System.currentTimeMillis();
        send(exchange, 200, "{}");
    }

    static String earlierJson(Item i) {
        // Fields every kind shares, then the per-kind ones, which close the object.
        String common = "{\"id\":" + i.id + ",\"assunto\":" + q(i.subject) + ",\"mensagem\":" + q(i.message) + ",\"data\":" + q(format(i.date))
                + ",\"lido\":" + i.read + ",\"respondido\":" + i.replied;
        return common + switch (i.kind) {
            case "call" -> ",\"designacao\":" + q(i.title) + ",\"telefone\":" + q(i.contact) + ",\"ligar_volta\":" + i.callback
                    + ",\"importancia\":" + i.priority + "}";
            case "mail" -> ",\"designacao\":" + q(i.title) + ",\"tipo\":" + i.type + "}";
            case "fax" -> ",\"designacao\":" + q(i.title) + ",\"importancia\":" + i.priority + "}";
            // Messages, the remaining kind, always send contactar false.
            default -> ",\"contactar\":false}";
        };
    }

    // ------------------------------------------------------------------------------- plumbing

    static void send(HttpExchange exchange, int code, String body) throws IOException {
        // A null body means none.
        byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        // -1 tells HttpExchange there is no body, which a 304 needs; 0 would mean chunked.
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * error(11, "No rooms available") gives {"error":{"code":11,"message":"No rooms available"}}.
     */
    static String error(int code, String message) {
        return "{\"error\":{\"code\":" + code + ",\"message\":" + q(message) + "}}";
    }

    static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        // getRawQuery is null when a URI has no query.
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            // Pairs without = or with an empty name are skipped; a repeated name keeps its last
            // value, and + decodes to a space.
            if (eq > 0) map.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    /**
     * A quoted key, then either a quoted string whose escapes are kept as pairs, or a bare run up
     * to a comma, brace or whitespace.
     */
    static final Pattern FIELD = Pattern.compile("\"(\\w+)\"\\s*:\\s*(\"((?:[^\"\\\\]|\\\\.)*)\"|[^,}\\s]+)");

    /** The top-level fields of a flat JSON object, as text. */
    static Map<String, String> flatJson(String body) {
        Map<String, String> map = new HashMap<>();
        // For {"roomId":3,"name":"A \"b\""} the map gets roomId as 3 and name as A "b"; only
        // escaped quotes are unescaped, and a bare null becomes the text null.
        Matcher m = FIELD.matcher(body);
        while (m.find()) map.put(m.group(1), m.group(3) != null ? m.group(3).replace("\\\"", "\"") : m.group(2));
        return map;
    }

    static String q(String s) {
        // Null is written as a bare JSON null.
        if (s == null) return "null";
        // Backslashes are doubled before quotes are escaped; the other order would double the
        // backslash added for each quote. a"b becomes "a\"b".
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                // Two lowercase hex digits per byte, 64 in all, with ASCII digits under the root
                // locale.
                hex.append(String.format(Locale.ROOT, "%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            // Every Java platform must provide SHA-256, so this is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    static long date(String text) {
        // Seed times are read as UTC wall-clock times.
        return LocalDateTime.parse(text, DATE).toInstant(ZoneOffset.UTC).toEpochMilli();
    }

    static String format(long millis) {
        // The inverse of date, so seeded dates go out exactly as they were written.
        return DATE.format(LocalDateTime.ofInstant(Instant.ofEpochMilli(millis), ZoneOffset.UTC));
    }

    static long l(String s) {
        // Throws on empty or non-numeric text.
        return Long.parseLong(s);
    }

    static boolean b(String s) {
        // True only for true in any letter case; anything else, null included, gives false.
        return Boolean.parseBoolean(s);
    }
}

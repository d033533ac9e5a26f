// Stand-in for the bank's REST server, made for running and testing the app here.
// It serves the endpoints of the app's API interfaces (src/main/java/app/network/api) on
// 127.0.0.1, with its data in memory, seeded from stubs/bankserver/seed.json.
package stubs.bankserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The bank's server replacement. {@code BankServer.start(0)} binds a free port on 127.0.0.1;
 * {@link #baseUrl()} is what the app's endpoint setting should point at (a path prefix such as an
 * API-version segment may follow it: requests are matched by the end of their path).
 */
public final class BankServer {
    /** PUBLIC: no token needed. DEVICE: any known token. CLIENT: a token bound to a logged-in client. */
    enum Auth { PUBLIC, DEVICE, CLIENT }

    interface Handler {
        JsonObject handle(Req r) throws Exception;
    }

    static final class Route {
        final String method, path;
        final Auth auth;
        final Handler handler;

        Route(String method, String path, Auth auth, Handler handler) {
            this.method = method;
            this.path = path;
            this.auth = auth;
            this.handler = handler;
        }
    }

    static final class Part {
        String name, filename, contentType;
        byte[] data;

        String text() {
            return new String(data, StandardCharsets.UTF_8).trim();
        }
    }

    /** One request, as the handlers see it. */
    static final class Req {
        String method, path, uri;
        Map<String, String> query = new LinkedHashMap<>();
        JsonObject body = new JsonObject();
        String text; // a text/xml body, as sent (SOAP uploads)
        List<Part> parts = new ArrayList<>();
        Bank.Session session;
        Bank.Client client;

        /** A query parameter by name (ignoring case and underscores); null when absent. */
        String q(String key) {
            JsonObject o = new JsonObject();
            query.forEach(o::addProperty);
            return J.s(o, key);
        }

        String part(String... names) {
            for (String n : names) {
                for (Part p : parts) {
                    if (n.equalsIgnoreCase(p.name) && p.filename == null) return p.text();
                }
            }
            return null;
        }
    }

    /** Thrown by a handler to answer with something other than JSON: a picture or a redirect. */
    static final class Raw extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final String contentType, location;
        final byte[] body;

        Raw(int status, String contentType, byte[] body, String location) {
            super("raw " + status);
            this.status = status;
            this.contentType = contentType;
            this.body = body;
            this.location = location;
        }
    }

    /** Thrown by a handler to answer with a plain HTTP status. */
    static final class HttpError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;

        HttpError(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    final Bank bank;
    private final HttpServer server;
    private final ExecutorService pool;
    private final List<Route> routes = new ArrayList<>();

    private BankServer(int port, Path seed) throws IOException {
        bank = new Bank(seed);
        Routes.register(this, bank);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "bank-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server on 127.0.0.1 (port 0 = any free port) with the default seed file. */
    public static BankServer start(int port) {
        return start(port, findSeed());
    }

    public static BankServer start(int port, Path seedFile) {
        try {
            BankServer s = new BankServer(port, seedFile);
            RUNNING.put(s.port(), s);
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("bank server could not start: " + e, e);
        }
    }

    /** The servers started in this JVM and not stopped, by port. */
    private static final Map<Integer, BankServer> RUNNING = new java.util.concurrent.ConcurrentHashMap<>();

    /** The server that this JVM runs on that port, or null. */
    public static BankServer running(int port) {
        return RUNNING.get(port);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        RUNNING.remove(port(), this);
        server.stop(0);
        pool.shutdownNow();
    }

    /** The last OTP "sent" to a mobile number, e-mail address or username; null if none. */
    public String lastOtp(String target) {
        synchronized (bank) {
            return bank.lastOtp.get(Bank.key(target));
        }
    }

    /** The current balance of a client (by username, e-mail, mobile or account number). */
    public double balance(String client) {
        synchronized (bank) {
            Bank.Client c = bank.findClient(client);
            if (c == null) c = bank.byAccount(client);
            if (c == null) throw new IllegalArgumentException("no such client: " + client);
            return c.balance;
        }
    }

    /** What the upload endpoints have received, one line per request. */
    public List<String> uploads() {
        synchronized (bank) {
            List<String> out = new ArrayList<>();
            for (JsonObject u : bank.uploads) out.add(u.toString());
            return out;
        }
    }

    /** Plays the calendar's side: the client's Mastercard fee is paid to this many days from today (negative: overdue). */
    public void setMastercardFeePaidFor(String client, int days) {
        synchronized (bank) {
            RoutesCards.card(bank.findClient(client)).addProperty("feeExpiryDate", RoutesCards.millis(java.time.LocalDate.now().plusDays(days)));
        }
    }

    /**
     * Plays the merchant's side of a scan-to-pay: the client who was given the payment code
     * (auth/get-authcode) pays amount to merchant; get-payment-details then reports SUCCESS.
     * Returns false when the code is unknown or the payment is refused.
     */
    public boolean payWithCode(String paymentCode, double amount, String merchant) {
        synchronized (bank) {
            Bank.Client c = bank.authCodes.get(paymentCode);
            if (c == null || bank.spendCheck(c, amount, 0) != null) return false;
            Bank.Txn t = bank.post(c, "D", amount, "QRP", "Scan to pay", merchant, "", bank.ref("QR"));
            bank.codePayments.put(paymentCode, J.o("refNo", t.referenceNo, "merchantName", merchant,
                    "txnAmt", amount, "transactionDate", J.date(t.transactionDate)));
            bank.authCodes.remove(paymentCode);
            return true;
        }
    }

    /**
     * Plays the partner outlet's side of a cash-in: the cash for the reference number that
     * cash-in/generate-refno gave for this partner is paid in and credited to the client, once.
     * Returns false when the reference is unknown, another partner's, already paid or over the
     * account's monthly credit limit.
     */
    public boolean payCashIn(String partner, String referenceNo) {
        synchronized (bank) {
            for (Bank.Client c : bank.seed.clients) {
                for (JsonObject rec : c.records) {
                    if (!"cash-in".equals(J.s(rec, "kind")) || !referenceNo.equals(J.s(rec, "ref")) || rec.has("paid")
                            || !partner.equals(J.s(J.obj(rec, "request"), "cashInPartner"))) continue;
                    double amount = J.d(J.obj(rec, "request"), "amount");
                    if (bank.creditCheck(c, amount) != null) return false;
                    bank.post(c, "C", amount, "CIN", "Cash in", c.fullName(), "", referenceNo);
                    rec.addProperty("paid", true);
                    return true;
                }
            }
            return false;
        }
    }

    void add(String method, String path, Auth auth, Handler handler) {
        routes.add(new Route(method, path, auth, handler));
    }

    /** The number of endpoints served. */
    int routeCount() {
        return routes.size();
    }

    // ---- HTTP ----

    private Route match(String path) {
        Route best = null;
        for (Route r : routes) {
            if ((path.equals(r.path) || path.endsWith("/" + r.path)
                    || r.path.endsWith("/*") && path.contains("/" + r.path.substring(0, r.path.length() - 1)))
                    && (best == null || r.path.length() > best.path.length())) best = r;
        }
        return best;
    }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        JsonObject reply;
        try {
            byte[] raw = readAll(ex.getRequestBody());
            String path = ex.getRequestURI().getPath();
            while (path.endsWith("/") && path.length() > 1) path = path.substring(0, path.length() - 1);
            Route route = match(path);
            if (route == null) throw new HttpError(404, "No endpoint " + path);
            List<Route> same = new ArrayList<>();
            for (Route r : routes) if (r.path.equals(route.path)) same.add(r);
            Route chosen = null;
            for (Route r : same) if (r.method.equalsIgnoreCase(ex.getRequestMethod())) chosen = r;
            if (chosen == null) throw new HttpError(405, ex.getRequestMethod() + " not allowed on " + route.path);

            Req req = new Req();
            req.method = chosen.method;
            req.path = chosen.path;
            req.uri = path;
            req.query = query(ex.getRequestURI().getRawQuery());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
                req.parts = multipart(raw, type);
            } else if (type != null && type.toLowerCase(Locale.ROOT).startsWith("text/xml")) {
                req.text = new String(raw, StandardCharsets.UTF_8);
            } else if (raw.length > 0) {
                JsonElement e = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
                if (!e.isJsonObject()) throw new HttpError(400, "A JSON object was expected");
                req.body = e.getAsJsonObject();
            }
            synchronized (bank) {
                req.session = bank.sessionFrom(ex.getRequestHeaders());
                if (chosen.auth != Auth.PUBLIC && req.session == null) throw new HttpError(401, "Unauthorized");
                req.client = req.session == null ? null : req.session.client;
                if (chosen.auth == Auth.CLIENT && req.client == null) throw new HttpError(401, "Unauthorized");
                reply = chosen.handler.handle(req);
            }
        } catch (Raw e) {
            if (e.location != null) ex.getResponseHeaders().set("Location", e.location);
            ex.getResponseHeaders().set("Content-Type", e.contentType);
            ex.sendResponseHeaders(e.status, e.body.length == 0 ? -1 : e.body.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(e.body);
            }
            return;
        } catch (HttpError e) {
            status = e.status;
            reply = J.err(e.status == 401 ? 401 : -e.status, e.getMessage());
        } catch (Exception e) {
            status = e instanceof com.google.gson.JsonParseException ? 400 : 500;
            reply = J.err(-status, e.toString());
        }
        byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        try (InputStream i = in) {
            return i.readAllBytes();
        }
    }

    static Map<String, String> query(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    private static final Pattern DISPOSITION_PARAM = Pattern.compile("(name|filename)=\"([^\"]*)\"");

    /** Splits a multipart/form-data body into its parts. */
    static List<Part> multipart(byte[] body, String contentType) {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!bm.find()) throw new HttpError(400, "multipart without boundary");
        // ISO-8859-1 maps each byte to one char, so indexes in the text are indexes in the bytes.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + bm.group(1);
        List<Part> parts = new ArrayList<>();
        int pos = text.indexOf(delimiter);
        while (pos >= 0) {
            int start = pos + delimiter.length();
            if (text.startsWith("--", start)) break;
            int next = text.indexOf("\r\n" + delimiter, start);
            if (next < 0) break;
            String chunk = text.substring(start, next);
            if (chunk.startsWith("\r\n")) chunk = chunk.substring(2);
            int split = chunk.indexOf("\r\n\r\n");
            if (split >= 0) {
                Part p = new Part();
                for (String line : chunk.substring(0, split).split("\r\n")) {
                    String lower = line.toLowerCase(Locale.ROOT);
                    if (lower.startsWith("content-disposition:")) {
                        Matcher m = DISPOSITION_PARAM.matcher(line);
                        while (m.find()) {
                            if (m.group(1).equals("name")) p.name = m.group(2);
                            else p.filename = m.group(2);
                        }
                    } else if (lower.startsWith("content-type:")) {
                        p.contentType = line.substring(13).trim();
                    }
                }
                p.data = chunk.substring(split + 4).getBytes(StandardCharsets.ISO_8859_1);
                parts.add(p);
            }
            pos = next + 2;
        }
        return parts;
    }

    /** stubs/bankserver/seed.json: from -Dbankserver.seed, else searched upwards from the working directory. */
    static Path findSeed() {
        String prop = System.getProperty("bankserver.seed");
        if (prop != null) return Paths.get(prop);
        Path dir = Paths.get("").toAbsolutePath();
        for (Path d = dir; d != null; d = d.getParent()) {
            Path p = d.resolve("stubs/bankserver/seed.json");
            if (Files.isRegularFile(p)) return p;
            Path here = d.resolve("seed.json");
            if (d.getFileName() != null && d.getFileName().toString().equals("bankserver") && Files.isRegularFile(here)) return here;
        }
        throw new IllegalStateException("stubs/bankserver/seed.json not found from " + dir);
    }

    /** Runs the server alone: {@code java stubs.bankserver.BankServer [port]} (default 8080). */
    public static void main(String[] args) throws InterruptedException {
        BankServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Bank server stand-in listening at " + s.baseUrl() + " (" + s.routeCount() + " endpoints)");
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        Thread.currentThread().join();
    }
}

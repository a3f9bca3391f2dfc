// Stand-in for the app's server (customer_gps.aspx on the addresses in code_module): the real one can't be had
// here, so this plays it on a loopback port, with its state in memory; written from the app's requests and readers.
package server;

import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.time.*;
import java.time.format.DateTimeFormatter;
import java.util.*;

public class AppServer {
    public interface SmsSink { void send(String to, String from, String body); }
    public record Request(String host, String path, Map<String, String> params, String answer) {}

    public static final String SMS_SENDER = "+9830000000000000";
    private static final String SEP = "(?:@|%40)_(?:@|%40)";
    private static final Map<String, String> INVOICE_WORDS = Map.of(
            "cancel", "\u06a9\u0646\u0633\u0644 \u0641\u0631\u0648\u0634\u0646\u062f\u0647",
            "carrier", "\u062a\u0627\u06cc\u06cc\u062f \u06a9\u0627\u0631\u0628\u0631",
            "seller", "\u062a\u0627\u06cc\u06cc\u062f \u0641\u0631\u0648\u0634\u0646\u062f\u0647",
            "end", "\u067e\u0627\u06cc\u0627\u0646 \u0633\u0641\u0627\u0631\u0634",
            "new", "\u062c\u062f\u06cc\u062f");
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm:ss"), DATE = DateTimeFormatter.ofPattern("yyyy/MM/dd");

    private static final class User {
        final String mobile;
        String name = "", family = "", nationalCode = "", father = "", state = "", city = "", address = "", email = "",
                password, imei = "", sex = "", code = "", trip = "none", lastPoll = "";
        boolean registered, active;
        final TreeMap<Long, String> messages = new TreeMap<>();
        final Map<String, String> invoices = new LinkedHashMap<>();
        final Deque<String> cancels = new ArrayDeque<>(), waits = new ArrayDeque<>(), answers = new ArrayDeque<>();
        User(String mobile) { this.mobile = mobile; }
    }

    private final Map<String, List<String>> places = new LinkedHashMap<>();
    private final Map<String, User> users = new TreeMap<>();
    private final Map<String, Integer> senders = new HashMap<>();
    private final List<Request> requests = new ArrayList<>();
    private final Random random = new Random();
    private final int wantedPort;
    private long nextMessageId = 1;
    private volatile Clock clock;
    private volatile SmsSink smsSink;
    /** null: serving; "": takes connections and closes them unanswered; other text: answers every request with it alone. */
    private volatile String down;
    private ServerSocket socket;

    public AppServer(int port, Clock clock) {
        this.wantedPort = port;
        this.clock = clock;
        try (InputStream in = AppServer.class.getResourceAsStream("/places.txt")) {
            if (in == null) throw new IllegalStateException("places.txt is not on the class path");
            for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
                int c = line.indexOf(':');
                if (line.isBlank() || line.startsWith("#") || c < 0) continue;
                List<String> cities = new ArrayList<>();
                for (String city : line.substring(c + 1).split(",")) if (!city.isBlank()) cities.add(city.trim());
                places.put(line.substring(0, c).trim(), cities);
            }
        } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    public void setClock(Clock clock) { this.clock = clock; }
    public void setSmsSink(SmsSink sink) { this.smsSink = sink; }
    public int getPort() { return socket == null ? wantedPort : socket.getLocalPort(); }
    public synchronized List<Request> requests() { return new ArrayList<>(requests); }

    public AppServer start() throws IOException {
        socket = new ServerSocket(wantedPort, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket s = socket.accept();
                    Thread c = new Thread(() -> serve(s), "server-conn");
                    c.setDaemon(true);
                    c.start();
                } catch (IOException e) { if (!socket.isClosed()) log("accept failed: " + e); }
            }
        }, "server-accept");
        t.setDaemon(true);
        t.start();
        log("listening on 127.0.0.1:" + getPort());
        return this;
    }

    public void stop() { try { if (socket != null) socket.close(); } catch (IOException ignored) { } }

    private void serve(Socket s) {
        List<String[]> sms = new ArrayList<>();
        try (s) {
            s.setSoTimeout(15000);
            InputStream in = new BufferedInputStream(s.getInputStream());
            String line = readLine(in), host = null, h;
            while ((h = readLine(in)) != null && !h.isEmpty())
                if (h.regionMatches(true, 0, "Host:", 0, 5)) host = h.substring(5).trim();
            int a = line == null ? -1 : line.indexOf(' '), b = a < 0 ? -1 : line.lastIndexOf(' ');
            int status = 200;
            String body, outage = down;
            if (outage != null && outage.isEmpty()) return;
            if (outage != null) body = outage;
            else if (a < 0) { status = 400; body = "bad request"; }
            else if (!line.startsWith("GET ")) { status = 405; body = "only GET is served"; }
            else body = answer(b > a && line.startsWith("HTTP/", b + 1) ? line.substring(a + 1, b) : line.substring(a + 1), host, sms);
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            OutputStream out = s.getOutputStream();
            out.write(("HTTP/1.1 " + status + (status == 200 ? " OK" : " Error") + "\r\nContent-Type: text/plain; charset=utf-8\r\n"
                    + "Content-Length: " + bytes.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            out.write(bytes);
            out.flush();
        } catch (IOException e) { log("connection failed: " + e); }
        deliver(sms);
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') if (c != '\r' && b.size() < 65536) b.write(c);
        return c == -1 && b.size() == 0 ? null : b.toString(StandardCharsets.UTF_8);
    }

    /** Percent-decoding that keeps what is not encoded (raw UTF-8 text, lone '%'); '+' is a space. */
    static String dec(String s) {
        if (s == null) return "";
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            if (ch == '%' && i + 2 < s.length() && Character.digit(s.charAt(i + 1), 16) >= 0 && Character.digit(s.charAt(i + 2), 16) >= 0) {
                b.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 2;
            } else if (ch == '+') b.write(' ');
            else b.writeBytes(String.valueOf(ch).getBytes(StandardCharsets.UTF_8));
        }
        return b.toString(StandardCharsets.UTF_8);
    }

    private String answer(String target, String host, List<String[]> sms) {
        if (target.regionMatches(true, 0, "http://", 0, 7)) {
            int p = target.indexOf('/', 7), q = target.indexOf('?', 7);
            int end = p < 0 ? (q < 0 ? target.length() : q) : (q < 0 ? p : Math.min(p, q));
            host = target.substring(7, end);
            target = target.substring(end);
        }
        int q = target.indexOf('?');
        String path = q < 0 ? target : target.substring(0, q);
        Map<String, String> raw = new LinkedHashMap<>();
        if (q >= 0) for (String kv : target.substring(q + 1).split("&")) {
            int e = kv.indexOf('=');
            if (!kv.isEmpty()) raw.put(dec(e < 0 ? kv : kv.substring(0, e)), e < 0 ? "" : kv.substring(e + 1));
        }
        String body, f1 = dec(raw.get("flag1")), f2 = dec(raw.get("flag2"));
        log("request to " + host + path + ": DriverID0=" + dec(raw.get("DriverID0")) + " flag1=" + f1 + " flag2=" + f2
                + (raw.containsKey("LastIdPm") ? " LastIdPm=" + dec(raw.get("LastIdPm")) : ""));
        synchronized (this) {
            body = reply(host, raw, sms) + "TimeServer" + ZonedDateTime.now(clock).format(TIME) + "DateServer" + ZonedDateTime.now(clock).format(DATE);
            Map<String, String> params = new LinkedHashMap<>();
            raw.forEach((k, v) -> params.put(k, dec(v)));
            requests.add(new Request(host, path, Collections.unmodifiableMap(params), body));
        }
        log("answer: " + body);
        return body;
    }

    private String reply(String host, Map<String, String> raw, List<String[]> sms) {
        String f1 = dec(raw.get("flag1")).trim(), f2 = dec(raw.get("flag2")), id = dec(raw.get("DriverID0")).trim();
        switch (f1) {
            case "GetState": return "(GetState/" + places.size() + "/" + String.join("/", places.keySet()) + "/)";
            case "GetCity": {
                List<String> c = places.getOrDefault(f2.trim(), List.of());
                return "(GetCity/" + c.size() + (c.isEmpty() ? "" : "/" + String.join("/", c)) + "/)";
            }
            case "Register": return register(raw.getOrDefault("flag2", ""), sms);
            case "RegisterControl": {
                String[] p = raw.getOrDefault("flag2", "").split(SEP, -1);
                // the app keeps flag1 after activating and polls with it: a flag2 without a code is a poll
                if (p.length < 2) return poll(id, f1, f2, host, raw);
                String code = dec(p[0]).trim(), imei = p.length > 1 ? dec(p[1]).trim() : "";
                User u = users.get(id);
                String err = u == null || !u.registered ? "this mobile number is not registered"
                        : !code.equals(u.code) ? "the activation code is wrong"
                        : !u.imei.isEmpty() && !imei.isEmpty() && !imei.equals(u.imei) ? "this code was sent for another device" : null;
                if (err != null) return "RegisterControlError" + err + "/)";
                u.active = true;
                return "RegisterControlOk";
            }
            case "SendAgainSMS": {
                User u = users.get(id);
                if (u == null || !u.registered || u.active) return "SendAgainSMSError";
                newCode(u, sms);
                return "SendAgainSMSOk";
            }
            case "login": {
                int a = f2.indexOf('_'), b = f2.lastIndexOf('_');
                String name = (a < 0 ? f2 : f2.substring(0, a)).trim(), pass = a < 0 ? "" : b > a ? f2.substring(a + 1, b) : f2.substring(a + 1);
                User u = users.get(name);
                if (u == null || !u.registered || !pass.equals(u.password)) return "user or password is wrong";
                if (!u.active) return "user is not active: confirm the activation code first";
                if (b > a) u.imei = f2.substring(b + 1).trim();
                return "ok login";
            }
            default: return poll(id, f1, f2, host, raw);
        }
    }

    private String register(String flag2, List<String[]> sms) {
        String[] p = flag2.split(SEP, -1);
        if (p.length != 12) return "RegisterError" + "registration data is incomplete (" + p.length + " of 12 fields)/)";
        for (int i = 0; i < p.length; i++) p[i] = dec(p[i]).trim();
        String mobile = p[4];
        User old = users.get(mobile);
        String err = p[0].length() < 2 ? "the name is missing"
                : p[1].length() < 2 ? "the family name is not valid"
                : !p[2].matches("\\d{10}") ? "the national code must be 10 digits"
                : !mobile.matches("\\d{11}") ? "the mobile number must be 11 digits"
                : !places.containsKey(p[5]) ? "the state is not known"
                : !places.get(p[5]).contains(p[6]) ? "the city is not in the chosen state"
                : p[9].length() < 6 ? "the password is shorter than six characters"
                : old != null && old.registered && old.active ? "this mobile number is already registered" : null;
        if (err != null) return "RegisterError" + err + "/)";
        User u = user(mobile);
        u.name = p[0]; u.family = p[1]; u.nationalCode = p[2]; u.father = p[3]; u.state = p[5]; u.city = p[6];
        u.address = p[7]; u.email = p[8]; u.password = p[9]; u.imei = p[10]; u.sex = p[11];
        u.registered = true;
        u.active = false;
        newCode(u, sms);
        return "RegisterOk";
    }

    private void newCode(User u, List<String[]> sms) {
        u.code = String.valueOf(10000 + random.nextInt(90000));
        sms.add(new String[]{u.mobile, SMS_SENDER, "code=" + u.code});
    }

    private String poll(String id, String f1, String f2, String host, Map<String, String> raw) {
        User u = users.get(id);
        if (u == null) return "";
        u.lastPoll = f1 + " " + f2 + " at " + dec(raw.get("latitude0")) + "," + dec(raw.get("longitude0")) + " via " + host + " " + ZonedDateTime.now(clock).format(TIME);
        boolean au = f2.startsWith("AU1") || f2.startsWith("AU2");
        if (!u.answers.isEmpty()) return u.answers.poll();
        if (!au && !u.cancels.isEmpty()) return "cancelservice " + u.cancels.poll() + " error";
        if (!u.waits.isEmpty()) return u.waits.poll() + " error wait";
        long last;
        try { last = Long.parseLong(dec(raw.get("LastIdPm")).trim()); } catch (NumberFormatException e) { last = 0; }
        Map.Entry<Long, String> m = u.messages.higherEntry(last);
        if (m != null) return m.getValue();
        if (f1.equals("VaziatFactor")) {
            String s = u.invoices.get(f2.trim());
            return s == null ? "" : "Vaziatfactor(\\" + f2.trim() + "#" + INVOICE_WORDS.get(s);
        }
        return u.trip.equals("none") ? "" : "Vaziatservic " + u.trip;
    }

    private User user(String mobile) { return users.computeIfAbsent(mobile, User::new); }

    private void deliver(List<String[]> sms) {
        for (String[] m : sms) {
            log("SMS to " + m[0] + " from " + m[1] + ": " + m[2]);
            SmsSink sink = smsSink;
            if (sink != null) sink.send(m[0], m[1], m[2]);
        }
    }

    /** What the other parties do (operator, seller, carrier), one command line; returns (and prints) the result. */
    public synchronized String command(String line) {
        String[] w = line.trim().split("\\s+", 4);
        String r;
        try {
            switch (w[0]) {
                case "msg": {
                    String text = w[3].replace("/)", "/ )"), name = w[2];
                    ZonedDateTime now = ZonedDateTime.now(clock);
                    // the user's own message comes back once, with id 0
                    long id = name.equals("me") ? 0 : nextMessageId++;
                    String m = "PAYAM(/id=" + id + "id_e=" + senders.computeIfAbsent(name, k -> senders.size() + 1)
                            + "type_e=operatortext=" + text + "time=" + now.format(TIME) + "date=" + now.format(DATE) + "name_e=" + name + "/)";
                    if (id == 0) user(w[1]).answers.add(m);
                    else user(w[1]).messages.put(id, m);
                    r = "message " + id + " for " + w[1];
                    break;
                }
                case "invoice": {
                    if (!INVOICE_WORDS.containsKey(w[3]) || !w[2].matches("\\d+")) throw new IllegalArgumentException();
                    user(w[1]).invoices.put(w[2], w[3]);
                    r = "invoice " + w[2] + " of " + w[1] + " is " + w[3];
                    break;
                }
                case "trip": {
                    if (!w[2].matches("waitranand|cidin|none")) throw new IllegalArgumentException();
                    user(w[1]).trip = w[2];
                    r = "trip of " + w[1] + " is " + w[2];
                    break;
                }
                case "cancel": case "waitmsg": {
                    String text = w[2] + (w.length > 3 ? " " + w[3] : "");
                    (w[0].equals("cancel") ? user(w[1]).cancels : user(w[1]).waits).add(text);
                    r = w[0] + " notice queued for " + w[1];
                    break;
                }
                case "answer": {
                    user(w[1]).answers.add(w[2] + (w.length > 3 ? " " + w[3] : ""));
                    r = "the next poll of " + w[1] + " is answered with " + w[2] + (w.length > 3 ? " " + w[3] : "");
                    break;
                }
                case "down": {
                    down = line.trim().substring(4).trim();
                    r = down.isEmpty() ? "the server takes no requests" : "the server answers every request with " + down;
                    break;
                }
                case "up": down = null; r = "the server is up"; break;
                case "adduser": {
                    User u = user(w[1]);
                    u.password = w[2];
                    u.registered = u.active = true;
                    r = "user " + w[1] + " is registered and active";
                    break;
                }
                case "users": {
                    StringBuilder b = new StringBuilder();
                    for (User u : users.values())
                        b.append(u.mobile).append(": ").append(u.registered ? (u.name + " " + u.family + ", " + u.state + "/" + u.city
                                        + (u.active ? ", active" : ", waiting for code " + u.code)) : "not registered")
                                .append(", messages ").append(u.messages.size()).append(", trip ").append(u.trip)
                                .append(", invoices ").append(u.invoices).append(", notices ").append(u.cancels.size() + u.waits.size())
                                .append(u.lastPoll.isEmpty() ? "" : ", last poll " + u.lastPoll).append('\n');
                    r = b.length() == 0 ? "no users" : b.toString().trim();
                    break;
                }
                case "help": case "": r = HELP; break;
                default: r = "unknown command; " + HELP;
            }
        } catch (RuntimeException e) { r = "bad command; " + HELP; }
        log(r);
        return r;
    }

    private static final String HELP = "commands: msg <mobile> <name> <text> (name me: the user's own, id 0, once) | invoice <mobile> <number> <new|carrier|seller|end|cancel>"
            + " | trip <mobile> <waitranand|cidin|none> | cancel <mobile> <text> | waitmsg <mobile> <text> | answer <mobile> <text>"
            + " (the next poll's answer) | down [text] (no answers, or only text without the time) | up"
            + " | adduser <mobile> <password> | users | help";

    private static void log(String s) { System.out.println("[server] " + s); }
}

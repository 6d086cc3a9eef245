// Server replacement for the school's servers (app., mobile. and news.school.example) and for
// Google's userinfo endpoint: one HTTPS server on 127.0.0.1:443 serving stubs/school.json. The
// host names reach it through the JVM's hosts file and trust store (see pom.xml, hostArgs); the
// build starts it before the tests and the start command.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class SchoolServer {
    private static final char[] PASSWORD = "changeit".toCharArray();
    /** What the POSTs kept, by the path that a GET reads it from. */
    private static final Map<String, String> kept = new ConcurrentHashMap<String, String>();
    private static JSONObject data;

    public static void main(String[] args) throws Exception {
        data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/school.json")), StandardCharsets.UTF_8));
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("target/school.p12")) {
            keys.load(in, PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(keys, PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", SchoolServer::handle);
        server.start();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> form = parse(exchange.getRequestMethod().equals("POST")
                ? new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)
                : exchange.getRequestURI().getRawQuery());
        String body;
        try {
            body = answer(path, form);
        } catch (JSONException e) {
            throw new IOException(e);
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
        }
        exchange.close();
    }

    /** The body that answers the request, or null for a 404. */
    private static String answer(String path, Map<String, String> form) throws JSONException {
        if (path.startsWith("/cgi-bin/")) {
            keep(path, form);
            return "OK";
        } else if (path.equals("/oauth2/v1/userinfo")) {
            // Only the access_token field is read, from the query or the POST form; Google's
            // endpoint also takes the token in an Authorization header, which is not read here.
            return profile(form.get("access_token"));
        } else if (path.equals("/news/rss")) {
            return feed();
        }
        return kept.get(path);
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> fields = new HashMap<String, String>();
        if (form != null) {
            for (String pair : form.split("&")) {
                String[] kv = pair.split("=", 2);
                fields.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return fields;
    }

    /** Keeps the rows of the student whose address "lion" carries under the path that "mouse" gives. */
    private static void keep(String path, Map<String, String> form) throws JSONException {
        JSONObject student = studentOf(form.get("lion"));
        String m = form.get("mouse");
        if (student == null || m == null) {
            return;
        }
        String folders = reverse(m.substring(7, 17)) + "/" + m.substring(25, 33) + "/" + reverse(m.substring(35, 47))
                + "/" + m.substring(50, 55) + "/" + m.substring(60, 63) + "/" + m.substring(2, 4) + "/" + m;
        if (path.equals("/cgi-bin/getgrades.cgi")) {
            JSONArray rows = student.getJSONObject("grades").optJSONArray(form.get("theterm"));
            kept.put("/ma/grades/" + folders + ".json", new JSONObject()
                    .put("SNC_MOBILE_SDINT_STUHISTCLS", rows == null ? new JSONArray() : rows).toString());
        } else {
            JSONArray rows = student.getJSONArray(path.equals("/cgi-bin/getexams.cgi") ? "exams" : "classes");
            JSONArray term = new JSONArray();
            if (rows.length() > 0) {
                term.put(new JSONObject().put("STUCURREG_TERM_DESC", rows.getJSONObject(0).get("STUCURREG_TERM_DESC")));
            }
            kept.put("/ma/classes/" + folders + ".json", new JSONObject()
                    .put("SNC_MOBILE_SDINT_STUCURREG_T", term).put("SNC_MOBILE_SDINT_STUCURREG", rows).toString());
        }
    }

    /** The student whose address, encoded as the app encodes it today, stands between lion's random ends. */
    private static JSONObject studentOf(String lion) throws JSONException {
        if (lion == null || lion.length() < 25) {
            return null;
        }
        String carried = lion.substring(11, lion.length() - 14);
        int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        JSONArray students = data.getJSONArray("students");
        for (int i = 0; i < students.length(); i++) {
            String local = students.getJSONObject(i).getString("email").replace(".", " ").split("@")[0];
            StringBuilder t = new StringBuilder();
            for (char c : local.toCharArray()) {
                t.append((c - 97 + 1) * 3 + 240 - 14 + 27 - 23 + (day + 9) + 102);
            }
            if (carried.equals(reverse("227357yojxol90s354783235783221" + t + "690238336101761609833xkz92-kdh192sx80n5-cbf"))) {
                return students.getJSONObject(i);
            }
        }
        return null;
    }

    private static String profile(String token) throws JSONException {
        JSONArray students = data.getJSONArray("students");
        for (int i = 0; i < students.length(); i++) {
            JSONObject s = students.getJSONObject(i);
            if (s.getString("token").equals(token)) {
                // Gives only email and name, where Google's userinfo answers with more profile
                // fields.
                return new JSONObject().put("email", s.getString("email")).put("name", s.getString("name")).toString();
            }
        }
        // An unknown token gets a 404 through handle, where Google's endpoint refuses it with a
        // 401.
        return null;
    }

    private static String feed() throws JSONException {
        StringBuilder rss = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<rss version=\"2.0\" xmlns:content=\"http://purl.org/rss/1.0/modules/content/\"><channel>");
        JSONArray news = data.getJSONArray("news");
        for (int i = 0; i < news.length(); i++) {
            JSONObject item = news.getJSONObject(i);
            rss.append("<item><title><![CDATA[").append(item.getString("title")).append("]]></title><link>")
                    .append(item.getString("link")).append("</link><content:encoded><![CDATA[")
                    .append(item.getString("content")).append("]]></content:encoded></item>");
        }
        return rss.append("</channel></rss>").toString();
    }

    private static String reverse(String s) {
        return new StringBuilder(s).reverse().toString();
    }
}

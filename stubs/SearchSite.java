/*
 * Stand-in for the search web sites that engine files describe: none can be reached from here.
 * It really searches the documents of stubs/pages.txt (url, title and text separated by tabs, one
 * a line) and serves them as two sites built unlike each other, so that every part of the
 * console's engine processing is used:
 * - alpha, GET /alpha/search?q=WORDS&start=N: three matches a page, in file order, ISO-8859-1.
 * - beta, GET /beta/ gives a form with a session cookie and a token; POST /beta/search (q, token,
 *   page) lists two matches a page sorted by title, with a next form while more remain, UTF-8.
 * Started from the project root as: java stubs/SearchSite.java [port]   (default 8088)
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The stand-in search site.
 */
public class SearchSite {

    /** The documents: each is {url, title, text}. */
    private static final List<String[]> documents = new ArrayList<String[]>();

    /** The beta sessions: cookie value to token. */
    private static final Map<String, String> sessions = new ConcurrentHashMap<String, String>();

    /** Source of session ids and tokens. */
    private static final SecureRandom random = new SecureRandom();

    /**
     * Loads the documents and serves both sites on localhost.
     *
     * @param args the port, optional
     * @throws IOException when the documents can't be read or the port can't be bound
     */
    public static void main(String[] args) throws IOException {
        for (String line : Files.readAllLines(Paths.get("stubs", "pages.txt"), StandardCharsets.UTF_8)) {
            if (!line.isBlank()) {
                documents.add(line.split("\t", 3));
            }
        }
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8088;
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/alpha/search", SearchSite::alpha);
        server.createContext("/beta/", SearchSite::beta);
        server.start();
        System.out.println("SearchSite serving " + documents.size() + " documents on http://localhost:" + port + "/");
    }

    /**
     * alpha: GET, three matches a page from start, the query's words in bold in the text.
     *
     * @param ex the exchange
     * @throws IOException on a write failure
     */
    private static void alpha(HttpExchange ex) throws IOException {
        Map<String, String> params = parse(ex.getRequestURI().getRawQuery());
        String query = params.getOrDefault("q", "");
        List<String[]> hits = search(query);
        int start = Integer.parseInt(params.getOrDefault("start", "0"));
        StringBuilder html = new StringBuilder("<html><body><ul>\n");
        for (int i = start; i < Math.min(start + 3, hits.size()); i++) {
            String text = escape(hits.get(i)[2]);
            for (String word : words(query)) {
                text = text.replaceAll("(?i)\\b(" + Pattern.quote(word) + ")\\b", "<b>$1</b>");
            }
            html.append("<li><a href=\"").append(hits.get(i)[0]).append("\">").append(hits.get(i)[1])
                    .append("</a><p>").append(text).append("</p></li>\n");
        }
        html.append("</ul></body></html>\n");
        reply(ex, 200, html.toString(), StandardCharsets.ISO_8859_1, null);
    }

    /**
     * beta: the form page on GET, the checked form search on POST.
     *
     * @param ex the exchange
     * @throws IOException on a read or write failure
     */
    private static void beta(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if ("GET".equals(ex.getRequestMethod()) && "/beta/".equals(path)) {
            String session = newId();
            String token = newId();
            sessions.put(session, token);
            reply(ex, 200, "<html><body><form method=\"post\" action=\"/beta/search\">" + hidden("token", token)
                    + "<input name=\"q\">" + hidden("page", "1") + "</form></body></html>\n",
                    StandardCharsets.UTF_8, "sid=" + session + "; Path=/beta/");
            return;
        }
        if (!"POST".equals(ex.getRequestMethod()) || !"/beta/search".equals(path)) {
            reply(ex, 404, "Not found\n", StandardCharsets.UTF_8, null);
            return;
        }
        Map<String, String> form = parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        Matcher sid = Pattern.compile("sid=([0-9a-f]+)").matcher(cookie == null ? "" : cookie);
        String referer = ex.getRequestHeaders().getFirst("Referer");
        if (!sid.find() || form.get("token") == null || !form.get("token").equals(sessions.get(sid.group(1)))
                || referer == null || !referer.contains("/beta/")) {
            reply(ex, 403, "Forbidden\n", StandardCharsets.UTF_8, null);
            return;
        }
        String query = form.getOrDefault("q", "");
        List<String[]> hits = search(query);
        hits.sort((a, b) -> a[1].compareToIgnoreCase(b[1]));
        int page = Integer.parseInt(form.getOrDefault("page", "1"));
        StringBuilder html = new StringBuilder("<html><body>\n");
        for (int i = (page - 1) * 2; i < Math.min(page * 2, hits.size()); i++) {
            html.append("<div class=\"hit\"><h3>").append(escape(hits.get(i)[1])).append("</h3><cite>")
                    .append(hits.get(i)[0].replaceFirst("^http://", "")).append("</cite></div>\n");
        }
        if (page * 2 < hits.size()) {
            html.append("<form method=\"post\" action=\"/beta/search\">").append(hidden("q", escape(query)))
                    .append(hidden("token", form.get("token"))).append(hidden("page", Integer.toString(page + 1)))
                    .append("<input type=\"submit\" value=\"Next\"></form>\n");
        }
        html.append("</body></html>\n");
        reply(ex, 200, html.toString(), StandardCharsets.UTF_8, null);
    }

    /**
     * Finds the documents whose title or text holds every word of the query, ignoring case.
     *
     * @param query the query
     * @return the matching documents, in file order
     */
    private static List<String[]> search(String query) {
        List<String[]> hits = new ArrayList<String[]>();
        List<String> wanted = words(query);
        for (String[] doc : documents) {
            Set<String> held = new HashSet<String>(words(doc[1] + " " + doc[2]));
            if (!wanted.isEmpty() && held.containsAll(wanted)) {
                hits.add(doc);
            }
        }
        return hits;
    }

    /**
     * Splits a text into lower case words.
     *
     * @param text the text
     * @return its words
     */
    private static List<String> words(String text) {
        List<String> out = new ArrayList<String>();
        for (String word : text.toLowerCase().split("[^\\p{L}\\p{N}]+")) {
            if (!word.isEmpty()) {
                out.add(word);
            }
        }
        return out;
    }

    /**
     * Decodes a form-encoded string (UTF-8).
     *
     * @param encoded the string, may be null
     * @return the names and values
     */
    private static Map<String, String> parse(String encoded) {
        Map<String, String> out = new HashMap<String, String>();
        if (encoded != null) {
            for (String pair : encoded.split("&")) {
                String[] kv = pair.split("=", 2);
                out.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return out;
    }

    /**
     * Escapes a text for HTML.
     *
     * @param s the text
     * @return the escaped text
     */
    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /**
     * Builds a hidden input.
     *
     * @param name its name
     * @param value its value, already escaped
     * @return the HTML
     */
    private static String hidden(String name, String value) {
        return "<input type=\"hidden\" name=\"" + name + "\" value=\"" + value + "\">";
    }

    /**
     * Makes a random hexadecimal id.
     *
     * @return the id
     */
    private static String newId() {
        byte[] bytes = new byte[8];
        random.nextBytes(bytes);
        StringBuilder out = new StringBuilder();
        for (byte b : bytes) {
            out.append(String.format("%02x", b));
        }
        return out.toString();
    }

    /**
     * Sends an HTML answer and logs the request.
     *
     * @param ex the exchange
     * @param status the HTTP status
     * @param body the page
     * @param charset the charset the page is encoded in
     * @param cookie a Set-Cookie value, or null
     * @throws IOException on a write failure
     */
    private static void reply(HttpExchange ex, int status, String body, Charset charset, String cookie)
            throws IOException {
        byte[] bytes = body.getBytes(charset);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=" + charset.name());
        if (cookie != null) {
            ex.getResponseHeaders().set("Set-Cookie", cookie);
        }
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
        System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " " + status);
    }
}

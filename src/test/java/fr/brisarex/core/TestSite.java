package fr.brisarex.core;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * A small web site for the tests: it serves the pages of src/test/resources/site on a free
 * localhost port and notes every request it gets.
 */
public class TestSite implements HttpHandler {

	/**
	 * One request as the site got it.
	 */
	public static class Request {
		/** The HTTP method. */
		public String method;
		/** The request target: path and query, or the whole URL when asked as a proxy. */
		public String uri;
		/** The body, read as UTF-8. */
		public String body;
		/** The request headers. */
		public Headers headers;
	}

	/** The requests got so far, in order. */
	public final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());

	/** When set, every answer waits until it is counted down. */
	public volatile CountDownLatch hold;

	private final HttpServer server;
	private final Map<String, String> pages = new HashMap<String, String>();
	private final Map<String, String> cookies = new HashMap<String, String>();

	/**
	 * Starts the site on a free localhost port.
	 *
	 * @throws IOException when no port can be bound
	 */
	public TestSite() throws IOException {
		server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		server.createContext("/", this);
		server.start();
	}

	/**
	 * Serves a page for a request target; any other target gets an empty 404.
	 *
	 * @param target the path and query, as sent
	 * @param resource the file name under src/test/resources/site
	 * @return this site
	 */
	public TestSite page(String target, String resource) {
		pages.put(target, resource);
		return this;
	}

	/**
	 * Sets a cookie with the answer to a request target.
	 *
	 * @param target the path and query, as sent
	 * @param setCookie the Set-Cookie header value
	 * @return this site
	 */
	public TestSite cookie(String target, String setCookie) {
		cookies.put(target, setCookie);
		return this;
	}

	/**
	 * @return the port the site listens on
	 */
	public int port() {
		return server.getAddress().getPort();
	}

	/**
	 * Stops the site.
	 */
	public void stop() {
		server.stop(0);
	}

	/**
	 * Writes an engine file from a template of src/test/resources/engines, where PORT becomes
	 * this site's port and NAME the engine name.
	 *
	 * @param template the template file name
	 * @param name the engine name
	 * @param file the engine file to write
	 * @return the file
	 * @throws IOException on a read or write failure
	 */
	public File engine(String template, String name, File file) throws IOException {
		String xml = new String(resource("/engines/" + template), StandardCharsets.UTF_8);
		xml = xml.replace("PORT", Integer.toString(port())).replace("NAME", name);
		Files.write(file.toPath(), xml.getBytes(StandardCharsets.UTF_8));
		return file;
	}

	/**
	 * Notes the request and answers it.
	 *
	 * @param ex the exchange
	 * @throws IOException on a read or write failure
	 */
	public void handle(HttpExchange ex) throws IOException {
		Request r = new Request();
		r.method = ex.getRequestMethod();
		r.uri = ex.getRequestURI().toString();
		r.body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		r.headers = ex.getRequestHeaders();
		requests.add(r);
		try {
			if (hold != null) {
				hold.await(10, TimeUnit.SECONDS);
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		String page = pages.get(r.uri);
		if (cookies.containsKey(r.uri)) {
			ex.getResponseHeaders().add("Set-Cookie", cookies.get(r.uri));
		}
		ex.getResponseHeaders().set("Content-Type", "text/html");
		byte[] bytes = page == null ? new byte[0] : resource("/site/" + page);
		ex.sendResponseHeaders(page == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
		OutputStream out = ex.getResponseBody();
		out.write(bytes);
		out.close();
	}

	/**
	 * Reads a test resource.
	 *
	 * @param name the resource path
	 * @return its bytes
	 * @throws IOException on a read failure
	 */
	private static byte[] resource(String name) throws IOException {
		InputStream in = TestSite.class.getResourceAsStream(name);
		try {
			return in.readAllBytes();
		} finally {
			in.close();
		}
	}
}

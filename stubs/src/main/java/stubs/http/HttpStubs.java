/*
 * Stand-in helpers for the loopback server's handlers: read a request's query or body, answer text.
 */
package stubs.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;

/**
 * Reads a request's raw query or UTF-8 body into decoded name-value pairs, where a later duplicate
 * name overwrites an earlier one, and answers with UTF-8 text and a status.
 */
public final class HttpStubs {

	private HttpStubs() {
	}

	/** The parameters of a query string or a form body: a=1&b=2. */
	public static Map<String, String> parseQuery(String query) throws IOException {
		Map<String, String> map = new LinkedHashMap<String, String>();
		if (query == null || query.isEmpty()) {
			return map;
		}
		for (String pair : query.split("&")) {
			int i = pair.indexOf('=');
			String key = i < 0 ? pair : pair.substring(0, i);
			String value = i < 0 ? "" : pair.substring(i + 1);
			map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
		}
		return map;
	}

	public static Map<String, String> query(HttpExchange exchange) throws IOException {
		return parseQuery(exchange.getRequestURI().getRawQuery());
	}

	public static String body(HttpExchange exchange) throws IOException {
		InputStream in = exchange.getRequestBody();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	public static void reply(HttpExchange exchange, int status, String text) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}

/*
 * Stand-in for the SMS server behind the base library's utils.notice.SMSSenderUtils (setting
 * sms.url): it takes a form POST with phone and text, keeps each message it accepts and answers
 * with the message's id; a request without phone or text gets status 400.
 */
package stubs.sms;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import stubs.http.HttpStubs;

@Component("/sms/send")
public class NoticeSmsServer implements HttpHandler {

	private final List<Map<String, String>> sent = Collections.synchronizedList(new ArrayList<Map<String, String>>());

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		Map<String, String> form = HttpStubs.parseQuery(HttpStubs.body(exchange));
		String phone = form.get("phone");
		String text = form.get("text");
		if (phone == null || phone.trim().isEmpty() || text == null || text.isEmpty()) {
			HttpStubs.reply(exchange, 400, "phone and text are required");
			return;
		}
		Map<String, String> message = new LinkedHashMap<String, String>();
		synchronized (sent) {
			message.put("id", String.valueOf(sent.size() + 1));
			message.put("phone", phone);
			message.put("text", text);
			sent.add(message);
		}
		HttpStubs.reply(exchange, 200, message.get("id"));
	}

	/** The messages accepted so far (id, phone, text), oldest first. */
	public List<Map<String, String>> sent() {
		synchronized (sent) {
			return new ArrayList<Map<String, String>>(sent);
		}
	}
}

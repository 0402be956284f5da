/*
 * Stand-in for the UMS message server behind the base library's utils.UmsClientService (setting
 * ums.url): it takes a JSON POST {"phone":..,"template":..,"params":{..}}, keeps each message it
 * accepts and answers with the message's id; a body that is not such JSON, or has no phone or
 * template, gets status 400.
 */
package stubs.ums;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.springframework.stereotype.Component;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import stubs.http.HttpStubs;

@Component("/ums/send")
public class UmsMessageServer implements HttpHandler {

	private final List<JSONObject> sent = Collections.synchronizedList(new ArrayList<JSONObject>());

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		JSONObject message;
		try {
			message = JSON.parseObject(HttpStubs.body(exchange));
		} catch (JSONException e) {
			message = null;
		}
		if (message == null || isBlank(message.getString("phone")) || isBlank(message.getString("template"))) {
			HttpStubs.reply(exchange, 400, "phone and template are required");
			return;
		}
		synchronized (sent) {
			message.put("id", sent.size() + 1);
			sent.add(message);
		}
		HttpStubs.reply(exchange, 200, String.valueOf(message.get("id")));
	}

	private static boolean isBlank(String s) {
		return s == null || s.trim().isEmpty();
	}

	/** The messages accepted so far (id, phone, template, params), oldest first. */
	public List<JSONObject> sent() {
		synchronized (sent) {
			return new ArrayList<JSONObject>(sent);
		}
	}
}

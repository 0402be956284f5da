/*
 * Stand-in for the 示远 HTTP SMS gateway that 001_activity's ActSYSmsSendUtils posts to (setting
 * sms.sy.url): /msg/HttpSendSM, /msg/HttpBatchSendSM and /msg/QueryBalance, form-encoded bodies
 * with account, pswd, mobile, msg and needstatus. Written from that caller: a reply longer than
 * 18 characters is success; otherwise characters 15-18 hold the error code. It keeps the
 * messages it was sent and a balance of messages that each recipient uses up.
 */
package stubs.sms;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Component;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import stubs.http.HttpStubs;

@Component("/sms/sy/msg/")
public class SySmsGateway implements HttpHandler {

	private static final String OK = "000";
	private static final String BAD_ACCOUNT = "101";
	private static final String BAD_REQUEST = "102";
	private static final String NO_BALANCE = "103";

	private final List<Map<String, String>> sent = Collections.synchronizedList(new ArrayList<Map<String, String>>());
	private long balance = 10000;
	private long nextId = 1;

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		Map<String, String> form = HttpStubs.parseQuery(HttpStubs.body(exchange));
		form.putAll(HttpStubs.query(exchange));
		String path = exchange.getRequestURI().getPath();
		String op = path.substring(path.lastIndexOf('/') + 1);
		HttpStubs.reply(exchange, 200, answer(op, form));
	}

	synchronized String answer(String op, Map<String, String> form) {
		String stamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		if (isBlank(form.get("account")) || isBlank(form.get("pswd"))) {
			return stamp + "," + BAD_ACCOUNT;
		}
		if ("QueryBalance".equals(op)) {
			return stamp + "," + OK + "\n" + balance;
		}
		if (!"HttpSendSM".equals(op) && !"HttpBatchSendSM".equals(op)) {
			return stamp + "," + BAD_REQUEST;
		}
		String mobiles = form.get("mobile");
		String msg = form.get("msg");
		if (isBlank(mobiles) || isBlank(msg)) {
			return stamp + "," + BAD_REQUEST;
		}
		String[] to = mobiles.split(",");
		if ("HttpSendSM".equals(op) && to.length > 1) {
			return stamp + "," + BAD_REQUEST;
		}
		if (balance < to.length) {
			return stamp + "," + NO_BALANCE;
		}
		long id = nextId++;
		for (String mobile : to) {
			Map<String, String> message = new LinkedHashMap<String, String>();
			message.put("msgid", String.valueOf(id));
			message.put("mobile", mobile.trim());
			message.put("msg", msg);
			sent.add(message);
			balance--;
		}
		return stamp + "," + OK + "\n" + String.format("%018d", id);
	}

	/** The messages accepted so far, one entry (msgid, mobile, msg) per recipient. */
	public List<Map<String, String>> sent() {
		return new ArrayList<Map<String, String>>(sent);
	}

	private static boolean isBlank(String s) {
		return s == null || s.trim().isEmpty();
	}
}

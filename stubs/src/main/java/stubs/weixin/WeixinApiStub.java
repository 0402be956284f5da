/*
 * Stand-in for the WeChat official-account HTTP API (api.weixin.qq.com) that the weixin part calls:
 * access token, menu, online customer-service list, card create and card code consume. Served by
 * the loopback server under /weixin; the setting weixin.apiUrl points the part at it. It issues
 * tokens to the one account named by the settings weixin.appId / weixin.appSecret and answers from
 * what it holds: the tokens it issued, the cards it created, the codes users were given (giveCard)
 * and the customer-service accounts that are signed in (kfOnline). No menu is ever created here.
 */
package stubs.weixin;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import stubs.http.HttpStubs;

@Component("/weixin")
public class WeixinApiStub implements HttpHandler {

	@Value("#{properties['weixin.appId']}")
	private String appId;
	@Value("#{properties['weixin.appSecret']}")
	private String appSecret;

	private final Set<String> tokens = ConcurrentHashMap.newKeySet();
	/** card_ids issued by /card/create */
	private final Set<String> cards = ConcurrentHashMap.newKeySet();
	/** code -> {card_id, status NORMAL|CONSUMED} */
	private final Map<String, JSONObject> codes = new ConcurrentHashMap<String, JSONObject>();
	/** kf_id -> entry of kf_online_list */
	private final Map<String, JSONObject> onlineKfs = new ConcurrentHashMap<String, JSONObject>();
	private final AtomicLong seq = new AtomicLong(System.currentTimeMillis());

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().substring("/weixin".length());
		Map<String, String> query = HttpStubs.query(exchange);
		JSONObject reply;
		try {
			if ("/cgi-bin/token".equals(path)) {
				reply = token(query);
			} else if (!tokens.contains(String.valueOf(query.get("access_token")))) {
				reply = error(40001, "invalid credential, access_token is invalid or not latest");
			} else if ("/cgi-bin/menu/get".equals(path)) {
				reply = error(46003, "menu no exist");
			} else if ("/cgi-bin/customservice/getonlinekflist".equals(path)) {
				reply = new JSONObject();
				reply.put("kf_online_list", new JSONArray(new ArrayList<Object>(onlineKfs.values())));
			} else if ("/card/create".equals(path)) {
				reply = createCard(JSON.parseObject(HttpStubs.body(exchange)));
			} else if ("/card/code/consume".equals(path)) {
				reply = consume(JSON.parseObject(HttpStubs.body(exchange)));
			} else {
				HttpStubs.reply(exchange, 404, "no such api: " + path);
				return;
			}
		} catch (JSONException e) {
			reply = error(47001, "data format error");
		}
		HttpStubs.reply(exchange, 200, reply.toJSONString());
	}

	private JSONObject token(Map<String, String> query) {
		if (!"client_credential".equals(query.get("grant_type"))) {
			return error(40002, "invalid grant_type");
		}
		if (!appId.equals(query.get("appid"))) {
			return error(40013, "invalid appid");
		}
		if (!appSecret.equals(query.get("secret"))) {
			return error(40125, "invalid appsecret");
		}
		String token = UUID.randomUUID().toString().replace("-", "");
		tokens.add(token);
		JSONObject reply = new JSONObject();
		reply.put("access_token", token);
		reply.put("expires_in", 7200);
		return reply;
	}

	private JSONObject createCard(JSONObject body) {
		JSONObject card = body == null ? null : body.getJSONObject("card");
		if (card == null || card.getString("card_type") == null) {
			return error(47001, "data format error");
		}
		String cardId = "p" + seq.incrementAndGet();
		cards.add(cardId);
		JSONObject reply = error(0, "ok");
		reply.put("card_id", cardId);
		return reply;
	}

	private JSONObject consume(JSONObject body) {
		JSONObject code = body == null ? null : codes.get(String.valueOf(body.getString("code")));
		String cardId = body == null ? null : body.getString("card_id");
		if (code == null || (cardId != null && !cardId.equals(code.getString("card_id")))) {
			return error(40056, "invalid serial code");
		}
		synchronized (code) {
			if (!"NORMAL".equals(code.getString("status"))) {
				return error(40099, "invalid code, this code has consumed.");
			}
			code.put("status", "CONSUMED");
		}
		return error(0, "ok");
	}

	private static JSONObject error(int errcode, String errmsg) {
		JSONObject reply = new JSONObject();
		reply.put("errcode", errcode);
		reply.put("errmsg", errmsg);
		return reply;
	}

	/** A user takes one of the cards this stand-in created: returns the new code, or null for an unknown card. */
	public String giveCard(String cardId) {
		if (!cards.contains(cardId)) {
			return null;
		}
		String code = String.valueOf(seq.incrementAndGet());
		JSONObject entry = new JSONObject();
		entry.put("card_id", cardId);
		entry.put("status", "NORMAL");
		codes.put(code, entry);
		return code;
	}

	/** NORMAL or CONSUMED, or null for a code never given. */
	public String codeStatus(String code) {
		JSONObject entry = codes.get(code);
		return entry == null ? null : entry.getString("status");
	}

	/** A customer-service account signs in. */
	public void kfOnline(String kfId) {
		JSONObject entry = new JSONObject();
		entry.put("kf_id", kfId);
		onlineKfs.put(kfId, entry);
	}
}

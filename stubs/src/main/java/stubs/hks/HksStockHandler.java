/*
 * Stand-in for the HKS stock endpoint (setting hks.stockUrl): GET ?reqStr=<store>&sTime=yyyy-MM-dd
 * &eTime=yyyy-MM-dd answers {"result":"success","data":[{"date":"yyyy-MM-dd HH:mm:ss","quantity":n}]}
 * with the stock it holds for that store on the days from sTime to eTime, in time order. A store it
 * holds no stock for, or a missing or bad parameter, gets {"result":"fail","message":...}.
 * A test or run sets the stock it holds with setStock.
 */
package stubs.hks;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.NavigableMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;

import org.springframework.stereotype.Component;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import stubs.http.HttpStubs;

@Component("/hks/stock")
public class HksStockHandler implements HttpHandler {

	private static final String DATETIME = "yyyy-MM-dd HH:mm:ss";

	/** store (reqStr) -> time slot -> quantity */
	private final Map<String, NavigableMap<Date, Integer>> stocks = new ConcurrentHashMap<String, NavigableMap<Date, Integer>>();

	/** Holds quantity for the store at the time slot (yyyy-MM-dd HH:mm:ss). */
	public void setStock(String reqStr, String datetime, int quantity) throws ParseException {
		Date time = new SimpleDateFormat(DATETIME).parse(datetime);
		stocks.putIfAbsent(reqStr, new ConcurrentSkipListMap<Date, Integer>());
		stocks.get(reqStr).put(time, quantity);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		Map<String, String> query = HttpStubs.query(exchange);
		HttpStubs.reply(exchange, 200, answer(query.get("reqStr"), query.get("sTime"), query.get("eTime")).toJSONString());
	}

	private JSONObject answer(String reqStr, String sTime, String eTime) {
		JSONObject json = new JSONObject();
		Date start;
		Date end;
		try {
			SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
			dayFormat.setLenient(false);
			start = dayFormat.parse(sTime);
			end = new Date(dayFormat.parse(eTime).getTime() + 24L * 3600 * 1000);
		} catch (ParseException | NullPointerException e) {
			return fail(json, "bad sTime or eTime");
		}
		NavigableMap<Date, Integer> slots = reqStr == null ? null : stocks.get(reqStr);
		if (slots == null) {
			return fail(json, "unknown reqStr");
		}
		JSONArray data = new JSONArray();
		SimpleDateFormat format = new SimpleDateFormat(DATETIME);
		for (Map.Entry<Date, Integer> slot : slots.subMap(start, true, end, false).entrySet()) {
			JSONObject item = new JSONObject(true);
			item.put("date", format.format(slot.getKey()));
			item.put("quantity", slot.getValue());
			data.add(item);
		}
		json.put("result", "success");
		json.put("data", data);
		return json;
	}

	private static JSONObject fail(JSONObject json, String message) {
		json.put("result", "fail");
		json.put("message", message);
		return json;
	}
}

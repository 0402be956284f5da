/*
 * Stand-in for the outside staff service's staffer lookup (setting staff.infoUrl, read by 001
 * ActNewPraiseService): GET ?type=1[&phone=..] lists the staffers it holds (only the one with that
 * phone when a phone is given), GET ?type=3&sid=<id> gives one staffer. The answer is
 * {"data": text}, where text is the JSON of the list, of the staffer, or "null" when no staffer has
 * that id; each staffer has staffsId, Name, Age, JG, RegDate, ServerAllCount and
 * ServerCurrentCusCount. Another type, or a sid that is not a number, gets status 400.
 * A test or run adds the staffers it holds with addStaffer.
 */
package stubs.staff;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

import org.springframework.stereotype.Component;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import stubs.http.HttpStubs;

@Component("/staffs/PostStaffsInfo.ashx")
public class StaffInfoHandler implements HttpHandler {

	/** staffsId -> phone and the staffer as the service answers it */
	private final Map<Long, Object[]> staffers = new ConcurrentSkipListMap<Long, Object[]>();

	/** Holds a staffer; orderCount and currentCusCount are its served and current customer counts. */
	public void addStaffer(long staffsId, String phone, String name, String age, String bornPlace, String regDate,
			int orderCount, int currentCusCount) {
		JSONObject staffer = new JSONObject(true);
		staffer.put("staffsId", staffsId);
		staffer.put("Name", name);
		staffer.put("Age", age);
		staffer.put("JG", bornPlace);
		staffer.put("RegDate", regDate);
		staffer.put("ServerAllCount", String.valueOf(orderCount));
		staffer.put("ServerCurrentCusCount", String.valueOf(currentCusCount));
		staffers.put(staffsId, new Object[] { phone, staffer });
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		Map<String, String> query = HttpStubs.query(exchange);
		String type = query.get("type");
		String data;
		if ("1".equals(type)) {
			String phone = query.get("phone");
			JSONArray list = new JSONArray();
			for (Object[] staffer : staffers.values()) {
				if (phone == null || phone.equals(staffer[0])) {
					list.add(staffer[1]);
				}
			}
			data = list.toJSONString();
		} else if ("3".equals(type)) {
			Object[] staffer;
			try {
				staffer = staffers.get(Long.valueOf(query.get("sid")));
			} catch (NumberFormatException e) {
				HttpStubs.reply(exchange, 400, "sid must be a number");
				return;
			}
			data = staffer == null ? "null" : ((JSONObject) staffer[1]).toJSONString();
		} else {
			HttpStubs.reply(exchange, 400, "type must be 1 or 3");
			return;
		}
		JSONObject answer = new JSONObject();
		answer.put("data", data);
		HttpStubs.reply(exchange, 200, answer.toJSONString());
	}
}

/*
 * Writes a JSON envelope with a success flag and a message to a servlet response. fastjson escapes
 * msg as a JSON string, but data is inserted as given, so callers must pass JSON that is already
 * serialized. Write failures are logged and not rethrown.
 */
package com.nordatia.base.utils;

import java.io.IOException;

import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.alibaba.fastjson.JSON;

/**
 * 向响应输出JSON
 */
public class ResponseTypeOutUtils {

	private static final Logger logger = LoggerFactory.getLogger(ResponseTypeOutUtils.class);

	/**
	 * {"success":true,"msg":msg,"data":jsonData}
	 */
	public static void renderJsonSuccessData(HttpServletResponse response, String msg, String jsonData) {
		render(response, "{\"success\":true,\"msg\":" + JSON.toJSONString(msg) + ",\"data\":" + jsonData + "}");
	}

	/**
	 * {"success":false,"msg":msg}
	 */
	public static void renderJsonError(HttpServletResponse response, String msg) {
		render(response, "{\"success\":false,\"msg\":" + JSON.toJSONString(msg) + "}");
	}

	private static void render(HttpServletResponse response, String json) {
		// Set before getWriter is called so that the writer uses UTF-8.
		response.setContentType("application/json;charset=UTF-8");
		try {
			response.getWriter().write(json);
			response.getWriter().flush();
		} catch (IOException e) {
			logger.error("输出JSON失败", e);
		}
	}
}

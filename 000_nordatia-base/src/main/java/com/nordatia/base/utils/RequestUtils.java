/*
 * Reads request data into string maps and appends encoded query parameters to URLs. getParamsMap
 * flattens the servlet parameters and keeps the first value for each name. parseXmlToMap reads the
 * request body as XML and maps each direct child of the root to its text, sorted by name.
 * fillUTF8GetParams appends a query string to a given URL.
 */
package com.nordatia.base.utils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import javax.servlet.http.HttpServletRequest;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

/**
 * 请求参数工具
 */
public class RequestUtils {

	/**
	 * 请求参数(同名取第一个)
	 */
	public static Map<String, String> getParamsMap(HttpServletRequest request) {
		Map<String, String> params = new HashMap<String, String>();
		Enumeration<String> names = request.getParameterNames();
		while (names.hasMoreElements()) {
			String name = names.nextElement();
			params.put(name, request.getParameter(name));
		}
		return params;
	}

	/**
	 * 读取请求体中的XML(如微信通知), 根节点下各子节点的名称和文本
	 */
	@SuppressWarnings("unchecked")
	public static SortedMap<String, String> parseXmlToMap(HttpServletRequest request) {
		SortedMap<String, String> map = new TreeMap<String, String>();
		try {
			SAXReader reader = new SAXReader();
			// Refusing any DOCTYPE makes a document that declares one fail with an exception, so
			// no entities are defined or resolved while parsing.
			reader.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			Document document = reader.read(request.getInputStream());
			// Only direct children of the root are read. A repeated child name keeps the last
			// text, and getText returns an element's own text, not that of nested elements.
			for (Element element : (List<Element>) document.getRootElement().elements()) {
				map.put(element.getName(), element.getText());
			}
		} catch (IOException | DocumentException | SAXException e) {
			throw new IllegalArgumentException("请求中的XML无法解析", e);
		}
		return map;
	}

	/**
	 * 在url后拼接UTF-8编码的参数
	 */
	public static String fillUTF8GetParams(String url, Map<String, String> params) {
		StringBuilder sb = new StringBuilder(url);
		// Uses '?' unless the URL already has one, then joins the rest with '&'. For example, url
		// a?x=1 with {k: v} gives a?x=1&k=v, and a null value gives k=.
		char sep = url.indexOf('?') < 0 ? '?' : '&';
		try {
			for (Map.Entry<String, String> entry : params.entrySet()) {
				sb.append(sep).append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
						.append(entry.getValue() == null ? "" : URLEncoder.encode(entry.getValue(), "UTF-8"));
				sep = '&';
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
		return sb.toString();
	}
}

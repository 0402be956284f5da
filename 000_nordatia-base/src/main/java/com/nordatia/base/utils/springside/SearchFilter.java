/*
 * Holds one query condition and parses maps of request-style keys into conditions. A key such as
 * GT_createTime becomes field createTime with operator GT. The key is split at its first
 * underscore, so the field part may contain more underscores. parse keys its result by the
 * original key.
 */
package com.nordatia.base.utils.springside;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * 查询条件: 键为 "操作符_属性", 如 EQ_status, LIKE_name, GT_createTime
 */
public class SearchFilter {

	public enum Operator {
		EQ, LIKE, GT, LT
	}

	public String fieldName;
	public Object value;
	public Operator operator;

	public SearchFilter(String fieldName, Operator operator, Object value) {
		this.fieldName = fieldName;
		this.value = value;
		this.operator = operator;
	}

	/**
	 * 解析条件, 值为null或空白字符串的忽略
	 */
	public static Map<String, SearchFilter> parse(Map<String, Object> searchParams) {
		Map<String, SearchFilter> filters = new HashMap<String, SearchFilter>();
		for (Map.Entry<String, Object> entry : searchParams.entrySet()) {
			String key = entry.getKey();
			Object value = entry.getValue();
			if (value == null || (value instanceof String && StringUtils.isBlank((String) value))) {
				continue;
			}
			// A key with no underscore gives -1 here, and substring then throws. An unknown prefix
			// makes valueOf throw an IllegalArgumentException.
			int i = key.indexOf('_');
			Operator operator = Operator.valueOf(key.substring(0, i));
			filters.put(key, new SearchFilter(key.substring(i + 1), operator, value));
		}
		return filters;
	}
}

/*
 * Null-safe emptiness checks in which a null collection counts as empty, so isNotEmpty(null) is
 * false.
 */
package com.nordatia.base.utils.springside;

import java.util.Collection;

/**
 * 集合工具
 */
public class Collections3 {

	public static boolean isEmpty(Collection<?> collection) {
		return collection == null || collection.isEmpty();
	}

	public static boolean isNotEmpty(Collection<?> collection) {
		return !isEmpty(collection);
	}
}

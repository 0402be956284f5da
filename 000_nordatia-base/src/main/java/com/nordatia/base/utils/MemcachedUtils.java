/*
 * Acts as a one-time lock. A memcached add stores the key only if it is absent, so only the first
 * caller gets true. Expiry 0 keeps the key until it is deleted or evicted, and an interrupt or a
 * failure counts as not acquired.
 */
package com.nordatia.base.utils;

import java.util.concurrent.ExecutionException;

import net.spy.memcached.MemcachedClient;

/**
 * memcached工具
 */
public class MemcachedUtils {

	/**
	 * 互斥锁: 第一个取得 key 的调用返回true, 之后的返回false
	 */
	public static boolean mutex(MemcachedClient client, String key) {
		try {
			return client.add(key, 0, "1").get();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			return false;
		} catch (ExecutionException e) {
			return false;
		}
	}
}

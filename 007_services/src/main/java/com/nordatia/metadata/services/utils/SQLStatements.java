/*
 * Holds parameterized SQL for price ranges, promotion counts, stock sums and order-count changes
 * over services SKU, promotion and storage-stock tables; callers bind each ? in the order written.
 */
package com.nordatia.metadata.services.utils;

public class SQLStatements {
	public static final String SELECT_SKU_MIN_PRICE = "SELECT MIN(price) FROM hko_services_sku WHERE services_id=?";
	
	/**
	 * Uses date>=?, so the minimum covers that date and every later one, while the _2 variants
	 * below match a single date; date binds before services_id.
	 */
	public static final String SELECT_SKU_SPECIAL_MIN_PRICE = "SELECT MIN(price) FROM hko_services_sku_special_price WHERE date>=? AND services_id=?";
	public static final String SELECT_SKU_PROMOTION_MIN_PRICE = "SELECT MIN(price) FROM hko_services_sku_promotion WHERE date>=? AND services_id=?";
	
	public static final String SELECT_SKU_SPECIAL_MIN_PRICE_2 = "SELECT MIN(price) FROM hko_services_sku_special_price WHERE date=? AND services_id=?";
	public static final String SELECT_SKU_PROMOTION_MIN_PRICE_2 = "SELECT MIN(price) FROM hko_services_sku_promotion WHERE date=? AND services_id=?";
		
	public static final String SELECT_SKU_MAX_PRICE = "SELECT MAX(price) FROM hko_services_sku WHERE services_id=?";
	
	public static final String SELECT_SKU_SPECIAL_MAX_PRICE = "SELECT MAX(price) FROM hko_services_sku_special_price WHERE date=? AND services_id=?";

	/**
	 * Binds services_id then date, the reverse of the price queries above.
	 */
	public static final String SELECT_SERVICES_PROMOTION_COUNT = "SELECT COUNT(*) FROM hko_services_sku_promotion WHERE services_id=? and date=?";
	
	/**
	 * Adds the bound amount to sales, so a negative amount lowers it.
	 */
	public static final String UPDATE_SERVICES_EXTRA_SALES = "UPDATE hko_services_extra SET sales = sales+? WHERE services_id = ?";
	
	/**
	 * Binds three values: services_id and date select the distinct storage ids with promotions,
	 * then date again filters the stock rows.
	 */
	public static final String SELECT_PROMOTION_STOCK_SUM = "SELECT SUM(stock_num) FROM hko_services_storage_stock WHERE storage_id in "
			+ "(select distinct storage_id from hko_services_sku_promotion sp, hko_services_sku s where s.id=sp.sku_id and sp.services_id=? and sp.date=?) "
			+ "AND date=?";
	
	public static final String UPDATE_PROMOTION_ORDER_NUM_ADD = "UPDATE hko_services_sku_promotion SET order_num = order_num+? WHERE id = ?";
	
	/**
	 * Mirrors the ADD statement with the sign flipped, binding amount then promotion row id.
	 */
	public static final String UPDATE_PROMOTION_ORDER_NUM_MINUS = "UPDATE hko_services_sku_promotion SET order_num = order_num-? WHERE id = ?";
	
	/**
	 * SUM yields SQL NULL when no row matches, not zero.
	 */
	public static final String SELECT_SERVICES_STOCK_SUM = "SELECT SUM(stock_num)  FROM hko_services_storage_stock WHERE date=? and status=? and services_id=?";
	
	public static final String SELECT_SERVICES_STORAGE_STOCK_SUM = "SELECT SUM(stock_num)  FROM hko_services_storage_stock WHERE date=? and status=? and services_id=? and storage_id=? ";
	
	public static final String SELECT_COUNT_STORAGE_STOCK_SUM = "SELECT SUM(stock_num)  FROM hko_services_storage_stock WHERE date=? and status=? and storage_id=? ";

	/**
	 * Moves stock into order_num, so equal amounts keep the two columns' total unchanged; rows
	 * match on datetime rather than date.
	 */
	public static final String UPDATE_MINUS_STOCK = "UPDATE hko_services_storage_stock SET stock_num = stock_num-?, order_num = order_num+?  WHERE storage_id = ? AND datetime = ?";
	
	/**
	 * Reverses UPDATE_MINUS_STOCK with the same parameter order.
	 */
	public static final String UPDATE_ADD_STOCK = "UPDATE hko_services_storage_stock SET stock_num = stock_num+?, order_num = order_num-?  WHERE storage_id = ? AND datetime = ?";

}

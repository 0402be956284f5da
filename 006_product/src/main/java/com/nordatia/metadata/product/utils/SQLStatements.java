/*
 * Holds native SQL text for product SKU, subscription-plan and discount statements. Each ? is
 * bound by position, so callers must pass arguments in the order the placeholders appear.
 */
package com.nordatia.metadata.product.utils;

/**
 * SQLStatements
 */
public class SQLStatements {
	//product service
	public static final String SQL_UPDATE_PRODUCTSKU_STOCK_ADN_SALES = "UPDATE hko_product_sku SET quantity = quantity+?, sales=sales+? WHERE id=?";
	public static final String SQL_UPDATE_PRODUCTSKU_STATUS_BY_PRODUCTID = "UPDATE hko_product_sku SET status = ?  WHERE product_id=?";
	public static final String SQL_UPDATE_PRODUCTSKU_STATUS_BY_PROPERTIES = "UPDATE hko_product_sku SET status = ?  WHERE properties=?";
	/**
	 * Counts one record's plans whose status matches any of exactly three values, so callers
	 * supply four arguments: the record id, then three statuses.
	 */
	public static final String SQL_COUNT_PLAN_BY_RECORDID = "select count(id) from  hko_product_subscription_plan WHERE record_id=? and status in (?,?,?)";
	//discount service
    public static final String SQL_GET_DISCOUNT_SKU = "select * from  hko_product_discount WHERE min_price<=? AND start_time<? AND end_time>? AND status=0 order by min_price desc";
}

/*
 * Holds SQL strings with ? placeholders for order-service queries. One reads a single order's
 * status; the other two count a user's orders whose status is neither 2 nor 3, either per service
 * id or per service model id.
 */
package com.nordatia.metadata.order.utils;

public class SQLStatements {
	public static final String SELECT_ORDER_SERVICES_STATUS = "SELECT status FROM hko_order_services WHERE id=?" ;
	public static final String SELECT_COUNT_ORDER_SERVICES_OF_SERVCIES = "SELECT count(0) FROM hko_order_services WHERE user_id=? AND services_id=? AND status!=2 AND status!=3" ;
	/**
	 * Joins hko_services_info to hko_order_services on services_id, so the model id check applies
	 * to each order's service.
	 */
	public static final String SELECT_COUNT_ORDER_SERVICES_OF_SERVCIES_MODELID = "SELECT count(0) FROM hko_services_info as hsi, hko_order_services as hos WHERE hos.user_id=? AND hsi.model_id=? AND hos.status!=2 AND hos.status!=3 AND hsi.id = hos.services_id" ;
}

package com.iflytek.xorm.page;

/**
 * One ORDER BY term: a column and its direction.
 */
public class OrderBy {

	private final String column;
	private final boolean asc;

	public OrderBy(String column, boolean asc) {
		this.column = column;
		this.asc = asc;
	}

	/**
	 * The terms as the ORDER BY text of a query, e.g. "createtime desc, id asc"; null when there are none.
	 */
	public static String asSQLOrders(OrderBy[] orders) {
		if (orders == null || orders.length == 0) {
			return null;
		}
		StringBuilder sql = new StringBuilder();
		for (OrderBy order : orders) {
			if (sql.length() > 0) {
				sql.append(", ");
			}
			sql.append(order.column).append(order.asc ? " asc" : " desc");
		}
		return sql.toString();
	}
}

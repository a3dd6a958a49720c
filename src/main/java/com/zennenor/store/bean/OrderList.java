/*
 * Order list response in which each item pairs an order summary with its detail list.
 */
package com.zennenor.store.bean;

import java.util.ArrayList;

public class OrderList {
	public ArrayList<OrderItem> DataList;
	
	public static class OrderItem {
		public OrderClass Order;
		public ArrayList<DetailsClass> Details;
	}
}

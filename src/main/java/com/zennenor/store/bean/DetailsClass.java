/*
 * Type with no fields that serves as the element type of OrderItem.Details.
 */
package com.zennenor.store.bean;

public class DetailsClass {
}

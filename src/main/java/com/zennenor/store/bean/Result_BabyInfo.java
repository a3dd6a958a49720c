/*
 * Response payload with a status value and the list of baby profiles.
 */
package com.zennenor.store.bean;

import java.util.ArrayList;

public class Result_BabyInfo {
	public String BabyStatus;
	public ArrayList<BabyInfo> Babys;
}

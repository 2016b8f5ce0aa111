/*
 * Holds a list result whose data is an ArrayList of DataBean card entries, beside the same
 * success, paging, message and desc fields as the other results.
 */
package com.rentano.mskl.domain;

import java.util.ArrayList;

//银行卡信息
public class BankCardInfoDao {

	public boolean success;
	public int pageSize;
	public int pageNo;
	public int totalCount;
	public String message;
	public Object code;
	public String desc;
	public ArrayList<DataBean> data;

	public static class DataBean {
		public String id;
		public int userId;
		public String userIdentiCard;
		public String cardNo;
		public String bankNo;
		public String bankName;
		public String bankAddrNo;
		public int status;
		public String userRealName;
	}
}

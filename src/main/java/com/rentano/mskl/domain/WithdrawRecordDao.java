/*
 * Holds a page of withdrawal entries under data, each with an int amount, a review status, a long
 * applicationDatetime, a payDatetime string and bank details.
 */
package com.rentano.mskl.domain;

import java.util.ArrayList;

//提现记录
public class WithdrawRecordDao {

	public boolean success;
	public int pageSize;
	public int pageNo;
	public int totalCount;
	public String message;
	public Object code;
	public String desc;
	public ArrayList<DataBean> data;

	public static class DataBean {

		public int amount;
		public String reviewStatus;
		public long applicationDatetime;
		public String refserialNo;
		public String payDatetime;
		public int id;
		public int userId;
		public String bankNo;
		public String bankName;
		public String bankAddrNo;
	}
}

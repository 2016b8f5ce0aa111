/*
 * Holds an account result as public fields: a success flag, paging counters, message and codes,
 * and a nested DataBean with the account's amounts and verification states.
 */
package com.rentano.mskl.domain;

//账号信息
public class AccountDao {

	public boolean success;
	public int pageSize;
	public int pageNo;
	public int totalCount;
	public DataBean data;
	public String message;
	public String code;
	public String desc;

	public static class DataBean {

		public String accountStatus;
		public int avalaibleAmount;
		public int freezeAmount;
		public boolean hasTradePwd;
		public int idCardStatus;
		public int bankcardStatus;
		public String currencyType;
		public Object accountStatusReason;
	}
}

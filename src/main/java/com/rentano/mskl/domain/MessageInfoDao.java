/*
 * Holds one message detail under data: its pushMsgId and the content as a list of strings.
 */
package com.rentano.mskl.domain;

import java.util.List;

//信息详情
public class MessageInfoDao {

	public boolean success;
	public int pageSize;
	public int pageNo;
	public int totalCount;
	public DataBean data;
	public String message;
	public String code;
	public String desc;

	public static class DataBean {

		public int pushMsgId;
		public List<String> msgContent;
	}
}

/*
 * Holds a page of message list entries under data, with pageSize, pageNo and totalCount beside the
 * success flag and message.
 */
package com.rentano.mskl.domain;

import java.util.List;

//消息列表
public class MessageDao {

	public boolean success;
	public int pageSize;
	public int pageNo;
	public int totalCount;
	public String message;
	public String code;
	public String desc;
	public List<DataBean> data;

	public static class DataBean {

		public int pushMsgId;
		public Object pushModel;
		public String pushType;
		public Object businessType;
		public String pushMsgTitle;
		public String pushMsgDigest;
		public Object pushMsgKind;
		public Object msgFrom;
		public Object treatLogId;
		public Object recvUserId;
		public long createDatetime;
		/**
		 * Read state is a String rather than a boolean, so callers compare its text.
		 */
		public String isRead;
		public Object htmlUrl;
		public Object pushExtend;
	}
}

/*
 * Holds one medical record entry under data, with its type, photo, status, reject message and ids,
 * beside the common success, paging and message fields.
 */
package com.rentano.mskl.domain;

public class MedicalRecordInfoDao {

	public boolean success;
	public int pageSize;
	public int pageNo;
	public int totalCount;
	public DataBean data;
	public String message;
	public Object code;
	public String desc;

	public static class DataBean {

		public int id;
		public String userName;
		public String userRealName;
		public String medRecordType;
		public String medRecordPhoto;
		public int medRecordStatus;
		public String medRecordRejectmsg;
		public long medRecordCreadtime;
		public Object medRecordReviewDatetime;
		public int userId;
	}
}

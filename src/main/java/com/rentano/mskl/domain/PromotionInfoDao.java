/*
 * Holds one promotion under data with the same fields as a BannerDao entry, except that
 * infoChannel is an Object and infoContent a String, the reverse of there.
 */
package com.rentano.mskl.domain;

//活动详细信息
public class PromotionInfoDao {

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
		public String promotionName;
		public int promotionCount;
		public int promotionMaxNum;
		public String bannerUrl;
		public String contentUrl;
		public Object infoChannel;
		public String infoContent;
		public String infoTitle;
		public int status;
		public int sort;
		public Object reward;
		public long createDatetime;
	}
}

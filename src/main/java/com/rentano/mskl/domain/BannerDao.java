/*
 * Holds a result listing DataBean entries, each with promotion counts, banner and content URLs, a
 * status and a sort value.
 */
package com.rentano.mskl.domain;

import java.util.List;

//广告
public class BannerDao {

	public boolean success;
	public int pageSize;
	public int pageNo;
	public int totalCount;
	public String message;
	public Object code;
	public String desc;

	public List<DataBean> data;

	public static class DataBean {
		public int id;
		public String promotionName;
		public int promotionCount;
		public int promotionMaxNum;
		public String bannerUrl;
		public String contentUrl;
		public String infoChannel;
		public Object infoContent;
		public String infoTitle;
		public int status;
		public int sort;
		public Object reward;
		/**
		 * Declared long, so values beyond the int range fit here.
		 */
		public long createDatetime;
	}
}

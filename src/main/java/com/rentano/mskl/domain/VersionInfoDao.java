/*
 * Holds one version record under data: url, versionCode and versionName as strings, and
 * versionContent as a list of strings.
 */
package com.rentano.mskl.domain;

import java.util.List;

/**
 * 版本更新信息类
 */
public class VersionInfoDao {

	public boolean success;
	public int pageSize;
	public int pageNo;
	public int totalCount;
	public DataBean data;
	public String message;
	public Object code;
	public String desc;

	public static class DataBean {

		public String url;
		public String versionCode;
		public String versionName;
		public List<String> versionContent;
	}
}

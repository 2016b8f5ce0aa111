/*
 * Holds one user profile under data; every profile field, age included, is a String.
 */
package com.rentano.mskl.domain;

//用户信息
public class UserInfo{


	public boolean success;
	public String message;
	public String code;
	public String desc;
	public UserInfoData data;

	public static class UserInfoData {
		
		public String nickName;
		public String sex;
		public String age;
		public String photo;
		public String email;
		public String comeFrom;
		public String mobile;
	}
}

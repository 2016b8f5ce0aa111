/*
 * Holds a list of GuardianInfo entries, each pairing a user and mobile with an overseer and
 * mobile.
 */
package com.rentano.mskl.domain;

import java.util.ArrayList;

//查询监护关系
public class QueryGuardian {

	public boolean success;
	public String message;

	/**
	 * Non-static, so every instance needs an enclosing QueryGuardian.
	 */
	public class GuardianInfo{
		public String id;
		public String userId;
		public String userMobile;
		public String overseer;
		public String overseerMobile;
		public String updateDatetime;
	}
	public ArrayList<GuardianInfo> data;
}

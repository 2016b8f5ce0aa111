/*
 * Carries only a success flag, a message and a boolean date field.
 */
package com.rentano.mskl.domain;

//添加服药计划成功
public class AddTreatPlan {

	public boolean success;
	public String message;
	public boolean date;
}

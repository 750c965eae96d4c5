/*
 * Holds one shared, mutable developer account name string.
 */
package com.velledor.bloodpressurescanner.Utility;

public class Utility {

	public static String DEV_ACC_NAME = "Example Apps Ltd.";

}

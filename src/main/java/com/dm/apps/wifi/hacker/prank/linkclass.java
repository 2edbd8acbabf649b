/*
 * Holds app entry records (name, description, package name, icon string) with plain getters and
 * setters, plus two static lists shared across the whole process. The static setters replace a
 * list reference wholesale rather than copying its contents.
 */
package com.dm.apps.wifi.hacker.prank;

import java.util.ArrayList;

public class linkclass {
  
	public static class AdData {
	    /**
	     * Fields start as empty strings, so a record that was never set returns "" from its
	     * getters rather than null.
	     */
	    String app_name = "";
	    String app_desc = "";
	    String package_name = "";
	    String app_icon = "";
		/**
		 * Static and mutable, so every caller reads and changes the same list object; it starts
		 * empty until a setter assigns a different reference.
		 */
		public static ArrayList<AdData> arrAdData=new ArrayList<AdData>();
		public static ArrayList<AdData> arrAdDataExit=new ArrayList<AdData>();
		public static void setArrAdData(ArrayList<AdData> arrAdData) {
			AdData.arrAdData = arrAdData;
		}
		public static void setArrAdDataExit(ArrayList<AdData> arrAdDataExit) {
			AdData.arrAdDataExit = arrAdDataExit;
		}
		public static ArrayList<AdData> getArrAdData() {
			return arrAdData;
		}
		public static ArrayList<AdData> getArrAdDataExit() {
			return arrAdDataExit;
		}
		public String getApp_desc() {
			return app_desc;
		}
		public String getApp_icon() {
			return app_icon;
		}
		public String getApp_name() {
			return app_name;
		}
		public String getPackage_name() {
			return package_name;
		}
		public void setApp_desc(String app_desc) {
			this.app_desc = app_desc;
		}
		public void setApp_icon(String app_icon) {
			this.app_icon = app_icon;
		}
		public void setApp_name(String app_name) {
			this.app_name = app_name;
		}
		public void setPackage_name(String package_name) {
			this.package_name = package_name;
		}
	}

}

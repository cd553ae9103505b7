/*
 * Holds one province-level key as a public static field that is not final, so any code can
 * reassign it.
 */
package com.talbelix.disaster.bean;

public class TalbeLixConstant {
	public static String PROVINCE="level_province";
}

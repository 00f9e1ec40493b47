package com.dorsaza.plugin;

import org.apache.cordova.DroidGap;

/**
 * Holds the most recently built UPosPlugin; null until one is constructed.
 */
public class UPosActivity extends DroidGap {

	public static UPosPlugin plugin = null;

}

package com.syterel.exchange;

/**
 * The sensitivity of an item.
 */
public enum Sensitivity {
	NORMAL,
	PERSONAL,
	PRIVATE,
	CONFIDENTIAL
}

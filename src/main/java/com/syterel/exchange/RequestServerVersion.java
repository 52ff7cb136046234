package com.syterel.exchange;

/**
 * The schema version a request is written for, sent in the RequestServerVersion header.
 */
public enum RequestServerVersion {
	EXCHANGE_2016
}

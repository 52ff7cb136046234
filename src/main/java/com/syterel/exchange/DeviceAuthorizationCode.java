package com.syterel.exchange;

/**
 * The answer to a device authorization request: the code the user types in the browser, the code
 * the app redeems, and how often and how long it may try.
 */
public class DeviceAuthorizationCode {

	private String deviceCode;
	private String userCode;
	private String message;
	private int expiresIn;
	private int interval;

	DeviceAuthorizationCode(String deviceCode, String userCode, String message, int expiresIn, int interval) {
		this.deviceCode = deviceCode;
		this.userCode = userCode;
		this.message = message;
		this.expiresIn = expiresIn;
		this.interval = interval;
	}

	public String getDeviceCode() {
		return deviceCode;
	}

	public String getUserCode() {
		return userCode;
	}

	public String getMessage() {
		return message;
	}

	int getExpiresIn() {
		return expiresIn;
	}

	int getInterval() {
		return interval;
	}
}

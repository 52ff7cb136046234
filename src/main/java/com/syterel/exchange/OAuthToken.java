package com.syterel.exchange;

/**
 * An access token with its refresh token. getExpiresOn is in milliseconds since 1970, so a saved
 * value reads back with Long.parseLong.
 */
public class OAuthToken {

	private String accessToken;
	private String refreshToken;
	private long expiresOn;

	public OAuthToken(String accessToken, String refreshToken, long expiresOn) {
		this.accessToken = accessToken;
		this.refreshToken = refreshToken;
		this.expiresOn = expiresOn;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public String getRefreshToken() {
		return refreshToken;
	}

	public long getExpiresOn() {
		return expiresOn;
	}

	/**
	 * Seconds left until the token expires.
	 */
	public int getExpiresIn() {
		return (int) Math.max(0, (expiresOn - System.currentTimeMillis()) / 1000);
	}
}

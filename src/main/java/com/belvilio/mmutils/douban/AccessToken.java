/*
 * Immutable holder of a token, its refresh token and the owning user's id and name; the
 * package-private constructor sets every field and final getters read them.
 */
package com.belvilio.mmutils.douban;

/**
 * A Douban OAuth2 token. expiresAt is the absolute time DoubanAuth computed from the answer's
 * expires_in; the token is valid while that time has not passed.
 */
final class AccessToken {
	private final String accessToken;
	private final long expiresAt;
	private final String refreshToken;
	private final String userId;
	private final String userName;

	AccessToken(String accessToken, long expiresAt, String refreshToken, String userId, String userName) {
		this.accessToken = accessToken;
		this.expiresAt = expiresAt;
		this.refreshToken = refreshToken;
		this.userId = userId;
		this.userName = userName;
	}

	final String getAccessToken() {
		return accessToken;
	}

	final long getExpiresAt() {
		return expiresAt;
	}

	final String getRefreshToken() {
		return refreshToken;
	}

	final String getUserId() {
		return userId;
	}

	final String getUserName() {
		return userName;
	}

	/**
	 * expiresAt is compared with currentTimeMillis, so it is in milliseconds. At exactly expiresAt
	 * the token already counts as invalid, and a null access token is invalid at any time.
	 */
	final boolean isValid() {
		return accessToken != null && System.currentTimeMillis() < expiresAt;
	}
}

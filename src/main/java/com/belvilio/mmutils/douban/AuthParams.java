/*
 * Holds the client credentials and the fixed OAuth2 values. It builds the authorization URL that
 * the dialog loads and supplies the fields AuthCodeListener posts when exchanging the code.
 */
package com.belvilio.mmutils.douban;

public final class AuthParams {

	private String responseType = "code";
	private String grantType = "authorization_code";
	
	private String clientId;
	private String clientSecret;
	private String redirectUri;
	private String scope;
	private String state;
	private String code;
	
	public AuthParams(String clientId,String clientSecret,String redirectUri) {
		this.clientId = clientId;
		this.clientSecret = clientSecret;
		this.redirectUri = redirectUri;
	}
	
	public final String buildAuthUrl(){
		// Values are concatenated exactly as given, with no URL encoding, and response_type is
		// always code.
		String authUrl = "https://www.douban.com/service/auth2/auth?client_id=" + this.clientId + "&redirect_uri=" + this.redirectUri + "&response_type=" + this.responseType;
		// scope and state are appended only when they are non-null and non-empty.
		if ((this.scope != null) && (!"".equals(this.scope))) {
			authUrl = authUrl + "&scope=" + this.scope;
		}
		if ((this.state != null) && (!"".equals(this.state))) {
			authUrl = authUrl + "&state=" + this.state;
		}
		return authUrl;
	}
	public final void setCode(String code) {
		this.code = code;
	}
	public final String getClientId() {
		return clientId;
	}
	public final String getClientSecret() {
		return clientSecret;
	}
	public final String getRedirectUri() {
		return redirectUri;
	}
	public final String getGrantType() {
		return grantType;
	}
	
	
}

/*
 * Serializable holder for one push notification's id, type, message and URL, all starting as empty
 * strings, plus an attempt count that can only be read or reset to zero.
 */
package com.tellenix;

import java.io.Serializable;

/**
 * 推送通知信息
 * 
 */
public final class NotificationInfo implements Serializable {
	private String id = "";
	private String type = "";
	private String message = "";
	private String url = "";
	private int attempts = 0;

	/**
	 * 通知Id
	 */
	public final String getId() {
		return id;
	}
	public final void setId(String id) {
		this.id = id;
	}
	public final String getType() {
		return type;
	}
	public final void setType(String type) {
		this.type = type;
	}
	public final String getMessage() {
		return message;
	}
	public final void setMessage(String message) {
		this.message = message;
	}
	public final String getUrl() {
		return url;
	}
	public final void setUrl(String url) {
		this.url = url;
	}
	public final int getAttempts() {
		return this.attempts;
	}
	
	/**
	 * ChatPacketTask calls this before saving or acknowledging a push.
	 */
	public final void resetAttempts(){
		attempts = 0;
	}
}

/*
 * Pairs a key string with a value string; both start empty, so the getters return an empty string
 * rather than null until a setter runs.
 */
package com.belvilio.effect.bean;

public final class KeyValue {
	private String key = "";
	private String value = "";

	public final String getKey() {
		return key;
	}

	public final void setKey(String key) {
		this.key = key;
	}

	public final String getValue() {
		return value;
	}

	public final void setValue(String value) {
		this.value = value;
	}

}

package com.belvilio.effectX.image;

/**
 * type of json
 */
public enum JsonType {
	/**
	 * the object type of json
	 */
	JSON_TYPE_OBJECT,
	/**
	 * the Array type of json
	 */
	JSON_TYPE_ARRAY,
	/**
	 * error type of json
	 */
	JSON_TYPE_ERROR
}

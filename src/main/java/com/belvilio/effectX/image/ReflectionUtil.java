/*
 * Sets a public field, own or inherited, by name; a missing field, a wrong value type or a null
 * container is silently ignored.
 */
package com.belvilio.effectX.image;

import java.lang.reflect.Field;

public final class ReflectionUtil {
	
	public static void setField(Object container, String fieldName, Object value) {
		try {
			Field field = container.getClass().getField(fieldName);
			field.setAccessible(true);
			field.set(container, value);
		} catch (Exception e) {
			
		}
	}
	
}

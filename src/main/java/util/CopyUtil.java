/*
 * Copies an object by reflection into a new instance, field by field.
 */
package main.java.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 实体复制工具：按字段浅复制一个对象（含父类字段），集合字段复制为新的集合
 */
public class CopyUtil {

	public Object copy(Object source) throws Exception {
		// The class needs an accessible no-argument constructor, since the target is built before
		// any field is copied.
		Object target = source.getClass().newInstance();
		for (Class<?> c = source.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				if (Modifier.isStatic(field.getModifiers())) {
					continue;
				}
				field.setAccessible(true);
				Object value = field.get(source);
				// Only Set and List values are replaced. A Set becomes a HashSet, losing any sort
				// order. The elements themselves stay shared with the source.
				if (value instanceof Set) {
					value = new HashSet<Object>((Set<?>) value);
				} else if (value instanceof List) {
					value = new ArrayList<Object>((Collection<?>) value);
				}
				field.set(target, value);
			}
		}
		return target;
	}
}

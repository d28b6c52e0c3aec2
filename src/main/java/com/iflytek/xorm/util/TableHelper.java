package com.iflytek.xorm.util;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Field lists of entity classes.
 */
public class TableHelper {

	/** The fields of a class followed by those of its superclass. */
	public static List<Field> joinFields(Field[] fields, Field[] superFields) {
		List<Field> joined = new ArrayList<Field>();
		Collections.addAll(joined, fields);
		Collections.addAll(joined, superFields);
		return joined;
	}
}

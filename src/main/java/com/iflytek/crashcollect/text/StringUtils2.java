/*
 * Null-tolerant string helpers: blank and empty tests, trimming variants, equality, containment
 * and UTF-8 encoding. Most methods accept null and return a defined value for it instead of
 * throwing.
 */
package com.iflytek.crashcollect.text;

public class StringUtils2 {

	public static boolean isBlank(final CharSequence cs) {
		int strLen;
		// 如果字符串为null或长度为0,直接返回true
		if (cs == null || (strLen = cs.length()) == 0) {
			return true;
		}

		// 遍历所有的字符,只要有一个不是空白字符,就返回false
		for (int i = 0; i < strLen; i++) {
			if (!Character.isWhitespace(cs.charAt(i))) {
				return false;
			}
		}

		return true;
	}

	public static boolean isNotBlank(final CharSequence cs) {
		return !isBlank(cs);
	}

	public static boolean isEmpty(final CharSequence cs) {
		return cs == null || cs.length() == 0;
	}

	public static boolean isNotEmpty(final CharSequence cs) {
		return !isEmpty(cs);
	}

	public static String trim(final String str) {
		return str == null ? null : str.trim();
	}

	public static String trimToNull(final String str) {
		final String ts = trim(str);
		// Whitespace-only input such as "  " becomes null.
		return isEmpty(ts) ? null : ts;
	}

	public static String trimToEmpty(final String str) {
		return str == null ? "" : str.trim();
	}

	public static boolean equals(final CharSequence cs1,
			final CharSequence cs2) {
		return cs1 == null ? cs2 == null : cs1.equals(cs2);
	}

	public static boolean equalsIgnoreCase(final CharSequence cs1,
			final CharSequence cs2) {
		// Two nulls are equal; exactly one null is not.
		if (cs1 == null || cs2 == null) {
			return cs1 == cs2;
		}
		// Comparing over the longer length makes sequences of different lengths unequal, since the
		// region runs past the shorter one; "abc" and "ABC" match.
		return RegionMatcher.regionMatches2(cs1, true, 0, cs2, 0,
				Math.max(cs1.length(), cs2.length()));
	}

	public static boolean contains(final String str, final String searchStr) {
		if (str == null) {
			// A null str matches only a null searchStr.
			return searchStr == null;
		} else {
			return str.contains(searchStr);
		}
	}

	/**
	 * 返回字符串的UTF-8字节,失败时使用默认字符集
	 */
	public static byte[] getBytesUtf8(final String str) {
		if (str == null) {
			return null;
		}

		byte[] b;
		try {
			b = str.getBytes("UTF-8");
		} catch (Exception e) {
			b = str.getBytes();
		}

		return b;
	}

}

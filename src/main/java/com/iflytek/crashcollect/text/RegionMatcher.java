/*
 * Compares a region of two character sequences, optionally ignoring case, by delegating to
 * String.regionMatches.
 */
package com.iflytek.crashcollect.text;

public class RegionMatcher {

	/**
	 * Out-of-range offsets or lengths give false rather than throwing.
	 */
	static boolean regionMatches2(final CharSequence cs,
			final boolean ignoreCase, final int thisStart,
			final CharSequence substring, final int start, final int length) {

		if (cs instanceof String && substring instanceof String) {
			return ((String) cs).regionMatches(ignoreCase, thisStart,
					(String) substring, start, length);
		}

		// 其他CharSequence先转为String再比较
		return cs.toString().regionMatches(ignoreCase, thisStart,
				substring.toString(), start, length);

	}

}

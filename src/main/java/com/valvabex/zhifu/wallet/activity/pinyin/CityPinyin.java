/*
 * Converts city names to pinyin spellings and initials with pinyin4j. A few city names whose
 * characters have more than one reading are first rewritten into fixed spellings. toPinyin yields
 * the full spelling, toAbbreviation yields initials through PinyinInitials, and containsNonLetter
 * tests whether a result is made only of ASCII letters.
 */
package com.valvabex.zhifu.wallet.activity.pinyin;

import android.text.TextUtils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class CityPinyin {
	/**
	 * Replaces only the first occurrence, for example ("长沙市", "长沙", "changsha") gives "changsha市".
	 * A null or empty original becomes "", and an empty old or new segment returns the original
	 * unchanged.
	 */
	public static String replaceSegment(String original, String oldSegment, String newSegment) {
		if (TextUtils.isEmpty(original)) {
			original = "";
		}
		if (TextUtils.isEmpty(oldSegment) || TextUtils.isEmpty(newSegment)) {
			return original;
		}

		int i = original.indexOf(oldSegment);
		if (i >= 0) {
			int ii = i + oldSegment.length();
			original = original.substring(0, i) + newSegment + original.substring(ii);
		}

		return original;
	}

	/**
	 * These city names are rewritten first so the fixed spellings win for characters with more
	 * than one reading; the rest then goes through toEmptyPinyin.
	 */
	public static String toPinyin(String cname) {
		// replaceSegment turns a null cname into "", so toEmptyPinyin never receives null from
		// here.
		cname = replaceSegment(cname, "重庆", "chongqing");

		cname = replaceSegment(cname, "厦门", "xiamen");
		cname = replaceSegment(cname, "长沙", "changsha");
		cname = replaceSegment(cname, "成都", "chengdu");

		cname = replaceSegment(cname, "六安", "luan");

		cname = replaceSegment(cname, "长春", "changchun");

		cname = replaceSegment(cname, "长治", "changzhi");

		String pycname = toEmptyPinyin(cname);

		return pycname;
	}

	/**
	 * Each Chinese character becomes its first pinyin reading, without tone; other characters stay
	 * as they are.
	 */
	public static String toEmptyPinyin(String cname) {
		StringBuilder pycname = new StringBuilder();
		// WITH_V writes ü as v, and WITHOUT_TONE drops tone marks and numbers.
		HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
		format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		format.setVCharType(HanyuPinyinVCharType.WITH_V);
		// Iterates UTF-16 chars, and a null argument throws NullPointerException.
		for (char c : cname.toCharArray()) {
			String[] readings = null;
			try {
				readings = PinyinHelper.toHanyuPinyinStringArray(c, format);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				e.printStackTrace();
			}
			// Takes the first listed reading. A char with no readings, such as a Latin letter or
			// digit, is copied unchanged.
			pycname.append(readings != null && readings.length > 0 ? readings[0] : String.valueOf(c));
		}

		return pycname.toString();
	}

	/**
	 * Rewrites five names to fixed initials. 成都 and 六安 are left for PinyinInitials.
	 */
	public static String toAbbreviation(String cname) {
		cname = replaceSegment(cname, "重庆", "cq");

		cname = replaceSegment(cname, "厦门", "xm");
		cname = replaceSegment(cname, "长沙", "cs");

		cname = replaceSegment(cname, "长春", "cc");

		cname = replaceSegment(cname, "长治", "cz");

		String abbre = PinyinInitials.toPinyinInitials(cname);

		return abbre;
	}

	public static boolean containsNonLetter(String pypy) {
		// String.matches must match the whole string, so any char outside A to Z and a to z makes
		// this return true. An empty string returns false, and null throws NullPointerException.
		String REGEX = "^[a-zA-Z]*";
		return !pypy.matches(REGEX);
	}

}

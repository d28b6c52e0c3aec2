package com.valvabex.zhifu.wallet.activity.pinyin;

import java.util.regex.Pattern;

/**
 * Mobile numbers the picker accepts (11 digits starting with 1), and the order of its letter
 * sections.
 */
public class PhoneNumberValidator {

    public static final String[] LETTER_ORDER = {"a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m",
            "n", "o", "p", "q", "r", "s", "t", "u", "v", "w", "x", "y", "z"};

    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");

    public static boolean isValid(String phoneNumber) {
        return phoneNumber != null && MOBILE.matcher(phoneNumber).matches();
    }
}

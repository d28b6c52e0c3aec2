package com.valvabex.zhifu.wallet.activity.pinyin;

import java.text.Collator;
import java.util.Locale;

/**
 * Turns a name into the initials of its pinyin, e.g. "张三" gives "zs"; Latin letters are kept
 * (lower-cased) and other characters stay as they are. A Chinese character's initial is found by
 * where it sorts, in Chinese collation, among the first characters of each initial.
 */
public class PinyinInitials {

    private static final String[] BOUNDS = {"啊", "芭", "擦", "搭", "蛾", "发", "噶", "哈", "击", "喀", "垃", "妈",
            "拿", "哦", "啪", "期", "然", "撒", "塌", "挖", "昔", "压", "匝"};
    private static final char[] INITIALS = "abcdefghjklmnopqrstwxyz".toCharArray();

    public static String toPinyinInitials(String text) {
        if (text == null) {
            return null;
        }
        Collator collator = Collator.getInstance(Locale.CHINA);
        StringBuilder sb = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            if (c >= '\u4e00' && c <= '\u9fa5') {
                char initial = 0;
                String s = String.valueOf(c);
                for (int i = BOUNDS.length - 1; i >= 0; i--) {
                    if (collator.compare(s, BOUNDS[i]) >= 0) {
                        initial = INITIALS[i];
                        break;
                    }
                }
                if (initial != 0) {
                    sb.append(initial);
                }
            } else if (Character.isLetter(c) && c < 128) {
                sb.append(Character.toLowerCase(c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}

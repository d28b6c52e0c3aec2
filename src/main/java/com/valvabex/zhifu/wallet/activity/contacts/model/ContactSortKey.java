/*
 * Orders contact entries by name using an English-locale Collator, so sorting follows locale
 * collation rules rather than raw char codes. Each entry also carries a selection flag.
 */
package com.valvabex.zhifu.wallet.activity.contacts.model;

import android.support.annotation.NonNull;

import java.text.Collator;
import java.util.Locale;

public class ContactSortKey implements Comparable {
	private static final Collator collator = Collator.getInstance(Locale.ENGLISH);

	public String name;

 	public boolean selected = false;

	@Override
	public int compareTo(@NonNull Object another) {
        return compareKey((ContactSortKey) another);
    }

    public String getName() {
        return name;
    }

    public int compareKey(@NonNull ContactSortKey other) {
        if(other != null)
        {
            return compareStrings(name, other.getName());
        }
        else
        {
            return compareStrings(name, null);
        }
    }

    /**
     * Returns 0 when either side is null, so a null name compares equal to every other name.
     */
    private int compareStrings(String lhs, String rhs) {
        if (lhs != null && rhs != null) {
            return collator.compare(lhs, rhs);
        } else {
            return 0;
        }
    }
}

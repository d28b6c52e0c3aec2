package com.garneren.lib.search.util;

import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * Fragment helpers of the search screens.
 */
public class FragmentUtils {

    /** Shows fragment in the container, in place of the one there. */
    public static void showTargetFragment(FragmentManager manager, Fragment fragment, @IdRes int containerId) {
        manager.beginTransaction().replace(containerId, fragment).commit();
    }
}

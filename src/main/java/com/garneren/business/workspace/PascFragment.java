/*
 * Abstract Fragment base that declares no members of its own.
 */
package com.garneren.business.workspace;

import android.support.v4.app.Fragment;

public abstract class PascFragment extends Fragment {
}

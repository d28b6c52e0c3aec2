/*
 * Lifecycle contract a presenter follows while bound to a view. Attach and detach bracket the
 * start, resume, pause and stop callbacks.
 */
package com.garneren.lib.search.base;

import android.os.Bundle;
import android.support.annotation.Nullable;

public interface Presenter<V extends BaseView> {

  void onMvpAttachView(V view, @Nullable Bundle savedInstanceState);

  void onMvpDetachView(boolean retainInstance);

  void onMvpStart();

  void onMvpStop();

  void onMvpResume();

  void onMvpPause();

  void onMvpSaveInstanceState(Bundle outState);

  void onMvpDestroy();

  boolean isMainPresenter();

}

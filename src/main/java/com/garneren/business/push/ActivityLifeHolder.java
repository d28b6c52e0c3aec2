/*
 * Tracks the app's activities through lifecycle callbacks registered on the Application by
 * initActivityLife. Each resumed activity becomes the current one and is appended to a list, and
 * each destroyed one is taken out again. Both places hold only weak references, and lookups skip
 * activities that were collected or are finishing. Callers reach the singleton through instance(),
 * call initActivityLife once, then ask getCurrentActivity or getActiveActivity. MyWeakReference
 * compares by referent identity, so a fresh wrapper matches the stored one in contains and remove.
 */
package com.garneren.business.push;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ActivityLifeHolder {
    /**
     * The JVM initializes this holder class only on first access from instance(), so creation is
     * lazy and thread-safe without locking.
     */
    private static final class Single {
        private static final ActivityLifeHolder instance = new ActivityLifeHolder();
    }

    /**
     * Stays true until initActivityLife overwrites it.
     */
    private boolean debug = true;
    private WeakReference<Activity> activityWeakReference;
    /**
     * Kept in order of first resume, because a later resume of an activity already stored is not
     * appended again.
     */
    private List<WeakReference<Activity>> weakReferences = new ArrayList<>();

    private ActivityLifeHolder() {
    }

    /**
     * 添加Activity到容器中
     *
     * @param activity
     */
    private void addActivity(Activity activity) {
        // The fresh wrapper is equal to a stored one holding the same live activity, so each
        // activity appears at most once.
        WeakReference<Activity> weakReference = new MyWeakReference<>(activity);
        if(!weakReferences.contains(weakReference)) {
            weakReferences.add(weakReference);
        }
    }

    /**
     * 移除Activity
     *
     * @param activity
     */
    private void removeActivity(Activity activity) {
        // ArrayList.remove calls this new wrapper's equals against each entry; an entry whose
        // activity is already collected never matches and stays in the list.
        weakReferences.remove(new MyWeakReference(activity));
    }

    private void setCurrentActivity(Activity activity) {
        // A repeated resume of the same activity keeps the existing reference instead of
        // allocating a new one.
        if (activityWeakReference == null || activityWeakReference.get() != activity) {
            activityWeakReference = new MyWeakReference<Activity>(activity);
        }
    }

    private boolean isActivityOk() {
        return isActivityOk(activityWeakReference);
    }

    /**
     * True only when the reference exists, its activity is not collected and isFinishing() is
     * false.
     */
    private boolean isActivityOk(WeakReference<Activity> activityWeakReference) {
        return activityWeakReference != null
                && activityWeakReference.get() != null
                && !activityWeakReference.get().isFinishing();
    }

    public static ActivityLifeHolder instance() {
        return ActivityLifeHolder.Single.instance;
    }

    public Activity getCurrentActivity() {
        // Returns null when the last resumed activity is gone or finishing; it does not fall back
        // to another one from the list.
        return isActivityOk() ? activityWeakReference.get() : null;
    }

    /**
     * 获取页面栈中的活着的Activity
     * @param ignoreActivityName 需要忽略的Activity的全路径类名
     * @return
     */
    public Activity getActiveActivity(String ignoreActivityName) {
        // A null name disables the filter, so the newest live activity is returned.
        boolean needIgnore = ignoreActivityName != null;
        // Walks from newest to oldest; with entries [A, B] where B is finishing, B is skipped and
        // A is returned.
        for (int i = weakReferences.size() - 1; i >= 0; i--) {
            WeakReference<Activity> weakReference = weakReferences.get(i);
            Activity activity = isActivityOk(weakReference) ? weakReference.get() : null;
            if(activity != null){
                if(!needIgnore) {
                    return activity;
                } else if(!activity.getClass().getName().equals(ignoreActivityName)) {
                    return activity;
                }
            }
        }
        return null;
    }

    public void initActivityLife(Application application, boolean debug) {
        this.debug = debug;
        // registerActivityLifecycleCallbacks exists only from API 14, and a null application skips
        // registration entirely.
        if (application != null && Build.VERSION.SDK_INT >= 14) {
            Application.ActivityLifecycleCallbacks acl = new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle bundle) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    // The current reference is updated before the list, on every resume.
                    setCurrentActivity(activity);
                    addActivity(activity);
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    removeActivity(activity);
                }
            };
            application.registerActivityLifecycleCallbacks(acl);
        }
    }

    public boolean isDebug() {
        return debug;
    }

    /**
     * Equality means both wrappers hold the same, still-live activity; if either referent is
     * cleared the result is false, even against itself.
     */
    private static final class MyWeakReference<T> extends WeakReference {

        public MyWeakReference(Object referent) {
            super(referent);
        }

        public MyWeakReference(Object referent, ReferenceQueue queue) {
            super(referent, queue);
        }


        @Override
        public boolean equals(Object obj) {
            if(obj != null && (obj instanceof WeakReference)) {
                WeakReference<Activity> weakReference = (WeakReference<Activity>) obj;
                Activity activity = weakReference.get();
                Activity myActivity = (Activity) get();
                return activity != null && myActivity!= null && activity == myActivity;
            } else {
                // Objects that are not weak references fall back to reference identity.
                return super.equals(obj);
            }
        }

    }
}

/*
 * Builds an ARouter postcard for a path, lets writers add extras, flags and navigation settings
 * through RequestBuilder, then freezes those settings in a NavigationRequest that performs the
 * jump. RequestBuilder writes extras and flags onto the postcard at once and keeps the other
 * settings in fields. build copies those fields; navigate then applies the green channel and
 * transition to the same postcard before choosing a navigation overload. The built request shares
 * the builder's postcard, so writes made to the builder after build still reach it.
 */
package com.garneren.lib.router;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityOptionsCompat;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NavigationRequest {
    private final String path;
    private final boolean greenChannel;
    private final boolean forResult;
    private final int requestCode;
    private final Activity activity;
    private final Context context;
    private final int enterAnim;
    private final int exitAnim;
    private final NavigationCallback callback;
    /**
     * The same postcard object the builder wrote extras into; it is not copied.
     */
    private final Postcard postcard;

    NavigationRequest(RequestBuilder builder) {
        this.postcard = builder.postcard;
        this.path = builder.path;
        this.greenChannel = builder.greenChannel;
        this.forResult = builder.forResult;
        this.requestCode = builder.requestCode;
        this.activity = builder.activity;
        this.enterAnim = builder.enterAnim;
        this.exitAnim = builder.exitAnim;
        this.context = builder.context;
        this.callback = builder.callback;
    }

    /**
     * Returns whatever the postcard's navigation returns, or null for a for-result request. The
     * activity passed in is only a fallback, used when the request is not for a result and holds
     * no context.
     */
    public Object navigate(Activity currentActivity) {
        if (greenChannel) {
            postcard.greenChannel();
        }
        // Both ids must be positive. If only one is set, for example enter 5 and exit 0, no
        // transition is applied here.
        if (enterAnim > 0 && exitAnim > 0) {
            postcard.withTransition(enterAnim, exitAnim);
        }
        // Uses the activity and request code stored on the builder; the request code defaults to 0
        // if it was never set.
        if (forResult) {
            if (callback != null) {
                postcard.navigation(activity, requestCode, callback);
            } else {
                postcard.navigation(activity, requestCode);
            }
            return null;
        }

        // A callback is used here only when a context is also present. With a callback but no
        // context, the callback is dropped and the branches below run.
        if (callback != null && context != null) {
            return postcard.navigation(context, callback);
        }

        if (context != null) {
            return postcard.navigation(context);
        }

        if (currentActivity != null) {
            return postcard.navigation(currentActivity);
        }

        // With no context and no activity, the postcard navigates without one.
        return postcard.navigation();
    }

    /**
     * Collects one request's state. The path and the two mode flags are fixed at construction,
     * while writers may set the rest in any order before build.
     */
    static final class RequestBuilder {
        private final Postcard postcard;
        private final String path;
        private final boolean greenChannel;
        private final boolean forResult;
        private int requestCode;
        private Activity activity;
        private Context context;
        private int enterAnim;
        private int exitAnim;
        private NavigationCallback callback;

        RequestBuilder(String path, boolean greenChannel, boolean forResult) {
            this.path = path;
            this.greenChannel = greenChannel;
            this.forResult = forResult;
            // Paths that start with "/" are used as route paths; anything else is parsed as a Uri.
            // A null path throws NullPointerException here.
            if (path.startsWith("/")) {
                this.postcard = ARouter.getInstance().build(path);
            } else {
                Uri uri = Uri.parse(path);
                this.postcard = ARouter.getInstance().build(uri);
            }

            // Route completion runs once on the fresh postcard, before any writer has added extras
            // or flags.
            LogisticsCenter.completion(postcard);
        }

        NavigationRequest build() {
            return new NavigationRequest(this);
        }

        void putBoolean(String name, boolean value) {
            postcard.withBoolean(name, value);
        }

        void putString(String name, String value) {
            postcard.withString(name, value);
        }

        void putStringList(String name, List<String> value) {
            // The copy turns any List into the ArrayList that the postcard method takes; a null
            // list throws NullPointerException here.
            postcard.withStringArrayList(name, new ArrayList<>(value));
        }

        void putInt(String name, int value) {
            postcard.withInt(name, value);
        }

        void putIntegerList(String name, List<Integer> value) {
            postcard.withIntegerArrayList(name, new ArrayList<>(value));
        }

        void putFloat(String name, float value) {
            postcard.withFloat(name, value);
        }

        void putFloatArray(String name, float[] value) {
            postcard.withFloatArray(name, value);
        }

        void addFlag(int flag) {
            // Each call adds its flag to those already on the postcard.
            postcard.withFlags(postcard.getFlags() | flag);
        }

        /**
         * Each element is ORed into the current flags, so {0x10, 0x4} applied to flags 0x1 ends at
         * 0x15.
         */
        void addFlags(int[] flags) {
            for (int flag : flags) {
                postcard.withFlags(postcard.getFlags() | flag);
            }
        }

        /**
         * Accumulates flags the same way as the array form; a null element throws
         * NullPointerException when it is unboxed.
         */
        void addFlagList(List<Integer> flags) {
            for (int flag : flags) {
                postcard.withFlags(postcard.getFlags() | flag);
            }
        }

        void putBundle(String name, Bundle value) {
            postcard.withBundle(name, value);
        }

        void putParcelable(String name, Parcelable value) {
            postcard.withParcelable(name, value);
        }

        void putParcelableArray(String name, Parcelable[] value) {
            postcard.withParcelableArray(name, value);
        }

        void putParcelableList(String name, List<Parcelable> value) {
            postcard.withParcelableArrayList(name, new ArrayList<>(value));
        }

        void putSerializable(String name, Serializable value) {
            postcard.withSerializable(name, value);
        }

        /**
         * Sets the transition directly on the postcard. navigate overwrites it with enterAnim and
         * exitAnim when both are positive.
         */
        void withTransition(int enterAnim, int exitAnim) {
            postcard.withTransition(enterAnim, exitAnim);
        }

        void putObject(String name, Object value) {
            postcard.withObject(name, value);
        }

        void putChar(String name, Character value) {
            postcard.withChar(name, value);
        }

        void putCharArray(String name, char[] value) {
            postcard.withCharArray(name, value);
        }

        void putCharSequence(String name, CharSequence value) {
            postcard.withCharSequence(name, value);
        }

        void putCharSequenceArray(String name, CharSequence[] value) {
            postcard.withCharSequenceArray(name, value);
        }

        void putCharSequenceList(String name, List<CharSequence> value) {
            postcard.withCharSequenceArrayList(name, new ArrayList<>(value));
        }

        void putDouble(String name, double value) {
            postcard.withDouble(name, value);
        }

        void putLong(String name, long value) {
            postcard.withLong(name, value);
        }

        void putByte(String name, Byte value) {
            postcard.withByte(name, value);
        }

        void putByteArray(String name, byte[] value) {
            postcard.withByteArray(name, value);
        }

        public void setActivity(Activity activity) {
            this.activity = activity;
        }

        /**
         * Kept until navigate, which applies it only together with a positive exitAnim.
         */
        public void setEnterAnim(int enterAnim) {
            this.enterAnim = enterAnim;
        }

        public void setExitAnim(int exitAnim) {
            this.exitAnim = exitAnim;
        }

        @RequiresApi(Build.VERSION_CODES.JELLY_BEAN)
        public void setOptionsCompat(ActivityOptionsCompat optionsCompat) {
            postcard.withOptionsCompat(optionsCompat);
        }

        /**
         * Read only by the for-result branch of navigate.
         */
        public void setRequestCode(int requestCode) {
            this.requestCode = requestCode;
        }

        /**
         * Takes precedence over the activity passed to navigate.
         */
        public void setContext(Context context) {
            this.context = context;
        }

        /**
         * Used only when a context is also set or the request is for a result.
         */
        public void setCallback(NavigationCallback callback) {
            this.callback = callback;
        }

    }
}

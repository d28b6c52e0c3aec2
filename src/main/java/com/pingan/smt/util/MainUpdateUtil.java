/*
 * Runs the main activity's update check and polls it every 15 seconds until one check succeeds. A
 * single shared instance holds the state: isRunning drops overlapping calls, and hasSuccessOnce
 * decides whether polling is needed. The stored activity and dialog listener let each poll tick
 * re-enter checkMainUpdate. onSuccess sets the flag and disposes the poll, while onError clears
 * the flag, so the next call starts polling again. otherUpdate is a separate check that touches
 * none of this state.
 */
package com.pingan.smt.util;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.garneren.business.ota.UpdateDialogListener;
import com.garneren.business.ota.UpdateManager;
import com.garneren.lib.base.AppProxy;
import com.garneren.lib.ota.callback.UpdateCallBack;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

public class MainUpdateUtil {

    /**
     * Set by the first successful callback and cleared by an error; while false, checkMainUpdate
     * starts the poll.
     */
    private boolean hasSuccessOnce = false;
    /**
     * Set before a check is built and cleared only in its onSuccess or onError, so calls in
     * between return at once.
     */
    private boolean isRunning = false;
    private UpdateDialogListener updateDialogListener;
    /**
     * Held weakly, so the shared instance does not keep the activity reachable; isActivityOk tests
     * it before each poll.
     */
    private WeakReference<Activity> activityWeakReference;
    private Disposable pullUpdateDisposable;

    private MainUpdateUtil() {
    }

    public static MainUpdateUtil instance() {
        return Single.instance;
    }

    /**
     * Holder class: the instance is created when instance() first loads this class, and JVM class
     * initialisation makes that happen once.
     */
    private static final class Single {
        private static final MainUpdateUtil instance = new MainUpdateUtil();
    }

    public void resetSuccessOnce() {
        hasSuccessOnce = false;
    }

    private boolean isActivityOk() {
        return activityWeakReference != null && activityWeakReference.get() != null && !activityWeakReference.get().isFinishing();
    }

    /**
     * 检查更新
     */
    public void checkMainUpdate(final Activity mainActivity, final UpdateDialogListener updateDialogListener) {
        if (isRunning) {
            return;
        }
        if (mainActivity == null) {
            return;
        }
        isRunning = true;
        // Polling starts before the check runs, so a failing first check is retried by later
        // ticks; pullUpdateWork ignores the call if a poll is still live.
        if (!hasSuccessOnce) {
            pullUpdateWork();
        }
        // Stored for the poll ticks, which repeat the check with this same activity and listener.
        this.updateDialogListener = updateDialogListener;
        this.activityWeakReference = new WeakReference<>(mainActivity);
        UpdateManager updateManager = new UpdateManager.Builder(mainActivity)
                .isMainActivity(true)
                .showNotification(true)
                .showProgressDialog(true)
                .resumePoint(false).updateCallBack(new UpdateCallBack() {
                    @Override
                    public void onSuccess() {
                        isRunning = false;
                        // After an earlier success the poll is already disposed, so only the
                        // running flag needs clearing.
                        if (hasSuccessOnce) {
                            return;
                        }
                        hasSuccessOnce = true;
                        if (pullUpdateDisposable != null && !pullUpdateDisposable.isDisposed()) {
                            pullUpdateDisposable.dispose();
                        }
                    }

                    @Override
                    public void onHasNewApk(boolean isForce) {
                    }

                    @Override
                    public void downLoadProgress(int progress) {
                    }

                    @Override
                    public void onError(String msg) {
                        // Clearing the flag makes the next checkMainUpdate call start a fresh poll
                        // if the old one was disposed.
                        isRunning = false;
                        if (hasSuccessOnce) {
                            hasSuccessOnce = false;
                        }
                    }
                }).build();
        updateManager.setUpdateDialogListener(updateDialogListener);
        updateManager.checkUpdate();
    }



    /**
     * 拉取服务端更新信息轮询工作
     */
    private void pullUpdateWork() {
        // Keeps a single interval alive; without this, repeated calls would stack timers that each
        // trigger checks.
        if (pullUpdateDisposable != null && !pullUpdateDisposable.isDisposed()) {
            return;
        }
        // Ticks every 15 seconds, first after 15 seconds, on the main thread. A tick during a
        // running check returns early because of isRunning.
        pullUpdateDisposable = Observable.interval(15, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).doOnDispose(new Action() {
            @Override
            public void run() throws Exception {

            }
        }).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                // A tick with no connection, or with the activity gone or finishing, is skipped,
                // and the next tick 15 seconds later tries again.
                if (isNetworkAvailable(AppProxy.getInstance().getContext()) && isActivityOk()) {
                    checkMainUpdate(activityWeakReference.get(), updateDialogListener);
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {

            }
        });
    }

    /**
     * 判断当前是否有网络
     */
    private static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Activity.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network (null info) or one not yet connected both count as unavailable.
        return info != null && info.isConnected();
    }

    /**
     * 检查更新
     */
    public void otherUpdate(Activity mainActivity) {
        // Unlike checkMainUpdate, this has no running guard, no polling and empty callbacks, and
        // attaches no dialog listener.
        UpdateManager updateManager = new UpdateManager.Builder(mainActivity)
                .isMainActivity(false)
                .showNotification(true)
                .showProgressDialog(true)
                .resumePoint(false).updateCallBack(new UpdateCallBack() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onHasNewApk(boolean isForce) {
                    }

                    @Override
                    public void downLoadProgress(int progress) {
                    }

                    @Override
                    public void onError(String msg) {
                    }
                }).build();
        updateManager.checkUpdate();
    }
}

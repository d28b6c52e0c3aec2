package com.garneren.business.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.garneren.lib.base.AppProxy;
import com.garneren.lib.base.util.NetworkUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells its listeners of each connectivity change (the new network's type, -1 for none); it listens
 * from the first listener on.
 */
@SuppressWarnings("deprecation")
public class NetworkManager {
    private static final NetworkManager INSTANCE = new NetworkManager();
    private final List<OnNetworkChangeListener> listeners = new CopyOnWriteArrayList<>();
    private boolean registered;

    public static NetworkManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addOnNetworkChangeListener(OnNetworkChangeListener listener) {
        listeners.add(listener);
        if (!registered) {
            registered = true;
            AppProxy.getInstance().getContext().registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    NetworkInfo info = activeNetwork();
                    for (OnNetworkChangeListener l : listeners) {
                        l.onNetworkChange(info == null ? -1 : info.getType());
                    }
                }
            }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public static boolean hasNet() {
        return NetworkUtils.isNetworkAvailable();
    }

    private static NetworkInfo activeNetwork() {
        ConnectivityManager manager = (ConnectivityManager) AppProxy.getInstance().getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public interface OnNetworkChangeListener {
        void onNetworkChange(int type);
    }
}

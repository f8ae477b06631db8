/*
 * Reports connectivity changes to one listener through a single process-wide instance. init
 * registers networkCallback with the system, once per ConnectivityManager. Each onAvailable or
 * onLost call is posted to the main thread, where the listener set at that moment, if any,
 * receives true or false. init must run before any callback can arrive, because it also creates
 * the handler the callbacks post to.
 */
package com.jalnoria.eber.driver.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.jalnoria.eber.driver.interfaces.ConnectionListener;

/**
 * Passes network changes on to the open screen from API 21 on, where the connectivity broadcast
 * is no longer sent to receivers registered by apps.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class LocationHelper {
    private static LocationHelper instance;
    private ConnectivityManager connectivityManager;
    private ConnectionListener connectivityListener;
    private Handler handler;

    private final ConnectivityManager.NetworkCallback networkCallback =
            new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    notifyNetworkChanged(true);
                }

                @Override
                public void onLost(Network network) {
                    notifyNetworkChanged(false);
                }
            };

    /**
     * A lazy singleton; the instance and its registration last for the life of the process.
     */
    public static LocationHelper getInstance() {
        if (instance == null) {
            instance = new LocationHelper();
        }
        return instance;
    }

    public void init(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        handler = new Handler(Looper.getMainLooper());
        // A repeated init with the same manager skips registration, so the callback is not added
        // twice.
        if (manager != connectivityManager) {
            connectivityManager = manager;
            manager.registerNetworkCallback(new NetworkRequest.Builder().build(), networkCallback);
        }
    }

    /**
     * Replaces any earlier listener. Passing null stops delivery without unregistering the system
     * callback.
     */
    public void setConnectivityListener(ConnectionListener connectivityListener) {
        this.connectivityListener = connectivityListener;
    }

    private void notifyNetworkChanged(final boolean isAvailable) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The listener is read when the posted task runs, not when the network changed, so
                // a listener set in between receives the event.
                if (connectivityListener != null) {
                    connectivityListener.onNetworkChanged(isAvailable);
                }
            }
        });
    }
}

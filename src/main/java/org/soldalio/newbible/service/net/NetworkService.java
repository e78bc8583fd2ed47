package org.soldalio.newbible.service.net;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

import org.soldalio.newbible.BaseApplication;

/**
 * Watches connectivity while started. {@link #startObservable()} and {@link #stopObservable()} may
 * be called any number of times; only the first start after a stop registers a watcher (on the
 * application context), which keeps the last known state.
 */
public class NetworkService {

    private static final NetworkService INSTANCE = new NetworkService();

    private volatile boolean connected;
    private boolean watching;

    private ConnectivityManager.NetworkCallback networkCallback;
    private BroadcastReceiver connectivityReceiver;
    private Context context;

    private NetworkService() {
    }

    public static NetworkService getInstance() {
        return INSTANCE;
    }

    /**
     * True when a network is connected. Asks the system each time, so the answer is current;
     * when the system cannot be asked, the watched state is used (false when not watching).
     */
    public static boolean isConnect() {
        Boolean now = queryConnected(BaseApplication.getContext());
        if (now != null) {
            return now;
        }
        NetworkService service = getInstance();
        synchronized (service) {
            return service.watching && service.connected;
        }
    }

    public synchronized void startObservable() {
        Context appContext = BaseApplication.getContext();
        if (appContext == null) {
            return;
        }
        if (watching) {
            if (context == appContext) {
                return;
            }
            // A new application instance (e.g. a restarted process in tests): watch from it.
            stopObservable();
        }
        ConnectivityManager manager = getConnectivityManager(appContext);
        if (manager == null) {
            return;
        }
        context = appContext;
        connected = Boolean.TRUE.equals(queryConnected(appContext));
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                networkCallback = new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onAvailable(Network network) {
                        connected = true;
                    }

                    @Override
                    public void onLost(Network network) {
                        // Called only when no network is left to replace the lost default.
                        connected = false;
                    }
                };
                manager.registerDefaultNetworkCallback(networkCallback);
            } else {
                connectivityReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context c, Intent intent) {
                        connected = Boolean.TRUE.equals(queryConnected(c));
                    }
                };
                appContext.registerReceiver(connectivityReceiver,
                        new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            }
            watching = true;
        } catch (RuntimeException e) {
            // No watcher: isConnect() still asks the system directly.
            networkCallback = null;
            connectivityReceiver = null;
        }
    }

    public synchronized void stopObservable() {
        if (!watching) {
            return;
        }
        watching = false;
        try {
            if (networkCallback != null) {
                ConnectivityManager manager = getConnectivityManager(context);
                if (manager != null) {
                    manager.unregisterNetworkCallback(networkCallback);
                }
            }
            if (connectivityReceiver != null) {
                context.unregisterReceiver(connectivityReceiver);
            }
        } catch (RuntimeException ignored) {
            // already unregistered
        }
        networkCallback = null;
        connectivityReceiver = null;
    }

    private static ConnectivityManager getConnectivityManager(Context context) {
        if (context == null) {
            return null;
        }
        return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Null when the system cannot be asked (no context or connectivity service).
     */
    @SuppressWarnings("deprecation")
    private static Boolean queryConnected(Context context) {
        ConnectivityManager manager = getConnectivityManager(context);
        if (manager == null) {
            return null;
        }
        try {
            NetworkInfo info = manager.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (RuntimeException e) {
            return null;
        }
    }
}

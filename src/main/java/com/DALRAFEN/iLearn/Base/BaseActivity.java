package com.DALRAFEN.iLearn.Base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;

import com.DALRAFEN.iLearn.util.NetworkUtil;

/**
 * Base of the screens that swap their content for a no-internet panel. While the screen is
 * resumed, every connectivity change calls onNetworkConnected() or onNetworkDisconnected(); the
 * current state is reported once on resume as well.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            notifyNetworkState();
        }
    };

    protected abstract void onNetworkConnected();

    protected abstract void onNetworkDisconnected();

    protected boolean isConnectedToNetwork() {
        return NetworkUtil.isNetworkConnected(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(connectivityReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(connectivityReceiver, filter);
        }
        notifyNetworkState();
    }

    @Override
    protected void onPause() {
        unregisterReceiver(connectivityReceiver);
        super.onPause();
    }

    private void notifyNetworkState() {
        if (isConnectedToNetwork()) {
            onNetworkConnected();
        } else {
            onNetworkDisconnected();
        }
    }
}

package com.jalnoria.eber.driver;

import android.view.View;

/**
 * Placeholder until its issue gives the screen.
 */
public class EarningActivity extends BaseActivity {

    @Override
    protected boolean hasDrawer() {
        return false;
    }

    @Override
    public void onNavigationClick() {
        onBackPressed();
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void onNetworkChanged(boolean isNetworkOn) {
        if (isNetworkOn) {
            dismissInternetDialog();
        } else {
            showInternetDialog();
        }
    }

    @Override
    public void onGpsChanged(boolean isGpsOn) {
        if (isGpsOn) {
            dismissGpsDialog();
        } else {
            showGpsDialog();
        }
    }

    @Override
    public void onApproved() {
        onProviderApproved();
    }

    @Override
    public void onDeclined() {
        onProviderDeclined();
    }
}

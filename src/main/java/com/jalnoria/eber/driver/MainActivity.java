/*
 * Offers a signed-out driver two buttons, sign in and register, each opening its screen through
 * the base activity. Back shows an exit dialog rather than closing at once. While the screen is
 * resumed, connectivity and approval changes are passed to the base activity.
 */
package com.jalnoria.eber.driver;

import android.os.Bundle;
import android.view.View;

import com.jalnoria.eber.driver.components.MyFontButton;
import com.safari.provider.R;

/**
 * Start screen of a signed-out driver: sign in or register.
 */
public class MainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ((MyFontButton) findViewById(R.id.btnSignIn)).setOnClickListener(this);
        ((MyFontButton) findViewById(R.id.btnRegister)).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setConnectivityListener(this);
        setProviderStatusListener(this);
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back action, so pressing back here only shows the exit dialog.
        showExitDialog(this);
    }

    @Override
    public void onClick(View view) {
        // Only the two buttons registered in onCreate reach this method.
        switch (view.getId()) {
            case R.id.btnSignIn:
                openSignIn();
                break;
            case R.id.btnRegister:
                openRegister();
                break;
        }
    }

    @Override
    protected boolean isInputValid() {
        return false;
    }

    /**
     * Left empty; setupToolbar is not called on this screen.
     */
    @Override
    public void onNavigationClick() {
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

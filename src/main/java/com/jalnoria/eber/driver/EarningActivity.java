/*
 * Shows the driver's earnings in a pager whose adapter holds a single page, the day's earnings,
 * with its title taken from resources. Like the other screens, it registers the connectivity and
 * provider-status listeners again on resume and passes their callbacks to the base activity's
 * dialogs and approval handlers.
 */
package com.jalnoria.eber.driver;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.jalnoria.eber.driver.adapter.FragmentTabAdapter;
import com.jalnoria.eber.driver.fragment.DayEarningFragment;
import com.safari.provider.R;

/**
 * The driver's earnings: a pager holding the day's earnings (DayEarningFragment).
 */
public class EarningActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_earning);
        setupToolbar();
        showMessage(getResources().getString(R.string.text_earnings));
        // The page is added before the adapter is set on the pager.
        FragmentTabAdapter adapter = new FragmentTabAdapter(getSupportFragmentManager());
        adapter.addFragment(new DayEarningFragment(),
                getResources().getString(R.string.text_day_earning));
        ((ViewPager) findViewById(R.id.vpEarning)).setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setConnectivityListener(this);
        setProviderStatusListener(this);
    }

    @Override
    protected boolean isInputValid() {
        return false;
    }

    /**
     * The toolbar's navigation icon acts as back.
     */
    @Override
    public void onNavigationClick() {
        onBackPressed();
    }

    /**
     * No view here registers this activity as a click listener, so nothing is handled.
     */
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

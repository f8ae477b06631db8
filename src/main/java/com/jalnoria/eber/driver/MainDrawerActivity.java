/*
 * Hosts the signed-in driver's home: a toolbar, a content frame and a side drawer whose rows open
 * the other screens. A drawer tap closes the drawer, reads the title at the tapped index from the
 * drawer_menu_item array, and matches it against known titles to choose a screen. When a trip id
 * is stored, onCreate puts InvoiceFragment in the content frame and a chat icon in the toolbar.
 * onFeedbackSubmitted clears the id and the fragment and resets the title and toolbar style. Back
 * closes an open drawer before it offers to exit.
 */
package com.jalnoria.eber.driver;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.jalnoria.eber.driver.adapter.DrawerAdapter;
import com.jalnoria.eber.driver.fragment.InvoiceFragment;
import com.jalnoria.eber.driver.interfaces.RecyclerClickListener;
import com.jalnoria.eber.driver.interfaces.RecyclerTouchListener;
import com.safari.provider.R;

/**
 * Home of a signed-in driver, with the drawer that opens every other screen. While a finished
 * trip waits (its id is stored), home shows its invoice and the toolbar a chat icon.
 */
public class MainDrawerActivity extends BaseActivity {
    private DrawerLayout drawerLayout;

    /**
     * Callback for the toolbar icon; setToolbarIconClickListener wraps it in a view click
     * listener.
     */
    public interface ToolbarIconClickListener {
        void onToolbarIconClick();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_drawer);
        setupToolbar();
        // The home title is set first and replaced just below when an invoice is shown.
        showMessage(getResources().getString(R.string.text_home));
        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        RecyclerView drawerList = (RecyclerView) findViewById(R.id.rcvDrawer);
        drawerList.setLayoutManager(new LinearLayoutManager(this));
        drawerList.setAdapter(new DrawerAdapter(this));
        drawerList.addOnItemTouchListener(new RecyclerTouchListener(this, drawerList,
                new RecyclerClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        drawerLayout.closeDrawer(GravityCompat.START);
                        // The title is taken from the array at the tapped row's position, then
                        // matched by openDrawerItem.
                        openDrawerItem(getResources()
                                .getStringArray(R.array.drawer_menu_item)[position]);
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {
                    }
                }));
        // A null or empty trip id leaves the plain home; any other value shows the invoice and the
        // chat icon.
        if (!TextUtils.isEmpty(preferenceHelper.getTripId())) {
            showMessage(getString(R.string.text_invoice));
            setToolbarIconClickListener(new ToolbarIconClickListener() {
                @Override
                public void onToolbarIconClick() {
                    openScreen(ChatActivity.class);
                }
            });
            showFragment(new InvoiceFragment());
        }
    }

    /** Shows the chat icon in the toolbar; null removes it. */
    public void setToolbarIconClickListener(final ToolbarIconClickListener listener) {
        if (listener == null) {
            // Hidden with GONE, so the icon takes no space while no listener is set.
            findViewById(R.id.ivToolbarIcon).setVisibility(View.GONE);
            return;
        }
        setToolbarIcon(ContextCompat.getDrawable(this, R.drawable.ic_chat),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onToolbarIconClick();
                    }
                });
    }

    public void showFragment(Fragment fragment) {
        // replace drops whatever fragment the frame held, so only one fragment shows there.
        getSupportFragmentManager().beginTransaction().replace(R.id.contentFrame, fragment)
                .commit();
    }

    public void onFeedbackSubmitted() {
        // Cleared first, so a later onCreate shows the plain home instead of the invoice.
        preferenceHelper.setTripId(null);
        getSupportFragmentManager().beginTransaction()
                .remove(getSupportFragmentManager().findFragmentById(R.id.contentFrame)).commit();
        setToolbarStyle(false, R.color.color_white, 0);
        showMessage(getString(R.string.text_home));
    }

    @Override
    protected void onResume() {
        super.onResume();
        setConnectivityListener(this);
        setProviderStatusListener(this);
    }

    /**
     * Opens the screen of a drawer item, found by the item's title.
     */
    private void openDrawerItem(String title) {
        // Titles are compared with the current language's strings; a title that matches none of
        // them does nothing.
        if (TextUtils.equals(title, getString(R.string.text_documents))) {
            openDocument(true);
        } else if (TextUtils.equals(title, getString(R.string.text_referral))) {
            openShowReferral();
        } else if (TextUtils.equals(title, getString(R.string.text_logout))) {
            logout();
        } else if (TextUtils.equals(title, getString(R.string.text_earnings))) {
            openScreen(EarningActivity.class);
        } else if (TextUtils.equals(title, getString(R.string.text_payments))) {
            openScreen(PaymentActivity.class);
        } else if (TextUtils.equals(title, getString(R.string.text_bank_detail))) {
            openScreen(BankDetailActivity.class);
        } else if (TextUtils.equals(title, getString(R.string.text_settings))) {
            openScreen(SettingActivity.class);
        } else if (TextUtils.equals(title, getString(R.string.text_contact_us))) {
            openScreen(ContactUsActivity.class);
        }
    }

    private void openScreen(Class<?> screen) {
        startActivity(new Intent(this, screen));
        // Each screen opens with a slide in from the right.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    public void onBackPressed() {
        // An open drawer is closed first, so back needs a second press to reach the exit dialog.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            showExitDialog(this);
        }
    }

    @Override
    protected boolean isInputValid() {
        return true;
    }

    @Override
    public void onNavigationClick() {
        // The toolbar's navigation icon opens the drawer here instead of going back.
        drawerLayout.openDrawer(GravityCompat.START);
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

package com.jalnoria.eber.driver.interfaces;

/**
 * Told when the GPS or the network is switched on or off.
 */
public interface ConnectionListener {
    void onGpsChanged(boolean isGpsOn);

    void onNetworkChanged(boolean isNetworkOn);
}

package com.jalnoria.eber.driver.interfaces;

/**
 * Told when the admin approves or declines the driver.
 */
public interface NetworkListener {
    void onApproved();

    void onDeclined();
}

/*
 * Implements SlideListener with four empty callbacks, for callers that must supply a listener but
 * need no response to slide start, progress, visibility or offset.
 */
package com.jalnoria.eber.driver.adapter;

import com.jalnoria.eber.driver.interfaces.SlideListener;

public class NoOpListener implements SlideListener {

    @Override
    public void onStart() {
        // do nothing
    }

    @Override
    public void onProgress(float progress) {
        // do nothing
    }

    @Override
    public void onVisibilityChanged(boolean opened) {
        // do nothing
    }

    @Override
    public void onOffset(float yRatio) {
        // do nothing
    }
}

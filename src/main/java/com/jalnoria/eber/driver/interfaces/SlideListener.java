/*
 * Callbacks for a slide's start, progress, visibility change and offset ratio.
 */
package com.jalnoria.eber.driver.interfaces;

public interface SlideListener {
    void onStart();

    void onProgress(float progress);

    void onVisibilityChanged(boolean opened);

    void onOffset(float yRatio);
}

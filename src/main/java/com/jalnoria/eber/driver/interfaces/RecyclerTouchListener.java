/*
 * A GestureDetector sees each touch that reaches onInterceptTouchEvent with a row under it.
 * Because onSingleTapUp returns true, the detector reports a finished tap, which becomes
 * onItemClick for that row. Long presses are reported from the detector's own onLongPress
 * callback.
 */
package com.jalnoria.eber.driver.interfaces;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns taps and long presses on a RecyclerView's rows into RecyclerClickListener calls with the
 * row's position.
 */
public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
    private final GestureDetector gestureDetector;
    private final RecyclerClickListener clickListener;

    public RecyclerTouchListener(Context context, final RecyclerView recyclerView,
                                 final RecyclerClickListener clickListener) {
        this.clickListener = clickListener;
        gestureDetector = new GestureDetector(context,
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapUp(MotionEvent e) {
                        return true;
                    }

                    @Override
                    public void onLongPress(MotionEvent e) {
                        // getChildAdapterPosition gives RecyclerView.NO_POSITION (-1) for a row
                        // whose adapter position is not known, such as one being removed.
                        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                        if (child != null) {
                            clickListener.onItemLongClick(child,
                                    recyclerView.getChildAdapterPosition(child));
                        }
                    }
                });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        // The detector is fed an event only when a row lies under it, because the && stops first
        // when child is null.
        if (child != null && gestureDetector.onTouchEvent(e)) {
            clickListener.onItemClick(child, recyclerView.getChildAdapterPosition(child));
        }
        // Returning false never claims the gesture, so rows and scrolling still receive their
        // touches.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}

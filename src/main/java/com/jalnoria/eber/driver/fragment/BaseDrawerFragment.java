/*
 * Abstract base for fragments shown in the drawer screen: when created, it casts the hosting
 * activity to MainDrawerActivity and keeps it for subclasses to use.
 */
package com.jalnoria.eber.driver.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.jalnoria.eber.driver.MainDrawerActivity;

public abstract class BaseDrawerFragment extends Fragment implements  View.OnClickListener
{
    protected MainDrawerActivity activity;
    public String tag = getClass().getSimpleName();
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if the fragment is attached to any other activity
        // type.
        activity = (MainDrawerActivity) getActivity();

    }

}

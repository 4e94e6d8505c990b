/*
 * Shows one fixed page of the guide. The factory gives it an empty arguments bundle, and its view
 * is inflated from a layout with no data or listeners bound.
 */
package com.brivelin.laima.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivelin.laima.R;

/**
 * Guide page 1.
 */
public class Ydy1Fragment extends BaseFragment {

    public static Ydy1Fragment newInstance() {
        Bundle args = new Bundle();
        Ydy1Fragment fragment = new Ydy1Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container adds the returned view itself;
        // attaching it here too would add it twice.
        return inflater.inflate(R.layout.ydy1fragment, container, false);
    }
}

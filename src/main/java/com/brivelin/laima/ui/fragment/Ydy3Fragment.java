/*
 * Shows the third fixed guide page. The factory attaches an empty bundle, and the layout is
 * inflated without binding data or listeners.
 */
package com.brivelin.laima.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivelin.laima.R;

/**
 * Guide page 3.
 */
public class Ydy3Fragment extends BaseFragment {

    public static Ydy3Fragment newInstance() {
        Bundle args = new Bundle();
        Ydy3Fragment fragment = new Ydy3Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false keeps the inflater from attaching the view, which the fragment's container
        // does once it is returned.
        return inflater.inflate(R.layout.ydy3fragment, container, false);
    }
}

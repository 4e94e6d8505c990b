/*
 * Shows the second fixed guide page. The factory attaches an empty bundle, and the view is
 * inflated straight from its layout with nothing bound.
 */
package com.brivelin.laima.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivelin.laima.R;

/**
 * Guide page 2.
 */
public class Ydy2Fragment extends BaseFragment {

    public static Ydy2Fragment newInstance() {
        Bundle args = new Bundle();
        Ydy2Fragment fragment = new Ydy2Fragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The container inserts the returned view, so it is inflated against the container only
        // for layout params and not attached.
        return inflater.inflate(R.layout.ydy2fragment, container, false);
    }
}

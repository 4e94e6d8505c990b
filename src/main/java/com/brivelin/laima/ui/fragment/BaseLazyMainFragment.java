package com.brivelin.laima.ui.fragment;

/**
 * Base of the main screen's tab roots, which load their data in onLazyInitView.
 */
public abstract class BaseLazyMainFragment extends BaseFragment {
}

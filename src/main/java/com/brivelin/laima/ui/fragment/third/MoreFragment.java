/*
 * Shows a toolbar with a back action and the user's name as its title, and a remark row that opens
 * UserEditFragment for that user.
 */
package com.brivelin.laima.ui.fragment.third;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivelin.laima.R;
import com.brivelin.laima.ui.fragment.BaseFragment;
import com.brivelin.laima.ui.fragment.four.UserEditFragment;

/**
 * A user's "…" page from the profile: give the user a remark name.
 */
public class MoreFragment extends BaseFragment {

    /**
     * Shown as the page title and passed on to UserEditFragment together with id.
     */
    private String username;
    private String id;

    public static MoreFragment newInstance(String username, String id) {
        Bundle args = new Bundle();
        MoreFragment fragment = new MoreFragment();
        fragment.username = username;
        fragment.id = id;
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.morefragment, container, false);
        initToolbarNav((Toolbar) view.findViewById(R.id.id_tool_bar));
        ((TextView) view.findViewById(R.id.text_title)).setText(username);
        view.findViewById(R.id.relay_remark).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the edit screen with the label 备注 and the user's name and id, pushed on
                // top of this fragment with start.
                start(UserEditFragment.newInstance("备注", username, id));
            }
        });
        return view;
    }
}

/*
 * Shows a titled screen with a toolbar and one line of text that embeds a money amount passed in
 * through the fragment arguments. newInstance stores the amount under the key recMoney.
 * onCreateView binds the views and sets the title. onViewCreated reads the amount and renders it
 * inside a colored span as HTML.
 */
package com.brivelin.laima.ui.fragment.second;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brivelin.laima.R;
import com.brivelin.laima.ui.fragment.BaseFragment;

public class TqFragment extends BaseFragment{
    public static final String TYPE = "DkfFragment";

    String recMoney;

    public static TqFragment newInstance(String money) {
        TqFragment fragment=new TqFragment();
        Bundle bundle = new Bundle();
        bundle.putString("recMoney", money);
        fragment.setArguments(bundle);
        return fragment;
    }


    @BindView(R.id.id_tool_bar)
    Toolbar idToolBar;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.tv_tjms)
    TextView tv_tjms;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tqfragment, container, false);
        ButterKnife.bind(this, view);
        initToolbarNav(idToolBar);
        textTitle.setText(R.string.tq);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The argument is read only while the field is still null; if the arguments lack the key,
        // recMoney stays null and string concatenation puts the text null into the message.
        if (recMoney == null && getArguments() != null) {
            recMoney = getArguments().getString("recMoney");
        }
        String s = "好友推荐，奖励<font color='#ff4d5f'>"+recMoney+"</font>现金券";

        // Html.fromHtml turns the font tag into a color span, so only the amount appears in that
        // color.
        tv_tjms.setText(Html.fromHtml(s));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

}

/*
 * Reuses the members' take-out screen for a single shop. newInstance fills the inherited shop
 * fields and the arguments. onCreateView lets the parent inflate the view, then binds the parent's
 * views as well. onViewCreated hides the parent's toolbar, top bar and range bar and shows the
 * back and share buttons. The list loads lazily for the one shopId. Clicks on the two added
 * buttons are handled here, and every other click goes to the parent.
 */
package com.brivelin.laima.ui.fragment.second;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.brivelin.laima.R;
import com.brivelin.laima.model.ShopDetailInfos;
import com.brivelin.laima.ui.fragment.five.OnceToTakeOutFragment;
import com.brivelin.laima.ui.fragment.five.OnceToTakeOutFragment_ViewBinding;
import com.brivelin.laima.utils.GlideImgManager;

/**
 * The shop page's take-out (外送): the members' take-out (OnceToTakeOutFragment) for the one shop it is opened with,
 * without the toolbar and the bar of followed shops, and with a back arrow and a share button in the shop's header.
 */
public class TakeOutTestFragment extends OnceToTakeOutFragment {

    /**
     * Bound together with shareimgbtn by the binding that super's onCreateView runs for this
     * class; onViewCreated makes both visible.
     */
    ImageView ima_back;
    ImageView shareimgbtn;

    /**
     * Sets the inherited shop fields directly and also packs the same values into the fragment's
     * arguments through arguments(...).
     */
    public static TakeOutTestFragment newInstance(int approve, int shopid, String Url, String name,
                                                  ShopDetailInfos.DataBean.ShopDetailDtoBean shopDetailDto,
                                                  int buygoods, String description, int openStatus) {
        TakeOutTestFragment fragment = new TakeOutTestFragment();
        fragment.shopId = shopid;
        fragment.Url = Url;
        fragment.name = name;
        fragment.description = description;
        fragment.shopDetailDto = shopDetailDto;
        fragment.buygoods = buygoods;
        fragment.openStatus = openStatus;
        fragment.setArguments(arguments(shopid, Url, name, shopDetailDto, buygoods, description, openStatus));
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // super bound this class's views (TakeOutTestFragment_ViewBinding); the members' views are bound too, and hidden.
        new OnceToTakeOutFragment_ViewBinding<>(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // super runs first, so the visibility and texts set below are applied after whatever the
        // parent sets up on the same views.
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.id_tool_bar).setVisibility(View.GONE);
        view.findViewById(R.id.relayout_top).setVisibility(View.GONE);
        view.findViewById(R.id.range_layout).setVisibility(View.GONE);
        ima_back.setVisibility(View.VISIBLE);
        shareimgbtn.setVisibility(View.VISIBLE);
        shopname.setText(name);
        GlideImgManager.loadImage(_mActivity, Url, ima_head);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        // Loads only this shop's take-out list, for the shopId given to newInstance;
        // super.onLazyInitView is not called.
        getShopTakeOutList(shopId);
    }

    @Override
    public void onClick(View view) {
        // The back arrow pops this fragment and the share button calls showShare3; any other id
        // falls through to the parent's handler.
        switch (view.getId()) {
            case R.id.ima_back:
                pop();
                break;
            case R.id.shareimgbtn:
                showShare3(_mActivity, null, true);
                break;
            default:
                super.onClick(view);
                break;
        }
    }
}

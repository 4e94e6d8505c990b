/*
 * Shows a shop's name, address and position on an AMap map. The factory copies four string fields
 * of the shop into the arguments. onCreateView reads them back, sets the two labels and centres
 * the camera at zoom 16 on the parsed coordinates. The map view is driven by forwarding the
 * fragment's lifecycle: onCreate, onResume, onPause and onDestroy.
 */
package com.brivelin.laima.ui.fragment.second;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.brivelin.laima.R;
import com.brivelin.laima.model.ShopDetailInfos;
import com.brivelin.laima.ui.fragment.BaseFragment;

/**
 * Where the shop is: the map centred on the shop's coordinates, with its name and address.
 */
public class MapFragment extends BaseFragment {

    private MapView mapView;

    public static MapFragment newInstance(ShopDetailInfos.DataBean.ShopDetailDtoBean shop) {
        Bundle args = new Bundle();
        MapFragment fragment = new MapFragment();
        args.putString("name", shop.getName());
        args.putString("address", shop.getAddress());
        // Coordinates stay strings here and are parsed later. A null value throws
        // NullPointerException and a non-numeric one NumberFormatException when the view is
        // created.
        args.putString("lat", shop.getLat());
        args.putString("lng", shop.getLng());
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mapfragment, container, false);
        initToolbarNav((Toolbar) view.findViewById(R.id.id_tool_bar));
        Bundle args = getArguments();
        ((TextView) view.findViewById(R.id.text_title)).setText(args.getString("name"));
        ((TextView) view.findViewById(R.id.text_address)).setText(args.getString("address"));
        mapView = (MapView) view.findViewById(R.id.mapview);
        // The map view must receive onCreate with the saved state before getMap is used on the
        // next line.
        mapView.onCreate(savedInstanceState);
        // Zoom 16 is a fixed street-level view centred on the shop; no marker is added.
        mapView.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(
                new LatLng(Double.parseDouble(args.getString("lat")), Double.parseDouble(args.getString("lng"))), 16));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onDestroyView() {
        // The map is destroyed while its view still exists, before the superclass tears down the
        // view.
        mapView.onDestroy();
        super.onDestroyView();
    }
}

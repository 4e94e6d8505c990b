/*
 * Keeps a map centred on a chosen point and returns that point along with typed text to the
 * caller. onCreate binds the views, starts the MapView, moves the camera to the device's last fix
 * when one is found and shows the centre's coordinates; the camera listener keeps that readout
 * current as the map moves. The save button reads the camera target at the moment it is pressed,
 * so the returned point is whatever is centred then. The remaining lifecycle overrides call super
 * and then the MapView's method of the same name.
 */
package com.brivelin.laima.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.brivelin.laima.R;

import java.util.Locale;

/**
 * Picks a delivery address on the map: the place under the pin at the map's centre (the map starts where the
 * device last was), and its address as the user writes it. Answers "lat", "lon" and "text" with result code 5.
 */
public class AddressMap extends BaseAppCompatActivity {

    @BindView(R.id.id_tool_bar)
    Toolbar idToolBar;
    @BindView(R.id.text_title)
    TextView title;
    @BindView(R.id.map)
    MapView mapView;
    @BindView(R.id.text_latlng)
    TextView text_latlng;
    @BindView(R.id.ed_address)
    EditText ed_address;
    @BindView(R.id.bc_button)
    Button bc_button;
    /**
     * Set in onCreate after mapView.onCreate; both camera callbacks and the save button read it.
     */
    private AMap aMap;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_map;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The MapView is driven by hand from each lifecycle method, starting here before getMap is
        // called; savedInstanceState is null on a first start.
        mapView.onCreate(savedInstanceState);
        idToolBar.setNavigationIcon(R.drawable.back);
        idToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        title.setText("选择收货地址");
        aMap = mapView.getMap();
        // Both callbacks update the readout, onCameraChange while the map moves and
        // onCameraChangeFinish when it stops, so the text follows the centre the whole time.
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition position) {
                showTarget(position.target);
            }

            @Override
            public void onCameraChangeFinish(CameraPosition position) {
                showTarget(position.target);
            }
        });
        // Null without the fine-location permission or with no cached fix; the camera then stays
        // at the map's default position.
        Location here = lastLocation();
        if (here != null) {
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(here.getLatitude(), here.getLongitude()), 16));
        }
        // Fills the readout at start from the current camera target, without waiting for a camera
        // change.
        showTarget(aMap.getCameraPosition().target);
        bc_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LatLng target = aMap.getCameraPosition().target;
                // The result code is 5, not RESULT_OK, so the caller's onActivityResult must test
                // for 5; lat and lon go in as doubles and text is trimmed and may be empty.
                setResult(5, new Intent().putExtra("lat", target.latitude).putExtra("lon", target.longitude)
                        .putExtra("text", ed_address.getText().toString().trim()));
                finish();
            }
        });
    }

    /**
     * Returns the first non-null cached fix from the enabled providers, in the order getProviders
     * lists them; no new fix is requested, so the fix may be old. The permission check comes first
     * because getLastKnownLocation throws SecurityException without it.
     */
    private Location lastLocation() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        LocationManager manager = (LocationManager) getSystemService(LOCATION_SERVICE);
        for (String provider : manager.getProviders(true)) {
            Location location = manager.getLastKnownLocation(provider);
            if (location != null) {
                return location;
            }
        }
        return null;
    }

    private void showTarget(LatLng target) {
        // Locale.US keeps a dot as the decimal separator whatever the device locale; with six
        // places, 39.9087, 116.3975 shows as "39.908700, 116.397500".
        text_latlng.setText(String.format(Locale.US, "%.6f, %.6f", target.latitude, target.longitude));
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the map keep its state across recreation; the bundle returns to mapView.onCreate in
        // onCreate.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }
}

/*
 * Shows the shop's photos in a nine-photo grid. newInstance stores the picture folder and envdes.
 * onCreateView binds the grid, initialises it with the activity and fills it from photos(), which
 * turns envdes into one picture address per name.
 */
package com.brivelin.laima.ui.fragment.second;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivelin.laima.R;
import com.brivelin.laima.ui.fragment.BaseFragment;

import java.util.ArrayList;

import butterknife.BindView;
import butterknife.ButterKnife;
import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

/**
 * The shop's photos ("照片" of DpInfoDetailFragment): the pictures that the shop's envdes names.
 */
public class ZpFragment extends BaseFragment {

    @BindView(R.id.npl_item_moment_photos2)
    BGANinePhotoLayout nplItemMomentPhotos2;
    /**
     * Folder path placed between the fixed base address and each picture name.
     */
    String detailShoppicPath;
    String envdes;

    public static ZpFragment newInstance(String detailShoppicPath, String envdes) {
        Bundle args = new Bundle();
        ZpFragment fragment = new ZpFragment();
        fragment.detailShoppicPath = detailShoppicPath;
        fragment.envdes = envdes;
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.zpfragment, container, false);
        ButterKnife.bind(this, view);
        nplItemMomentPhotos2.init(_mActivity);
        nplItemMomentPhotos2.setData(photos());
        return view;
    }

    /** The pictures that envdes names, under the shop's picture folder, as NewShopFragment builds them. */
    private ArrayList<String> photos() {
        ArrayList<String> photos = new ArrayList<>();
        // A null or empty envdes gives an empty list, so the grid shows nothing.
        if (envdes != null && !envdes.equals("")) {
            // Strips quotes, braces, colons and spaces, then splits on commas: {"p1","p2"} becomes
            // p1,p2, so two names, each ending up as the base, the folder, then /p1.jpg and
            // /p2.jpg.
            String[] ds = envdes.replace("\"", "").replace("{", "").replace(":", "").replace("}", "").replace(" ", "").split(",");
            for (String name : ds) {
                photos.add("https://www.shopapp.example/laima" + detailShoppicPath + "/" + name + ".jpg");
            }
        }
        return photos;
    }
}

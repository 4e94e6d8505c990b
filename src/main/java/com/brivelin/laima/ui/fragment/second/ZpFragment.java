package com.brivelin.laima.ui.fragment.second;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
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
    String envdes;

    public static ZpFragment newInstance(String envdes) {
        Bundle args = new Bundle();
        ZpFragment fragment = new ZpFragment();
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
        nplItemMomentPhotos2.setData(photos(envdes));
        return view;
    }

    /** envdes is a JSON list of pictures, or an object whose values are pictures. */
    private static ArrayList<String> photos(String envdes) {
        ArrayList<String> photos = new ArrayList<>();
        try {
            Object parsed = JSON.parse(envdes);
            Iterable<Object> values = parsed instanceof JSONArray ? (JSONArray) parsed : ((JSONObject) parsed).values();
            for (Object value : values) {
                photos.add(String.valueOf(value));
            }
        } catch (Exception e) {
            // No pictures.
        }
        return photos;
    }
}

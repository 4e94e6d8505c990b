package cn.bingoogolapple.photopicker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.bingoogolapple.photopicker.imageloader.BGAImage;

import java.io.File;
import java.util.ArrayList;

/**
 * Replacement of BGA photopicker's preview: shows one picture, or a list starting at a position; a tap shows the
 * next one.
 */
public class BGAPhotoPreviewActivity extends Activity {

    private static final String EXTRA_PHOTOS = "EXTRA_PREVIEW_IMAGES";
    private static final String EXTRA_CURRENT_POSITION = "EXTRA_CURRENT_POSITION";
    private static final String EXTRA_SAVE_IMG_DIR = "EXTRA_SAVE_IMG_DIR";

    private ArrayList<String> photos;
    private int position;
    private ImageView image;

    public static Intent newIntent(Context context, File saveImgDir, String photoPath) {
        ArrayList<String> photos = new ArrayList<>();
        photos.add(photoPath);
        return newIntent(context, saveImgDir, photos, 0);
    }

    public static Intent newIntent(Context context, File saveImgDir, ArrayList<String> photos, int currentPosition) {
        return new Intent(context, BGAPhotoPreviewActivity.class)
                .putExtra(EXTRA_SAVE_IMG_DIR, saveImgDir)
                .putStringArrayListExtra(EXTRA_PHOTOS, photos)
                .putExtra(EXTRA_CURRENT_POSITION, currentPosition);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        photos = getIntent().getStringArrayListExtra(EXTRA_PHOTOS);
        position = getIntent().getIntExtra(EXTRA_CURRENT_POSITION, 0);
        image = new ImageView(this);
        // In this stub a tap steps to the next picture and saveImgDir is never read, unlike the
        // library's preview, which pages by swiping and uses that folder to save a picture.
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                position = (position + 1) % photos.size();
                show();
            }
        });
        setContentView(image);
        show();
    }

    private void show() {
        setTitle((position + 1) + "/" + photos.size());
        BGAImage.display(image, photos.get(position));
    }
}

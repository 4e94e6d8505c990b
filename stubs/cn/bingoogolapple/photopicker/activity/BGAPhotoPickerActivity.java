package cn.bingoogolapple.photopicker.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Replacement of BGA photopicker's picker: picks a picture through the system's picker and answers the chosen
 * pictures (those chosen before, and the new one while under the maximum) as file paths.
 */
public class BGAPhotoPickerActivity extends Activity {

    static final String EXTRA_SELECTED_IMAGES = "EXTRA_SELECTED_IMAGES";
    private static final String EXTRA_TAKE_PHOTO_DIR = "EXTRA_TAKE_PHOTO_DIR";
    private static final String EXTRA_MAX_CHOOSE_COUNT = "EXTRA_MAX_CHOOSE_COUNT";
    private static final int REQUEST_PICK = 1;

    public static Intent newIntent(Context context, File takePhotoDir, int maxChooseCount, ArrayList<String> selectedImages,
                                   boolean pauseOnScroll) {
        return new Intent(context, BGAPhotoPickerActivity.class)
                .putExtra(EXTRA_TAKE_PHOTO_DIR, takePhotoDir)
                .putExtra(EXTRA_MAX_CHOOSE_COUNT, maxChooseCount)
                .putStringArrayListExtra(EXTRA_SELECTED_IMAGES, selectedImages);
    }

    public static ArrayList<String> getSelectedImages(Intent intent) {
        return intent.getStringArrayListExtra(EXTRA_SELECTED_IMAGES);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            // This stub hands the choice to the system picker and adds at most one picture each
            // time it is opened, unlike the library's picker, which shows its own multi-select
            // photo grid with a camera tile; pauseOnScroll is ignored here.
            startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            finish();
            return;
        }
        ArrayList<String> selected = getIntent().getStringArrayListExtra(EXTRA_SELECTED_IMAGES);
        selected = selected == null ? new ArrayList<String>() : new ArrayList<>(selected);
        String path = toFile(data.getData());
        if (path != null && selected.size() < getIntent().getIntExtra(EXTRA_MAX_CHOOSE_COUNT, 9)) {
            selected.add(path);
        }
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(EXTRA_SELECTED_IMAGES, selected));
        finish();
    }

    /** A file path for the picked picture: a file itself, or a copy of the content in the photo folder. */
    private String toFile(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File dir = (File) getIntent().getSerializableExtra(EXTRA_TAKE_PHOTO_DIR);
        if (dir == null) {
            dir = getCacheDir();
        }
        dir.mkdirs();
        File copy = new File(dir, "picked" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return copy.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }
}

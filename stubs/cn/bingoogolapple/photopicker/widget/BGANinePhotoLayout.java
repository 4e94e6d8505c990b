package cn.bingoogolapple.photopicker.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.bingoogolapple.photopicker.imageloader.BGAImage;

import java.util.ArrayList;

/**
 * Replacement of BGA photopicker's nine-photo grid: up to nine pictures (URLs or file paths, through BGAImage) in rows
 * of three; a tap on one is remembered (item and position) and handed to the delegate.
 */
public class BGANinePhotoLayout extends LinearLayout {

    private static final int COLUMNS = 3;
    private static final int MAX = 9;

    private ArrayList<String> data = new ArrayList<>();
    private int currentClickItemPosition;

    public BGANinePhotoLayout(Context context) {
        this(context, null);
    }

    public BGANinePhotoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void init(Activity activity) {
    }

    public void setData(ArrayList<String> photos) {
        data = photos == null ? new ArrayList<String>() : photos;
        removeAllViews();
        // Each tile is fixed at 96 dp and no XML attributes are read in this stub, unlike the
        // library's grid, which takes its span count, spacing and item size from its own styleable
        // attributes.
        int size = (int) (96 * getResources().getDisplayMetrics().density);
        LinearLayout row = null;
        for (int i = 0; i < Math.min(data.size(), MAX); i++) {
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                addView(row);
            }
            final int position = i;
            ImageView photo = new ImageView(getContext());
            photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
            photo.setPadding(2, 2, 2, 2);
            photo.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    currentClickItemPosition = position;
                    onClickItem(v, position, data.get(position), data);
                }
            });
            photo.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return onLongClickItem(v, position, data.get(position), data);
                }
            });
            row.addView(photo, new LayoutParams(size, size));
            BGAImage.display(photo, data.get(i));
        }
    }

    public ArrayList<String> getData() {
        return data;
    }

    public int getItemCount() {
        return data.size();
    }

    public String getCurrentClickItem() {
        return data.get(currentClickItemPosition);
    }

    public int getCurrentClickItemPosition() {
        return currentClickItemPosition;
    }

    /** A tap on a picture; subclasses hand it to their delegate. */
    protected void onClickItem(View view, int position, String model, ArrayList<String> models) {
    }

    protected boolean onLongClickItem(View view, int position, String model, ArrayList<String> models) {
        return false;
    }
}

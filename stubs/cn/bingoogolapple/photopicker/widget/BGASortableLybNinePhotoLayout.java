/*
 * Rebuilds the whole grid from data after every change, in rows of four 72dp tiles: one per
 * picture with a delete badge, then a "+" tile at position data.size() while the switch is on and
 * fewer than maxItemCount (9) are chosen; each tap goes to the delegate with its tile's position.
 */
package cn.bingoogolapple.photopicker.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.photopicker.imageloader.BGAImage;

import java.util.ArrayList;

/**
 * The app's variant of BGA photopicker's sortable nine-photo grid (written like the library's): the chosen
 * pictures, each with a delete badge, and a "+" tile while fewer than the maximum are chosen; taps go to the
 * delegate.
 */
public class BGASortableLybNinePhotoLayout extends LinearLayout {

    public interface Delegate {
        void onClickAddNinePhotoItem(BGASortableLybNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models);

        void onClickDeleteNinePhotoItem(BGASortableLybNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models);

        void onClickNinePhotoItem(BGASortableLybNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models);
    }

    private static final int COLUMNS = 4;

    private ArrayList<String> data = new ArrayList<>();
    private Delegate delegate;
    private boolean plusSwitchOpened = true;
    private boolean sortable;
    private int maxItemCount = 9;

    public BGASortableLybNinePhotoLayout(Context context) {
        this(context, null);
    }

    public BGASortableLybNinePhotoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        refresh();
    }

    /**
     * Does nothing in this stub.
     */
    public void init(Activity activity) {
    }

    public void setIsPlusSwitchOpened(boolean opened) {
        plusSwitchOpened = opened;
        refresh();
    }

    /**
     * In this stub the flag is only stored and read back; refresh lays tiles out in list order and
     * offers no dragging.
     */
    public void setIsSortable(boolean sortable) {
        this.sortable = sortable;
    }

    public boolean isSortable() {
        return sortable;
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public ArrayList<String> getData() {
        return data;
    }

    public void setData(ArrayList<String> photos) {
        data = photos == null ? new ArrayList<String>() : photos;
        refresh();
    }

    public int getMaxItemCount() {
        return maxItemCount;
    }

    public void removeItem(int position) {
        data.remove(position);
        refresh();
    }

    private void refresh() {
        removeAllViews();
        int size = (int) (72 * getResources().getDisplayMetrics().density);
        boolean plus = plusSwitchOpened && data.size() < maxItemCount;
        LinearLayout row = null;
        for (int i = 0; i < data.size() + (plus ? 1 : 0); i++) {
            if (i % COLUMNS == 0) {
                row = new LinearLayout(getContext());
                addView(row);
            }
            final int position = i;
            if (i == data.size()) {
                TextView add = new TextView(getContext());
                add.setText("+");
                add.setTextSize(32);
                add.setGravity(Gravity.CENTER);
                add.setBackgroundColor(Color.rgb(238, 238, 238));
                add.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (delegate != null) {
                            delegate.onClickAddNinePhotoItem(BGASortableLybNinePhotoLayout.this, v, position, data);
                        }
                    }
                });
                row.addView(add, new LayoutParams(size, size));
                continue;
            }
            FrameLayout tile = new FrameLayout(getContext());
            ImageView photo = new ImageView(getContext());
            photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
            photo.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (delegate != null) {
                        delegate.onClickNinePhotoItem(BGASortableLybNinePhotoLayout.this, v, position, data.get(position), data);
                    }
                }
            });
            tile.addView(photo, new FrameLayout.LayoutParams(size, size));
            TextView delete = new TextView(getContext());
            delete.setText("×");
            delete.setTextColor(Color.WHITE);
            delete.setBackgroundColor(Color.rgb(229, 57, 53));
            delete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (delegate != null) {
                        delegate.onClickDeleteNinePhotoItem(BGASortableLybNinePhotoLayout.this, v, position, data.get(position), data);
                    }
                }
            });
            tile.addView(delete, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END));
            row.addView(tile, new LayoutParams(size, size));
            BGAImage.display(photo, data.get(i));
        }
    }
}

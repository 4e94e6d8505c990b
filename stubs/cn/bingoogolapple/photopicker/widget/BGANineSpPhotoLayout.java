/*
 * Passes each tap and long tap on a picture to the delegate; without one, a tap does nothing and a
 * long tap returns false.
 */
package cn.bingoogolapple.photopicker.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's variant of BGA photopicker's nine-photo grid (written like the library class it extends): its own
 * delegate hears of taps and long taps on a picture.
 */
public class BGANineSpPhotoLayout extends BGANinePhotoLayout {

    public interface Delegate {
        void onClickNinePhotoItem(BGANineSpPhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models);

        boolean onLongClickNinePhotoItem(BGANineSpPhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models);
    }

    private Delegate delegate;

    public BGANineSpPhotoLayout(Context context) {
        super(context);
    }

    public BGANineSpPhotoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    @Override
    protected void onClickItem(View view, int position, String model, ArrayList<String> models) {
        if (delegate != null) {
            delegate.onClickNinePhotoItem(this, view, position, model, models);
        }
    }

    @Override
    protected boolean onLongClickItem(View view, int position, String model, ArrayList<String> models) {
        return delegate != null && delegate.onLongClickNinePhotoItem(this, view, position, model, models);
    }
}

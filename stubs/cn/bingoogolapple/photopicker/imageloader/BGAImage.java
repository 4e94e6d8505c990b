package cn.bingoogolapple.photopicker.imageloader;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Replacement of BGA photopicker's BGAImage: loads a local file path or a URL into an ImageView with Glide,
 * showing the loading and fail resources, at the given size; the delegate, when given, hears of a success.
 */
public class BGAImage {

    public interface DisplayDelegate {
        void onSuccess(View view, String path);
    }

    public static void displayImage(Activity activity, final ImageView imageView, final String path, int loadingResId,
                                    int failResId, int width, int height, final DisplayDelegate delegate) {
        Glide.with(activity).load(path)
                .placeholder(loadingResId)
                .error(failResId)
                .override(width, height)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                                   boolean isFromMemoryCache, boolean isFirstResource) {
                        if (delegate != null) {
                            delegate.onSuccess(imageView, path);
                        }
                        return false;
                    }
                })
                .into(imageView);
    }
}

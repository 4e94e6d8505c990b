package cn.bingoogolapple.photopicker.imageloader;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.regex.Matcher;

/**
 * Replacement of BGA photopicker's BGAImage: loads a local file path or a URL into an ImageView with Glide,
 * showing the loading and fail resources, at the given size; the delegate, when given, hears of a success.
 * When the system property laima.server (such as http://127.0.0.1:8077) is set, it replaces the scheme, host and
 * port of every URL, as the HTTP layer does for the app's requests.
 */
public class BGAImage {

    public interface DisplayDelegate {
        void onSuccess(View view, String path);
    }

    public static void displayImage(Activity activity, final ImageView imageView, final String path, int loadingResId,
                                    int failResId, int width, int height, final DisplayDelegate delegate) {
        Glide.with(activity).load(address(path))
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

    /** Loads a picture of the photo grids and previews into the view. */
    public static void display(ImageView imageView, String path) {
        Glide.with(imageView.getContext()).load(address(path)).into(imageView);
    }

    /** The URL on the server that laima.server names, keeping the path; a file path as it is. */
    static String address(String path) {
        String server = System.getProperty("laima.server");
        if (path == null || server == null || server.isEmpty()) {
            return path;
        }
        return path.replaceFirst("^https?://[^/]+", Matcher.quoteReplacement(server.replaceFirst("^(https?://[^/]+).*$", "$1")));
    }
}

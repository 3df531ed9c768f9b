package app.image;

import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

/**
 * Loads images from URLs into image views.
 */
public final class ImageLoading {
    private ImageLoading() {
    }

    /**
     * Loads url into imageView, scaled with scaleType when one is given. A null url cancels a load
     * still under way for the view and clears it. defaultsMask tells which optional arguments the
     * caller left out (bit 2: scaleType); the image is centred inside the view by default.
     */
    public static void load(ImageView imageView, String url, ImageView.ScaleType scaleType, int defaultsMask) {
        if ((defaultsMask & 4) != 0 || scaleType == null) {
            scaleType = ImageView.ScaleType.CENTER_INSIDE;
        }
        if (url == null) {
            Picasso.get().cancelRequest(imageView);
            imageView.setImageDrawable(null);
            return;
        }
        imageView.setScaleType(scaleType);
        RequestCreator request = Picasso.get().load(url);
        request.into(imageView);
    }
}

package app.image;

import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * Loads images from URLs into image views.
 */
public final class ImageLoading {
    private ImageLoading() {
    }

    /**
     * Loads url into imageView, scaled with scaleType when one is given; a null url clears the
     * view. defaultsMask tells which optional arguments the caller left out (bit 2: scaleType); the
     * image is centred inside the view by default.
     */
    public static void load(ImageView imageView, String url, ImageView.ScaleType scaleType, int defaultsMask) {
        if ((defaultsMask & 4) != 0 || scaleType == null) {
            scaleType = ImageView.ScaleType.CENTER_INSIDE;
        }
        if (url == null) {
            // Rows without an image hide the view, so a load still under way for it shows nothing.
            imageView.setImageDrawable(null);
            return;
        }
        imageView.setScaleType(scaleType);
        Picasso.get().load(url).into(imageView);
    }
}

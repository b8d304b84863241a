/*
 * Collects one image request's url, error and placeholder resources and target view. into stores
 * the view and hands the whole request to the loader it was built with, so error and placeholder
 * must be called before into.
 */
package cn.frank.androidlib.imageloader;

import android.widget.ImageView;

/**
 * One image request: load(url).error(res).placeholder(res).into(imageView). A resource id of 0
 * means none.
 */
public class ImageRequest {
    public final String url;
    public int errorResId;
    public int placeholderResId;
    public ImageView imageView;
    private final ILoaderStrategy loader;

    ImageRequest(ILoaderStrategy loader, String url) {
        this.loader = loader;
        this.url = url;
    }

    public ImageRequest error(int resId) {
        errorResId = resId;
        return this;
    }

    public ImageRequest placeholder(int resId) {
        placeholderResId = resId;
        return this;
    }

    public void into(ImageView view) {
        imageView = view;
        loader.loadImage(this);
    }
}

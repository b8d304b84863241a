/*
 * Turns an ImageRequest into one Glide call, passing its url, placeholder, error resource and
 * target view straight through.
 */
package cn.frank.androidlib.imageloader.imp;

import android.content.Context;

import com.bumptech.glide.Glide;

import cn.frank.androidlib.imageloader.ILoaderStrategy;
import cn.frank.androidlib.imageloader.ImageRequest;

/**
 * Loads images with Glide.
 */
public class GlideLoader implements ILoaderStrategy {
    private final Context mContext;

    public GlideLoader(Context context) {
        // Only the application context is stored, so a context such as an activity that is passed
        // in is not kept by this loader.
        mContext = context.getApplicationContext();
    }

    @Override
    public void loadImage(ImageRequest request) {
        Glide.with(mContext)
                .load(request.url)
                .placeholder(request.placeholderResId)
                .error(request.errorResId)
                .into(request.imageView);
    }
}

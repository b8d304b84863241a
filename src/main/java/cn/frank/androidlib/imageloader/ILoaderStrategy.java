package cn.frank.androidlib.imageloader;

/**
 * Image-loading back end that CommonImageLoader hands its requests to.
 */
public interface ILoaderStrategy {
    void loadImage(ImageRequest request);
}

package cn.frank.androidlib.imageloader;

/**
 * App-wide image loader: set once with setGlobalImageLoader, then used as
 * getInstance().load(url)...into(imageView).
 */
public class CommonImageLoader {
    private static final CommonImageLoader INSTANCE = new CommonImageLoader();
    private ILoaderStrategy mLoader;

    public static CommonImageLoader getInstance() {
        return INSTANCE;
    }

    public void setGlobalImageLoader(ILoaderStrategy loader) {
        mLoader = loader;
    }

    public ImageRequest load(String url) {
        return new ImageRequest(mLoader, url);
    }
}

package app.lrucache;

/**
 * A preload result handed to CacheCallback: the url to cache.
 */
public final class PreloadConfig {
    public final String url;

    public PreloadConfig(String url) {
        this.url = url;
    }
}

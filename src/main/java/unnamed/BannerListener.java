package unnamed;

/**
 * Result of one banner or native load; a class, since listeners extend it.
 */
public abstract class BannerListener implements AdFactoryListener {
    public abstract void onLoaded();

    public abstract void onError();
}

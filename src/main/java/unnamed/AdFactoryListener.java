package unnamed;

/**
 * Result of one ad load.
 */
public interface AdFactoryListener {
    void onLoaded();

    void onError();
}

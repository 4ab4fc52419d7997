package unnamed;

/**
 * Ad events for the banner views; shares the registry of AdObserverManager.
 */
public class AdEvents {
    private static final AdEvents INSTANCE = new AdEvents();

    public static AdEvents getInstance() {
        return INSTANCE;
    }

    public void addObserver(AdObserver observer) {
        AdObserverManager.getInstance().addObserver(observer);
    }
}

package unnamed;

/**
 * Receives ad events such as "remove_ads".
 */
public interface AdObserver {
    void update(String typeEvent);
}

/*
 * Holds AdObserver references weakly in one shared list and passes each event string to the
 * observers still reachable; adding and the list walk share the instance lock, while the update
 * calls run after it is released.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The one registry of ad observers. Observers are held weakly, so a view's observer goes with it.
 */
public class AdObserverManager {
    private static final AdObserverManager INSTANCE = new AdObserverManager();
    private final ArrayList<WeakReference<AdObserver>> observers = new ArrayList<>();

    public static AdObserverManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addObserver(AdObserver observer) {
        observers.add(new WeakReference<>(observer));
    }

    public void notifyObservers(String typeEvent) {
        ArrayList<AdObserver> live = new ArrayList<>();
        synchronized (this) {
            // Walking backward keeps the unvisited indexes valid after a removal, and inserting at
            // 0 restores the order: [A, gone, B] gives live [A, B].
            for (int n = observers.size() - 1; n >= 0; n--) {
                AdObserver o = observers.get(n).get();
                if (o == null) observers.remove(n);
                else live.add(0, o);
            }
        }
        for (AdObserver o : live) o.update(typeEvent);
    }
}

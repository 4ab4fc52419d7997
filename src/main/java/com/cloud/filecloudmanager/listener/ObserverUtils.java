/*
 * App-wide event bus: registered observers receive every posted event object, in register order.
 */
package com.cloud.filecloudmanager.listener;

import java.util.ArrayList;
import java.util.List;

public class ObserverUtils {
    private static ObserverUtils instance;
    private final List<ObserverInterface> observers = new ArrayList<>();

    public static synchronized ObserverUtils getInstance() {
        if (instance == null) {
            instance = new ObserverUtils();
        }
        return instance;
    }

    public synchronized void registerObserver(ObserverInterface observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public synchronized void removeObserver(ObserverInterface observer) {
        observers.remove(observer);
    }

    /**
     * Walks a copy, so an observer may register or remove observers while handling the event.
     */
    @SuppressWarnings("unchecked")
    public void notifyObservers(Object event) {
        List<ObserverInterface> copy;
        synchronized (this) {
            copy = new ArrayList<>(observers);
        }
        for (ObserverInterface observer : copy) {
            observer.notifyAction(event);
        }
    }
}

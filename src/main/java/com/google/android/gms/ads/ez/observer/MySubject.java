/*
 * Process-wide event bus: notifyChange hands the event to every attached observer on the main
 * thread, over a copy of the list so an observer may detach while it is being told.
 */
package com.google.android.gms.ads.ez.observer;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArrayList;

public class MySubject {
    private static final MySubject INSTANCE = new MySubject();
    private final CopyOnWriteArrayList<MyObserver> observers = new CopyOnWriteArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public static MySubject getInstance() {
        return INSTANCE;
    }

    public void attach(MyObserver observer) {
        if (observer != null) observers.addIfAbsent(observer);
    }

    public void detach(MyObserver observer) {
        observers.remove(observer);
    }

    public void notifyChange(String event) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            main.post(() -> notifyChange(event));
            return;
        }
        for (MyObserver o : observers) o.update(event);
    }
}

/*
 * Holds the observers of one event class, keyed by observer key, and fans an event out to them in
 * the order their keys were first added.
 */
package app.dispatch;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public class AppDispatcherClassRecord {

    public final Map<String,AppDispatcherObserver> observerMap;

    public AppDispatcherClassRecord(){
        observerMap = new LinkedHashMap<>();
    }

    public void addObserver(String key,AppDispatcherObserver dispatcherObserver){
        this.observerMap.put(key,dispatcherObserver);
    }

    public void notifyObservers(Object object){
        // Iterates a copy of the values, so a handler that adds or removes observers of this class
        // during dispatch does not disturb the loop.
        for (AppDispatcherObserver dispatcherObserver : new ArrayList<>(observerMap.values())) {
            dispatcherObserver.dispatchEvent(object);
        }
    }

    public boolean isEmpty(){
        return observerMap.isEmpty();
    }

    public void removeObserver(String destKey) {
        observerMap.remove(destKey);
    }

    @Override
    public String toString() {
        return "AppDispatcherClassRecord{" +
            "observerMap=" + observerMap +
            '}';
    }
}

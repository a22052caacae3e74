/*
 * Routes posted events to observers by the event's exact runtime class, through one shared
 * instance. An AppDispatcherObserver's constructor calls observe for each event class, which files
 * the observer into that class's AppDispatcherClassRecord here; registerObserver then records the
 * observer in observerMap by its key. post finds the record for the event's class, and each
 * observer in it runs its handler for that class. unregisterByKey takes the observer out of
 * observerMap and, for every class it observes, out of that class's record, dropping any record
 * that becomes empty.
 */
package app.dispatch;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class AppDispatcher {

    public static final String TAG = "AppDispatcher";

    /**
     * 这是单例模式创建的
     */
    public static volatile AppDispatcher instance;
    /**
     * Worked run: the observer key is "java.lang.Object", the class name of testTarget. post(5)
     * boxes to Integer and reaches the Integer handler, and post("TestPost") reaches the String
     * handler. unregister(testTarget) derives the same key, so both class records empty out and
     * are removed.
     */
    public static void runTest(){
        AppDispatcher dispatcher = AppDispatcher.getInstance();
        Object testTarget = new Object();
        dispatcher.registerObserver(new AppDispatcherObserver(testTarget) {
            @Override
            public void registerMethods() {
                observe(String.class, s -> onString(s));
                observe(Integer.class, i -> onInteger(i));
            }

            public static void onString(String s){

            }

            public static void onInteger(Integer i){

            }
        });
        dispatcher.post(5);
        dispatcher.post("TestPost");
        dispatcher.unregister(testTarget);
    }

    /**
     * Double-checked locking: the volatile field lets the unsynchronized first check see a fully
     * built instance, and the second check inside the lock stops two threads that both saw null
     * from each creating one.
     */
    public static AppDispatcher getInstance() {
        if (instance == null) {
            synchronized (AppDispatcher.class) {
                if (instance == null) {
                    instance = new AppDispatcher();
                }
            }
        }
        return instance;
    }

    /**
     * 观察者记录表
     */
    public final Map<String,AppDispatcherObserver> observerMap = new HashMap<>();
    /**
     * 类记录表
     */
    public final Map<Class<?> , AppDispatcherClassRecord> classRecordMap = new HashMap<>();

    public AppDispatcher() {

    }

    /**
     * Lookup uses the exact runtime class, so an event whose class is a subclass of an observed
     * type reaches no one; null events and classes with no record are dropped silently.
     */
    public void post(Object event) {
        if (event == null) {
            return;
        }
        Class<?> eventClass = event.getClass();
        AppDispatcherClassRecord record = classRecordMap.get(eventClass);
        if (record == null) {
            return;
        }
        record.notifyObservers(event);
    }

    public void dumpState(){
        System.out.println("ObserverMap "+observerMap.size());
        System.out.println("mClassRecordMap "+classRecordMap.size());
    }

    private void removeObserverRecord(AppDispatcherObserver observer, Class clazz) {
        AppDispatcherClassRecord record = classRecordMap.get(clazz);
        if (record != null) {
            if(!record.isEmpty()) {
                record.removeObserver(observer.getObserverKey());
            }
        }
        // An emptied record is removed, so classRecordMap keeps only classes that still have
        // observers.
        if (record != null && record.isEmpty()) {
            classRecordMap.remove(clazz);
        }
    }

    /**
     * 添加类相对应的观察者
     */
    public void addClassObserver(Class clazz , AppDispatcherObserver observer) {
        // Observers that share a key replace each other within a class record; putting an existing
        // record back just rewrites the same mapping.
        AppDispatcherClassRecord record = classRecordMap.get(clazz);
        if (record == null) {
            record = new AppDispatcherClassRecord();
        }
        record.addObserver(observer.getObserverKey(),observer);
        classRecordMap.put(clazz,record);
    }

    public void registerObserver(AppDispatcherObserver observer){
        // Class records are already filled by observe during the observer's construction, so this
        // call only makes the observer reachable for unregisterByKey; a later observer with the
        // same key replaces the earlier one here.
        observerMap.put(observer.getObserverKey(),observer);
    }

    public void unregister(Object handler) {
        if (handler != null) {
            // The key is the handler's class name, which matches the key that
            // AppDispatcherObserver(Object) builds from its owner.
            unregisterByKey(handler.getClass().getName());
        }
    }

    public void unregisterByKey(String key){
        if (TextUtils.isEmpty(key)) {
            return ;
        }
        AppDispatcherObserver observer = observerMap.remove(key);
        if(observer == null){
            return;
        }
        observer.forEachObservedClass(finalClass -> removeObserverRecord(observer,finalClass));
    }
}

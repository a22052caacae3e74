/*
 * Base for an event observer: a subclass's registerMethods calls observe once per event class,
 * which maps that class to a handler and enrolls this observer in the shared AppDispatcher's
 * record for the class. An incoming event is matched by its exact runtime class to at most one
 * handler. forEachObservedClass lets the dispatcher walk those classes when unregistering.
 */
package app.dispatch;

import android.text.TextUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import app.callback2.Consumer;

/**
 * 观察对象
 */
public abstract class AppDispatcherObserver {
    /**
     * 方法容器记录表
     */
    public final Map<Class<?>, ObserverMethod> methodMap;
    /**
     * 对象的key 用于加减等操作的记录
     */
    public final String observerKey;

    /**
     * 注册
     */
    public abstract void registerMethods();

    public AppDispatcherObserver(Object owner) {
        // The key is the owner's fully qualified class name, so observers built from owners of the
        // same class share a key; a null owner throws NullPointerException.
        this(owner.getClass().getName());
    }

    /**
     * 基本的构造方法
     * @param observerKey 观察者的key
     */
    public AppDispatcherObserver(String observerKey) {
        if (TextUtils.isEmpty(observerKey)) {
            throw new IllegalArgumentException("observerKey can not be empty");
        }
        this.methodMap = new LinkedHashMap<>();
        this.observerKey = observerKey;
        // registerMethods runs inside the base constructor, before a subclass's own field
        // initializers, so handlers registered there should not rely on subclass fields that are
        // set at declaration.
        this.registerMethods();
    }

    public ObserverMethod getMethod(Class<?> clazz) {
        return methodMap.get(clazz);
    }

    public Map<Class<?>, ObserverMethod> getMethodMap() {
        return methodMap;
    }

    public String getObserverKey() {
        return observerKey;
    }

    /**
     * 触发事件的信息
     */
    public void dispatchEvent(Object event) {
        if (event != null) {
            ObserverMethod method = getMethod(event.getClass());
            if (method != null) {
                method.invoke(event);
            }
        }
    }

    /**
     * observe 传入一个代码块，和一个类
     */
    public <T> void observe(Class<T> clazz, EventHandler<T> handler) {
        // Observing the same class twice keeps only the latest handler.
        methodMap.put(clazz, new ObserverMethod<T>(observerKey, handler));
        AppDispatcher.getInstance().addClassObserver(clazz, this);
    }

    /**
     * 所有的key的方法容器都进行遍历
     */
    public void forEachObservedClass(Consumer<Class<?>> consumer) {
        if (!methodMap.isEmpty()) {
            for (Map.Entry<Class<?>, ObserverMethod> method : methodMap.entrySet()) {
                if (consumer != null) {
                    consumer.accept(method.getKey());
                }
            }
        }
    }

    @Override
    public String toString() {
        return "AppDispatcherObserver{" +
            "mMethodMap=" + methodMap +
            ", mObserverKey='" + observerKey + '\'' +
            '}';
    }
}

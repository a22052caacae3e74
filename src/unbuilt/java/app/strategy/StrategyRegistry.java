/*
 * Keeps a single process-wide strategy slot that can be filled once and emptied again by reset.
 */
package app.strategy;

import java.util.concurrent.atomic.AtomicReference;

import markers.ClearMarker;

/**
 * 全局策略注册表（线程安全），未注册时返回 DefaultStrategy。
 */
public final class StrategyRegistry {
    public static final StrategyRegistry INSTANCE = new StrategyRegistry();
    public final AtomicReference<DefaultStrategy> ref =
            new AtomicReference<>(null);

    public static StrategyRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * The first read installs the default, so after any getStrategy call, setStrategy throws until
     * reset clears the slot.
     */
    public DefaultStrategy getStrategy() {
        if (ref.get() == null) {
            ref.compareAndSet(null, DefaultStrategy.getDefault());
        }
        return ref.get();
    }

    /**
     * Registration succeeds only into an empty slot; a second registration throws with the current
     * strategy in the message.
     */
    public void setStrategy(DefaultStrategy s) {
        if (!ref.compareAndSet(null, s)) {
            throw new IllegalStateException("Another strategy was already registered: " + ref.get());
        }
    }

    @ClearMarker
    public void reset() {
        ref.set(null);
    }
}

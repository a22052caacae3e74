/*
 * Shared fallback instance that StrategyRegistry hands out when nothing is registered; the class
 * and its methods are not final, so subclasses can override apply and getConfig.
 */
package app.strategy;

import config.ConfigBundle;
import transforms.ConfigTransform;

/**
 * 默认实现：原样返回传入对象，getConfig 返回 null。
 */
public class DefaultStrategy {

    public static final DefaultStrategy DEFAULT = new DefaultStrategy();

    public static DefaultStrategy getDefault() {
        return DEFAULT;
    }

    public ConfigTransform apply(ConfigTransform base) {
        return base;
    }

    public ConfigBundle getConfig() {
        return null;
    }

}

/*
 * Holds one shared Singleton in a nested holder class, whose static INSTANCE is created when the
 * holder is first used; isEnabled always returns false.
 */
package app;

public class Singleton {

    public static class SingletonHolder {
        public static final Singleton INSTANCE = new Singleton();

        public static Singleton getInstance() {
            return INSTANCE;
        }
    }

    public static Singleton getInstance() {
        return SingletonHolder.getInstance();
    }

    public Singleton() {
    }

    public boolean isEnabled() {
        return false;
    }
}

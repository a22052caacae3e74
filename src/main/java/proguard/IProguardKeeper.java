package proguard;

/**
 * Marks a class whose members are read by name (JSON beans), so a shrinker keeps them.
 */
public interface IProguardKeeper {
}

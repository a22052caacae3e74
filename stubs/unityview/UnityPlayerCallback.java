/*
 * Stand-in for the Sud game engine's Unity view callbacks (an engine: not rebuilt here).
 */
package unityview;

public interface UnityPlayerCallback {
}

package app.mvp2;

/**
 * What a Presenter pushes to its Renderer: family (and lottery) messages implement it, and
 * receivers tell them apart by subclass.
 */
public interface FamilyMessage {
}

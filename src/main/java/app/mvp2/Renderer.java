/*
 * Receives one message of type T to draw; Presenter.render forwards to it only while a view is
 * attached.
 */
package app.mvp2;

public interface Renderer<T extends FamilyMessage> {
    void render(T t);
}

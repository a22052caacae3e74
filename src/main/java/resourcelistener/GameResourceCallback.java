package resourcelistener;

/**
 * Told how loading a mini game's offline resources goes. onSuccess gets the local folder, ending
 * with a separator, that holds the game's pages; onError means the game should be loaded online.
 * Nothing is delivered once isDestroyed answers true.
 */
public abstract class GameResourceCallback {

    public abstract boolean isDestroyed();

    public void onStart() {
    }

    public abstract void onSuccess(String resourcePath);

    public abstract void onError(String message);
}

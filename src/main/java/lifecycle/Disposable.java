package lifecycle;

/**
 * Something that gives up its resources in dispose().
 */
public interface Disposable {
    void dispose();
}

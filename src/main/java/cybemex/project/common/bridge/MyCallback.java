package cybemex.project.common.bridge;

/**
 * A callback that hands back any number of result values, the way a bridge call answers
 * (resolve/reject callbacks of a promise, login results).
 */
public interface MyCallback {
    void invoke(Object... values);
}

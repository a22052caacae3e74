package callback;

/**
 * Something that holds resources (views, listeners, tasks) and gives them up in destroy().
 */
public interface Destroyable {
    void destroy();
}

package app.callback2;

/**
 * Something that holds resources (views, listeners, tasks) and gives them up in destroy().
 */
public interface Destroyable2 {
    void destroy();
}

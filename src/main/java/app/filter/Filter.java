/*
 * Predicate that decides whether a data item passes a filter.
 */
package app.filter;

/**
 * 筛选条件接口
 */

public interface Filter<T> {
    boolean test(T data);
}

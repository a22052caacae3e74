/*
 * Pairs a value with an exception. Either one, both or neither may be set.
 */
package net.pelredex;

public class Result<T> {
    public T value;
    public Exception error;

    public static <T> Result<T> of(T value, Exception error) {
        Result<T> result = new Result<>();
        result.value = value;
        result.error = error;
        return result;
    }
}

package cybemex.project.network;

/**
 * The server's reply envelope: code (1000 is success), message, and data of type T.
 */
public class ApiResponse<T> {
    public int code;
    public String message;
    public T data;
}

/*
 * Tracks a resource's status string, which starts at STATUS_DEFAULT, plus its title, message, url
 * and path, all initially null.
 */
package app.state;

public class ResourceState {
    public static final String STATUS_DEFAULT = "default";
    public static final String STATUS_LOADING = "loading";
    public static final String STATUS_SUCCESS = "success";

    public String status = STATUS_DEFAULT;
    public String title;
    public String message;
    public String url;
    public String path;
}

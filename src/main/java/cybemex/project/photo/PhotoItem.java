/*
 * A photo in the profile photo editor: the server's id and urls, or a local file being uploaded
 * with its upload status ("loading", "success").
 */
package cybemex.project.photo;

public class PhotoItem {
    public String id;
    public String url;
    public String thumbnailUrl;
    public String fileName;
    public String status;
}

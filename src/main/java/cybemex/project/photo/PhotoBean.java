package cybemex.project.photo;

/**
 * One photo of the photo wall being edited: a picked local file while it uploads ("loading"), then
 * the uploaded url and storage key ("success"); photos already on the wall carry only the url.
 */
public class PhotoBean {
    public String localPath;
    public String url;
    public String key;
    public String status;
}

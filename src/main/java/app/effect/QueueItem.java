/*
 * Plain data for one queued item; LinkedItemQueue keys and deduplicates by id.
 */
package app.effect;

public class QueueItem {
    public int id;
    public String name;
    public String path;
    public String url;

    public QueueItem(int id, String name, String path, String url) {
        this.id = id;
        this.name = name;
        this.path = path;
        this.url = url;
    }
}

package app.network2;

/**
 * Download callbacks. onProgress counts kilobytes including any resumed offset, so it can start
 * above zero.
 */
public interface DownloadProgressListener {
    /**
     * 下载进度
     *
     * @param progress 已读取的数据量(KB)
     */
    void onProgress(int progress);

    /**
     * 下载文件总大小
     *
     * @param size 文件大小
     */
    void onTotalBytes(long size);

    /**
     * 下载总数据量
     *
     * @param totalSize 文件大小
     */
    void onStatus(int totalSize, String filePath);

    /**
     * 下载开始
     *
     * @param url 地址
     */
    void onStart(String url);

    /**
     * 下载完成
     *
     * @param filePath 文件路径
     */
    void onFinish(String filePath);
}

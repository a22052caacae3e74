/*
 * Bean that describes one video: its display metadata plus its id, type, owner name and recording
 * flag, with video_type defaulting to youtube.
 */
package cybemex.project.voice.video.bean;

import bean.BaseBean2;

public class VideoInFoBean implements BaseBean2 {
    public String title; // 视频名称
    public String provider_name; //来源
    public String provider_url; //作者链接
    public String thumbnail_url; // 视频图片
    public String subcategories_title; // 视频子类
    public String video_type = "youtube";
    public String videoId ;
    public String title_key;
    public String user_name;
    public boolean video_recording;

    public VideoInFoBean() {
    }

    /**
     * Copies only the display fields from value, while videoId, video_type, title_key, user_name
     * and video_recording keep their current values. A null value throws.
     */
    public void addVideoInFoBean(VideoInFoBean value) {
        this.title = value.title;
        this.provider_name = value.provider_name;
        this.provider_url = value.provider_url;
        this.thumbnail_url = value.thumbnail_url;
        this.subcategories_title = value.subcategories_title;
    }

    public VideoInFoBean(String videoId) {
        this.videoId = videoId;
    }
}

/*
 * Bean for a video socket message: a type and an action, plus a Data payload that carries playback
 * timing, status, the operating user and the current or listed videos.
 */
package cybemex.project.voice.video.bean;

import java.util.List;

import bean.BaseBean2;

public class VideoSocketResult implements BaseBean2 {
    public String type;
    public String action;
    public Data data;

    public class Data implements BaseBean2{
        public String video_status;
        public Long play_index;
        public Long start_time; // 服务器接受到的时间戳
        public Long now_play_time;
        public Long code;
        public Object stop_time;
        public Long system_time; // 服务器接受到的时间戳
        public Long video_time; // 视频播放到达时间（毫秒）
        public String opt_type;
        public String opt_user_id;
        public VideoInFoBean video_info;
        public List<VideoInFoBean> video_list;


        /**
         * Converts now_play_time to whole seconds by integer division, so 12999 gives 12, and a
         * null value gives 0.
         */
        public long getNowPlay() {
            return now_play_time != null ?  now_play_time / 1000L : 0L;
        }
    }
}

/*
 * Wraps a list of VideoInFoBean entries, and the list starts as null.
 */
package cybemex.project.voice.video.bean;

import java.util.ArrayList;

import bean.BaseBean2;

public class VideoSendBean implements BaseBean2 {


    public ArrayList<VideoInFoBean> video_list ;


}

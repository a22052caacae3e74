/*
 * Three-field holder for a voice clip to play.
 */
package cybemex.project.common.model.action;

import bean.BaseBean2;

public class ServerActionPlayVoice implements BaseBean2 {

    public String mp3_url;//下载地址
    public String mp3_file;//文件路径
    public int duration;//播放时间
}

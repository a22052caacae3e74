/*
 * Bean for a mini-game entry: server-provided fields plus local download and selection state.
 */
package cybemex.project.common.model.minigame;

import bean.BaseBean2;

public class MiniGameItem implements BaseBean2 {

    public String name;
    public String type;
    public String icon;
    public String download;
    public boolean single;  // 是否支持单机游戏
    public String game_id;
    public String help;

    /**
     * Local state defaults to not downloading, progress 0, already finished and not selected.
     */
    public boolean isDownloading = false; //是否下载中
    public int progress = 0;    // 下载进度
    public boolean isFinish = true; // 是否下载完成
    public boolean select = false; // 是否 被选中

    /**
     * Prints only name, icon and type; the other fields are left out.
     */
    @Override
    public String toString() {
        return "MiniGameItem{" +
                "name='" + name + '\'' +
                ", icon='" + icon + '\'' +
                ", type='" + type + '\'' +
                '}';
    }
}

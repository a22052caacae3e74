/*
 * Manifest of a mini-game's files, mapping keys to entries that pair a file name with its MD5
 * checksum.
 */
package cybemex.project.minigame.manager;

import java.util.HashMap;

import bean.BaseBean2;

/**
 * 小游戏文件清单
 */
public class MiniGameMainFest implements BaseBean2 {

    public HashMap<String,MiniGameMainFestItem> itemList;

    public static class MiniGameMainFestItem implements BaseBean2 {

        public String fileName;
        public String fileMD5;
    }
}

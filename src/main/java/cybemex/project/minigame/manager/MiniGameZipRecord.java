/*
 * Stored record of a mini-game zip: URL and zip hashes, game type and file length.
 */
package cybemex.project.minigame.manager;

import bean.BaseBean2;

public class MiniGameZipRecord implements BaseBean2 {

    public String urlMd5;

    public String zipMd5;

    public String game_type;

    public long fileLongth = 0;
}

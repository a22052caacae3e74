/*
 * Lottery entry configuration, made of a list of candidate entries plus a fallback entry, each
 * carrying a name, a URL, an open flag and icon strings.
 */
package cybemex.project.lottery;

import java.util.ArrayList;

import bean.BaseBean2;

public class LotteryConfig implements BaseBean2 {

    public ArrayList<Config> list;

    public Config defaulted;

    /**
     * Returns the first entry whose open flag is set, scanning in list order. With [A closed, B
     * open, C open] it returns B. With a null, empty or all-closed list it returns defaulted,
     * which may be null.
     */
    public Config getConfig() {
        if (list != null && list.size() > 0) {
            for (int i=0;i<list.size();i++) {
                if (list.get(i).open) {
                    return list.get(i);
                }
            }
        }
        return defaulted;
    }

    public static class Config implements BaseBean2 {

        public String name;
        public String url;
        public boolean open;
        public Icons icons = new Icons();
    }

    public static class Icons implements BaseBean2 {

        public String fm;
        public String audio;
        public String werewolf;
    }
}

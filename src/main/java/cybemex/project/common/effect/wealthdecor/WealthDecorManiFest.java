/*
 * Config bean listing wealth decorations, each with names, an image, a minPopular value, an open
 * flag and its WealthDecorAnimData, with rev tagging the config.
 */
package cybemex.project.common.effect.wealthdecor;

import java.util.List;

import bean.BaseBean2;

public class WealthDecorManiFest implements BaseBean2 {


    //配置文件的版本号
    public int rev = 0;

    public List<WealthDecorManiFestItem> wealth;

    public static class WealthDecorManiFestItem implements BaseBean2 {
        public String name;
        public String name_tw;//台湾地区名称
        public String image;
        public long minPopular;
        public boolean open;
        public WealthDecorAnimData animate;
    }

}

/*
 * Plain data holder for one bless card theme: its type key, two name variants, image, animate,
 * background and opened strings, two word lists, a frame list and a nested price made of a type
 * and a count.
 */
package cybemex.project.common.effect.blesscard;

import java.util.List;

import bean.BaseBean2;

public class BlessCardItem implements BaseBean2 {
    public String type;
    public String name;
    public String name_tw;

    public String image;
    public Price price;
    public String animate;
    public String background;
    public String opened;

    public List<String> words;
    public List<String> words_tw;

    public List<String> frames;

    public static class Price implements BaseBean2 {
        public String type;
        public int count;
    }
}

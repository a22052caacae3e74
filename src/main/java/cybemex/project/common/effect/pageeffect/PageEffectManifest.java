/*
 * Page effect manifest bean: a revision and a list of entries. Each entry has an animate holding a
 * display string plus VAP and SVGA animations, both typed as CustomGiftAnim.CustomVAPAnim.
 */
package cybemex.project.common.effect.pageeffect;

import java.util.List;

import bean.BaseBean2;

import com.cybemex.lib_common.old.effect.gifts.CustomGiftAnim;

/**
 * 页面特效配置表
 */
public class PageEffectManifest implements BaseBean2 {
    public int rev;
    public List<PageEffectItem> page_effects;

    /**
     * Declared as an inner, non-static class, so creating one needs an enclosing
     * PageEffectManifest instance, and the same holds for PageEffectAnimate.
     */
    public class PageEffectItem implements BaseBean2 {
        /**
         * 特效key
         */
        public String page_effect_type;
        /**
         * 名称 中文
         */
        public String name;
        /**
         * 名称 繁体
         */
        public String name_tw;
        /**
         * 展示图
         */
        public String image;
        /**
         * 上架状态
         */
        public int status;
        public PageEffectAnimate animate;
        public String from_type;
        public String localImage;
    }

    public class PageEffectAnimate implements BaseBean2 {
        /**
         * 显示方式
         */
        public String display;
        /**
         * vap动画
         */
        public CustomGiftAnim.CustomVAPAnim vap;
        /**
         * svga动画
         */
        public CustomGiftAnim.CustomVAPAnim svga;
    }
}

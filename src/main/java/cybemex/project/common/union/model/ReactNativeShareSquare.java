/*
 * Carries a share payload: a text plus a list of images, each given as a path with a width and
 * height, all as BaseBean2 objects.
 */
package cybemex.project.common.union.model;

import java.util.List;

import bean.BaseBean2;

public class ReactNativeShareSquare implements BaseBean2 {

    public List<ReactNativeShareSquareImage> images;
    public String text;

    public ReactNativeShareSquare(List<ReactNativeShareSquareImage> images, String text) {
        this.images = images;
        this.text = text;
    }

    public static class ReactNativeShareSquareImage implements BaseBean2 {
        public String path;
        public int width;
        public int height;
    }
}

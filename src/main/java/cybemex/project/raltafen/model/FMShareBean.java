/*
 * Carries a list of share entries wherever a BaseBean2 is expected, and each ShareItem is just a
 * pair of int ids, one for a name and one for an image.
 */
package cybemex.project.raltafen.model;

import java.util.List;

import bean.BaseBean2;

public class FMShareBean implements BaseBean2 {

    private List<ShareItem> shares;

    public FMShareBean(List<ShareItem> shares) {
        this.shares = shares;
    }

    public List<ShareItem> getShares() {
        return shares;
    }

    public static class ShareItem implements BaseBean2 {
        public int nameId;
        public int imageId;

        public ShareItem(int nameId, int imageId) {
            this.nameId = nameId;
            this.imageId = imageId;
        }
    }
}

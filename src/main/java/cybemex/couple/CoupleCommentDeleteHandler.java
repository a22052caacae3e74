/*
 * Handles the answer from a delete-tip dialog for one comment. It holds a CommentViewHolder and
 * the comment; onSure hands both to the Adapter's requestDelete, and onCancel passes itself to
 * DeleteTipHelper.handleDeleteTip.
 */
package cybemex.couple;

import cybemex.couple.model.CoupleCommentListItem;

public final class CoupleCommentDeleteHandler implements DeleteTipDialog.DeleteTipListener {
    public final CoupleCommentListFragment.CommentViewHolder adapter;
    public final CoupleCommentListItem commentItem;

    public CoupleCommentDeleteHandler(CoupleCommentListFragment.CommentViewHolder adapter, CoupleCommentListItem commentItem) {
        this.adapter = adapter;
        this.commentItem = commentItem;
    }

    @Override
    public void onCancel() {
        DeleteTipHelper.handleDeleteTip(this);
    }

    @Override
    public final void onSure() {
        CoupleCommentListFragment.Adapter.requestDelete(adapter, commentItem);
    }
}

package cybemex.relationship.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The container of one intimacy item in layout_intimacies_personal_item_view.
 */
public class RelationshipItemView extends FrameLayout {
    public RelationshipItemView(Context context) {
        super(context);
    }

    public RelationshipItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RelationshipItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

/*
 * Binds the nine child views of layout_relation_person_item to public final fields, mixing
 * AppCompat widgets, CircleImageView, VipNameView, LImageView and LTextView. inflate builds the
 * tree, then bind looks up each child in declaration order. Only when all are found does it wrap
 * them, with the ConstraintLayout root, in a new instance. The first child not found ends bind
 * with a NullPointerException carrying its resource name, so callers never see a binding with null
 * fields. Instances hold no state beyond these references.
 */
package cybemex.relationship.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LTextView;

import de.hdodenhof.circleimageview.CircleImageView;

import com.cybemex.lib_common.old.view.VipNameView;
import cybemex.relationship.R;

public final class LayoutRelationPersonItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CircleImageView onlineUserAvatar;

    @NonNull
    public final AppCompatImageView labelBackground;

    @NonNull
    public final AppCompatTextView labelText;

    @NonNull
    public final LImageView chooseImage;

    @NonNull
    public final LTextView friendTag;

    @NonNull
    public final LTextView onlineMotto;

    @NonNull
    public final VipNameView onlineName;

    @NonNull
    public final LTextView onlineTag;

    @NonNull
    public final LTextView seat;

    /**
     * Private; bind is the only caller and passes views it has already checked for null.
     */
    private LayoutRelationPersonItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull CircleImageView onlineUserAvatar, @NonNull AppCompatImageView labelBackground,
            @NonNull AppCompatTextView labelText, @NonNull LImageView chooseImage,
            @NonNull LTextView friendTag, @NonNull LTextView onlineMotto, @NonNull VipNameView onlineName,
            @NonNull LTextView onlineTag, @NonNull LTextView seat) {
        this.rootView = rootView;
        this.onlineUserAvatar = onlineUserAvatar;
        this.labelBackground = labelBackground;
        this.labelText = labelText;
        this.chooseImage = chooseImage;
        this.friendTag = friendTag;
        this.onlineMotto = onlineMotto;
        this.onlineName = onlineName;
        this.onlineTag = onlineTag;
        this.seat = seat;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutRelationPersonItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutRelationPersonItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, inflate returns the layout's own root rather than parent, which
        // is what bind needs; layout params still come from parent when it is given.
        // attachToParent true calls parent.addView directly, so parent must then be non-null.
        View root = inflater.inflate(R.layout.layout_relation_person_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutRelationPersonItemBinding bind(@NonNull View rootView) {
        int id;
        // Every break lands on the throw after this block, with id left at the lookup that just
        // failed.
        missingId: {
            id = R.ViewIds.iv_online_user;
            // findChildViewById is generic, so the declared type here acts as a cast. A layout
            // element of another class at this id fails with ClassCastException rather than the
            // missing-view error.
            CircleImageView onlineUserAvatar = ViewBindings.findChildViewById(rootView, id);
            if (onlineUserAvatar == null) {
                break missingId;
            }

            id = R.ViewIds.label_background;
            AppCompatImageView labelBackground = ViewBindings.findChildViewById(rootView, id);
            if (labelBackground == null) {
                break missingId;
            }

            id = R.ViewIds.label_tv;
            AppCompatTextView labelText = ViewBindings.findChildViewById(rootView, id);
            if (labelText == null) {
                break missingId;
            }

            id = R.ViewIds.liv_choose;
            LImageView chooseImage = ViewBindings.findChildViewById(rootView, id);
            if (chooseImage == null) {
                break missingId;
            }

            id = R.ViewIds.tv_friend_tag;
            LTextView friendTag = ViewBindings.findChildViewById(rootView, id);
            if (friendTag == null) {
                break missingId;
            }

            id = R.ViewIds.tv_online_motto;
            LTextView onlineMotto = ViewBindings.findChildViewById(rootView, id);
            if (onlineMotto == null) {
                break missingId;
            }

            id = R.ViewIds.tv_online_name;
            // The same applies here: the view at tv_online_name has to be a VipNameView or a
            // subclass of it.
            VipNameView onlineName = ViewBindings.findChildViewById(rootView, id);
            if (onlineName == null) {
                break missingId;
            }

            id = R.ViewIds.tv_online_tag;
            LTextView onlineTag = ViewBindings.findChildViewById(rootView, id);
            if (onlineTag == null) {
                break missingId;
            }

            id = R.ViewIds.tv_seat;
            LTextView seat = ViewBindings.findChildViewById(rootView, id);
            if (seat == null) {
                break missingId;
            }

            // Reached only when all nine lookups returned non-null; a root that is not a
            // ConstraintLayout still fails at this cast.
            return new LayoutRelationPersonItemBinding((ConstraintLayout) rootView, onlineUserAvatar,
                    labelBackground, labelText, chooseImage, friendTag, onlineMotto, onlineName,
                    onlineTag, seat);
        }
        // Example: if label_tv and tv_seat are both missing, the third lookup breaks first, so id
        // is label_tv and only that name appears in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

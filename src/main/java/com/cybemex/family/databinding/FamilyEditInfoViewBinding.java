/*
 * Binds the family_edit_info_view layout, whose root is a LinearLayout, exposing an LEditText from
 * family_topic_content, a back ImageView and two TextViews for title and subtitle. Callers inflate
 * through either overload or pass an existing tree to bind, and both paths end in bind. bind
 * resolves four ids in order and either returns a fully populated binding or throws. getRoot
 * returns the same LinearLayout the child fields were found under, so adding it to a hierarchy
 * brings all four views with it.
 */
package com.cybemex.family.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.family.R;
import com.cybemex.lib_tools.view.LEditText;

public final class FamilyEditInfoViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LEditText editText;

    @NonNull
    public final ImageView backIcon;

    @NonNull
    public final TextView subTitle;

    @NonNull
    public final TextView title;

    private FamilyEditInfoViewBinding(@NonNull LinearLayout rootView, @NonNull LEditText editText,
                                      @NonNull ImageView backIcon, @NonNull TextView subTitle, @NonNull TextView title) {
        this.rootView = rootView;
        this.editText = editText;
        this.backIcon = backIcon;
        this.subTitle = subTitle;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FamilyEditInfoViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FamilyEditInfoViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.family_edit_info_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FamilyEditInfoViewBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // id is reassigned before each lookup, so after a break it still holds the id that failed;
        // if family_topic_content and iv_back were both absent, the message would name
        // family_topic_content because it is checked first.
        missingId:
        {
            id = R.ViewIds.family_topic_content;
            LEditText editText = ViewBindings.findChildViewById(rootView, id);
            if (editText == null) {
                break missingId;
            }

            id = R.ViewIds.iv_back;
            ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
            if (backIcon == null) {
                break missingId;
            }

            id = R.ViewIds.sub_title;
            TextView subTitle = ViewBindings.findChildViewById(rootView, id);
            if (subTitle == null) {
                break missingId;
            }

            id = R.ViewIds.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The cast assumes the layout root is a LinearLayout; a tree with another root type
            // fails here with ClassCastException rather than the missing-view exception.
            return new FamilyEditInfoViewBinding((LinearLayout) rootView, editText, backIcon,
                    subTitle, title);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Wraps the faster-po item layout in a binding whose root is a LinearLayoutCompat and whose one
 * required child is the tv_cap text view. inflate builds the tree and leaves the lookup to bind.
 */
package com.cybemex.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_tools.view.LTextView;
import com.cybemex.login.R;

public final class LayoutItemFasterPoBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final LTextView tvCap;

    private LayoutItemFasterPoBinding(@NonNull LinearLayoutCompat rootView,
                                      @NonNull LTextView tvCap) {
        this.rootView = rootView;
        this.tvCap = tvCap;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutItemFasterPoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutItemFasterPoBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false and then adding keeps the layout params taken from the
        // parent. Calling with attachToParent true and a null parent fails at addView.
        View root = inflater.inflate(R.layout.layout_item_faster_po, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutItemFasterPoBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first required view that is missing.
        int id;
        missingId: {
            id = R.id.tv_cap;
            LTextView tvCap = ViewBindings.findChildViewById(rootView, id);
            if (tvCap == null) {
                break missingId;
            }

            // The cast requires the view passed to bind to be a LinearLayoutCompat. Any other root
            // type throws ClassCastException even when tv_cap is found.
            return new LayoutItemFasterPoBinding((LinearLayoutCompat) rootView, tvCap);
        }
        // getResourceName turns the failing id into a readable name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

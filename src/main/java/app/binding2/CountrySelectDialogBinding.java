/*
 * Gives typed access to the views of the country-selection dialog: a country picker, a content
 * container, a hint frame, a confirm button and a tip text under a ConstraintLayout root. The
 * inflate overloads load the dialog_select_country layout and hand the root to bind, and callers
 * holding an already inflated root can call bind directly. bind looks up the five children in a
 * fixed order and constructs the binding only when all are found, otherwise it throws, so an
 * existing instance always holds every view.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_common.country_code.CountrySelectView;
import com.cybemex.lib_tools.view.LButton;
import com.cybemex.lib_tools.view.LTextView;

import en.cybemex.werewolf.R;

public final class CountrySelectDialogBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final CountrySelectView countrySelectView;

    @NonNull
    public final LinearLayoutCompat flContentLayout;

    @NonNull
    public final FrameLayout flHintLayout;

    @NonNull
    public final LButton sure;

    @NonNull
    public final LTextView tip;

    public CountrySelectDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull CountrySelectView countrySelectView,
            @NonNull LinearLayoutCompat flContentLayout, @NonNull FrameLayout flHintLayout,
            @NonNull LButton sure, @NonNull LTextView tip) {
        this.rootView = rootView;
        this.countrySelectView = countrySelectView;
        this.flContentLayout = flContentLayout;
        this.flHintLayout = flHintLayout;
        this.sure = sure;
        this.tip = tip;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CountrySelectDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root gets no container to build layout params from, so the
        // layout_ attributes on the root element are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CountrySelectDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params for the root here, and attaching is left to the next
        // step; when attachToParent is true, parent must be non-null because addView is called on
        // it directly.
        View root = inflater.inflate(R.layout.dialog_select_country, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CountrySelectDialogBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id first, so after a break out of this labeled block id names the
        // first missing view, and no later view is searched.
        missingId: {
            id = R.id.country_select_view;
            CountrySelectView countrySelectView = ViewBindings.findChildViewById(rootView, id);
            if (countrySelectView == null) {
                break missingId;
            }

            // Ids here come from several R classes; each value must still match a view inside this
            // layout, or bind fails at this step.
            id = com.R.id.fl_content_layout;
            LinearLayoutCompat flContentLayout = ViewBindings.findChildViewById(rootView, id);
            if (flContentLayout == null) {
                break missingId;
            }

            id = com.R.id.fl_hint_layout;
            FrameLayout flHintLayout = ViewBindings.findChildViewById(rootView, id);
            if (flHintLayout == null) {
                break missingId;
            }

            id = com.redpacket.R.id.sure;
            LButton sure = ViewBindings.findChildViewById(rootView, id);
            if (sure == null) {
                break missingId;
            }

            id = com.norlevik.R.id.tip;
            LTextView tip = ViewBindings.findChildViewById(rootView, id);
            if (tip == null) {
                break missingId;
            }

            // The cast requires the layout root to be a ConstraintLayout; any other root type
            // throws ClassCastException instead of the missing-view error.
            return new CountrySelectDialogBinding((ConstraintLayout) rootView, countrySelectView,
                    flContentLayout, flHintLayout, sure, tip);
        }
        // getResourceName turns the numeric id into its package:type/name form for the message; an
        // id unknown to these resources makes it throw Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Holds typed references to the views of the activity_about_us layout. inflate creates the layout
 * and hands it to bind. bind looks up every required child id in a fixed order and either builds
 * the binding or throws, naming the first id it could not find. The root must be a
 * ConstraintLayout, and the private constructor sets every view field exactly once.
 */
package com.cybemex.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LTextView;
import com.cybemex.login.R;

public final class ActivityAboutUsBinding implements ViewBinding {

    /**
     * The bound root view, exposed only through getRoot; bind's cast guarantees it is a
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Bound from R.id.and. Field names do not always follow the ids: backButton comes from back
     * and logoImage from iv_logo.
     */
    @NonNull
    public final LTextView andText;

    @NonNull
    public final LImageView backButton;

    /**
     * Bound from developer_layout. Like officialMailLayout and titleLayout, it is a container
     * rather than a text or image view.
     */
    @NonNull
    public final ConstraintLayout developerLayout;

    @NonNull
    public final LImageView logoImage;

    @NonNull
    public final LTextView officialFacebookText;

    @NonNull
    public final LTextView officialLineText;

    @NonNull
    public final ConstraintLayout officialMailLayout;

    @NonNull
    public final LTextView officialMailText;

    @NonNull
    public final LTextView officialMessengerText;

    @NonNull
    public final LTextView officialMessengerValue;

    /**
     * Bound from official_qq_number; the other official fields follow their ids in the same way,
     * for example official_whats_app_value for officialWhatsAppValue.
     */
    @NonNull
    public final LTextView officialQqNumber;

    @NonNull
    public final LTextView officialQqText;

    @NonNull
    public final LTextView officialWechatNumber;

    @NonNull
    public final LTextView officialWechatText;

    @NonNull
    public final LTextView officialWhatsAppText;

    @NonNull
    public final LTextView officialWhatsAppValue;

    /**
     * Bound from R.id.terms. terms2Text comes from R.id.terms2 and versionText from R.id.version.
     */
    @NonNull
    public final LTextView termsText;

    @NonNull
    public final LTextView terms2Text;

    @NonNull
    public final LinearLayoutCompat titleLayout;

    @NonNull
    public final LTextView versionText;

    /**
     * The constructor is private, so instances come only from bind, which has already checked that
     * every argument was found.
     */
    private ActivityAboutUsBinding(@NonNull ConstraintLayout rootLayout, @NonNull LTextView andText,
            @NonNull LImageView backButton, @NonNull ConstraintLayout developerLayout,
            @NonNull LImageView logoImage, @NonNull LTextView officialFacebookText,
            @NonNull LTextView officialLineText, @NonNull ConstraintLayout officialMailLayout,
            @NonNull LTextView officialMailText, @NonNull LTextView officialMessengerText,
            @NonNull LTextView officialMessengerValue, @NonNull LTextView officialQqNumber,
            @NonNull LTextView officialQqText, @NonNull LTextView officialWechatNumber,
            @NonNull LTextView officialWechatText, @NonNull LTextView officialWhatsAppText,
            @NonNull LTextView officialWhatsAppValue, @NonNull LTextView termsText,
            @NonNull LTextView terms2Text, @NonNull LinearLayoutCompat titleLayout,
            @NonNull LTextView versionText) {
        this.rootLayout = rootLayout;
        this.andText = andText;
        this.backButton = backButton;
        this.developerLayout = developerLayout;
        this.logoImage = logoImage;
        this.officialFacebookText = officialFacebookText;
        this.officialLineText = officialLineText;
        this.officialMailLayout = officialMailLayout;
        this.officialMailText = officialMailText;
        this.officialMessengerText = officialMessengerText;
        this.officialMessengerValue = officialMessengerValue;
        this.officialQqNumber = officialQqNumber;
        this.officialQqText = officialQqText;
        this.officialWechatNumber = officialWechatNumber;
        this.officialWechatText = officialWechatText;
        this.officialWhatsAppText = officialWhatsAppText;
        this.officialWhatsAppValue = officialWhatsAppValue;
        this.termsText = termsText;
        this.terms2Text = terms2Text;
        this.titleLayout = titleLayout;
        this.versionText = versionText;
    }

    /**
     * Returns the same root view that bind received.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Inflates with no parent and attaches nothing. The root's layout attributes are therefore not
     * resolved against any parent.
     */
    @NonNull
    public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view is always inflated unattached and added afterwards only when attachToParent is
     * true. In that case parent must be non-null; otherwise it may be null.
     */
    @NonNull
    public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_about_us, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAboutUsBinding bind(@NonNull View rootView) {
        // Holds the id currently being looked up, so after a break it names the view that was
        // missing.
        int id;
        // A labeled block: any failed lookup breaks out to the error path below. Only passing
        // every check reaches the return inside the block.
        missingId: {
            id = R.id.and;
            // A null result for any id means the layout lacks a required view, and binding stops
            // at that point.
            LTextView andText = ViewBindings.findChildViewById(rootView, id);
            if (andText == null) {
                break missingId;
            }

            id = R.id.back;
            LImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.developer_layout;
            ConstraintLayout developerLayout = ViewBindings.findChildViewById(rootView, id);
            if (developerLayout == null) {
                break missingId;
            }

            id = R.id.iv_logo;
            LImageView logoImage = ViewBindings.findChildViewById(rootView, id);
            if (logoImage == null) {
                break missingId;
            }

            id = R.id.official_facebook_text;
            LTextView officialFacebookText = ViewBindings.findChildViewById(rootView, id);
            if (officialFacebookText == null) {
                break missingId;
            }

            id = R.id.official_line_text;
            LTextView officialLineText = ViewBindings.findChildViewById(rootView, id);
            if (officialLineText == null) {
                break missingId;
            }

            id = R.id.official_mail_layout;
            // Because of this fixed lookup order, when several views are missing only the earliest
            // one in the sequence is reported.
            ConstraintLayout officialMailLayout = ViewBindings.findChildViewById(rootView, id);
            if (officialMailLayout == null) {
                break missingId;
            }

            id = R.id.official_mail_text;
            LTextView officialMailText = ViewBindings.findChildViewById(rootView, id);
            if (officialMailText == null) {
                break missingId;
            }

            id = R.id.official_messenger_text;
            LTextView officialMessengerText = ViewBindings.findChildViewById(rootView, id);
            if (officialMessengerText == null) {
                break missingId;
            }

            id = R.id.official_messenger_value;
            LTextView officialMessengerValue = ViewBindings.findChildViewById(rootView, id);
            if (officialMessengerValue == null) {
                break missingId;
            }

            id = R.id.official_qq_number;
            LTextView officialQqNumber = ViewBindings.findChildViewById(rootView, id);
            if (officialQqNumber == null) {
                break missingId;
            }

            id = R.id.official_qq_text;
            LTextView officialQqText = ViewBindings.findChildViewById(rootView, id);
            if (officialQqText == null) {
                break missingId;
            }

            id = R.id.official_wechat_number;
            LTextView officialWechatNumber = ViewBindings.findChildViewById(rootView, id);
            if (officialWechatNumber == null) {
                break missingId;
            }

            id = R.id.official_wechat_text;
            LTextView officialWechatText = ViewBindings.findChildViewById(rootView, id);
            if (officialWechatText == null) {
                break missingId;
            }

            id = R.id.official_whats_app_text;
            LTextView officialWhatsAppText = ViewBindings.findChildViewById(rootView, id);
            if (officialWhatsAppText == null) {
                break missingId;
            }

            id = R.id.official_whats_app_value;
            LTextView officialWhatsAppValue = ViewBindings.findChildViewById(rootView, id);
            if (officialWhatsAppValue == null) {
                break missingId;
            }

            id = R.id.terms;
            LTextView termsText = ViewBindings.findChildViewById(rootView, id);
            if (termsText == null) {
                break missingId;
            }

            id = R.id.terms2;
            LTextView terms2Text = ViewBindings.findChildViewById(rootView, id);
            if (terms2Text == null) {
                break missingId;
            }

            id = R.id.title_layout;
            LinearLayoutCompat titleLayout = ViewBindings.findChildViewById(rootView, id);
            if (titleLayout == null) {
                break missingId;
            }

            // The last required lookup; once it passes, every constructor argument is known to be
            // non-null.
            id = R.id.version;
            LTextView versionText = ViewBindings.findChildViewById(rootView, id);
            if (versionText == null) {
                break missingId;
            }

            // rootView is cast to ConstraintLayout, so a root of another type fails with
            // ClassCastException even when every child is present.
            return new ActivityAboutUsBinding((ConstraintLayout) rootView, andText, backButton,
                    developerLayout, logoImage, officialFacebookText, officialLineText,
                    officialMailLayout, officialMailText, officialMessengerText,
                    officialMessengerValue, officialQqNumber, officialQqText, officialWechatNumber,
                    officialWechatText, officialWhatsAppText, officialWhatsAppValue, termsText,
                    terms2Text, titleLayout, versionText);
        }
        // getResourceName turns the numeric id into its full resource name, in the
        // package:id/entry form, for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here makes a layout without a required view fail at bind time instead of later,
        // when a field is used.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

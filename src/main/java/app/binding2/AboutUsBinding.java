/*
 * Inflates the activity_about_us layout, or accepts an already inflated root, and resolves twenty
 * required child views into final fields so callers can reach them without further lookups. Both
 * inflate paths end in bind. bind looks up each id in a fixed order, stops at the first one that
 * is absent, and throws with that id's resource name. The ids come from several generated resource
 * classes, so the layout must carry views under all of them. The root must be a ConstraintLayout,
 * because bind casts it before constructing the binding.
 */
package app.binding2;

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

import en.cybemex.werewolf.R;

public final class AboutUsBinding implements ViewBinding
{
    /**
     * The top-level view of the layout, returned by getRoot. bind fills it by casting the view it
     * was given, so it is the same object the caller passed in.
     */
    @NonNull
    public final ConstraintLayout root;

    /**
     * Filled from the view with id R.id.and. Field names here do not always match the layout ids,
     * so check bind before renaming either side.
     */
    @NonNull
    public final LTextView andText;
    @NonNull
    public final LImageView backImage;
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
    @NonNull
    public final LTextView terms;
    @NonNull
    public final LTextView terms2;
    @NonNull
    public final LinearLayoutCompat titleLayout;
    @NonNull
    public final LTextView version;

    /**
     * Stores each view as given, with no checks. bind is the path that ensures none is null, so a
     * direct caller must meet the non-null annotations itself.
     */
    public AboutUsBinding(@NonNull ConstraintLayout root,
                          @NonNull LTextView andText,
                          @NonNull LImageView backImage,
                          @NonNull ConstraintLayout developerLayout,
                          @NonNull LImageView logoImage,
                          @NonNull LTextView officialFacebookText,
                          @NonNull LTextView officialLineText,
                          @NonNull ConstraintLayout officialMailLayout,
                          @NonNull LTextView officialMailText,
                          @NonNull LTextView officialMessengerText,
                          @NonNull LTextView officialMessengerValue,
                          @NonNull LTextView officialQqNumber,
                          @NonNull LTextView officialQqText,
                          @NonNull LTextView officialWechatNumber,
                          @NonNull LTextView officialWechatText,
                          @NonNull LTextView officialWhatsAppText,
                          @NonNull LTextView officialWhatsAppValue,
                          @NonNull LTextView terms,
                          @NonNull LTextView terms2,
                          @NonNull LinearLayoutCompat titleLayout,
                          @NonNull LTextView version) {
        this.root = root;
        this.andText = andText;
        this.backImage = backImage;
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
        this.terms = terms;
        this.terms2 = terms2;
        this.titleLayout = titleLayout;
        this.version = version;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.root;
    }

    /**
     * Inflates without a parent, so root layout parameters that need a parent to resolve are not
     * applied.
     */
    @NonNull
    public static AboutUsBinding inflate(@NonNull LayoutInflater inflater)
    {
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static AboutUsBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
    {
        // Always inflates with attachToParent false, so the layout root itself is returned rather
        // than the parent. A given parent only supplies layout parameters here.
        View root = inflater.inflate(R.layout.activity_about_us, parent, false);
        // Attaches by hand after inflating. When attachToParent is true, parent must be non-null,
        // because addView is then called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AboutUsBinding bind(@NonNull View rootView)
    {
        // Holds the id currently being looked up. When a lookup fails, the block is left with id
        // still naming the missing view, and the code after the block turns it into the error
        // message.
        int id;
        // The labelled block works as a forward jump: any break skips the constructor call and
        // lands on the throw, so only a complete set of views yields a binding.
        missingId:
        {
            id = R.id.and;
            // findChildViewById searches the descendants of rootView and returns null when no view
            // carries the id. A view of the wrong type fails at the assignment with a
            // ClassCastException instead of reaching the null check.
            LTextView and = ViewBindings.findChildViewById(rootView, id);
            if (and == null) { break missingId; }
            // This id, the logo id and the title layout id come from resource classes other than
            // the rest. All lookups still search the same root.
            id = com.redpacket.R.id.back;
            LImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) { break missingId; }
            id = R.id.developer_layout;
            ConstraintLayout developerLayout = ViewBindings.findChildViewById(rootView, id);
            if (developerLayout == null) { break missingId; }
            id = com.cybemex.game.R.id.iv_logo;
            LImageView logo = ViewBindings.findChildViewById(rootView, id);
            if (logo == null) { break missingId; }
            id = R.id.official_facebook_text;
            LTextView officialFacebookText = ViewBindings.findChildViewById(rootView, id);
            if (officialFacebookText == null) { break missingId; }
            id = R.id.official_line_text;
            LTextView officialLineText = ViewBindings.findChildViewById(rootView, id);
            if (officialLineText == null) { break missingId; }
            id = R.id.official_mail_layout;
            ConstraintLayout officialMailLayout = ViewBindings.findChildViewById(rootView, id);
            if (officialMailLayout == null) { break missingId; }
            id = R.id.official_mail_text;
            LTextView officialMailText = ViewBindings.findChildViewById(rootView, id);
            if (officialMailText == null) { break missingId; }
            id = R.id.official_messenger_text;
            LTextView officialMessengerText = ViewBindings.findChildViewById(rootView, id);
            if (officialMessengerText == null) { break missingId; }
            id = R.id.official_messenger_value;
            LTextView officialMessengerValue = ViewBindings.findChildViewById(rootView, id);
            if (officialMessengerValue == null) { break missingId; }
            id = R.id.official_qq_number;
            LTextView officialQqNumber = ViewBindings.findChildViewById(rootView, id);
            if (officialQqNumber == null) { break missingId; }
            id = R.id.official_qq_text;
            LTextView officialQqText = ViewBindings.findChildViewById(rootView, id);
            if (officialQqText == null) { break missingId; }
            id = R.id.official_wechat_number;
            LTextView officialWechatNumber = ViewBindings.findChildViewById(rootView, id);
            if (officialWechatNumber == null) { break missingId; }
            id = R.id.official_wechat_text;
            LTextView officialWechatText = ViewBindings.findChildViewById(rootView, id);
            if (officialWechatText == null) { break missingId; }
            id = R.id.official_whats_app_text;
            LTextView officialWhatsAppText = ViewBindings.findChildViewById(rootView, id);
            if (officialWhatsAppText == null) { break missingId; }
            id = R.id.official_whats_app_value;
            LTextView officialWhatsAppValue = ViewBindings.findChildViewById(rootView, id);
            if (officialWhatsAppValue == null) { break missingId; }
            id = R.id.terms;
            LTextView terms = ViewBindings.findChildViewById(rootView, id);
            if (terms == null) { break missingId; }
            id = R.id.terms2;
            LTextView terms2 = ViewBindings.findChildViewById(rootView, id);
            if (terms2 == null) { break missingId; }
            id = com.R.id.title_layout;
            LinearLayoutCompat titleLayout = ViewBindings.findChildViewById(rootView, id);
            if (titleLayout == null) { break missingId; }
            id = R.id.version;
            LTextView version = ViewBindings.findChildViewById(rootView, id);
            if (version == null) { break missingId; }

            // The cast assumes the layout's top element is a ConstraintLayout. Any other root type
            // throws ClassCastException here, even when every child was found.
            return new AboutUsBinding((ConstraintLayout) rootView, and, back, developerLayout, logo, officialFacebookText, officialLineText, officialMailLayout, officialMailText, officialMessengerText, officialMessengerValue, officialQqNumber, officialQqText, officialWechatNumber, officialWechatText, officialWhatsAppText, officialWhatsAppValue, terms, terms2, titleLayout, version);
        }
        // Reached only through a break. getResourceName turns the numeric id into its full
        // package:type/entry name for the message, and it throws if the resources do not know the
        // id.
        String missingResourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }
}

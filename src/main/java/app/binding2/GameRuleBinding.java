/*
 * Inflates the fragment_game_rule layout and binds two ConstraintLayout sections and ten
 * LTextViews into final fields. bind resolves the ids in a fixed order, stops at the first missing
 * one, and reports it by resource name. The two section ids come from com.R and the text ids from
 * en.cybemex.werewolf.R, so both resource sets must agree with the layout.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.R;
import com.cybemex.lib_tools.view.LTextView;

/**
 * Each field is assigned once in the constructor and never reassigned. getRoot exposes the
 * top-level ConstraintLayout that bind received.
 */
public final class GameRuleBinding implements ViewBinding
{
    @NonNull
    public final ConstraintLayout root;

    /**
     * Bound from cl_bottom. Field names differ from the layout ids (the cl_ and tv_ prefixes are
     * dropped, and tv_center becomes centerText), so search bind before renaming either side.
     */
    @NonNull
    public final ConstraintLayout bottomLayout;
    @NonNull
    public final ConstraintLayout topLayout;
    @NonNull
    public final LTextView bottomContent1;
    @NonNull
    public final LTextView bottomContent2;
    @NonNull
    public final LTextView bottomTag1;
    @NonNull
    public final LTextView bottomTag2;
    @NonNull
    public final LTextView bottomTitle;
    @NonNull
    public final LTextView centerText;
    @NonNull
    public final LTextView topContent;
    @NonNull
    public final LTextView topContent1;
    @NonNull
    public final LTextView topContent2;
    @NonNull
    public final LTextView topTitle;

    /**
     * The parameter order must match the argument order in bind, where twelve views, most of them
     * LTextViews, are passed by position. Swapping two would still compile but bind the wrong
     * views.
     */
    public GameRuleBinding(@NonNull ConstraintLayout root,
                           @NonNull ConstraintLayout bottomLayout,
                           @NonNull ConstraintLayout topLayout,
                           @NonNull LTextView bottomContent1,
                           @NonNull LTextView bottomContent2,
                           @NonNull LTextView bottomTag1,
                           @NonNull LTextView bottomTag2,
                           @NonNull LTextView bottomTitle,
                           @NonNull LTextView centerText,
                           @NonNull LTextView topContent,
                           @NonNull LTextView topContent1,
                           @NonNull LTextView topContent2,
                           @NonNull LTextView topTitle) {
        this.root = root;
        this.bottomLayout = bottomLayout;
        this.topLayout = topLayout;
        this.bottomContent1 = bottomContent1;
        this.bottomContent2 = bottomContent2;
        this.bottomTag1 = bottomTag1;
        this.bottomTag2 = bottomTag2;
        this.bottomTitle = bottomTitle;
        this.centerText = centerText;
        this.topContent = topContent;
        this.topContent1 = topContent1;
        this.topContent2 = topContent2;
        this.topTitle = topTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.root;
    }

    @NonNull
    public static GameRuleBinding inflate(@NonNull LayoutInflater inflater)
    {
        return inflateWithParent(inflater, null, false);
    }

    @NonNull
    public static GameRuleBinding inflateWithParent(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent)
    {
        // Inflates unattached so that the returned view is the layout root. Attaching happens
        // below only on request, and then parent must be non-null.
        View root = inflater.inflate(en.cybemex.werewolf.R.layout.fragment_game_rule, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GameRuleBinding bind(@NonNull View rootView)
    {
        // Holds the last id tried, so after a break it names the view that was missing.
        int id;
        missingId:
        {
            // Each step sets id before its lookup so that a failure leaves the right value behind.
            // Moving a lookup above its id assignment would report the previous id instead.
            id = R.id.cl_bottom;
            ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
            if (clBottom == null) { break missingId; }
            id = R.id.cl_top;
            ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);
            if (clTop == null) { break missingId; }
            // For example, if tv_bottom_tag1 is absent, the four earlier lookups succeed, the
            // fifth breaks out, and the remaining seven are skipped.
            id = en.cybemex.werewolf.R.id.tv_bottom_content1;
            LTextView tvBottomContent1 = ViewBindings.findChildViewById(rootView, id);
            if (tvBottomContent1 == null) { break missingId; }
            id = en.cybemex.werewolf.R.id.tv_bottom_content2;
            LTextView tvBottomContent2 = ViewBindings.findChildViewById(rootView, id);
            if (tvBottomContent2 == null) { break missingId; }
            id = en.cybemex.werewolf.R.id.tv_bottom_tag1;
            LTextView tvBottomTag1 = ViewBindings.findChildViewById(rootView, id);
            if (tvBottomTag1 == null) { break missingId; }
            id = en.cybemex.werewolf.R.id.tv_bottom_tag2;
            LTextView tvBottomTag2 = ViewBindings.findChildViewById(rootView, id);
            if (tvBottomTag2 == null) { break missingId; }
            id = en.cybemex.werewolf.R.id.tv_bottom_title;
            LTextView tvBottomTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvBottomTitle == null) { break missingId; }
            id = en.cybemex.werewolf.R.id.tv_center;
            LTextView tvCenter = ViewBindings.findChildViewById(rootView, id);
            if (tvCenter == null) { break missingId; }
            id = en.cybemex.werewolf.R.id.tv_top_content;
            LTextView tvTopContent = ViewBindings.findChildViewById(rootView, id);
            if (tvTopContent == null) { break missingId; }
            id = en.cybemex.werewolf.R.id.tv_top_content1;
            LTextView tvTopContent1 = ViewBindings.findChildViewById(rootView, id);
            if (tvTopContent1 == null) { break missingId; }
            id = en.cybemex.werewolf.R.id.tv_top_content2;
            LTextView tvTopContent2 = ViewBindings.findChildViewById(rootView, id);
            if (tvTopContent2 == null) { break missingId; }
            id = en.cybemex.werewolf.R.id.tv_top_title;
            LTextView tvTopTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTopTitle == null) { break missingId; }

            // Casts the root, so the layout's top element must be a ConstraintLayout.
            return new GameRuleBinding((ConstraintLayout) rootView, clBottom, clTop, tvBottomContent1, tvBottomContent2, tvBottomTag1, tvBottomTag2, tvBottomTitle, tvCenter, tvTopContent, tvTopContent1, tvTopContent2, tvTopTitle);
        }
        // Converts the numeric id to its full resource name, so the exception text names a layout
        // entry rather than a number.
        String missingResourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingResourceName));
    }
}

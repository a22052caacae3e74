/*
 * Collects typed references to the thirty-eight required views of layout_intimacies_space under a
 * FrameLayout root, and exposes them as final public fields. Callers get an instance from inflate,
 * which builds the layout and delegates to bind, or from bind on an existing tree. bind searches
 * the IDs in sorted ID order, which is not the field or constructor order. It stops at the first
 * absent view and throws a NullPointerException naming it, so no partially filled binding is ever
 * returned.
 */
package cybemex.relationship.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LTextView;

import cybemex.project.common.effect.AnimationViewGroup;
import cybemex.project.common.effect.vap.VapViewGroup;
import com.cybemex.lib_common.old.view.HeadDecorView;
import cybemex.project.common.view.RelationshipDecorView;
import cybemex.relationship.R;

public final class LayoutIntimaciesSpaceBinding implements ViewBinding {
    /**
     * Private, and returned by getRoot typed as FrameLayout, which matches the cast bind applies
     * to the root.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * Looked up by R.id.animationViewGroup, whose ID keeps the field's camel-case spelling rather
     * than the snake case used by the other IDs.
     */
    @NonNull
    public final AnimationViewGroup animationViewGroup;

    @NonNull
    public final LImageView back;

    /**
     * Bound from R.id.view_block, not from an ID named after the field. It is checked last in bind
     * even though it is the third constructor argument. Typed as plain View, so only View members
     * are available without a cast.
     */
    @NonNull
    public final View block;

    /**
     * Guideline objects are found through the same child lookup as visible views, so removing
     * either guideline from the layout also makes bind throw.
     */
    @NonNull
    public final Guideline gCenterEnd;

    @NonNull
    public final Guideline gCenterW;

    @NonNull
    public final HeadDecorView headLeft;

    @NonNull
    public final HeadDecorView headRight;

    @NonNull
    public final ImageView ivBg;

    /**
     * Bound from R.id.iv_two_Bg, so the capital B in the ID must match the layout exactly.
     */
    @NonNull
    public final ImageView ivTwoBg;

    @NonNull
    public final LinearLayout llAnniversary;

    @NonNull
    public final LinearLayout llDay;

    @NonNull
    public final LinearLayout llSentiment;

    @NonNull
    public final LTextView ltvAnniversary;

    @NonNull
    public final LTextView ltvAnniversaryValue;

    @NonNull
    public final LTextView ltvBlessing;

    /**
     * Bound from R.id.relationship_blessing_heart. Despite the ltv prefix it is a
     * RelationshipDecorView, not an LTextView.
     */
    @NonNull
    public final RelationshipDecorView ltvBlessingHeart;

    @NonNull
    public final LTextView ltvConcludedDay;

    @NonNull
    public final LTextView ltvConcludedDayValue;

    @NonNull
    public final LTextView ltvDiyCancel;

    @NonNull
    public final LTextView ltvDiyRevise;

    @NonNull
    public final LTextView ltvDiySure;

    @NonNull
    public final LTextView ltvEmotional;

    @NonNull
    public final LTextView ltvEmotionalValue;

    @NonNull
    public final LTextView ltvHappyTimes;

    @NonNull
    public final LTextView ltvLeft;

    @NonNull
    public final LTextView ltvRight;

    @NonNull
    public final LTextView ltvSentiment;

    @NonNull
    public final LTextView ltvSentimentValue;

    /**
     * Despite the ltv prefix this is an LImageView, bound from R.id.ltv_set_up. Treating it as a
     * text view would not compile.
     */
    @NonNull
    public final LImageView ltvSetUp;

    @NonNull
    public final LTextView ltvTask;

    @NonNull
    public final LTextView ltvToken;

    /**
     * The v-prefixed fields are all typed as plain View, so any subclass behaviour needs an
     * explicit cast at the call site.
     */
    @NonNull
    public final View vLeftBut;

    @NonNull
    public final View vNameBut;

    @NonNull
    public final View vNameTop;

    @NonNull
    public final View vSentimentLeft;

    @NonNull
    public final View vSentimentRight;

    @NonNull
    public final View vTop;

    /**
     * Bound from R.id.vg_relationship_bg, which is looked up second to last, just before
     * view_block.
     */
    @NonNull
    public final VapViewGroup vgRelationshipBg;

    /**
     * Private, so instances come only from bind, which passes a non-null view for every argument.
     * Parameters are sorted by field name, so this order differs from the order in which bind
     * searches the IDs. Edits to one list must be matched in the other by name, not by position.
     */
    private LayoutIntimaciesSpaceBinding(@NonNull FrameLayout rootView,
            @NonNull AnimationViewGroup animationViewGroup, @NonNull LImageView back,
            @NonNull View block, @NonNull Guideline gCenterEnd, @NonNull Guideline gCenterW,
            @NonNull HeadDecorView headLeft, @NonNull HeadDecorView headRight,
            @NonNull ImageView ivBg, @NonNull ImageView ivTwoBg,
            @NonNull LinearLayout llAnniversary, @NonNull LinearLayout llDay,
            @NonNull LinearLayout llSentiment, @NonNull LTextView ltvAnniversary,
            @NonNull LTextView ltvAnniversaryValue, @NonNull LTextView ltvBlessing,
            @NonNull RelationshipDecorView ltvBlessingHeart, @NonNull LTextView ltvConcludedDay,
            @NonNull LTextView ltvConcludedDayValue, @NonNull LTextView ltvDiyCancel,
            @NonNull LTextView ltvDiyRevise, @NonNull LTextView ltvDiySure,
            @NonNull LTextView ltvEmotional, @NonNull LTextView ltvEmotionalValue,
            @NonNull LTextView ltvHappyTimes, @NonNull LTextView ltvLeft,
            @NonNull LTextView ltvRight, @NonNull LTextView ltvSentiment,
            @NonNull LTextView ltvSentimentValue, @NonNull LImageView ltvSetUp,
            @NonNull LTextView ltvTask, @NonNull LTextView ltvToken, @NonNull View vLeftBut,
            @NonNull View vNameBut, @NonNull View vNameTop, @NonNull View vSentimentLeft,
            @NonNull View vSentimentRight, @NonNull View vTop,
            @NonNull VapViewGroup vgRelationshipBg) {
        this.rootView = rootView;
        this.animationViewGroup = animationViewGroup;
        this.back = back;
        this.block = block;
        this.gCenterEnd = gCenterEnd;
        this.gCenterW = gCenterW;
        this.headLeft = headLeft;
        this.headRight = headRight;
        this.ivBg = ivBg;
        this.ivTwoBg = ivTwoBg;
        this.llAnniversary = llAnniversary;
        this.llDay = llDay;
        this.llSentiment = llSentiment;
        this.ltvAnniversary = ltvAnniversary;
        this.ltvAnniversaryValue = ltvAnniversaryValue;
        this.ltvBlessing = ltvBlessing;
        this.ltvBlessingHeart = ltvBlessingHeart;
        this.ltvConcludedDay = ltvConcludedDay;
        this.ltvConcludedDayValue = ltvConcludedDayValue;
        this.ltvDiyCancel = ltvDiyCancel;
        this.ltvDiyRevise = ltvDiyRevise;
        this.ltvDiySure = ltvDiySure;
        this.ltvEmotional = ltvEmotional;
        this.ltvEmotionalValue = ltvEmotionalValue;
        this.ltvHappyTimes = ltvHappyTimes;
        this.ltvLeft = ltvLeft;
        this.ltvRight = ltvRight;
        this.ltvSentiment = ltvSentiment;
        this.ltvSentimentValue = ltvSentimentValue;
        this.ltvSetUp = ltvSetUp;
        this.ltvTask = ltvTask;
        this.ltvToken = ltvToken;
        this.vLeftBut = vLeftBut;
        this.vNameBut = vNameBut;
        this.vNameTop = vNameTop;
        this.vSentimentLeft = vSentimentLeft;
        this.vSentimentRight = vSentimentRight;
        this.vTop = vTop;
        this.vgRelationshipBg = vgRelationshipBg;
    }

    /**
     * Returns the same FrameLayout that bind received, narrowing the ViewBinding return type so
     * callers need no cast.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutIntimaciesSpaceBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a container and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutIntimaciesSpaceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only to supply layout params. Attach stays false so inflate returns the
        // layout's root rather than the parent, and bind must receive that root.
        View root = inflater.inflate(R.layout.layout_intimacies_space, parent, false);
        // Attaching needs a non-null parent; a true flag with a null parent fails at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        // The root is bound after it is added, so if a view is missing, the exception is thrown
        // with the root already in the parent.
        return bind(root);
    }

    @NonNull
    public static LayoutIntimaciesSpaceBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Every lookup writes its ID to id before searching, so a break leaves id naming the first
        // absent view, and views after it are never searched. For example, if head_left is
        // missing, animationViewGroup, back and both guidelines are found, then the break skips
        // the remaining thirty-three lookups.
        missingId: {
            id = R.id.animationViewGroup;
            // findChildViewById searches below the root and returns null instead of throwing when
            // nothing matches. Its generic result is cast to the declared type, so a view of
            // another class under this ID fails with ClassCastException here, not with the
            // missing-view message.
            AnimationViewGroup animationViewGroup = ViewBindings.findChildViewById(rootView, id);
            if (animationViewGroup == null) {
                break missingId;
            }

            id = R.id.back;
            LImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = R.id.g_center_end;
            // Guidelines are matched by ID like ordinary views, with no special case.
            Guideline gCenterEnd = ViewBindings.findChildViewById(rootView, id);
            if (gCenterEnd == null) {
                break missingId;
            }

            id = R.id.g_center_w;
            Guideline gCenterW = ViewBindings.findChildViewById(rootView, id);
            if (gCenterW == null) {
                break missingId;
            }

            id = R.id.head_left;
            HeadDecorView headLeft = ViewBindings.findChildViewById(rootView, id);
            if (headLeft == null) {
                break missingId;
            }

            id = R.id.head_right;
            HeadDecorView headRight = ViewBindings.findChildViewById(rootView, id);
            if (headRight == null) {
                break missingId;
            }

            id = R.id.iv_bg;
            ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
            if (ivBg == null) {
                break missingId;
            }

            id = R.id.iv_two_Bg;
            ImageView ivTwoBg = ViewBindings.findChildViewById(rootView, id);
            if (ivTwoBg == null) {
                break missingId;
            }

            id = R.id.ll_anniversary;
            LinearLayout llAnniversary = ViewBindings.findChildViewById(rootView, id);
            if (llAnniversary == null) {
                break missingId;
            }

            id = R.id.ll_day;
            LinearLayout llDay = ViewBindings.findChildViewById(rootView, id);
            if (llDay == null) {
                break missingId;
            }

            id = R.id.ll_sentiment;
            LinearLayout llSentiment = ViewBindings.findChildViewById(rootView, id);
            if (llSentiment == null) {
                break missingId;
            }

            id = R.id.ltv_anniversary;
            LTextView ltvAnniversary = ViewBindings.findChildViewById(rootView, id);
            if (ltvAnniversary == null) {
                break missingId;
            }

            id = R.id.ltv_anniversary_value;
            LTextView ltvAnniversaryValue = ViewBindings.findChildViewById(rootView, id);
            if (ltvAnniversaryValue == null) {
                break missingId;
            }

            id = R.id.ltv_blessing;
            LTextView ltvBlessing = ViewBindings.findChildViewById(rootView, id);
            if (ltvBlessing == null) {
                break missingId;
            }

            id = R.id.ltv_concluded_day;
            LTextView ltvConcludedDay = ViewBindings.findChildViewById(rootView, id);
            if (ltvConcludedDay == null) {
                break missingId;
            }

            id = R.id.ltv_concluded_day_value;
            LTextView ltvConcludedDayValue = ViewBindings.findChildViewById(rootView, id);
            if (ltvConcludedDayValue == null) {
                break missingId;
            }

            id = R.id.ltv_diy_cancel;
            LTextView ltvDiyCancel = ViewBindings.findChildViewById(rootView, id);
            if (ltvDiyCancel == null) {
                break missingId;
            }

            id = R.id.ltv_diy_revise;
            LTextView ltvDiyRevise = ViewBindings.findChildViewById(rootView, id);
            if (ltvDiyRevise == null) {
                break missingId;
            }

            id = R.id.ltv_diy_sure;
            LTextView ltvDiySure = ViewBindings.findChildViewById(rootView, id);
            if (ltvDiySure == null) {
                break missingId;
            }

            id = R.id.ltv_emotional;
            LTextView ltvEmotional = ViewBindings.findChildViewById(rootView, id);
            if (ltvEmotional == null) {
                break missingId;
            }

            id = R.id.ltv_emotional_value;
            LTextView ltvEmotionalValue = ViewBindings.findChildViewById(rootView, id);
            if (ltvEmotionalValue == null) {
                break missingId;
            }

            id = R.id.ltv_happy_times;
            LTextView ltvHappyTimes = ViewBindings.findChildViewById(rootView, id);
            if (ltvHappyTimes == null) {
                break missingId;
            }

            id = R.id.ltv_left;
            LTextView ltvLeft = ViewBindings.findChildViewById(rootView, id);
            if (ltvLeft == null) {
                break missingId;
            }

            id = R.id.ltv_right;
            LTextView ltvRight = ViewBindings.findChildViewById(rootView, id);
            if (ltvRight == null) {
                break missingId;
            }

            id = R.id.ltv_sentiment;
            LTextView ltvSentiment = ViewBindings.findChildViewById(rootView, id);
            if (ltvSentiment == null) {
                break missingId;
            }

            id = R.id.ltv_sentiment_value;
            LTextView ltvSentimentValue = ViewBindings.findChildViewById(rootView, id);
            if (ltvSentimentValue == null) {
                break missingId;
            }

            id = R.id.ltv_set_up;
            LImageView ltvSetUp = ViewBindings.findChildViewById(rootView, id);
            if (ltvSetUp == null) {
                break missingId;
            }

            id = R.id.ltv_task;
            LTextView ltvTask = ViewBindings.findChildViewById(rootView, id);
            if (ltvTask == null) {
                break missingId;
            }

            id = R.id.ltv_token;
            LTextView ltvToken = ViewBindings.findChildViewById(rootView, id);
            if (ltvToken == null) {
                break missingId;
            }

            // This lookup sits between ltv_token and v_left_but because IDs are checked in sorted
            // order, and this ID does not carry the field's name.
            id = R.id.relationship_blessing_heart;
            RelationshipDecorView ltvBlessingHeart = ViewBindings.findChildViewById(rootView, id);
            if (ltvBlessingHeart == null) {
                break missingId;
            }

            id = R.id.v_left_but;
            View vLeftBut = ViewBindings.findChildViewById(rootView, id);
            if (vLeftBut == null) {
                break missingId;
            }

            id = R.id.v_name_but;
            View vNameBut = ViewBindings.findChildViewById(rootView, id);
            if (vNameBut == null) {
                break missingId;
            }

            id = R.id.v_name_top;
            View vNameTop = ViewBindings.findChildViewById(rootView, id);
            if (vNameTop == null) {
                break missingId;
            }

            id = R.id.v_sentiment_left;
            View vSentimentLeft = ViewBindings.findChildViewById(rootView, id);
            if (vSentimentLeft == null) {
                break missingId;
            }

            id = R.id.v_sentiment_right;
            View vSentimentRight = ViewBindings.findChildViewById(rootView, id);
            if (vSentimentRight == null) {
                break missingId;
            }

            id = R.id.v_top;
            View vTop = ViewBindings.findChildViewById(rootView, id);
            if (vTop == null) {
                break missingId;
            }

            id = R.id.vg_relationship_bg;
            VapViewGroup vgRelationshipBg = ViewBindings.findChildViewById(rootView, id);
            if (vgRelationshipBg == null) {
                break missingId;
            }

            // Checked last because view_block sorts after every other ID, so a missing block is
            // reported only after all thirty-seven other views were found.
            id = R.id.view_block;
            View block = ViewBindings.findChildViewById(rootView, id);
            if (block == null) {
                break missingId;
            }

            // By this point all thirty-eight locals are non-null. The cast throws
            // ClassCastException if the root is not a FrameLayout.
            return new LayoutIntimaciesSpaceBinding((FrameLayout) rootView, animationViewGroup, back,
                    block, gCenterEnd, gCenterW, headLeft, headRight, ivBg, ivTwoBg, llAnniversary,
                    llDay, llSentiment, ltvAnniversary, ltvAnniversaryValue, ltvBlessing,
                    ltvBlessingHeart, ltvConcludedDay, ltvConcludedDayValue, ltvDiyCancel,
                    ltvDiyRevise, ltvDiySure, ltvEmotional, ltvEmotionalValue, ltvHappyTimes,
                    ltvLeft, ltvRight, ltvSentiment, ltvSentimentValue, ltvSetUp, ltvTask,
                    ltvToken, vLeftBut, vNameBut, vNameTop, vSentimentLeft, vSentimentRight, vTop,
                    vgRelationshipBg);
        }
        // Reached only through a break. getResourceName turns the stored integer into the ID's
        // full resource name, so the message names the view rather than a raw number.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view surfaces as a NullPointerException instead of a null field, so bind never
        // yields a partial binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

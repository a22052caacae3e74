/*
 * Binds the judge-sound screen to typed fields: a back image, a title frame, a radio group and
 * eight radio buttons. inflate loads activity_judge_sound and hands its root to bind. bind looks
 * up each child in a fixed order and constructs the holder only after all ten are found. The first
 * missing child ends binding with a NullPointerException naming its ID. IDs are drawn from several
 * R classes, and a lookup succeeds only when the integer value matches an ID in this layout.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_tools.view.LImageView;
import com.redpacket.R;

public final class ActivityJudgeSoundBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final LImageView back;

    /**
     * bind finds the group and its buttons independently by ID and never checks that the buttons
     * sit inside this group.
     */
    @NonNull
    public final RadioGroup radioGroup;

    @NonNull
    public final AppCompatRadioButton rbJudgeSoundClassic;

    @NonNull
    public final AppCompatRadioButton rbJudgeSoundFemale;

    @NonNull
    public final AppCompatRadioButton rbJudgeSoundIn;

    @NonNull
    public final AppCompatRadioButton rbJudgeSoundMale;

    @NonNull
    public final AppCompatRadioButton rbJudgeSoundMs;

    @NonNull
    public final AppCompatRadioButton rbJudgeSoundTh;

    @NonNull
    public final AppCompatRadioButton rbJudgeSoundVi;

    @NonNull
    public final FrameLayout titleLayout;

    /**
     * Assigns the views without validation. bind is the path that ensures each one is non-null and
     * comes from the same inflated tree.
     */
    public ActivityJudgeSoundBinding(@NonNull ConstraintLayout root, @NonNull LImageView back,
            @NonNull RadioGroup radioGroup, @NonNull AppCompatRadioButton rbJudgeSoundClassic,
            @NonNull AppCompatRadioButton rbJudgeSoundFemale,
            @NonNull AppCompatRadioButton rbJudgeSoundIn,
            @NonNull AppCompatRadioButton rbJudgeSoundMale,
            @NonNull AppCompatRadioButton rbJudgeSoundMs,
            @NonNull AppCompatRadioButton rbJudgeSoundTh,
            @NonNull AppCompatRadioButton rbJudgeSoundVi, @NonNull FrameLayout titleLayout) {
        this.root = root;
        this.back = back;
        this.radioGroup = radioGroup;
        this.rbJudgeSoundClassic = rbJudgeSoundClassic;
        this.rbJudgeSoundFemale = rbJudgeSoundFemale;
        this.rbJudgeSoundIn = rbJudgeSoundIn;
        this.rbJudgeSoundMale = rbJudgeSoundMale;
        this.rbJudgeSoundMs = rbJudgeSoundMs;
        this.rbJudgeSoundTh = rbJudgeSoundTh;
        this.rbJudgeSoundVi = rbJudgeSoundVi;
        this.titleLayout = titleLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityJudgeSoundBinding inflate(@NonNull LayoutInflater inflater) {
        // Produces a detached root with no parent-derived layout params. The caller must attach
        // it, for example through setContentView.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityJudgeSoundBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // R in this file is imported from com.redpacket, so the layout has to be named through
        // en.cybemex.werewolf.R explicitly.
        View root = inflater.inflate(en.cybemex.werewolf.R.layout.activity_judge_sound, parent, false);
        // Attaching by hand, after inflating with attachToRoot false, keeps the returned view as
        // the layout's own root instead of the parent. attachToParent true needs a non-null
        // parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityJudgeSoundBinding bind(@NonNull View rootView) {
        // Look up each required child; on the first missing one, report its resource name.
        int id;
        // A break from any check skips the return and falls through to the error below, with id
        // set to the view that failed.
        missingId: {
            // This ID resolves through the com.redpacket R import, unlike the explicitly qualified
            // werewolf IDs that follow. The lookup compares only integer values, so the constant
            // must equal the ID assigned in the layout.
            id = R.id.back;
            LImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = en.cybemex.werewolf.R.id.radio_group;
            RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
            if (radioGroup == null) {
                break missingId;
            }

            // The buttons are checked in this order, and only the first missing one is reported.
            // For example, if both the classic and vi buttons were absent, the message would name
            // rb_judge_sound_classic and never reach vi.
            id = en.cybemex.werewolf.R.id.rb_judge_sound_classic;
            AppCompatRadioButton rbJudgeSoundClassic = ViewBindings.findChildViewById(rootView, id);
            if (rbJudgeSoundClassic == null) {
                break missingId;
            }

            id = en.cybemex.werewolf.R.id.rb_judge_sound_female;
            AppCompatRadioButton rbJudgeSoundFemale = ViewBindings.findChildViewById(rootView, id);
            if (rbJudgeSoundFemale == null) {
                break missingId;
            }

            id = en.cybemex.werewolf.R.id.rb_judge_sound_in;
            AppCompatRadioButton rbJudgeSoundIn = ViewBindings.findChildViewById(rootView, id);
            if (rbJudgeSoundIn == null) {
                break missingId;
            }

            id = en.cybemex.werewolf.R.id.rb_judge_sound_male;
            AppCompatRadioButton rbJudgeSoundMale = ViewBindings.findChildViewById(rootView, id);
            if (rbJudgeSoundMale == null) {
                break missingId;
            }

            id = en.cybemex.werewolf.R.id.rb_judge_sound_ms;
            AppCompatRadioButton rbJudgeSoundMs = ViewBindings.findChildViewById(rootView, id);
            if (rbJudgeSoundMs == null) {
                break missingId;
            }

            id = en.cybemex.werewolf.R.id.rb_judge_sound_th;
            AppCompatRadioButton rbJudgeSoundTh = ViewBindings.findChildViewById(rootView, id);
            if (rbJudgeSoundTh == null) {
                break missingId;
            }

            id = en.cybemex.werewolf.R.id.rb_judge_sound_vi;
            AppCompatRadioButton rbJudgeSoundVi = ViewBindings.findChildViewById(rootView, id);
            if (rbJudgeSoundVi == null) {
                break missingId;
            }

            // title_layout is taken from yet another R class, com.R, and must match the layout's
            // integer ID in the same way.
            id = com.R.id.title_layout;
            FrameLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
            if (titleLayout == null) {
                break missingId;
            }

            // Casting the root requires the layout's top element to be a ConstraintLayout;
            // otherwise ClassCastException is thrown.
            return new ActivityJudgeSoundBinding((ConstraintLayout) rootView, back, radioGroup,
                    rbJudgeSoundClassic, rbJudgeSoundFemale, rbJudgeSoundIn, rbJudgeSoundMale,
                    rbJudgeSoundMs, rbJudgeSoundTh, rbJudgeSoundVi, titleLayout);
        }
        // getResourceName returns the full package:type/entry form of the failing ID. It throws
        // Resources.NotFoundException if the ID is unknown to these resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the launcher screen to typed fields: a splash image, four progress track bars and four
 * jump text views. inflate loads activity_launcher and passes its root to bind. bind resolves the
 * nine children in declaration order and builds the holder only when every one is found. A missing
 * child raises a NullPointerException naming the first ID that failed.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_tools.view.LTextView;
import cybemex.project.voice.view.ProgressTrackBar;

import en.cybemex.werewolf.R;

public final class ActivityLauncherBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView ivSplash;

    @NonNull
    public final ProgressTrackBar progressBar;

    @NonNull
    public final ProgressTrackBar progressBar2;

    @NonNull
    public final ProgressTrackBar progressBar3;

    @NonNull
    public final ProgressTrackBar progressBar4;

    @NonNull
    public final LTextView tvJump;

    @NonNull
    public final LTextView tvJump2;

    @NonNull
    public final LTextView tvJump3;

    @NonNull
    public final LTextView tvJump4;

    /**
     * Takes the views already resolved by bind and stores them unchanged. Nothing here checks for
     * null or for membership in root.
     */
    public ActivityLauncherBinding(@NonNull ConstraintLayout root, @NonNull ImageView ivSplash,
            @NonNull ProgressTrackBar progressBar,
            @NonNull ProgressTrackBar progressBar2,
            @NonNull ProgressTrackBar progressBar3,
            @NonNull ProgressTrackBar progressBar4,
            @NonNull LTextView tvJump,
            @NonNull LTextView tvJump2,
            @NonNull LTextView tvJump3,
            @NonNull LTextView tvJump4) {
        this.root = root;
        this.ivSplash = ivSplash;
        this.progressBar = progressBar;
        this.progressBar2 = progressBar2;
        this.progressBar3 = progressBar3;
        this.progressBar4 = progressBar4;
        this.tvJump = tvJump;
        this.tvJump2 = tvJump2;
        this.tvJump3 = tvJump3;
        this.tvJump4 = tvJump4;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActivityLauncherBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the root detached and without container layout params; suited to setContentView.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityLauncherBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params while attachToRoot stays false. Attachment happens
        // only on request, and then parent must not be null.
        View root = inflater.inflate(R.layout.activity_launcher, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityLauncherBinding bind(@NonNull View rootView) {
        // Look up each required child; on the first missing one, report its resource name.
        int id;
        // id always holds the most recently attempted ID, so breaking out of the block reports the
        // failed lookup rather than an earlier success.
        missingId: {
            id = R.id.iv_splash;
            ImageView ivSplash = ViewBindings.findChildViewById(rootView, id);
            if (ivSplash == null) {
                break missingId;
            }

            // The first bar's ID comes from another package's R class, while the other three use
            // the app's own. The lookup matches by integer only, so this constant must equal the
            // ID in activity_launcher.
            id = com.facebook.R.id.progress_bar;
            ProgressTrackBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // progress_bar2 to progress_bar4 are separate required views. Removing any of them
            // from the layout makes bind throw, even though progress_bar is present.
            id = R.id.progress_bar2;
            ProgressTrackBar progressBar2 = ViewBindings.findChildViewById(rootView, id);
            if (progressBar2 == null) {
                break missingId;
            }

            id = R.id.progress_bar3;
            ProgressTrackBar progressBar3 = ViewBindings.findChildViewById(rootView, id);
            if (progressBar3 == null) {
                break missingId;
            }

            id = R.id.progress_bar4;
            ProgressTrackBar progressBar4 = ViewBindings.findChildViewById(rootView, id);
            if (progressBar4 == null) {
                break missingId;
            }

            // The jump texts are checked after all four bars. If a bar and a jump text were both
            // missing, only the bar's ID would appear in the message.
            id = R.id.tv_jump;
            LTextView tvJump = ViewBindings.findChildViewById(rootView, id);
            if (tvJump == null) {
                break missingId;
            }

            id = R.id.tv_jump2;
            LTextView tvJump2 = ViewBindings.findChildViewById(rootView, id);
            if (tvJump2 == null) {
                break missingId;
            }

            id = R.id.tv_jump3;
            LTextView tvJump3 = ViewBindings.findChildViewById(rootView, id);
            if (tvJump3 == null) {
                break missingId;
            }

            id = R.id.tv_jump4;
            LTextView tvJump4 = ViewBindings.findChildViewById(rootView, id);
            if (tvJump4 == null) {
                break missingId;
            }

            // Requires the layout root to be a ConstraintLayout, or a ClassCastException is thrown
            // here.
            return new ActivityLauncherBinding((ConstraintLayout) rootView, ivSplash, progressBar,
                    progressBar2, progressBar3, progressBar4, tvJump, tvJump2, tvJump3, tvJump4);
        }
        // Converts the failing integer ID into its package:type/entry name so the error identifies
        // the view in readable form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

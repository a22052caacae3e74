/*
 * Binds the app-evaluation layout, whose root is a FrameLayout holding three buttons and a text
 * view, to typed fields. inflate loads layout_app_evaluate and passes the root to bind. bind finds
 * the feedback, go and next-time buttons and the text, in that order. If any is missing, it throws
 * a NullPointerException naming the first absent ID; otherwise it returns the filled holder.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import en.cybemex.werewolf.R;

public final class LayoutAppEvaluateBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final Button feedback;

    @NonNull
    public final Button go;

    @NonNull
    public final Button nextTime;

    @NonNull
    public final TextView text;

    /**
     * Stores the views without validation; bind is what ensures all four are present.
     */
    public LayoutAppEvaluateBinding(@NonNull FrameLayout root, @NonNull Button feedback,
            @NonNull Button go, @NonNull Button nextTime, @NonNull TextView text) {
        this.root = root;
        this.feedback = feedback;
        this.go = go;
        this.nextTime = nextTime;
        this.text = text;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static LayoutAppEvaluateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutAppEvaluateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's own root even when a parent is
        // given. The parent is used only to size layout params, and attachToParent true requires
        // it to be non-null.
        View root = inflater.inflate(R.layout.layout_app_evaluate, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutAppEvaluateBinding bind(@NonNull View rootView) {
        // Look up each required child; on the first missing one, report its resource name.
        int id;
        // A failed lookup breaks out with id still naming that view, so the message below always
        // points at the first missing child.
        missingId: {
            id = R.id.feedback;
            Button feedback = ViewBindings.findChildViewById(rootView, id);
            if (feedback == null) {
                break missingId;
            }

            id = R.id.go;
            Button go = ViewBindings.findChildViewById(rootView, id);
            if (go == null) {
                break missingId;
            }

            id = R.id.next_time;
            Button nextTime = ViewBindings.findChildViewById(rootView, id);
            if (nextTime == null) {
                break missingId;
            }

            // The text view's ID comes from com.support.R, not the app's R. It binds only if that
            // integer equals the ID given in layout_app_evaluate.
            id = com.support.R.id.text;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            // Unlike the ConstraintLayout bindings, this root must be a FrameLayout, or the cast
            // throws ClassCastException.
            return new LayoutAppEvaluateBinding((FrameLayout) rootView, feedback, go, nextTime, text);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

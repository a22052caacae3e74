/*
 * Binds a CardView item that shows one image and one text label for a hello message in a
 * conversation. Callers inflate the layout or bind an existing view. bind finds the two children
 * and throws if either one is absent.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_common.R;

public final class HelloMsgViewHolderBinding implements ViewBinding {
    @NonNull
    public final CardView rootView;

    @NonNull
    public final ImageView helloImage;

    @NonNull
    public final TextView helloText;

    public HelloMsgViewHolderBinding(@NonNull CardView rootView, @NonNull ImageView helloImage,
            @NonNull TextView helloText) {
        this.rootView = rootView;
        this.helloImage = helloImage;
        this.helloText = helloText;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static HelloMsgViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HelloMsgViewHolderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only to build layout params; the view is attached below, and only when
        // asked.
        View root = inflater.inflate(R.layout.layout_conversation_msg_hello_viewholder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HelloMsgViewHolderBinding bind(@NonNull View rootView) {
        int id;
        // The image is checked first, so if both children are missing the message names
        // viewholder_hello_image.
        missingId: {
            id = R.id.viewholder_hello_image;
            ImageView helloImage = ViewBindings.findChildViewById(rootView, id);
            if (helloImage == null) {
                break missingId;
            }

            id = R.id.viewholder_hello_text;
            TextView helloText = ViewBindings.findChildViewById(rootView, id);
            if (helloText == null) {
                break missingId;
            }

            // The root of this layout must be a CardView, or the cast throws.
            return new HelloMsgViewHolderBinding((CardView) rootView, helloImage, helloText);
        }
        // Turns the stored id into a resource name for the exception text, so a failed lookup
        // never leaves bind as a null field.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

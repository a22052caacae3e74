/*
 * Holds typed references to the views of the developer screen layout so callers can reach them
 * without repeated lookups. inflate builds the view tree from the layout resource and hands its
 * root to bind. bind finds each required child by id and calls the constructor only when all
 * sixteen are found, and the constructor stores them in final fields. getRoot returns the
 * top-level ConstraintLayout that a host attaches or shows. A layout lacking any listed id makes
 * bind throw rather than return a partly filled binding.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LSwitch;
import com.redpacket.R;

public final class DeveloperBinding implements ViewBinding {
    /**
     * Top-level view of the layout; bind fills it by casting the view it was given, so that view
     * must itself be a ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final LImageView back;

    @NonNull
    public final Button btnCp;

    @NonNull
    public final Button btnSing;

    @NonNull
    public final Button confirm;

    @NonNull
    public final TextView currentUrl;

    @NonNull
    public final LinearLayoutCompat debugLayout;

    @NonNull
    public final Switch debugSwitch;

    @NonNull
    public final LinearLayoutCompat developerLayout;

    @NonNull
    public final EditText inputPwd;

    @NonNull
    public final EditText inputUrl;

    @NonNull
    public final LinearLayoutCompat pwdLayout;

    @NonNull
    public final Button save;

    @NonNull
    public final TextView selectUrl;

    @NonNull
    public final LSwitch switchDarkTheme;

    @NonNull
    public final FrameLayout titleLayout;

    @NonNull
    public final LinearLayoutCompat urlLayout;

    public DeveloperBinding(@NonNull ConstraintLayout rootView, @NonNull LImageView back,
            @NonNull Button btnCp, @NonNull Button btnSing, @NonNull Button confirm,
            @NonNull TextView currentUrl, @NonNull LinearLayoutCompat debugLayout,
            @NonNull Switch debugSwitch, @NonNull LinearLayoutCompat developerLayout,
            @NonNull EditText inputPwd, @NonNull EditText inputUrl,
            @NonNull LinearLayoutCompat pwdLayout, @NonNull Button save,
            @NonNull TextView selectUrl, @NonNull LSwitch switchDarkTheme,
            @NonNull FrameLayout titleLayout, @NonNull LinearLayoutCompat urlLayout) {
        this.rootView = rootView;
        this.back = back;
        this.btnCp = btnCp;
        this.btnSing = btnSing;
        this.confirm = confirm;
        this.currentUrl = currentUrl;
        this.debugLayout = debugLayout;
        this.debugSwitch = debugSwitch;
        this.developerLayout = developerLayout;
        this.inputPwd = inputPwd;
        this.inputUrl = inputUrl;
        this.pwdLayout = pwdLayout;
        this.save = save;
        this.selectUrl = selectUrl;
        this.switchDarkTheme = switchDarkTheme;
        this.titleLayout = titleLayout;
        this.urlLayout = urlLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and the caller
     * must attach getRoot() itself.
     */
    @NonNull
    public static DeveloperBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DeveloperBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater build layout params suited to
        // parent while this method decides on attaching; when attachToParent is true, parent must
        // be non-null because addView is called on it.
        View root = inflater.inflate(en.cybemex.werewolf.R.layout.activity_developer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DeveloperBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block used as one failure exit: each step stores its id before the lookup, so a
        // break leaves id naming the missing view. Lookups stop at the first miss, so only that id
        // is reported even if several are absent.
        missingId: {
            id = R.id.back;
            // findChildViewById returns null rather than throwing when the id is absent; its
            // generic result is cast to the local's type, so a view with this id but another class
            // fails here with ClassCastException.
            LImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = en.cybemex.werewolf.R.id.btn_cp;
            Button btnCp = ViewBindings.findChildViewById(rootView, id);
            if (btnCp == null) {
                break missingId;
            }

            id = en.cybemex.werewolf.R.id.btn_sing;
            Button btnSing = ViewBindings.findChildViewById(rootView, id);
            if (btnSing == null) {
                break missingId;
            }

            id = R.id.confirm;
            Button confirm = ViewBindings.findChildViewById(rootView, id);
            if (confirm == null) {
                break missingId;
            }

            id = en.cybemex.werewolf.R.id.current_url;
            TextView currentUrl = ViewBindings.findChildViewById(rootView, id);
            if (currentUrl == null) {
                break missingId;
            }

            id = en.cybemex.werewolf.R.id.debug_layout;
            LinearLayoutCompat debugLayout = ViewBindings.findChildViewById(rootView, id);
            if (debugLayout == null) {
                break missingId;
            }

            id = en.cybemex.werewolf.R.id.debug_switch;
            Switch debugSwitch = ViewBindings.findChildViewById(rootView, id);
            if (debugSwitch == null) {
                break missingId;
            }

            id = en.cybemex.werewolf.R.id.developer_layout;
            LinearLayoutCompat developerLayout = ViewBindings.findChildViewById(rootView, id);
            if (developerLayout == null) {
                break missingId;
            }

            id = en.cybemex.werewolf.R.id.input_pwd;
            EditText inputPwd = ViewBindings.findChildViewById(rootView, id);
            if (inputPwd == null) {
                break missingId;
            }

            id = en.cybemex.werewolf.R.id.input_url;
            EditText inputUrl = ViewBindings.findChildViewById(rootView, id);
            if (inputUrl == null) {
                break missingId;
            }

            id = en.cybemex.werewolf.R.id.pwd_layout;
            LinearLayoutCompat pwdLayout = ViewBindings.findChildViewById(rootView, id);
            if (pwdLayout == null) {
                break missingId;
            }

            id = com.R.id.save;
            Button save = ViewBindings.findChildViewById(rootView, id);
            if (save == null) {
                break missingId;
            }

            id = en.cybemex.werewolf.R.id.select_url;
            TextView selectUrl = ViewBindings.findChildViewById(rootView, id);
            if (selectUrl == null) {
                break missingId;
            }

            id = en.cybemex.werewolf.R.id.switch_dark_theme;
            LSwitch switchDarkTheme = ViewBindings.findChildViewById(rootView, id);
            if (switchDarkTheme == null) {
                break missingId;
            }

            id = com.R.id.title_layout;
            FrameLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
            if (titleLayout == null) {
                break missingId;
            }

            id = en.cybemex.werewolf.R.id.url_layout;
            LinearLayoutCompat urlLayout = ViewBindings.findChildViewById(rootView, id);
            if (urlLayout == null) {
                break missingId;
            }

            // Reached only after all sixteen lookups succeeded; the cast throws ClassCastException
            // if the bound view is not a ConstraintLayout.
            return new DeveloperBinding((ConstraintLayout) rootView, back, btnCp, btnSing, confirm,
                    currentUrl, debugLayout, debugSwitch, developerLayout, inputPwd, inputUrl,
                    pwdLayout, save, selectUrl, switchDarkTheme, titleLayout, urlLayout);
        }
        // getResourceName turns the numeric id into a name of the form package:id/entry for the
        // message, and throws Resources.NotFoundException if the id has no name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

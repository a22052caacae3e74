/*
 * Gives typed access to the views of the create dialog: a text input, three option groups for
 * country, level and mode, a password area with a switch and four text slots, and a search button
 * with a close icon, all under a ConstraintLayout root. Both inflate overloads load the
 * flight_dialog_create layout and end in bind, and bind can also be called on a root inflated
 * elsewhere. bind resolves the 21 child views one by one and constructs the binding only when all
 * are present, so the public fields are never null in an existing instance. Otherwise it throws,
 * naming the first id it could not find.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cybemex.lib_tools.view.LButton;
import com.cybemex.lib_tools.view.LFrameLayout;
import com.cybemex.lib_tools.view.LImageView;
import com.cybemex.lib_tools.view.LTextView;
import com.redpacket.R;

public final class FlightCreateDialogBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final EditText editText;

    /**
     * The country, level and mode groups each consist of four views: a label, an Extend image, a
     * Layout frame and a Text view, which bind looks up in that same order for each group.
     */
    @NonNull
    public final LTextView gameCountry;

    @NonNull
    public final ImageView gameCountryExtend;

    @NonNull
    public final LFrameLayout gameCountryLayout;

    @NonNull
    public final LTextView gameCountryText;

    @NonNull
    public final LTextView gameLevel;

    @NonNull
    public final ImageView gameLevelExtend;

    @NonNull
    public final LFrameLayout gameLevelLayout;

    @NonNull
    public final LTextView gameLevelText;

    @NonNull
    public final LTextView gameMode;

    @NonNull
    public final ImageView gameModeExtend;

    @NonNull
    public final LFrameLayout gameModeLayout;

    @NonNull
    public final LTextView gameModeText;

    @NonNull
    public final ConstraintLayout passwordContainer;

    @NonNull
    public final Switch passwordSwitch;

    @NonNull
    public final LTextView passwordText1;

    @NonNull
    public final LTextView passwordText2;

    @NonNull
    public final LTextView passwordText3;

    @NonNull
    public final LTextView passwordText4;

    @NonNull
    public final LButton search;

    @NonNull
    public final LImageView searchClose;

    /**
     * Takes the root plus 21 children in field order; many parameters share the LTextView,
     * ImageView or LFrameLayout types, so swapped arguments still compile and only show up as the
     * wrong view being referenced.
     */
    public FlightCreateDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull EditText editText, @NonNull LTextView gameCountry,
            @NonNull ImageView gameCountryExtend, @NonNull LFrameLayout gameCountryLayout,
            @NonNull LTextView gameCountryText, @NonNull LTextView gameLevel,
            @NonNull ImageView gameLevelExtend, @NonNull LFrameLayout gameLevelLayout,
            @NonNull LTextView gameLevelText, @NonNull LTextView gameMode,
            @NonNull ImageView gameModeExtend, @NonNull LFrameLayout gameModeLayout,
            @NonNull LTextView gameModeText, @NonNull ConstraintLayout passwordContainer,
            @NonNull Switch passwordSwitch, @NonNull LTextView passwordText1,
            @NonNull LTextView passwordText2, @NonNull LTextView passwordText3,
            @NonNull LTextView passwordText4, @NonNull LButton search,
            @NonNull LImageView searchClose) {
        this.rootView = rootView;
        this.editText = editText;
        this.gameCountry = gameCountry;
        this.gameCountryExtend = gameCountryExtend;
        this.gameCountryLayout = gameCountryLayout;
        this.gameCountryText = gameCountryText;
        this.gameLevel = gameLevel;
        this.gameLevelExtend = gameLevelExtend;
        this.gameLevelLayout = gameLevelLayout;
        this.gameLevelText = gameLevelText;
        this.gameMode = gameMode;
        this.gameModeExtend = gameModeExtend;
        this.gameModeLayout = gameModeLayout;
        this.gameModeText = gameModeText;
        this.passwordContainer = passwordContainer;
        this.passwordSwitch = passwordSwitch;
        this.passwordText1 = passwordText1;
        this.passwordText2 = passwordText2;
        this.passwordText3 = passwordText3;
        this.passwordText4 = passwordText4;
        this.search = search;
        this.searchClose = searchClose;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FlightCreateDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root's own layout_ attributes get no container to
        // build layout params from.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FlightCreateDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is taken from a different R class than the imported one; parent only supplies
        // layout params here, and with attachToParent true it must be non-null because addView is
        // called on it.
        View root = inflater.inflate(en.cybemex.werewolf.R.layout.flight_dialog_create, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FlightCreateDialogBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id first, so a break out of this block leaves id holding the
        // first missing view; for example, if game_level_extend is absent, the editText and
        // country checks have passed, the remaining lookups are skipped, and the message names
        // game_level_extend.
        missingId: {
            // Ids are drawn from three R classes: the imported one, a fully qualified one and
            // com.R. The mix works only while each value matches a view inside this layout.
            id = R.id.editText;
            EditText editText = ViewBindings.findChildViewById(rootView, id);
            if (editText == null) {
                break missingId;
            }

            id = en.cybemex.werewolf.R.id.game_country;
            LTextView gameCountry = ViewBindings.findChildViewById(rootView, id);
            if (gameCountry == null) {
                break missingId;
            }

            id = en.cybemex.werewolf.R.id.game_country_extend;
            ImageView gameCountryExtend = ViewBindings.findChildViewById(rootView, id);
            if (gameCountryExtend == null) {
                break missingId;
            }

            id = en.cybemex.werewolf.R.id.game_country_layout;
            LFrameLayout gameCountryLayout = ViewBindings.findChildViewById(rootView, id);
            if (gameCountryLayout == null) {
                break missingId;
            }

            id = en.cybemex.werewolf.R.id.game_country_text;
            LTextView gameCountryText = ViewBindings.findChildViewById(rootView, id);
            if (gameCountryText == null) {
                break missingId;
            }

            id = en.cybemex.werewolf.R.id.game_level;
            LTextView gameLevel = ViewBindings.findChildViewById(rootView, id);
            if (gameLevel == null) {
                break missingId;
            }

            id = en.cybemex.werewolf.R.id.game_level_extend;
            ImageView gameLevelExtend = ViewBindings.findChildViewById(rootView, id);
            if (gameLevelExtend == null) {
                break missingId;
            }

            id = en.cybemex.werewolf.R.id.game_level_layout;
            LFrameLayout gameLevelLayout = ViewBindings.findChildViewById(rootView, id);
            if (gameLevelLayout == null) {
                break missingId;
            }

            id = en.cybemex.werewolf.R.id.game_level_text;
            LTextView gameLevelText = ViewBindings.findChildViewById(rootView, id);
            if (gameLevelText == null) {
                break missingId;
            }

            id = en.cybemex.werewolf.R.id.game_mode;
            LTextView gameMode = ViewBindings.findChildViewById(rootView, id);
            if (gameMode == null) {
                break missingId;
            }

            id = en.cybemex.werewolf.R.id.game_mode_extend;
            ImageView gameModeExtend = ViewBindings.findChildViewById(rootView, id);
            if (gameModeExtend == null) {
                break missingId;
            }

            id = en.cybemex.werewolf.R.id.game_mode_layout;
            LFrameLayout gameModeLayout = ViewBindings.findChildViewById(rootView, id);
            if (gameModeLayout == null) {
                break missingId;
            }

            id = en.cybemex.werewolf.R.id.game_mode_text;
            LTextView gameModeText = ViewBindings.findChildViewById(rootView, id);
            if (gameModeText == null) {
                break missingId;
            }

            // The password container and switch use the imported R class, while the four password
            // text slots below use com.R; all six are required regardless of visibility, since a
            // view that is merely hidden is still found by id.
            id = R.id.password_container;
            ConstraintLayout passwordContainer = ViewBindings.findChildViewById(rootView, id);
            if (passwordContainer == null) {
                break missingId;
            }

            id = R.id.password_switch;
            Switch passwordSwitch = ViewBindings.findChildViewById(rootView, id);
            if (passwordSwitch == null) {
                break missingId;
            }

            id = com.R.id.password_text_1;
            LTextView passwordText1 = ViewBindings.findChildViewById(rootView, id);
            if (passwordText1 == null) {
                break missingId;
            }

            id = com.R.id.password_text_2;
            LTextView passwordText2 = ViewBindings.findChildViewById(rootView, id);
            if (passwordText2 == null) {
                break missingId;
            }

            id = com.R.id.password_text_3;
            LTextView passwordText3 = ViewBindings.findChildViewById(rootView, id);
            if (passwordText3 == null) {
                break missingId;
            }

            id = com.R.id.password_text_4;
            LTextView passwordText4 = ViewBindings.findChildViewById(rootView, id);
            if (passwordText4 == null) {
                break missingId;
            }

            // search and searchClose finish the sequence; searchClose must be an LImageView,
            // because the generic lookup result is cast on assignment and another view type throws
            // ClassCastException here.
            id = R.id.search;
            LButton search = ViewBindings.findChildViewById(rootView, id);
            if (search == null) {
                break missingId;
            }

            id = com.R.id.search_close;
            LImageView searchClose = ViewBindings.findChildViewById(rootView, id);
            if (searchClose == null) {
                break missingId;
            }

            // Argument order must follow the constructor exactly; the cast needs the root to be a
            // ConstraintLayout, or it throws ClassCastException.
            return new FlightCreateDialogBinding((ConstraintLayout) rootView, editText, gameCountry,
                    gameCountryExtend, gameCountryLayout, gameCountryText, gameLevel,
                    gameLevelExtend, gameLevelLayout, gameLevelText, gameMode, gameModeExtend,
                    gameModeLayout, gameModeText, passwordContainer, passwordSwitch, passwordText1,
                    passwordText2, passwordText3, passwordText4, search, searchClose);
        }
        // The numeric id becomes a package:type/name string for the message;
        // Resources.NotFoundException is thrown instead if the id is unknown to these resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds a popup layout with a cover image, a tab container, two tabs and a ViewPager2. Each tab is
 * described by a FrameLayout, a text label and an indicator view. The inflate methods build the
 * layout and pass its root to bind, which finds nine children in a fixed order and throws if any
 * is missing. The constructor only stores what bind found.
 */
package app.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.cybemex.lib_common.R;

public final class EmojiAllPopupBinding implements ViewBinding {
    @NonNull
    public final LinearLayoutCompat rootView;

    @NonNull
    public final ImageView coverView;

    @NonNull
    public final LinearLayoutCompat tabContainer;

    /**
     * Declared as plain View, so no cast beyond View is applied to the indicator that is found.
     */
    @NonNull
    public final View tabEntertainmentIndicator;

    @NonNull
    public final FrameLayout tabEntertainmentLayout;

    @NonNull
    public final TextView tabEntertainmentText;

    @NonNull
    public final View tabMagicIndicator;

    @NonNull
    public final FrameLayout tabMagicLayout;

    @NonNull
    public final TextView tabMagicText;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Takes the root and nine children in the same order that bind resolves them. Nothing is
     * checked here, so a direct caller must pass the matching views itself.
     */
    public EmojiAllPopupBinding(@NonNull LinearLayoutCompat rootView, @NonNull ImageView coverView,
            @NonNull LinearLayoutCompat tabContainer, @NonNull View tabEntertainmentIndicator,
            @NonNull FrameLayout tabEntertainmentLayout, @NonNull TextView tabEntertainmentText,
            @NonNull View tabMagicIndicator, @NonNull FrameLayout tabMagicLayout,
            @NonNull TextView tabMagicText, @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.coverView = coverView;
        this.tabContainer = tabContainer;
        this.tabEntertainmentIndicator = tabEntertainmentIndicator;
        this.tabEntertainmentLayout = tabEntertainmentLayout;
        this.tabEntertainmentText = tabEntertainmentText;
        this.tabMagicIndicator = tabMagicIndicator;
        this.tabMagicLayout = tabMagicLayout;
        this.tabMagicText = tabMagicText;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static EmojiAllPopupBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's XML width and height attributes have no parent to build
        // params from, so the root may get default params when it is added later.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EmojiAllPopupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates against parent but never attaches here, so the returned View is the popup's
        // LinearLayoutCompat root and not parent.
        View root = inflater.inflate(R.layout.layout_emoji_all_popup, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EmojiAllPopupBinding bind(@NonNull View rootView) {
        // id is reassigned before each of the nine lookups. The labelled block exits on the first
        // null, so the error below reports only that first missing child, even when later ones are
        // missing too.
        int id;
        missingId: {
            id = R.id.cover_view;
            ImageView coverView = ViewBindings.findChildViewById(rootView, id);
            if (coverView == null) {
                break missingId;
            }

            id = R.id.tab_container;
            // tab_container is searched among rootView's descendants in the same way as the leaf
            // views, so nesting depth does not matter, but rootView itself is never matched.
            LinearLayoutCompat tabContainer = ViewBindings.findChildViewById(rootView, id);
            if (tabContainer == null) {
                break missingId;
            }

            id = R.id.tab_entertainment_indicator;
            View tabEntertainmentIndicator = ViewBindings.findChildViewById(rootView, id);
            if (tabEntertainmentIndicator == null) {
                break missingId;
            }

            id = R.id.tab_entertainment_layout;
            FrameLayout tabEntertainmentLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabEntertainmentLayout == null) {
                break missingId;
            }

            id = R.id.tab_entertainment_text;
            TextView tabEntertainmentText = ViewBindings.findChildViewById(rootView, id);
            if (tabEntertainmentText == null) {
                break missingId;
            }

            id = R.id.tab_magic_indicator;
            View tabMagicIndicator = ViewBindings.findChildViewById(rootView, id);
            if (tabMagicIndicator == null) {
                break missingId;
            }

            id = R.id.tab_magic_layout;
            FrameLayout tabMagicLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabMagicLayout == null) {
                break missingId;
            }

            id = R.id.tab_magic_text;
            TextView tabMagicText = ViewBindings.findChildViewById(rootView, id);
            if (tabMagicText == null) {
                break missingId;
            }

            id = R.id.view_pager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // Reached only when all nine lookups succeed; the cast requires the root to be a
            // LinearLayoutCompat.
            return new EmojiAllPopupBinding((LinearLayoutCompat) rootView, coverView, tabContainer,
                    tabEntertainmentIndicator, tabEntertainmentLayout, tabEntertainmentText,
                    tabMagicIndicator, tabMagicLayout, tabMagicText, viewPager);
        }
        // For example, a layout without view_pager gives a message ending in that resource's full
        // name, in the form package:id/view_pager.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Connects a floating action button, its content and their layout, acting as the shared listener
 * for all three. The constructor or the chainable setters supply the parts, and bindListeners
 * needs all three set, because it registers this object on each and then calls the layout's k with
 * the content and the content's e. Expand and shrink callbacks hand the same AnimatorSet to the
 * content first and then to the button. Menu-button clicks and toggleMenu both call the layout's
 * l, while closeMenu and openMenu call d and f.
 */
package app.fab;

import android.animation.AnimatorSet;
import android.content.Context;

import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionButton;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionContent;
import com.wangjie.rapidfloatingactionbutton.RapidFloatingActionLayout;

import fabmenu.FabMenuListener;

/**
 * Fab主菜单
 */
public final class FabMenuController implements FabMenuListener {

    public final Context context;

    public RapidFloatingActionButton button;
    public RapidFloatingActionContent content;
    public RapidFloatingActionLayout layout;

    @Override
    public final RapidFloatingActionButton getButton() {
        return this.button;
    }

    /**
     * Getters read these fields on every call, so replacing a part after bindListeners redirects
     * forwarded calls but leaves this listener registered on the old part.
     */
    public final FabMenuController setButton(RapidFloatingActionButton button) {
        this.button = button;
        return this;
    }

    @Override
    public final RapidFloatingActionContent getContent() {
        return this.content;
    }

    public final FabMenuController setContent(RapidFloatingActionContent content) {
        this.content = content;
        return this;
    }

    @Override
    public final RapidFloatingActionLayout getLayout() {
        return this.layout;
    }

    public final FabMenuController setLayout(RapidFloatingActionLayout layout) {
        this.layout = layout;
        return this;
    }

    public FabMenuController(Context context, RapidFloatingActionLayout layout, RapidFloatingActionButton button, RapidFloatingActionContent content) {
        this.context = context;
        this.layout = layout;
        this.button = button;
        this.content = content;
    }

    @Override
    public void onRapidFloatingButtonRealExpand(AnimatorSet animatorSet) {
        getContent().h(animatorSet);
        getButton().e(animatorSet);
    }

    @Override
    public void onRapidFloatingButtonRealShrink(AnimatorSet animatorSet) {
        getContent().i(animatorSet);
        getButton().f(animatorSet);
    }

    public final FabMenuController bindListeners() {
        getLayout().setOnRapidFloatingActionListener(this);
        getButton().setOnRapidFloatingActionListener(this);
        getContent().setOnRapidFloatingActionListener(this);
        getLayout().k(getContent());
        getContent().e();
        return this;
    }

    @Override
    public void onMenuButtonClick() {
        this.getLayout().l();
    }

    @Override
    public void toggleMenu() {
        this.getLayout().l();
    }

    @Override
    public void closeMenu() {
        this.getLayout().d();
    }

    @Override
    public void openMenu() {
        this.getLayout().f();
    }
}

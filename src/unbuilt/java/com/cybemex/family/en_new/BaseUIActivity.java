/*
 * Base activity that wraps every subclass layout in a shared frame with a header (back button,
 * subtitle, right-hand text) and top and bottom background views. Both setContentView overloads
 * lead to the View one. That overload places the subclass view in the frame's container, stretched
 * to fill it, installs the frame as the real content and then calls init. init wires the back
 * button and invokes the subclass's initView. The header helpers use the binding, so they may only
 * be called after setContentView. Back presses pop the fragment back stack when it has entries
 * and otherwise fall back to the normal back behaviour.
 */
package com.cybemex.family.en_new;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.fragment.app.FragmentManager;

import com.cybemex.family.databinding.LayoutComponentBaseBinding;

import cybemex.project.common.activity.SafeActivity;

public abstract class BaseUIActivity extends SafeActivity {

    /**
     * Null until setContentView runs; every header helper below dereferences it.
     */
    private LayoutComponentBaseBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int id) {
        // The view is inflated without a parent, so it has no layout params; the View overload
        // then supplies MATCH_PARENT ones.
        View view = View.inflate(this, id, null);
        setContentView(view);
    }

    @Override
    public void setContentView(View view) {
        // A fresh frame is inflated on each call, so calling setContentView again replaces the
        // whole frame and runs initView a second time.
        binding = LayoutComponentBaseBinding.inflate(getLayoutInflater());
        // Existing params are kept but forced to MATCH_PARENT in both directions, so the subclass
        // view always fills the container.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        binding.container.addView(view, params);
        // The child is added before the frame becomes the content, and init runs last, so initView
        // can reach both the header and the child views.
        super.setContentView(binding.getRoot());
        init();
    }

    private void init() {
        binding.backButton.setOnClickListener(this::onBackClicked);
        initView();
    }

    /**
     * Called once per setContentView, after the frame and the subclass view are attached.
     */
    protected abstract void initView();

    private void onBackClicked(View v) {
        onBack();
    }

    /**
     * A null listener is ignored, which keeps the default listener that calls onBack.
     */
    protected void setBackClickListener(View.OnClickListener listener) {
        if (listener != null) {
            binding.backButton.setOnClickListener(listener);
        }
    }

    protected void setBackIcon(@DrawableRes int resId) {
        binding.backButton.setImageResource(resId);
    }

    protected void setRightText(String text) {
        binding.rightText.setText(text);
    }

    protected void setRightVisible(boolean visible) {
        if (visible) {
            binding.rightText.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden text takes no room in the header.
            binding.rightText.setVisibility(View.GONE);
        }
    }

    protected void setRightClickListener(View.OnClickListener listener) {
        if (listener != null) {
            binding.rightText.setOnClickListener(listener);
        }
    }

    protected void setSubtitle(String text) {
        binding.subtitleText.setText(text);
    }

    protected void setSubtitleColor(@ColorRes int resId) {
        this.binding.subtitleText.setTextColor(getResources().getColor(resId));
    }

    protected void setSubtitleRes(int resId) {
        this.binding.subtitleText.setText(resId);
    }

    protected void setHeaderBackgroundColor(@ColorRes int resId) {
        this.binding.header.setBackgroundColor(getResources().getColor(resId));
    }

    protected void setTopBackground(@DrawableRes int resId) {
        this.binding.topView.setBackgroundResource(resId);
    }

    protected void setBottomBackground(@DrawableRes int resId) {
        this.binding.bottomView.setBackgroundResource(resId);
    }

    /**
     * Any exception is caught and printed, so a failure to hide the keyboard never reaches the
     * caller.
     */
    protected void hideKeyboard(View view) {
        try {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void showKeyboard(View view) {
        try {
            view.requestFocus();
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // toggleSoftInput flips the keyboard's current state, so calling this while the
            // keyboard is already showing can hide it.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected void onBack() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // If the fragment back stack has entries, the back action pops it and stops;
        // otherwise the activity gets the default back press.
        if (supportFragmentManager.getBackStackEntryCount() > 0) {
            supportFragmentManager.popBackStack();
            return;
        }
        super.onBackPressed();
    }
}

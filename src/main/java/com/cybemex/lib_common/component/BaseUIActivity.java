/*
 * Wraps each screen's content in a shared frame with a title bar, built from ComponentBaseBinding.
 * Both setContentView overloads end in the View one. That overload inflates the frame, adds the
 * content to clContent so it fills it, sets the frame as the activity's content, and then runs
 * init, which wires the back button and calls the subclass's initView. The title bar setters only
 * touch views of binding, so setContentView must run before any of them while binding is still
 * null.
 */
package com.cybemex.lib_common.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import app.binding3.ComponentBaseBinding;
import com.cybemex.lib_common.R;

//默认Activity框架
public abstract class BaseUIActivity extends BaseActivity {

    /**
     * Null until the first setContentView; each later call replaces it with a new frame.
     */
    public ComponentBaseBinding binding;

    /**
     * Called by init on every setContentView, after the content is attached, so the subclass's
     * views can be found here.
     */
    public abstract void initView();

    /**
     * While the fragment back stack has entries, this pops the fragment back stack instead of
     * running the default back handling.
     */
    public void onBack() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getBackStackEntryCount() > 0)
            fm.popBackStack();
        else
            super.onBackPressed();
    }

    private void onBackClick(View v) {
        onBack();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflated with no parent, so the view has no layout params and gets MATCH_PARENT ones in
        // the View overload.
        setContentView(View.inflate(this, layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        binding = ComponentBaseBinding.inflate(getLayoutInflater());
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Existing params, margins included, are kept, but width and height are always forced to
        // fill the content area.
        if (params == null) params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        else {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        binding.clContent.addView(view, params);
        super.setContentView(binding.getRoot());
        init();
    }

    public final void init() {
        // Back clicks go to onBack by default; setBackClickListener can replace this after init.
        binding.ivBack.setOnClickListener(this::onBackClick);
        initView();
    }

    public ImageView getIconView() {
        return binding.ivAction;
    }

    public void setBackIcon(@DrawableRes int icon) {
        binding.ivBack.setImageResource(icon);
    }

    public void setRightClickListener(View.OnClickListener clickListener) {
        // A null listener is ignored, so the earlier listener stays.
        if (clickListener != null) {
            // The action text and the action icon share one listener.
            binding.tvAction.setOnClickListener(clickListener);
            binding.ivAction.setOnClickListener(clickListener);
        }
    }

    public void setTitleRes(int res) {
        binding.tvTitle.setText(res);
    }

    public void setTitleText(String title) {
        binding.tvTitle.setText(title);
    }

    /**
     * 设置标题颜色
     */
    public void setTitleColor(@ColorRes int res) {
        // The color is resolved with Resources.getColor(int), which takes no theme.
        binding.tvTitle.setTextColor(getResources().getColor(res));
    }

    public void setRightText(String text) {
        binding.tvAction.setText(text);
    }

    public void setRightTextVisible(boolean visible) {
        if (visible) binding.tvAction.setVisibility(View.VISIBLE);
        else binding.tvAction.setVisibility(View.GONE);
    }

    public void setIconVisible(boolean visible) {
        binding.ivAction.setVisibility(visible ? View.VISIBLE : View.GONE);
        // The tv_icon_word view is looked up by id under the root and shown or hidden together
        // with the icon.
        binding.root.findViewById(R.id.tv_icon_word).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setTitleBarColor(@ColorRes int res) {
        // The color is set on the whole frame root, not just the title row.
        binding.root.setBackgroundColor(getResources().getColor(res));
    }

    public void setContentBackground(@DrawableRes int res) {
        binding.viewTop.setBackgroundResource(res);
    }

    public void setFooterBackground(@DrawableRes int res) {
        binding.viewBottom.setBackgroundResource(res);
    }

    public void setBackClickListener(View.OnClickListener listener) {
        if (listener != null)
            binding.ivBack.setOnClickListener(listener);
    }

    public void setIconBitmap(Bitmap bitmap) {
        binding.ivAction.setImageBitmap(bitmap);
        // Setting a bitmap also shows the icon and tv_icon_word.
        setIconVisible(true);
    }

    public void hideKeyboard(View v) {
        try {
            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showKeyboard(View v) {
        try {
            // Focus is requested first because showSoftInput works on the focused view.
            v.requestFocus();
            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // This shows the keyboard for v, and leaves it open if it is already open.
            imm.showSoftInput(v, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Fragment base that wraps a subclass layout in a shared ComponentBaseBinding frame holding a back
 * icon, a title and a right-side action button. onCreateView inflates the subclass layout, adds it
 * to the frame's content container at full size, and then calls init. init wires the back icon to
 * finish the activity before it runs the subclass initView. The button and title setters use the
 * binding, so they work only after onCreateView has run.
 */
package base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.binding3.ComponentBaseBinding;

public abstract class BaseViewBindingFragment extends BaseLoadingFragment {
    @LayoutRes
    public abstract int getLayoutId();
    public abstract void initView();

    public ComponentBaseBinding binding;
    public View rootView;

    private void onNavigateBackClick(View view) {
        finishActivity();
    }

    public void setLeftButtonListener(View.OnClickListener listener) {
        if (listener != null) {
            binding.ivBack.setOnClickListener(listener);
        }
    }

    /**
     * Final, so the back handler is always set before initView runs; a subclass can still replace
     * it later through setLeftButtonListener.
     */
    public final void init() {
        binding.ivBack.setOnClickListener(this::onNavigateBackClick);
        initView();
    }

    public void setRightButtonListener(View.OnClickListener listener) {
        if (listener != null) {
            binding.tvAction.setOnClickListener(listener);
        }
    }
    public void setRightButtonText(String text) {
        binding.tvAction.setText(text);
    }
    public void setRightButtonVisible(boolean visible) {
        if (visible) {
            binding.tvAction.setVisibility(View.VISIBLE);
        } else {
            binding.tvAction.setVisibility(View.GONE);
        }
    }

    public void setTitle(String title) {
        binding.tvTitle.setText(title);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated against the container without attaching it, so that it gets layout params that
        // match that container.
        View tempView = inflater.inflate(getLayoutId(), container, false);
        binding = ComponentBaseBinding.inflate(inflater);
        ViewGroup.LayoutParams lp = tempView.getLayoutParams();
        // Params are null when there is no container; in either case the content is made to fill
        // the frame.
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            lp.width = lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        binding.clContent.addView(tempView, lp);
        rootView = binding.getRoot();
        init();
        return rootView;
    }

}

/*
 * Base FrameLayout for a native window that hosts one inflated content child and leaves setup to
 * subclasses through abstract init and release hooks. Subclasses implement the init hooks, but the
 * order they run in is not set here. When the view leaves its window, releaseResources runs first
 * and then the shared handler is released. A host may pass in a FragmentManager and forward
 * onPause and activity results, which do nothing by default.
 */
package cybemex.project.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import cybemex.project.common.utils.SafeHandler;

/**
 * 这个一个适用于原生window的view
 */
public abstract class NativeDecorView extends FrameLayout {

    /**
     * 需要包含的子view
     */
    public View contentView;

    /**
     * 处理fm
     */
    @Nullable
    public FragmentManager fragmentManager;
    /**
     * Created once per view and released in onDetachedFromWindow, right after releaseResources.
     */
    public SafeHandler handler=new SafeHandler();

    /**
     * 设置fragment
     *
     * @param fragmentManager fm
     */
    public void setFragmentManager(@Nullable FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * 退出activity
     */
    public void finishActivity() {
        try {
            // If the view was built from a context that is not an Activity, this cast throws a
            // ClassCastException. The exception is caught and printed, so the call then does
            // nothing.
            Activity activity = (Activity) getContext();
            activity.finish();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 原生window内如若处理了上下文关系一定要在这个方法内解绑
     */
    public abstract void releaseResources();

    /**
     * 初始化各种Presenter
     */
    public abstract void initPresenter();

    /**
     * 初始化view
     */
    public abstract void initView();

    /**
     * 初始化数据
     */
    public abstract void initData();

    /**
     * 加载数据
     */
    public abstract void loadData();

    /**
     * 初始化监听
     */
    public abstract void initListener();

    public void onPause() {}

    /**
     * 接受activity分发的result
     *
     * @param requestCode 请求码
     * @param resultCode  响应码
     * @param data        数据
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {}

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        releaseResources();
        handler.release();
    }

    public NativeDecorView(@NonNull Context context) {
        this(context, null);
    }

    public NativeDecorView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NativeDecorView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 填充view
     *
     * @param resId 资源
     */
    public void setContentView(int resId) {
        // A previous content view is removed first, so this method keeps at most one inflated
        // child at a time; children added by other code are left in place.
        if (contentView != null) {
            removeView(contentView);
        }
        // Inflated with a null root, so layout params declared on the resource's root are dropped
        // and addView applies default FrameLayout params.
        contentView = inflate(getContext(), resId, null);
        addView(contentView);
    }
}

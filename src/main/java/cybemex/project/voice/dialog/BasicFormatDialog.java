/*
 * Base dialog that runs the whole Initializable setup chain from its constructor and then sizes
 * the window width. Subclasses fill in the initView, initListener, initEvent and initData hooks,
 * and may override beforeInit or initWindow. Because init() runs inside the superclass
 * constructor, every hook executes before any subclass field initializers or constructor body have
 * run.
 */
package cybemex.project.voice.dialog;

import android.content.Context;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.R;
import com.garteria.view.DensityUtils;

import app.util2.Initializable;

import com.cybemex.lib_common.old.common.dialog.SafeDialog;

/**
 * 基础对话框，可以在创建时候自动调用 init 全系列方法
 * 其他具有 Dialog 的类可以进行继承
 */
public abstract class BasicFormatDialog extends SafeDialog implements Initializable{

    public Context mContext;


    public BasicFormatDialog(@NonNull Context context) {
        this(context, R.style.DarkDialog);
        this.mContext = context;
    }

    public BasicFormatDialog(@NonNull Context context, int themeResId) {
        super(context,themeResId);
        this.mContext = context;
        this.init();
    }

    public void beforeInit() {

    }

    @Override
    public void init() {
        // Order matters: views are built before initWindow sizes the window and before listeners,
        // events and data are attached to them.
        beforeInit();
        initView();
        initWindow();
        initListener();
        initEvent();
        initData();
    }

    /**
     * 初始化对话框停靠状态
     */
    @Override
    public void initWindow() {
        //设置宽度
        int defaultWidthInDp = DensityUtils.dp2px(360);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Keep the 360dp width only if it leaves more than a quarter of the screen free. Example:
        // screen 1440px at density 3 gives 1080px; 1440-1080=360 is not greater than 360, so the
        // width becomes 1368px.
        int alert = (int) (DensityUtils.getScreenWidth() * 0.25f);
        if (DensityUtils.getScreenWidth() - defaultWidthInDp > alert) {
            layoutParams.width = defaultWidthInDp;
        } else {
            layoutParams.width = (int) (DensityUtils.getScreenWidth() * 0.95f);
        }
        getWindow().setAttributes(layoutParams);
    }

}

/*
 * Sweeps a band of colour across the text by putting a LinearGradient shader on the text paint and
 * shifting it with a Matrix on each redraw, with redraws spaced out by a timer. Either start
 * method stores its parameters in fields, then posts work that waits for the view to have a size,
 * builds the gradient and sets mAnimating. After that, onDraw advances mTranslate and schedules
 * the next frame every mSpeed ms. stopShimmerEffect, which also runs on detach, clears the shader,
 * the flag and all pending handler messages.
 */
package cybemex.project.common.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import com.garteria.Logger;

import cybemex.project.common.utils.SafeHandler;

/**
 * 描述:一个文本可以循环闪烁/扫动效果的`TextView`
 * 原理:给画笔设置渐变Shader,并通过Matrix平移渐变,产生扫动效果
 */
public class ShimmerTextView extends AppCompatTextView {

    private static final String TAG = "ShimmerTextView";
    private final SafeHandler mSafeHandler = new SafeHandler();
    /**
     * Time of the last frame that was actually drawn, used by onDraw to keep frames at least
     * mSpeed ms apart.
     */
    private long lastDrawTime = 0;
    //原生文本颜色
    private int mTextColor = 0;
    //扫动边缘颜色
    private int mShimmerColor = 0;
    //是否正在动画
    private boolean mAnimating = false;
    //View的宽度
    private int mViewWidth = 0;
    //渐变Matrix的translat值
    private int mTranslate = 0;
    //移动步长
    private int mMoveWidth = 0;
    //多色扫动效果时,从开始点起可移动的最大距离
    private int mMoveWidthMax = 0;
    //多色扫动效果的开始点
    private int mMoveStart = 0;
    //渐变的宽度
    private int mShimmerWidth = 0;
    //渐变的高度
    private int mShimmerHeight = 0;
    //更新间隔
    private int mSpeed = 0;
    //简易扫动效果渐变长度
    private int mSimpleShimmerWidth = 0;
    //多段扫动效果颜色组
    private int[] mShimmerColors;
    //当前View的画笔
    private Paint mPaint;
    //渐变
    private LinearGradient mLinearGradient;
    //渐变平移矩阵
    private Matrix mGradientMatrix;
    //是否启动闪烁
    private boolean mBlink;
    /**
     * Retry target while the view has no size yet. It re-enters the start method that matches the
     * stored mode, chosen by whether mShimmerColors is set, and passes the saved parameters.
     */
    private final Runnable mMeasureCheckRunnable = new Runnable() {
        @Override
        public void run() {

            if (mShimmerColors != null) {
                startShimmerEffect(mTextColor, mShimmerColors, mSimpleShimmerWidth, mShimmerHeight, mSpeed, mMoveWidth, mBlink);
            } else {
                startShimmerEffect(mTextColor, mShimmerColor, mShimmerWidth, mShimmerHeight, mSpeed, mMoveWidth);
            }
        }
    };
    ObjectAnimator alpha;

    public ShimmerTextView(@NonNull Context context) {
        this(context, null);
    }

    public ShimmerTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShimmerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = getPaint();
        mGradientMatrix = new Matrix();

        // Thirteen keyframes split the progress into twelve equal slices. The first eight hold
        // full opacity, then the alpha dips through 0.75, 0.25 and 0.5 and returns to 1 near the
        // end of each 2000 ms cycle.
        alpha = ObjectAnimator.ofFloat(this, "alpha", 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 1f, 0.75f, 0.25f, 0.5f, 1f);
        alpha.setDuration(2000);
        alpha.setRepeatMode(ValueAnimator.RESTART);
        alpha.setRepeatCount(ValueAnimator.INFINITE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopShimmerEffect();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long currentTime = System.currentTimeMillis();
        long delayed = currentTime - lastDrawTime;
        // A frame asked for sooner than mSpeed after the last drawn one is skipped and posted
        // again for the remaining time. For example, with speed 50 and 20 ms elapsed, it is posted
        // again after 30 ms.
        if (delayed < mSpeed) {
            //设置绘制间隔
            postInvalidateDelayed(mSpeed - delayed);
            super.onDraw(canvas);
            return;
        }
        lastDrawTime = currentTime;
        super.onDraw(canvas);
        if (mAnimating && mLinearGradient != null) {
            mTranslate += mMoveWidth;
            if (mShimmerColors != null && mShimmerColors.length > 0) {
                // In multi-colour mode the sweep restarts once it has moved 4/3 of mMoveWidthMax
                // from its start, using integer division. For example, with mMoveWidthMax 200 and
                // mMoveStart -300, it wraps when mTranslate reaches -34.
                if (mTranslate - mMoveStart >= mMoveWidthMax + (mMoveWidthMax / 3)) {
                    mTranslate = mMoveStart;
                }
            } else {
                //移动量超过View宽度的时候,复原
                if (mTranslate > mViewWidth) {
                    // In simple mode the band restarts one band-width to the left of the view and
                    // slides back in. For example, with width 300, band 100 and step 10, the
                    // offset runs 0, 10 … 310 and then jumps to -100.
                    mTranslate = -mShimmerWidth;
                }
            }
            //将translat放入Matrix
            mGradientMatrix.setTranslate(mTranslate, 0);
            mLinearGradient.setLocalMatrix(mGradientMatrix);
            //发送下一次绘制请求
            postInvalidateDelayed(mSpeed);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Content width without horizontal padding. The wrap checks and the multi-colour start
        // position are measured against it.
        mViewWidth = getMeasuredWidth() - (getPaddingLeft() + getPaddingRight());
    }

    /**
     * 开始闪光效果
     *
     * @param textColor      普通文本颜色
     * @param shimmerColor   扫动部分颜色
     * @param shimmerWidth   扫动部分宽度
     * @param shimmerHeight  扫动部分高度
     * @param speed          扫动速度 ms
     * @param moveWidth      移动步长
     */
    public void startShimmerEffect(
            @ColorInt int textColor,
            @ColorInt final int shimmerColor,
            int shimmerWidth,
            int shimmerHeight,
            int speed,
            int moveWidth) {
        // While an animation is running this call is ignored and its parameters are dropped, so
        // call stop first to change them. The multi-colour overload has no such guard and always
        // restarts.
        if (mAnimating) return;
        stopShimmerEffect();
        mTextColor = textColor;
        mShimmerColor = shimmerColor;
        mShimmerColors = null;
        mShimmerWidth = shimmerWidth;
        mShimmerHeight = shimmerHeight;
        mSpeed = speed;
        mMoveWidth = moveWidth;
        mSafeHandler.postSafely(() -> {
            mSafeHandler.removeCallbacks(mMeasureCheckRunnable);
            int count = getWidth();
            int height = getHeight();
            //尚未测量完成时稍后重试
            if ((count == 0 || height == 0) && shimmerColor != 0) {
                mSafeHandler.postDelaySafely(mMeasureCheckRunnable, 100);
                return;
            }
            try {
                Logger.info(TAG, "start animating");
                mTranslate = 0;
                // The gradient runs text colour, shimmer colour, text colour along the diagonal
                // from (0,0) to (width, height). CLAMP extends the text colour past both ends, so
                // text outside the band looks normal.
                mLinearGradient = new LinearGradient(0, 0, mShimmerWidth, mShimmerHeight, new int[]{mTextColor, mShimmerColor, mTextColor}, null, Shader.TileMode.CLAMP);
                // 将渐变赋值给画笔
                mPaint.setShader(mLinearGradient);
                mAnimating = true;
                postInvalidateDelayed(speed);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * 停止扫动效果
     */
    public void stopShimmerEffect() {
        mAnimating = false;
        // Without a shader the paint draws in its plain text colour. Clearing all messages also
        // cancels a start that is still waiting for measurement.
        mPaint.setShader(null);
        mSafeHandler.removeCallbacksAndMessages(null);
        if (alpha.isStarted()) {
            alpha.end();
        }
    }


    /**
     * 开启高级效果
     *
     * @param textColor          普通文本颜色
     * @param shimmerColor       扫动部分颜色组
     * @param simpleShimmerWidth 简易扫动效果渐变长度
     * @param shimmerHeight      扫动部分高度
     * @param speed              扫动速度 ms
     * @param moveWidth          移动步长
     * @param blink              是否启用文本闪烁效果
     */
    public void startShimmerEffect(
            @ColorInt int textColor,
            @ColorInt final int[] shimmerColor,
            int simpleShimmerWidth,
            int shimmerHeight,
            int speed,
            int moveWidth,
            boolean blink) {
        if (shimmerColor == null) return;
        stopShimmerEffect();

        mBlink = blink;
        mTextColor = textColor;
        mShimmerColors = shimmerColor;
        mSimpleShimmerWidth = simpleShimmerWidth;
        // Each colour gets half of simpleShimmerWidth, so 4 colours at 100 give a 200 px band. The
        // height is then set to half the width.
        mShimmerWidth = shimmerColor.length * simpleShimmerWidth / 2;
        mShimmerHeight = mShimmerWidth / 2;
        mSpeed = speed;
        mMoveWidth = moveWidth;
        mMoveWidthMax = shimmerColor.length * simpleShimmerWidth / 2;
        mSafeHandler.postSafely(() -> {
            mSafeHandler.removeCallbacks(mMeasureCheckRunnable);
            int count = getWidth();
            int height = getHeight();
            if (count == 0 || height == 0) {
                mSafeHandler.postDelaySafely(mMeasureCheckRunnable, 100);
                return;
            }
            try {
                Logger.info(TAG, "start animating");
                //判断需不需要补色
                while (mShimmerWidth - mViewWidth < mMoveWidthMax) {
                    int[] shimmerColors = new int[mShimmerColors.length + shimmerColor.length];
                    for (int i = 0; i < shimmerColors.length; i++) {
                        shimmerColors[i] = shimmerColor[i % shimmerColor.length];
                    }
                    mShimmerColors = shimmerColors;
                    mShimmerWidth = mShimmerColors.length * mSimpleShimmerWidth / 2;
                    mShimmerHeight = mShimmerWidth / 2;
                }

                // Shifts the band left so its right end lines up with the content's right edge,
                // for example -(600 − 300) = -300. This value is kept in mMoveStart as the point
                // onDraw wraps back to.
                mTranslate = -(mShimmerWidth - mViewWidth);
                mMoveStart = mTranslate;
                mLinearGradient = new LinearGradient(0, 0, mShimmerWidth, mShimmerHeight, mShimmerColors, null, Shader.TileMode.CLAMP);
                // 将渐变赋值给画笔
                mPaint.setShader(mLinearGradient);
                mAnimating = true;
                postInvalidateDelayed(speed);
                //启动alpha
                if (blink) {
                    alpha.start();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
}

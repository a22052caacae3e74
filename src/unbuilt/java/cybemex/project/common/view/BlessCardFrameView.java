/*
 * A FrameLayout that hosts one private image view and plays a bless card in it as a looping frame
 * animation. The outer view waits until layout gives it a non-zero size, retrying every 100 ms
 * until then, and sizes the inner view to match. It then passes the card type on through
 * loadBlessCardType. The inner view looks the type up in the bless card manifest and decodes
 * frames through a memory cache. When the resources don't verify, it shows a placeholder and
 * checks again after 10 seconds. Each view owns a SafeHandler that is released on detach, and
 * detaching the outer view also stops the animation and removes the inner view.
 */
package cybemex.project.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.garteria.ImageLoader;
import com.mirezo.CollectionUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import com.cybemex.lib_common.old.effect.EffectsMainFestManager;
import com.cybemex.lib_common.old.effect.EffectsManager;
import cybemex.project.common.effect.blesscard.BlessCardItem;
import cybemex.project.common.effect.blesscard.BlessCardManifest;
import cybemex.project.common.effect.frames.FrameAnimation;
import cybemex.project.common.utils.BitmapDecodeUtils;
import cybemex.project.common.utils.SafeHandler;
import cybemex.project.voice.cache.MemoryCache;

//祝福卡的容器
public class BlessCardFrameView extends FrameLayout {
    private static final String TAG = "BlessCardFrameView";

    /**
     * Set by the first init call so that only the first size change starts the sizing loop, which
     * then keeps itself going through mCheckRunnable.
     */
    private boolean initFlag;
    private final BlessCardFrameAnimView mDecorateImageView;
    private final SafeHandler mSafeHandler = new SafeHandler();

    /**
     * Calls init again; each posted pass first removes this runnable, so at most one delayed retry
     * is pending.
     */
    private final Runnable mCheckRunnable = this::init;

    public BlessCardFrameView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Measures inside a posted task so the reading happens after the current layout pass. If width
     * or height is still 0, it tries again 100 ms later. Once both are known, the inner view gets
     * exactly width×height, centred in this frame.
     */
    private void init() {
        initFlag = true;
        mSafeHandler.postSafely(() -> {
            mSafeHandler.removeCallbacks(mCheckRunnable);
            int width = getWidth();
            int height = getHeight();
            if (width != 0 && height != 0) {
                LayoutParams layoutParams = new LayoutParams(width, height);
                layoutParams.gravity = Gravity.CENTER;
                mDecorateImageView.setLayoutParams(layoutParams);
            } else {
                mSafeHandler.postDelaySafely(mCheckRunnable, 100);
            }
        });
    }

    //加载祝福卡类型
    public void loadBlessCardType(String type) {
        if (mDecorateImageView != null) {
            // A null or empty type stops the animation and clears the image; any other type goes
            // to the inner view, which does the work on its own handler.
            if (TextUtils.isEmpty(type)) {
                mDecorateImageView.stop();
            } else {
                mDecorateImageView.loadWithType(type);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the inner animation and removes the inner view, then releases the handler that
        // drives the sizing retries.
        release();

        mSafeHandler.release();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Later size changes don't resize the inner view, because initFlag is already true.
        if (!initFlag) {
            init();
        }
    }

    public BlessCardFrameView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BlessCardFrameView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Lets the inner view draw outside this frame's bounds.
        setClipChildren(false);
        // Added with default layout params, which init later replaces with exact ones.
        mDecorateImageView = new BlessCardFrameAnimView(context);
        addView(mDecorateImageView);
    }

    /**
     * Calling this twice only stops again: the parent check skips removeView once the inner view
     * is gone. Nothing here adds the view back.
     */
    public void release() {
        if (mDecorateImageView != null) {
            mDecorateImageView.stop();
            if (mDecorateImageView.getParent() != null) {
                removeView(mDecorateImageView);
            }
        }
    }


    /**
     * Keeps the last requested type and the matching manifest item, and turns the item's frame
     * list into either a looping frame animation or a single placeholder image.
     */
    private static class BlessCardFrameAnimView extends AppCompatImageView {
        private static final String TAG = "MicDecorateImageView";

        /**
         * Created anew on every startFrameAnim call.
         */
        private FrameAnimation mFrameAnim;
        private final SafeHandler mSafeHandler = new SafeHandler();

        /**
         * Last requested type, which mVerifyRunnable loads again.
         */
        private String mDecorateType = "";

        private BlessCardItem mAnimData;
        /**
         * Counts failed manifest lookups in a row; it goes back to 0 when the type is found.
         */
        private int missCount = 0;

        public BlessCardFrameAnimView(Context context) {
            this(context, null);
        }


        /**
         * Frames are file keys. The before hook returns null and the after hook returns the bitmap
         * unchanged, so only onFrameToBitmap does real work.
         */
        private void initFrameAnim() {
            mFrameAnim = new FrameAnimation<String>(this) {
                @Override
                protected Bitmap beforeFrameToBitmap(String file) {
                    return null;
                }

                @Override
                protected Bitmap onFrameToBitmap(Context context, String file) {
                    // Checks the memory cache first, keyed by the file string. On a miss, the file
                    // is opened through the manifest manager, decoded and cached. A null stream or
                    // any exception marks that file invalid in the manifest holder and gives null.
                    // The finally block closes the stream in both cases.
                    if (file != null) {
                        Bitmap bitmap;
                        bitmap = MemoryCache.getInstance().getBitmapFromMemory(file);
                        if (bitmap != null) {
                            return bitmap;
                        }
                        if (!TextUtils.isEmpty(file)) {
                            InputStream inputStream = null;
                            try {
                                inputStream = EffectsMainFestManager.GetBlessCardInputStream(file);
                                if (inputStream != null) {
                                    bitmap = BitmapDecodeUtils.decodeBitmap(inputStream);
                                    MemoryCache.getInstance().putBitmapToMemoryCache(file, bitmap);
                                    return bitmap;
                                } else {
                                    EffectsMainFestManager.aManager.mBlessCardManifestHolder.markInvalid(file, true);
                                    return null;
                                }
                            } catch (Exception e) {
                                EffectsMainFestManager.aManager.mBlessCardManifestHolder.markInvalid(file, true);
                            } finally {
                                try {
                                    if (inputStream != null) {
                                        inputStream.close();
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    return null;
                }

                @Override
                protected Bitmap afterFrameToBitmap(String file, Bitmap bitmap) {
                    return bitmap;
                }
            };
        }

        private void stop() {
            // Drops queued loads and pending verify retries first, so none of them can restart the
            // image after it is cleared.
            mSafeHandler.removeCallbacksAndMessages(null);
            stopDefaultAnim();
            if (mFrameAnim != null) {
                mFrameAnim.release();
                // The bitmap is cleared only if a frame animation was ever created.
                setImageBitmap(null);
            }
        }

        private void stopDefaultAnim() {
            // Stops a placeholder AnimationDrawable, if present, before removing whatever drawable
            // is shown.
            Drawable drawable = getDrawable();
            if (drawable != null) {
                if (drawable instanceof AnimationDrawable) {
                    ((AnimationDrawable) drawable).stop();
                }
                setImageDrawable(null);
            }
        }

        private boolean verifyResource(String type) {
            // Returns true only if all of these hold: the type is in the manifest, its item has at
            // least one frame, the manifest loads, and verifyBlessCardManifestData returns an
            // empty collection.
            if (TextUtils.isEmpty(type)) {
                return false;
            }
            //只验证清单文件算了
            EffectsMainFestManager aManager = EffectsMainFestManager.aManager;
            BlessCardManifest manifest = aManager.mBlessCardManifestHolder.loadManifest();

            BlessCardItem data = EffectsMainFestManager.FindBlessCardManiFestItem(type);
            if (data == null) {
                //刷新一下
                if (missCount < 3) {
                    // Asks for a refresh only on the first three misses in a row. For example, the
                    // fourth miss just raises missCount to 4.
                    EffectsManager.RefreshBlessCardManiFest(null);
                }
                missCount++;
                return false;
            }
            missCount = 0;
            // Stored even when the later checks fail, so the caller can still show the first
            // frame.
            mAnimData = data;

            if (CollectionUtils.isEmpty(mAnimData.frames)) {
                return false;
            }

            return manifest != null &&
                    CollectionUtils.isEmpty(aManager.verifyBlessCardManifestData(manifest));
        }

        public void loadWithType(String type) {
            // All work runs on this view's handler, so loads take turns with stop and the verify
            // retries.
            mSafeHandler.postSafely(() -> {
                if (TextUtils.isEmpty(type)) {
                    stop();
                } else {
                    // Cancels any pending retry, so only the newest type gets retried.
                    mSafeHandler.removeCallbacks(mVerifyRunnable);
                    mDecorateType = type;
                    boolean verified = verifyResource(type);
                    if (mAnimData == null) {
                        //等等
                        mSafeHandler.postDelaySafely(mVerifyRunnable, 10 * 1000);
                        return;
                    }
                    // If verification fails, the first frame is loaded at 200×200 as a
                    // placeholder, and the same type is tried again 10 seconds later.
                    if (!verified) {
                        //加载默认的图
                        if (!CollectionUtils.isEmpty(mAnimData.frames)) {
                            ImageLoader.loadImage(getContext(), mAnimData.frames.get(0), this, 200, 200);
                        }
                        //验证资源
                        mSafeHandler.postDelaySafely(mVerifyRunnable, 10 * 1000);
                    } else {
                        // Hands over a copy of the frame list, showing each frame for 100 ms.
                        startFrameAnim(new ArrayList<>(mAnimData.frames), 100L);
                    }
                }
            });
        }

        /**
         * Reads mDecorateType when it runs, so a newer type replaces an older one.
         */
        private final Runnable mVerifyRunnable = () -> loadWithType(mDecorateType);

        @Override
        protected void onDetachedFromWindow() {
            super.onDetachedFromWindow();
            // Only the handler is released here; the animation is stopped through the outer view's
            // release.
            mSafeHandler.release();
        }

        public BlessCardFrameAnimView(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public BlessCardFrameAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            // Keeps the area around the frames transparent.
            setBackgroundColor(getResources().getColor(android.R.color.transparent));
        }

        public void startFrameAnim(List<String> mBgs, long interval) {
            // Frames loop at the given interval until stop releases the animation.
            if (mFrameAnim != null) {
                mFrameAnim.release();
            }
            initFrameAnim();
            mFrameAnim.setFrames(mBgs);
            mFrameAnim.setRepeat(true);
            mFrameAnim.setInterval(interval);
            mFrameAnim.start();
        }
    }


}

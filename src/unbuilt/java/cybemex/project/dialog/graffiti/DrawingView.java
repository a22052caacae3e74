/*
 * Lets the user draw with a gift image as a brush: each touch point that lands inside the view,
 * and far enough from the last one, adds a small ImageView placed by constraint biases and records
 * its location. onTouchEvent drives addPoint, which opens a new stroke when its mode argument is 0
 * and appends to the open stroke otherwise. The stroke is closed into strokes on ACTION_UP or when
 * a point falls outside the bounds. count tracks placed images and is reported through the
 * listener, undo removes the last stroke's views, and clearAll drops everything. setGraffitiImage
 * and setContextSize should run before drawing, as addPoint reads realType, the stamp size and the
 * context size.
 */
package cybemex.project.dialog.graffiti;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.R;
import com.garteria.view.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.Iterator;

import com.cybemex.lib_common.old.effect.EffectsMainFestManager;
import com.cybemex.lib_common.old.effect.EffectsManager;
import com.cybemex.lib_common.old.common.exhibition.gift.model.GiftManifestItem;

public class DrawingView extends ConstraintLayout {

    /**
     * Stamp size in pixels, starting as a 38dp square; setGraffitiImage shrinks one side to match
     * the image's aspect ratio.
     */
    private int viewWidth = ScreenUtils.dpToPx(38.0F);

    private int viewHeight = ScreenUtils.dpToPx(38.0F);

    /**
     * Position of the last stamp, used by onTouchEvent to space stamps about one stamp apart;
     * reset to 0 when a stroke ends outside the bounds.
     */
    private float lastX = 0;

    private float lastY = 0;

    /**
     * When true, addPoint still increments count and notifies the listener but places no image and
     * records nothing.
     */
    private Boolean forbidden = false;

    private Context context;
    private String realType;
    private String imageUrl;
    /**
     * Number of stamps placed, plus points counted while forbidden; undo and clearAll lower it
     * again.
     */
    private int count = 0;
    private OnCountChangeListener viewSizeListener;
    private int contextWidth;
    private int contextHeight;
    /**
     * Finished strokes in drawing order, each a list of stamp records; undo takes from the end.
     */
    private ArrayList<ArrayList<locationBean>> strokes;
    /**
     * 1 while a stroke is open and 0 otherwise; onTouchEvent passes it as addPoint's mode, so a
     * point with no open stroke starts a new one.
     */
    private int drawing = 0;
    private ArrayList<locationBean> currentStroke;

    public interface OnCountChangeListener {
        void onClick(int all);
    }

    public DrawingView(Context context) {
        super(context);
        initContext(context);
    }

    public DrawingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initContext(context);
    }

    public DrawingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initContext(context);
    }

    private void initContext(Context context) {
        this.context = context;
        strokes = new ArrayList<>();
    }

    public ArrayList<ArrayList<locationBean>> getAll() {

        return strokes;
    }

    /**
     * Points must lie strictly inside the view; a point on or past an edge instead closes any open
     * stroke. The listener only hears counts below 1000.
     */
    public void addPoint(float x, float y, float mode) {

        if (0 < x && x < getWidth() && 0 < y && y < getHeight()) {
            count++;
            if (viewSizeListener != null && count < 1000) {
                viewSizeListener.onClick(count);
            }

            if (forbidden) return;
            drawing=1;
            ImageView view = new ImageView(context);
            EffectsManager.FillGraffitiGiftImageView(realType, view);

            // The stamp is constrained to all four sides of dv_graffiti, so the biases place it:
            // in a 400px wide view, x = 100 gives horizontalBias 0.25.
            LayoutParams params = new LayoutParams(viewWidth, viewHeight);
            params.startToStart = R.id.dv_graffiti;
            params.topToTop = R.id.dv_graffiti;
            params.bottomToBottom = R.id.dv_graffiti;
            params.endToEnd = R.id.dv_graffiti;
            params.horizontalBias = x / getWidth();
            params.verticalBias = y / getHeight();
            view.setLayoutParams(params);
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            addView(view);

            // Mode 0 starts a fresh stroke; any other value appends to currentStroke, which must
            // then already exist.
            if (mode == 0) {
                currentStroke = new ArrayList<>();
            }
            // Truncates the touch point to whole pixels, then adds this view's offset to get
            // coordinates in the surrounding area.
            float px = (int) x + this.getX();
            float py = (int) y + this.getY();

            float xPercent = px / contextWidth;
            float yPercent = py / contextHeight;
            // Rounds the ratio to four decimals: 0.123456 becomes 1235 / 10000 = 0.1235.
            float floor_x = (float) Math.round(xPercent * 10000) / 10000;
            float floor_y = (float) Math.round(yPercent * 10000) / 10000;
            currentStroke.add(new locationBean(view, floor_x, floor_y, realType, imageUrl));

            lastX = x;
            lastY = y;
        } else {
            // Leaving the view ends the open stroke, so dragging back inside starts a new stroke
            // on the next point.
            if (drawing == 1) {
                strokes.add(currentStroke);
                drawing = 0;
                lastX = 0;
                lastY = 0;
            }
        }
    }


    /**
     * Turning the forbidden state on also takes one off count.
     */
    public void setForbid(boolean isForbid) {
        forbidden = isForbid;
        if (isForbid)
            count--;
    }

    /**
     * Removes each stamp of the last finished stroke from the layout, lowering count once per
     * stamp, then reports the new count once. A stroke still open is not yet in strokes, so undo
     * leaves it alone.
     */
    public void undo() {
        if (strokes.size() > 0) {
            ArrayList<locationBean> lastStroke = strokes.get(strokes.size() - 1);
            Iterator<locationBean> iterator = lastStroke.iterator();
            while (iterator.hasNext()) {
                ImageView deleteLocation = iterator.next().imageView;
                removeView(deleteLocation);
                count--;
                iterator.remove();
            }
            if (viewSizeListener != null) {
                viewSizeListener.onClick(count);
            }
            strokes.remove(lastStroke);
        }
    }

    /**
     * Removes every child view and resets count; currentStroke and drawing are left as they are.
     */
    public void clearAll() {
        strokes.clear();
        removeAllViews();
        count = 0;
        if (viewSizeListener != null) {
            viewSizeListener.onClick(0);
        }
    }

    /**
     * Size of the area against which the stored stamp coordinates are normalised.
     */
    public void setContextSize(int width, int height) {
        contextWidth = width;
        contextHeight = height;
    }

    /**
     * Stores the brush type and URL, then fits the stamp to the image's aspect ratio from its
     * manifest entry. When the manifest has no width yet, Glide loads the bitmap to measure it,
     * the size is written back to the manifest, and the stamp is resized again when the bitmap
     * arrives.
     */
    public void setGraffitiImage(String url, String id) {

        realType = id;
        imageUrl = url;
        viewWidth = ScreenUtils.dpToPx(38.0F);
        viewHeight = ScreenUtils.dpToPx(38.0F);
        //实现第一次打开图片时候计算图片的长宽占比
        GiftManifestItem item = EffectsManager.getGiftManifestItem(id);
        try {
            if (item.option.graffiti.width == 0) {
                Glide.with(context).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        int width = resource.getWidth();
                        int height = resource.getHeight();
                        item.option.graffiti.width = width;
                        item.option.graffiti.height = height;
                        EffectsMainFestManager aManager = EffectsMainFestManager.aManager;
                        aManager.getGiftManifest().setData(item, item);
                        aManager.mGiftsManifestHolder.update(aManager.getGiftManifest());
                        // Keeps the longer side at the current size: a 200x100 image turns a
                        // 100x100px stamp into 100x50.
                        if (width > height) {
                            viewHeight = (viewHeight * height) / width;
                        } else if (width < height) {
                            viewWidth = (viewWidth * width) / height;
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Applied right away from the manifest values; equal sides leave the stamp square.
        if (item.option.graffiti.width > item.option.graffiti.height) {
            viewHeight = (viewHeight * item.option.graffiti.height) / item.option.graffiti.width;
        } else if (item.option.graffiti.width < item.option.graffiti.height) {
            viewWidth = (viewWidth * item.option.graffiti.width) / item.option.graffiti.height;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // DOWN places a stamp at once, starting a new stroke unless one is still open.
                addPoint(x, y, drawing);
                break;
            case MotionEvent.ACTION_CANCEL:
                // Gives touch interception back to the parent and reports the event as unhandled.
                this.getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            case MotionEvent.ACTION_MOVE:
                // Stops the parent from intercepting the rest of this drag.
                this.getParent().requestDisallowInterceptTouchEvent(true);
                // Stamps only once the finger has moved almost a full stamp width or height, less
                // 2dp, from the last stamp on either axis. With a 100px stamp and 2dp being 6px, x
                // must pass lastX plus or minus 94.
                if (x > (lastX + viewWidth - ScreenUtils.dpToPx(2.0F)) || x < (lastX - viewWidth + ScreenUtils.dpToPx(2.0F)) ||
                        y > (lastY + viewHeight - ScreenUtils.dpToPx(2.0F)) || y < (lastY - viewHeight + ScreenUtils.dpToPx(2.0F))) {
                    addPoint(x, y, drawing);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_UP:
                // Closes the open stroke so undo can reach it; unlike the outside-bounds case,
                // lastX and lastY keep their values.
                if (drawing == 1) {
                    strokes.add(currentStroke);
                    drawing = 0;
                }
                break;

        }
        return true;
    }


    public void setViewSizeListener(OnCountChangeListener onViewSizeListener) {
        viewSizeListener = onViewSizeListener;
    }

}

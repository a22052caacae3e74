/*
 * Static helpers for room and game effects: they build Android property animators (fade, shake,
 * vertical move, play-together), wrap values in event objects that go to the default EventBus or
 * to RxToolKit.register, and detach a view from a given parent. The nested frame providers give
 * BaseFrameAnim a duration and a bitmap for one frame. Some providers decode a resource picked
 * through GameIconResolver. The others paint a background drawable plus digits of a number, placed
 * by fixed proportions of the target size. No state is shared between calls; each method builds
 * fresh objects.
 */
package com.cybemex.lib_common.old.effect;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.utils.GameIconResolver;

import room.model.GameModels;
import room.model.GameTypes;
import room.model.TagHolder;

import app.anim.BaseFrameAnim;

import app.toolkit.RxToolKit;

import org.greenrobot.eventbus.EventBus;

import logger.Logger2;

public class RoomLevelEffect {
    /**
     * Matches the literal tag that postContextData logs under, although that method does not read
     * this constant.
     */
    public static final String TAG = "EffectsUtils";

    /**
     * The index is wrapped in a GameModels.Score and posted on the process-wide default EventBus,
     * so every registered subscriber for that type receives it.
     */
    public static void postEffectEvent(int index) {
        EventBus.getDefault().post(new GameModels.Score(index));

    }

    /**
     * 两个动画一起播放
     */
    public static Animator playTogether(Animator a, Animator b) {
        // The set adds no timing of its own, so each animator keeps its own duration and repeat
        // settings and both start together.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(a).with(b);
        return animatorSet;
    }

    /**
     * 逐渐消失
     */
    public static Animator fadeOut(View view, long duration) {
        // The explicit start value snaps alpha to 1 when the animation starts, whatever the view's
        // current alpha was.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f);
        alpha.setDuration(duration);
        return alpha;
    }

    /**
     * 抖动
     */
    public static Animator shakeAnimation(View view) {
        // No duration is set, so the Android default applies to each pass over the values, which
        // swing between -6 and 6 pixels.
        ObjectAnimator transX = ObjectAnimator
                .ofFloat(view, View.TRANSLATION_X, -6, 6, -6, 6);
        // With INFINITE repeats and REVERSE mode the shake never finishes by itself; the caller
        // must cancel or end the returned animator to stop it.
        transX.setRepeatCount(ObjectAnimator.INFINITE);
        transX.setRepeatMode(ObjectAnimator.REVERSE);

        ObjectAnimator rotate = ObjectAnimator
                .ofFloat(view, View.ROTATION, -2, 2, -2, 2);
        rotate.setRepeatCount(ObjectAnimator.INFINITE);
        rotate.setRepeatMode(ObjectAnimator.REVERSE);

        // Both children repeat forever, so the set keeps running until it is cancelled; the view
        // is left at whatever offset and rotation it had at that moment.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(transX).with(rotate);

        return animatorSet;
    }

    /**
     * 在Y轴位移
     */
    public static Animator translateY(View view, float startY, float endY, long duration) {
        // TRANSLATION_Y is an offset from the view's layout position, so startY and endY are
        // relative values, not absolute screen coordinates.
        ObjectAnimator translateY = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, startY, endY);
        translateY.setDuration(duration);
        return translateY;
    }

    /**
     * 加载egg和房间表情动画，explodeTime 不使用，始终发送 0
     */
    public static void postRoomEmotion(int id, PointF position, int cellDuration, int loopCount, String type, String coins, long explodeTime) {

        GameTypes.GameItem gameItem = new GameTypes.GameItem();

        // GameItem fields carry the emotion as the effect views read them: group the kind, cost
        // the seat, rank and level the head width and height, url the emotion url, index the
        // repeat count and startTime the stay time.
        gameItem.group = "room_Emotion";
        gameItem.cost = id;
        gameItem.position = position;
        gameItem.rank = cellDuration;
        gameItem.level = loopCount;
        gameItem.type = type;
        gameItem.url = coins;
        gameItem.index = 1;
        gameItem.startTime = 0L;
        EventBus.getDefault().post(gameItem);

        // The same item instance goes to both EventBus.getDefault().post and RxToolKit.register; postFlightEmoji
        // does only the former.
        RxToolKit.register(gameItem);

    }

    /**
     * Builds the same kind of item as postRoomEmotion but with group "flight_emoji" and no url. It
     * is only posted to EventBus and never passed to RxToolKit.register.
     */
    public static void postFlightEmoji(int id, PointF position, int cellDuration, int loopCount, String type) {

        GameTypes.GameItem gameItem = new GameTypes.GameItem();

        gameItem.group = "flight_emoji";
        gameItem.cost = id;
        gameItem.position = position;
        gameItem.rank = cellDuration;
        gameItem.level = loopCount;
        gameItem.type = type;
        gameItem.index = 1;
        gameItem.startTime = 0L;
        EventBus.getDefault().post(gameItem);

    }

    /**
     * 加载道具飞行动画
     */
    public static void postEffectItem(int id) {
        // The id travels inside an EffectModels.IndexHolder, so listeners must watch for that
        // holder type, not for a bare int.
        RxToolKit.register(new EffectModels.IndexHolder(id));
    }


    /**********************************
     *
     * 游戏相关Event
     *
     *********************************/


    /**
     * 句子游戏数据面板
     */
    public static void postTextEffect(String tag) {
        // The tag is wrapped in a TagHolder before it is handed to RxToolKit.register.
        RxToolKit.register(new TagHolder(tag));
    }

    /**
     * The three values are packed into a GridCell: row carries the self index, column the master
     * index and selected the availability flag. A receiver must unpack them under these same field
     * names.
     */
    public static void postContextData(int mGameContextDataIndex, int gameMasterIndex, boolean mSelfIsAvailablePosition) {
        Logger2.d("EffectsUtils", "postUpdateContextData, selfPosition = " + mGameContextDataIndex + ", masterPosition = " + gameMasterIndex + ", selfIsAvailablePosition = " + mSelfIsAvailablePosition);
        GameTypes.GridCell gameGrid = new GameTypes.GridCell();
        gameGrid.row = mGameContextDataIndex;
        gameGrid.column = gameMasterIndex;
        gameGrid.selected = mSelfIsAvailablePosition;
        EventBus.getDefault().post(gameGrid);
    }

    /**
     * 修改进度条
     */
    public static void postIndexEvent(int index) {
        // The progress value is wrapped in GameTypes.Progress and handed to RxToolKit.register,
        // not to EventBus.
        RxToolKit.register(new GameTypes.Progress(index));
    }

    public static void postRoomRight(EnterRoomResult.RoomRight roomRight) {
        EventBus.getDefault().post(new GameTypes.RoomRightHolder(roomRight));

    }

    /**
     * The view is removed only when its current parent is exactly the given parent. Null
     * arguments, a detached view or a different parent all return without doing anything.
     */
    public static void removeViewFromParent(ViewGroup parent, View view) {
        if (parent == null || view == null) return;
        if (view.getParent() == null)
            return;
        ViewParent viewParent = view.getParent();
        if (viewParent instanceof ViewGroup) {
            if (viewParent == parent) {
                parent.removeView(view);
            }
        }

    }

    /**
     * Draws one lottery frame: the lottery drawable is stretched to width by height, and value is
     * drawn in a box laid out as fractions of a 165 by 166 reference size.
     */
    public static class LotteryBitmap implements BaseFrameAnim.FrameProvider {

        public final Context context;
        public final int value;
        public final long duration;
        public final int height;
        public final int width;

        public LotteryBitmap(Context context, int value, long duration, int width, int height) {
            this.context = context;
            this.value = value;
            this.duration = duration;
            this.width = width;
            this.height = height;
        }

        @Override
        public Bitmap getFrameBitmap() {
            Rect cellRect = new Rect(0, 0, width, height);

            // Multiplying before dividing keeps integer precision; for example, width 330 and
            // height 332 give w=80, h=90, l=116, t=72, so the text box runs from (116,72) to
            // (196,162).
            final int w = width * 40 / 165;
            final int h = height * 45 / 166;
            final int l = width * 58 / 165;
            final int t = height * 36 / 166;

            Paint textPaint = new Paint();
            textPaint.setStyle(Paint.Style.FILL);
            textPaint.setFakeBoldText(true);
            textPaint.setAntiAlias(true);
            textPaint.setColor(Color.parseColor("#df4b7a"));
            // The text size equals the box height, so the digits scale with the frame.
            textPaint.setTextSize(h);
            textPaint.setTextAlign(Paint.Align.CENTER);

            Rect textRect = new Rect(l, t, l + w, t + h);


            // Every call allocates a new ARGB_4444 bitmap and decodes the drawable again, so each
            // frame request pays for a full decode and draw.
            Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(result);

            Bitmap mPaint = BitmapFactory.decodeResource(context.getResources(), R.drawable.ico_small_game_lottery);
            // A null source rect draws the whole decoded drawable, scaled to fill cellRect.
            canvas.drawBitmap(mPaint, null, cellRect, null);

            Paint.FontMetrics textRectFontMetrics = textPaint.getFontMetrics();

            // Font top is negative and bottom is positive, so this baseline puts the glyphs'
            // vertical middle on the box centre. For example, centerY 58, top -40 and bottom 10
            // give 58+20-5 = 73.
            int textRectLabelY = (int) (textRect.centerY() - textRectFontMetrics.top / 2.0f - textRectFontMetrics.bottom / 2.0f);

            canvas.drawText(Integer.toString(value), textRect.centerX(), textRectLabelY, textPaint);

            // The same text is drawn a second time as a 1-pixel white stroke over the filled pink
            // glyphs. This order draws the outline on top of the fill.
            textPaint.setStrokeWidth(1.0f);
            textPaint.setStyle(Paint.Style.STROKE);
            textPaint.setColor(Color.WHITE);

            canvas.drawText(Integer.toString(value), textRect.centerX(), textRectLabelY, textPaint);
            return result;
        }

        @Override
        public long getDuration() {
            return duration;
        }
    }

    /**
     * resId is passed through GameIconResolver.getCoinIcon, and the id it returns is decoded at
     * its natural size, with no scaling to any frame size.
     */
    public static class CoinIconFrame implements BaseFrameAnim.FrameProvider {

        public final Context context;
        public final int resId;
        public final long duration;

        public CoinIconFrame(Context context, int resId, long duration) {
            this.context = context;
            this.resId = resId;
            this.duration = duration;
        }

        @Override
        public Bitmap getFrameBitmap() {
            return BitmapFactory.decodeResource(context.getResources(), GameIconResolver.getCoinIcon(resId));
        }

        @Override
        public long getDuration() {
            return duration;
        }
    }

    /**
     * Same as the coin frame except that the id is resolved with GameIconResolver.getDiceIcon.
     */
    public static class DiceIconFrame implements BaseFrameAnim.FrameProvider {

        public final Context context;
        public final int resId;
        public final long duration;

        public DiceIconFrame(Context context, int resId, long duration) {
            this.context = context;
            this.resId = resId;
            this.duration = duration;
        }

        @Override
        public Bitmap getFrameBitmap() {
            return BitmapFactory.decodeResource(context.getResources(), GameIconResolver.getDiceIcon(resId));
        }

        @Override
        public long getDuration() {
            return duration;
        }
    }

    /**
     * Same as the coin frame except that the id is resolved with
     * GameIconResolver.getRockPaperScissorsIcon.
     */
    public static class RockPaperScissorsIconFrame implements BaseFrameAnim.FrameProvider {

        public final Context context;
        public final int resId;
        public final long duration;

        public RockPaperScissorsIconFrame(Context context, int resId, long duration) {
            this.context = context;
            this.resId = resId;
            this.duration = duration;
        }

        @Override
        public Bitmap getFrameBitmap() {
            return BitmapFactory.decodeResource(context.getResources(), GameIconResolver.getRockPaperScissorsIcon(resId));
        }

        @Override
        public long getDuration() {
            return duration;
        }
    }

    /**
     * Draws the octopus machine drawable at width by height and shows value as three separate
     * digits, each in its own box and colour.
     */
    public static class OctopusMachineBitmap implements BaseFrameAnim.FrameProvider {
        public final Context context;
        public final int value;
        public final long duration;
        public final int height;
        public final int width;

        public OctopusMachineBitmap(Context context, int value, long duration, int width, int height) {
            this.context = context;
            this.value = value;
            this.duration = duration;
            this.width = width;
            this.height = height;
        }

        @Override
        public Bitmap getFrameBitmap() {
            // Example: value 357 gives hundred 3, ten 5 and one 7. Value 1234 gives hundred 12, so
            // that box shows two characters, and a negative value gives negative parts with minus
            // signs.
            final int hundred = value / 100;
            final int ten = value % 100 / 10;
            final int one = value % 10;

            Rect cellRect = new Rect(0, 0, width, height);

            Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(result);

            Bitmap decodeResource = BitmapFactory.decodeResource(context.getResources(), R.drawable.ico_small_game_octopus_machine);
            canvas.drawBitmap(decodeResource, null, cellRect, null);

            // 文字高度按宽度计算
            {
                final int w = width * 24 / 167;
                // For width 167 and height 166 the hundreds box is 24 wide, 26 high (167*26/166
                // rounds down to 26), and starts at x=44, y=47.
                final int h = width * 26 / 166;
                final int l = width * 44 / 167;
                final int t = height * 47 / 166;

                Rect textRect = new Rect(l, t, l + w, t + h);
                Paint textPaint = new Paint();
                textPaint.setStyle(Paint.Style.FILL);
                textPaint.setColor(Color.parseColor("#a64d15"));
                textPaint.setTextSize(h);
                textPaint.setTextAlign(Paint.Align.CENTER);

                Paint.FontMetrics textRectFontMetrics = textPaint.getFontMetrics();
                int textRectLabelY = (int) (textRect.centerY() - textRectFontMetrics.top / 2.0f - textRectFontMetrics.bottom / 2.0f);
                canvas.drawText(Integer.toString(hundred), textRect.centerX(), textRectLabelY, textPaint);
            }

            {
                // The tens box sits right after the hundreds box, at x=68 to 94 for a width of
                // 167, and shares the same top and height.
                final int w = width * 26 / 167;
                final int h = width * 26 / 166;
                final int l = width * 68 / 167;
                final int t = height * 47 / 166;

                Rect textRect = new Rect(l, t, l + w, t + h);
                Paint textPaint = new Paint();
                textPaint.setStyle(Paint.Style.FILL);
                textPaint.setColor(Color.parseColor("#4082a1"));
                textPaint.setTextSize(h);
                textPaint.setTextAlign(Paint.Align.CENTER);

                Paint.FontMetrics textRectFontMetrics = textPaint.getFontMetrics();
                int textRectLabelY = (int) (textRect.centerY() - textRectFontMetrics.top / 2.0f - textRectFontMetrics.bottom / 2.0f);
                canvas.drawText(Integer.toString(ten), textRect.centerX(), textRectLabelY, textPaint);
            }

            {
                // The ones box starts at x=98 for a width of 167. Each of the three blocks builds
                // its own Paint, so colours do not leak between digits.
                final int w = width * 24 / 167;
                final int h = width * 26 / 166;
                final int l = width * 98 / 167;
                final int t = height * 47 / 166;

                Rect textRect = new Rect(l, t, l + w, t + h);
                Paint textPaint = new Paint();
                textPaint.setStyle(Paint.Style.FILL);
                textPaint.setColor(Color.parseColor("#6515a6"));
                textPaint.setTextSize(h);
                textPaint.setTextAlign(Paint.Align.CENTER);

                Paint.FontMetrics textRectFontMetrics = textPaint.getFontMetrics();
                int textRectLabelY = (int) (textRect.centerY() - textRectFontMetrics.top / 2.0f - textRectFontMetrics.bottom / 2.0f);
                canvas.drawText(Integer.toString(one), textRect.centerX(), textRectLabelY, textPaint);
            }
            return result;
        }

        @Override
        public long getDuration() {
            return duration;
        }
    }
}

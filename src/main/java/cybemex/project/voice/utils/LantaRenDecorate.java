/*
 * Scales the voice room's seat layout to the screen width and moves view positions up by the
 * status bar height. Every size is a value on a 375-wide base, scaled as screenWidth * size / 375
 * in integer math, so results round down. decorateRoomView sets the container's top margin, the
 * first seat, four rows of four seats through decorateLantaRenMemberRoll, and the music panel
 * height. Each seat's wave view is then resized by decorateWaveView. The class also maps a room
 * level to a drawable id, and can set an inflater's DEBUG field to true through reflection.
 */
package cybemex.project.voice.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.effects.ApkResourceManager;

import com.R;
import com.garteria.view.DensityUtils;

import window.WindowInsetsHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/***
 * 房间界面适配展示
 * ui基准宽度375px
 ***/


public class LantaRenDecorate {

    public static final String TAG = "LantaRenDecorate";

    //UI基准宽度
    private static final int UI_SCREEN_W = 375;

    //房主头像高度
    private static final int UI_MASTER_HEAD_H = 113;
    //房主头像宽度
    private static final int UI_MASTER_HEAD_W = 60;
    //房主头像margin top
    private static final int UI_MASTER_MARGIN_TOP = 99;

    //普通用户头像高度
    private static final int UI_USER_HEAD_H = 94;
    //普通用户头像宽度
    private static final int UI_USER_HEAD_W = 60;
    //普通用户左右侧边距
    private static final int UI_USER_HEAD_SIDE = 25;
    //普通用户两个头像的间距
    private static final int UI_USER_HEAD_DUR = 28;

    //ktv控制面板高度
    private static final int UI_KTV_H = 165;

    /**
     * Subtracts the status bar height from locations[1] in place, but only when the window is not
     * full screen; the array needs at least two entries.
     */
    public static void decorateAnimRoomViewPosition(Context context, int[] locations) {
        if (!WindowInsetsHelper.isFullScreen()) {
            locations[1] = locations[1] - DensityUtils.getStatusBarHeight(context);
        }
    }

    /**
     * Same shift as decorateAnimRoomViewPosition, but applied whether or not the window is full
     * screen.
     */
    public static void decorateAnonymousAnimRoomViewPosition(Context context, int[] locations) {
        locations[1] = locations[1] - DensityUtils.getStatusBarHeight(context);
    }

    public static void decorateEmotionRoomViewPosition(Context context, int[] locations) {
        locations[1] = locations[1] - DensityUtils.getStatusBarHeight(context);
    }

    private static void decorateLayoutParamsWidth(ViewGroup.LayoutParams params, int width) {
        if (params != null) {
            params.width = width;
        }
    }

    private static void decorateLayoutParamsHeight(ViewGroup.LayoutParams params, int height) {
        if (params != null) {
            params.height = height;
        }
    }

    private static void decorateLayoutParamsMemberMarginLeft(LinearLayout.LayoutParams params, int leftMargin) {
        if (params != null) {
            params.leftMargin = leftMargin;
        }
    }

    private static void decorateLayoutParamsMemberMarginRight(LinearLayout.LayoutParams params, int leftMargin) {
        if (params != null) {
            params.leftMargin = leftMargin;
        }
    }

    /**
     * Makes the wave square at 1.2 times the seat width and moves it up and left by half the
     * overflow, so it stays centred on the seat. For width 174 the size is 208 and both offsets
     * are -(34 >> 1) = -17. The view must contain an iv_music_wave child.
     */
    private static void decorateWaveView(View view, int width, int height) {
        int waveSize = (int) (1.2f * width);
        View waveView = view.findViewById(R.id.iv_music_wave);
        ViewGroup.LayoutParams lps = waveView.getLayoutParams();
        if (lps != null) {
            lps.width = waveSize;
            lps.height = waveSize;
        }
        int margin = -((waveSize - width) >> 1);
        waveView.setX(margin);
        waveView.setY(margin);
    }

    private static void decorateMasterView(View view, int width, int height) {
        ViewGroup.LayoutParams lps = view.getLayoutParams();
        if (lps != null) {
            lps.width = width;
            lps.height = height;
        }
        decorateWaveView(view, width, height);
    }

    /**
     * The cast requires each seat to sit directly inside a LinearLayout row.
     */
    private static void decorateMemberView(View view, int width, int height) {
        LinearLayout.LayoutParams lps = (LinearLayout.LayoutParams) view.getLayoutParams();
        if (lps != null) {
            lps.width = width;
            lps.height = height;
        }
        decorateWaveView(view, width, height);
    }

    //返回container的topMargin值
    public static int decorateRoomView(View container) {
        long time = System.currentTimeMillis();
        int screenWidth = DensityUtils.getScreenWidth();
        int statusHeight = DensityUtils.getStatusBarHeight(container.getContext());
        // With a 1080 px screen and a 72 px status bar this is 1080*99/375 = 285, minus 72, giving
        // 213; the same value is returned.
        int containerMargin = screenWidth * UI_MASTER_MARGIN_TOP / UI_SCREEN_W - statusHeight;
        View voiceContainer = container.findViewById(R.id.voice_container);
        // voice_container's parent must be a FrameLayout, or this cast throws ClassCastException.
        FrameLayout.LayoutParams lps = (FrameLayout.LayoutParams) voiceContainer.getLayoutParams();
        if (lps != null) {
            lps.topMargin = containerMargin;
        }
        //房主头像
        View roomMaster = container.findViewById(R.id.voice_member0);
        // At 1080 px the first seat becomes 172 wide by 325 high.
        int masterWidth = screenWidth * UI_MASTER_HEAD_W / UI_SCREEN_W;
        int masterHeight = screenWidth * UI_MASTER_HEAD_H / UI_SCREEN_W;
        decorateMasterView(roomMaster, masterWidth, masterHeight);
        //房间普通头像四行展示适配
        LinearLayout rollFirst = (LinearLayout) container.findViewById(R.id.ll_first_row);
        // Each row is sized on its own, and any row without exactly four children ends the method
        // with an exception.
        decorateLantaRenMemberRoll(rollFirst, screenWidth);
        LinearLayout rollSecond = (LinearLayout) container.findViewById(R.id.ll_second_row);
        decorateLantaRenMemberRoll(rollSecond, screenWidth);
        LinearLayout rollThird = (LinearLayout) container.findViewById(R.id.ll_third_row);
        decorateLantaRenMemberRoll(rollThird, screenWidth);
        LinearLayout rollFour = (LinearLayout) container.findViewById(R.id.ll_four_row);
        decorateLantaRenMemberRoll(rollFour, screenWidth);
        //ktv面板
        int ktvHeight = screenWidth * UI_KTV_H / UI_SCREEN_W;
        View musicPlayer = container.findViewById(R.id.rl_music_player_container);
        LinearLayout.LayoutParams musicLps = (LinearLayout.LayoutParams) musicPlayer.getLayoutParams();
        if (musicLps != null) {
            musicLps.height = ktvHeight;
        }
        Log.i(TAG, "decorateRoomView: cost " + (System.currentTimeMillis() - time));
        return containerMargin;
    }


    /**
     * Fits four equal seats and three gaps between side margins. At 1080 px the gap is 80 and the
     * side margin 72, so each seat is (1080 - 144 - 240) / 4 = 174 wide and 174 * 94 / 60 = 272
     * high, which keeps the base aspect ratio.
     */
    private static void decorateLantaRenMemberRoll(LinearLayout layout, int screenWidth) {
        int margin = screenWidth * UI_USER_HEAD_DUR / UI_SCREEN_W;
        int startMargin = screenWidth * UI_USER_HEAD_SIDE / UI_SCREEN_W;
        int memberWidth = (screenWidth - (startMargin << 1) - margin * 3) / 4;
        int memberHeight = (memberWidth) * UI_USER_HEAD_H / UI_USER_HEAD_W;
        // The row height is set before the child count is checked, so a row that fails the check
        // has already been resized.
        decorateLayoutParamsHeight(layout.getLayoutParams(), memberHeight);
        if (layout.getChildCount() != 4) {
            throw new IllegalArgumentException();
        }
        View first = layout.getChildAt(0);
        decorateMemberView(first, memberWidth, memberHeight);
        // Only the first seat gets the side margin, and the rest get the gap. The right edge is
        // whatever space is left: at 1080 px that is 1080 - 72 - 696 - 240 = 72, matching the side
        // margin.
        decorateLayoutParamsMemberMarginLeft((LinearLayout.LayoutParams) first.getLayoutParams(), startMargin);

        View second = layout.getChildAt(1);
        decorateMemberView(second, memberWidth, memberHeight);
        decorateLayoutParamsMemberMarginLeft((LinearLayout.LayoutParams) second.getLayoutParams(), margin);

        View third = layout.getChildAt(2);
        decorateMemberView(third, memberWidth, memberHeight);
        decorateLayoutParamsMemberMarginLeft((LinearLayout.LayoutParams) third.getLayoutParams(), margin);

        View four = layout.getChildAt(3);
        decorateMemberView(four, memberWidth, memberHeight);
        decorateLayoutParamsMemberMarginLeft((LinearLayout.LayoutParams) four.getLayoutParams(), margin);
    }

    /**
     * Only levels above 20 are clamped, so level 25 looks up ic_room_lv20; lower values are used
     * as given.
     */
    public static int getRoomLevelIcon(Context context, int level) {
        if (level > 20) {
            level = 20;
        }
        String name = "ic_room_lv" + level;
        return ApkResourceManager.findDrawableId(context, name);
    }


    /**
     * Walks the inflater's runtime class and each superclass, collects all declared fields and
     * logs their names, then sets any field named DEBUG to true on this inflater. Reflection
     * failures are caught and only printed.
     */
    @SuppressWarnings("unchecked")
    public static void debugLayoutInflate(LayoutInflater inflater) {
        try {
            Class<LayoutInflater> layoutInflaterCls = (Class<LayoutInflater>) inflater.getClass();
            List<Field> allFields = new ArrayList<>();
            while (layoutInflaterCls != null) {
                allFields.addAll(Arrays.asList(layoutInflaterCls.getDeclaredFields()));
                layoutInflaterCls = (Class<LayoutInflater>) layoutInflaterCls.getSuperclass();
            }
            for (Field f : allFields) {
                Log.d("getAllFields", "getFields---" + f.getName());
                if (TextUtils.equals(f.getName(), "DEBUG")) {
                    f.setAccessible(true);
                    f.setBoolean(inflater, true);
                    Log.d("getAllFields", "set " + f.getName() + " " + true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

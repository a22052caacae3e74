/*
 * Sizes the werewolf game screen. layoutGameBoard scales the title and bottom bars from the screen
 * width and fits two six-row member columns into the height left over. From those values it
 * derives the member cell, board, message and system panels and the touch overlays, and it stores
 * the cell size on the room context. The other static helpers set text auto-sizing, step ints and
 * swallow touches, and none of them keep state.
 */
package app.werewolf;

import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.TextViewCompat;

import com.garteria.view.DensityUtils;
import com.cybemex.game.R;

import java.util.ArrayList;
import java.util.List;

import werewolf.WereWolfRoomContext;

public class GameLayoutHelper {

    /**
     * Passes 1, which TextViewCompat treats as uniform auto-sizing, with the library's default
     * size range.
     */
    public static void setAutoSizeText(TextView view) {
        TextViewCompat.setAutoSizeTextTypeWithDefaults(view, 1);
    }

    /**
     * COMPLEX_UNIT_DIP makes min and max dp values, and the size steps 1 dp at a time, so 10 and
     * 16 allow 10, 11, up to 16 dp.
     */
    public static void setUniformAutoSize(TextView view, int min, int max) {
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(view, min, max, 1, TypedValue.COMPLEX_UNIT_DIP);
    }

    /**
     * Plain int addition, so Integer.MAX_VALUE wraps to Integer.MIN_VALUE with no error.
     */
    public static int increment(int value) {
        return value + 1;
    }

    public static int decrement(int value) {
        return value - 1;
    }

    /**
     * Returning true marks every touch on the overlay as consumed, so dispatch stops there.
     */
    public static boolean interceptTitleTouch(View view, MotionEvent event) {
        return true;
    }

    public static boolean interceptBottomTouch(View view, MotionEvent event) {
        return true;
    }

    /**
     * Builds a new list and leaves the input unchanged. Null input gives an empty list, and a null
     * element fails when it is unboxed for increment.
     */
    public static List<Integer> incrementAll(List<Integer> items) {
        if (items == null) {
            return new ArrayList<>(0);
        }
        List<Integer> newItems = new ArrayList<>();
        for (Integer i : items) {
            newItems.add(increment(i));
        }
        return newItems;
    }

    /**
     * Every id looked up below must exist under rootView, and the mid, message and board
     * containers need ConstraintLayout params, or the casts throw. The numbers below assume a 1080
     * x 2340 px screen with an 80 px status bar.
     */
    public static void layoutGameBoard(WereWolfRoomContext context, View rootView) {
        float screenHeight = DensityUtils.getScreenHeight();
        float screenWidth = DensityUtils.getScreenWidth();
        int statusBarHeight = DensityUtils.getStatusBarHeight(rootView.getContext());
        View title = rootView.findViewById(R.id.id_werewolf_game_title_container);
        View titleIntercept = rootView.findViewById(R.id.id_werewolf_game_title_container_intercept);
        ViewGroup.LayoutParams titleParams = title.getLayoutParams();
        // Float math on a 750-unit design width: 1080*380/2/750 = 273.6, truncated to 273. The
        // bottom bar gets 331 the same way.
        titleParams.height = (int) (screenWidth * 380 / 2 / 750);
        View leftMember = rootView.findViewById(R.id.members_left);
        View rightMember = rootView.findViewById(R.id.members_right);
        View bottom = rootView.findViewById(R.id.id_werewolf_game_bottom_container);
        View intercept = rootView.findViewById(R.id.id_werewolf_game_bottom_container_intercept);
        View tips = rootView.findViewById(R.id.werewolf_tips);
        ViewGroup.LayoutParams bottomParams = bottom.getLayoutParams();
        bottomParams.height = (int) (screenWidth * 230 / 750);
        float height = screenHeight - titleParams.height - bottomParams.height;
        // The height left for the member columns: 2340-273-331-80 = 1656.
        height -= statusBarHeight;
        float temp = (int) (screenWidth * 148 / 750);
        // Six rows, each 152/148 as tall as the column is wide, so a width of 213 needs about
        // 1312.5.
        float temp1 = (temp * 152 / 148) * 6;
        float maxHeight;
        if (temp1 > height) {
            maxHeight = height;
        } else {
            maxHeight = temp1;
        }

        int maxWidth = (int) temp;
        // The cast binds before the division, so 1312.5 becomes 1312 and each row is 218.
        int itemHeight = (int) maxHeight / 6;
        ViewGroup.LayoutParams leftParams = leftMember.getLayoutParams();
        leftParams.height = (int) maxHeight;
        leftParams.width = maxWidth;
        ViewGroup.LayoutParams rightParams = rightMember.getLayoutParams();
        rightParams.height = (int) maxHeight;
        rightParams.width = maxWidth;
        // Member cells fill 96% of a row and keep a 112:144 aspect in integer math, so 218 gives a
        // cell 209 high and 162 wide.
        int playerHeight = (int) (itemHeight * 0.96f);
        int playerWidth = (int) (playerHeight * 112 / 144);
        context.setWereWolfMemberHeight(playerHeight);
        context.setWereWolfMemberWidth(playerWidth);
        // Column width minus member width, 213-162 = 51, which trims the title and overlay widths.
        int padding = maxWidth - playerWidth;
        if (titleParams.width != ViewGroup.LayoutParams.MATCH_PARENT) {
            titleParams.width = (int) (screenWidth - padding);
        }
        int staWidth = (int) (screenWidth - padding);
        View midContainer = rootView.findViewById(R.id.id_werewolf_mid_container);
        View msgContainer = rootView.findViewById(R.id.id_werewolf_msg_container);
        View gameBoardContainer = rootView.findViewById(R.id.id_werewolf_game_board_container);
        ConstraintLayout.LayoutParams midParams = (ConstraintLayout.LayoutParams) midContainer.getLayoutParams();
        ConstraintLayout.LayoutParams boardParams = (ConstraintLayout.LayoutParams) gameBoardContainer.getLayoutParams();
        ConstraintLayout.LayoutParams msgParams = (ConstraintLayout.LayoutParams) msgContainer.getLayoutParams();
        int boardWidth = (int) (screenWidth - maxWidth * 2 - DensityUtils.dp2px(6f));
        int boardHeight = boardWidth * 200 / 420;
        midContainer.getLayoutParams().width = boardWidth;
        boardParams.width = boardWidth;
        boardParams.height = boardHeight;
        midParams.topMargin = itemHeight - playerHeight;
        // Reads the board's existing top margin, which this method never sets.
        msgParams.topMargin = boardParams.topMargin + boardHeight - DensityUtils.dp2px(10f);
        View sysBoardContainer = rootView.findViewById(R.id.id_werewolf_game_sys_board_container);
        // The system board is 40% of staWidth at a 536:145 aspect, so 1029 gives 411 by 111.
        int sysBoardWidth = (int) (staWidth * 0.4f);
        int sysBoardHeight = sysBoardWidth * 145 / 536;
        sysBoardContainer.getLayoutParams().width = sysBoardWidth;
        sysBoardContainer.getLayoutParams().height = sysBoardHeight;
        ViewGroup.LayoutParams titleInterceptParams = titleIntercept.getLayoutParams();
        titleInterceptParams.width = staWidth;
        titleInterceptParams.height = titleParams.height;
        titleIntercept.setOnTouchListener((v, event) -> interceptTitleTouch(v, event));
        ViewGroup.LayoutParams interceptParams = intercept.getLayoutParams();
        // Copies the bottom bar's width as it stands; this method never sets it, so a MATCH_PARENT
        // constant passes through unchanged.
        interceptParams.width = bottomParams.width;
        interceptParams.height = bottomParams.height;
        intercept.setOnTouchListener((v, event) -> interceptBottomTouch(v, event));
        ViewGroup.LayoutParams tipsParams = tips.getLayoutParams();
        tipsParams.width = bottomParams.width;
        tipsParams.height = bottomParams.height;
    }

}

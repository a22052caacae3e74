/*
 * Builds the avatar picker: a fixed row of seats where slot 0 is blank and slots 1 to 6 each get
 * an icon and a label, both looked up by reflection on the generated resource classes.
 * getNameForIndex and getIdByName map slot numbers and avatar keys in both directions. getIconRes
 * turns a key into a mipmap ID and returns 0 when the key is empty or has no matching resource.
 */
package app.avatar;

import android.text.TextUtils;

import com.R;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import seating.Seat;

public class AvatarCatalog {

    public static List<Seat> buildAvatarList(int pos) {
        // 显示7个坑位去选择头像
        List<Seat> seats = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            Seat seat = new Seat();
            // 索引 0 不设置图标和文字
            if (i != 0) {
                try {
                    // The icon is set before the label lookup, so a missing label string still
                    // leaves the icon in place; for example, i = 3 reads mipmap
                    // ico_fm_guest_kiss_me and string str_fm_guest_3.
                    seat.iconRes = getIconRes(getNameForIndex(i));

                    Class<R.string> sC = R.string.class;
                    Field fStr = sC.getField("str_fm_guest_" + i);
                    seat.nameRes = fStr.getInt(null);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                }
            }
            // 设置当前坑位的状态
            if (i == pos) {
                seat.selected = true;
            }
            seats.add(seat);
        }
        return seats;
    }


    public static String getNameForIndex(int index) {
        switch (index) {
            case 1:
                return "crown";
            case 2:
                return "rabbit";
            case 3:
                return "kiss_me";
            case 4:
                return "music";
            case 5:
                return "sheep";
            case 6:
                return "magic";
            default:
                return "";
        }
    }


    /**
     * Inverse of getNameForIndex; an unknown key gives 0, the blank slot, and a null name throws
     * from the string switch.
     */
    public static int getIdByName(String name) {
        switch (name) {
            case "crown":
                return 1;
            case "rabbit":
                return 2;
            case "kiss_me":
                return 3;
            case "music":
                return 4;
            case "sheep":
                return 5;
            case "magic":
                return 6;
            default:
                return 0;
        }
    }

    public static int getIconRes(String name) {
        if (!TextUtils.isEmpty(name)) {
            try {
                return R.mipmap.class.getField("ico_fm_guest_" + name).getInt(null);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

}

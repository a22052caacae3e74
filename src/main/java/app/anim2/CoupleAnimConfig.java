/*
 * Mutable animation config holding a key, background and texts, curve types, path points and start
 * and end indexes. isCoupleAnim reports whether the key is one of the three couple-animation keys
 * defined at the top.
 */
package app.anim2;

import android.graphics.PointF;
import android.text.TextUtils;

import com.cybemex.lib_common.old.effect.gifts.CurveType;

import java.util.Collections;
import java.util.List;

public class CoupleAnimConfig {

    public static final String COUPLE_ANIM_1 = "client_couple_anim1";
    public static final String COUPLE_ANIM_2 = "client_couple_anim2";
    public static final String COUPLE_ANIM_3 = "client_couple_anim3";

    public String animKey;
    public String bgUrl;
    public String startText;
    public String endText;

    public String fromType;
    public String toType;
    public int delay = 0;
    public int repeatCount = 0;

    public CurveType curveType = CurveType.DEFAULT;
    /**
     * The defaults come from Collections.emptyList(), which is immutable. Callers must assign a
     * new list rather than add to these, or the add throws UnsupportedOperationException.
     */
    public List<CurveType> curveTypes = Collections.emptyList();

    public List<PointF> points = Collections.emptyList();
    public PointF startPoint;
    public PointF endPoint;

    /**
     * -1 marks an index that has not been set; the same holds for fromIndex and toIndex below.
     */
    public int startIndex = -1;
    public int endIndex = -1;
    public List<Integer> pointIndexes = Collections.emptyList();


    public int fromIndex = -1;
    public int toIndex = -1;


    /**
     * TextUtils.equals is null-safe, so a null animKey returns false instead of throwing.
     */
    public boolean isCoupleAnim(){
        return TextUtils.equals(animKey,COUPLE_ANIM_1)||
                TextUtils.equals(animKey,COUPLE_ANIM_2)||
                TextUtils.equals(animKey,COUPLE_ANIM_3);
    }


}

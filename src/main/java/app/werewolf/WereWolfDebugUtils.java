/*
 * Debug helpers for the werewolf game. Static flags can be set from anywhere. Two pickers draw
 * count random entries from a list and return each entry's memberPosition or id. The pickers only
 * forbid the same index twice in a row, so a value can come back after a different one.
 * resetDebugFlags clears only debugSkipCheck and debugForceRole, leaving debugEnabled and
 * debugLevel as they are.
 */
package app.werewolf;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import werewolf.model.WereWolfSelectMember;

import match.KillMemberData;

public class WereWolfDebugUtils {
    public static final String TAG = "WereWolfDebugConfig";
    public static boolean debugForceRole = false;
    public static boolean debugSkipCheck = false;

    public static List<Integer> GetSelectForDebug(List<WereWolfSelectMember> lst, int count) {
        List<Integer> _list = new ArrayList<>();
        int _old = -1;
        for (int i = 0; i < count; i++) {
            int n = lst.size();
            Random random = new Random();
            // The list must not be empty, since nextInt(0) throws. When count exceeds 1 it also
            // needs at least two entries, because each draw must differ from the previous index.
            // With three entries and count 4, a run could pick indices 0, 2, 0, 1.
            int _new = random.nextInt(n);
            while (_new == _old) {
                _new = random.nextInt(n);
            }

            _list.add(lst.get(_new).memberPosition);
            _old = _new;
        }

        Log.i(TAG, "GetSelectForDebug: " + _list);
        return _list;
    }

    public static List<Integer> GetSelectForDebugIds(List<KillMemberData> lst, int count) {
        List<Integer> _list = new ArrayList<>();
        int _old = -1;
        for (int i = 0; i < count; i++) {
            int n = lst.size();
            Random random = new Random();
            int _new = random.nextInt(n);
            while (_new == _old) {
                _new = random.nextInt(n);
            }

            _list.add(lst.get(_new).id);
            _old = _new;
        }

        Log.i(TAG, "GetSelectForDebug: " + _list);
        return _list;
    }

    public static boolean debugEnabled = false;
    public static int debugLevel = 1;


    public static void resetDebugFlags() {
        debugSkipCheck = false;
        debugForceRole = false;
    }
}

/*
 * Same check result dialog as its parent under another class name, passing context, role and
 * member straight through.
 */
package game.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import werewolf.model.WereWolfSelectMember;

public class WereWolfSimpleCheckResultDialog extends WereWolfCheckResultDialog {
    public WereWolfSimpleCheckResultDialog(@NonNull Context context, String role, WereWolfSelectMember selectMember) {
        super(context, role, selectMember);
    }
}

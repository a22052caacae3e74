/*
 * Callback that receives a view position and the chosen game member.
 */
package app.werewolf;

import werewolf.model.WereWolfGameMember;

public interface OnPlayerSelectedListener {
    void onSelected(int viewPos, WereWolfGameMember userData);
}

/*
 * Callback that FamilyListAdapter invokes with the FamilyBean whose join button was tapped.
 */
package app.achievement.profile;

import com.cybemex.lib_common.old.family.en_new.FamilyBeans;

public interface FamilyJoinListener {

    void onFamilyJoin(FamilyBeans.FamilyBean family);
}

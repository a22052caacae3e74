/*
 * Static entry points for family actions: exitFamily logs and forwards to the main context's
 * onExitFamily, while updateFamilyInfo only logs.
 */
package app.family4;

import logging.Logger2;

import com.cybemex.lib_common.MainApplication;

public class FamilyActions {

    public static void exitFamily(){
        Logger2.log("exitFamily");
        MainApplication.get().getMainContext().onExitFamily();
    }

    public static void updateFamilyInfo(){
        Logger2.log("updateFamilyInfo");
    }
}

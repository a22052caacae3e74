/*
 * Static wrappers for two werewolf services found through ARouter. One is a card service at
 * "/werewolf/card_service", whose lookup is timed and logged. The other is a common service at
 * "/werewolf/common_service", which every other method here uses. Each wrapper fetches the common
 * service anew and forwards its arguments unchanged. On a null lookup they fall back to an empty
 * string for text, false for the enabled check and null for views, dialogs and the background; the
 * void calls do nothing.
 */
package utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.effects.UserEffectView;
import app.dialogs.DialogHost;
import app.event.RequestEvents;
import com.alibaba.android.arouter.launcher.ARouter;

import com.cybemex.lib_common.old.effect.constant.WereWolfBackGround;
import com.cybemex.lib_common.old.model.EnterRoomResult;
import com.cybemex.lib_common.old.model.UserInfoResult;
import com.cybemex.lib_common.old.service.IWereWolfCardService;
import com.cybemex.lib_common.old.service.IWereWolfCommonService;

import java.util.Set;

public class WereWolfServicesHelper {

    public static final String TAG = "WereWolfServicesHelper";


   /**
    * Wraps the lookup in wall-clock millisecond timing and logs the cost at info level.
    */
   public static IWereWolfCardService getWereWolfCardService(){
        long time_start = System.currentTimeMillis();
        IWereWolfCardService service = (IWereWolfCardService) ARouter.getInstance()
                .build("/werewolf/card_service")
                .navigation();
        long time_end = System.currentTimeMillis();
        Log.i(TAG, "getWereWolfCardService: cost "+(time_end - time_start));
        return service;
    }

    /**
     * Unlike the card lookup, this one is neither timed nor logged. The cast result is returned
     * directly and may be null.
     */
    public static IWereWolfCommonService getWereWolfCommonService(){
        return (IWereWolfCommonService) ARouter.getInstance()
                .build("/werewolf/common_service")
                .navigation();
    }



    /**
     * Falls back to an empty string, so a caller cannot tell a missing service from text that
     * formats to empty.
     */
    public static String getWereWolfLocalText(String text){
        IWereWolfCommonService service = getWereWolfCommonService();
        if(service!=null){
            return service.formatCardText(text);
        }
        return "";
    }

    /**
     * Maps a role through resolveRoleName, with the same empty-string fallback.
     */
    public static  String getWereWolfText(String role){
        IWereWolfCommonService service = getWereWolfCommonService();
        if(service!=null){
            return service.resolveRoleName(role);
        }
        return "";
    }

    /**
     * Returns null when the lookup fails, so the caller must check before using the view.
     */
    public static UserEffectView createWereWolfPanel(Context context, RequestEvents.FriendRequestEvent event, Set<String> cardList){
        IWereWolfCommonService service = getWereWolfCommonService();
        if(service!=null){
            return service.createWereWolfView(context,event,cardList);
        }
        return null;
    }


    /**
     * A failed lookup reads as false, so the game type is treated as not enabled.
     */
    public static boolean isWereWolfEnabled(String gameType){
        IWereWolfCommonService service = getWereWolfCommonService();
        if(service!=null){
            return service.isWereWolfEnabled(gameType);
        }
        return false;
    }

    /**
     * Forwards to the service's showWereWolfHelp with the activity and game type.
     */
    public static void openWereWolfPage(Activity activity,String gameType){
        IWereWolfCommonService service = getWereWolfCommonService();
        if(service!=null){
            service.showWereWolfHelp(activity,gameType);
        }
    }


    /**
     * The six arguments go to startWereWolfRoom in this same order.
     */
    public static void enterWereWolfRoom(
            Context context,
            String serverAddress,
            String userId,
            EnterRoomResult enterRoomResult,
            String token,
            String gameType){
        IWereWolfCommonService service = getWereWolfCommonService();
        if(service!=null){
            service.startWereWolfRoom(context,serverAddress,userId,enterRoomResult,token,gameType);
        }
    }

    /**
     * The ok, cancel and special listeners reach createThreeButtonDialog in this order, each after
     * its text where it has one. The method returns null if the lookup fails.
     */
    public static DialogHost createWereWolfChoiceDialog(
            Context context,
            String title,
            String content,
            String okText,
            View.OnClickListener okListener,
            String cancelText,
            View.OnClickListener cancelListener,
            View.OnClickListener specialListener
    ){
        IWereWolfCommonService service = getWereWolfCommonService();
        if(service!=null){
            return service.createThreeButtonDialog(context,title,content,okText,okListener,cancelText,cancelListener,specialListener);
        }
        return null;
    }

    /**
     * Two-button version: labelX and clickX are passed after the ok pair as the second button's
     * text and listener. The null fallback matches the three-button dialog.
     */
    public static DialogHost createWereWolfConfirmDialog(
            Context context,
            String title,
            String content,
            String labelOk,
            View.OnClickListener okClick,
            String labelX,
            View.OnClickListener clickX
    ){
        IWereWolfCommonService service = getWereWolfCommonService();
        if(service!=null){
            return service.createTwoButtonDialog(context,title,content,labelOk,okClick,labelX,clickX);
        }
        return null;
    }

    /**
     * Returns null when the common service cannot be found.
     */
    public static WereWolfBackGround getWereWolfBackground(){
        IWereWolfCommonService service = getWereWolfCommonService();
        if(service!=null) {
            return service.getBackground();
        }
        return null;
    }

    /**
     * A void wrapper: when the lookup yields null the image view is left untouched.
     */
    public static void loadWereWolfImage(ImageView imageView,String avatar){
        IWereWolfCommonService service = getWereWolfCommonService();
        if(service!=null) {
            service.loadAvatarImage(imageView,avatar);
        }
    }

    /**
     * Passes the active info and image view to bindActiveInfoIcon; nothing happens on a null
     * lookup.
     */
    public static void showWereWolfAvatar(UserInfoResult.UserActiveInfo activeInfo, ImageView avatarImg){
        IWereWolfCommonService service = getWereWolfCommonService();
        if(service!=null) {
            service.bindActiveInfoIcon(activeInfo,avatarImg);
        }
    }

    /**
     * Passes the active info and text view to bindActiveInfoText; nothing happens on a null
     * lookup.
     */
    public static void showWereWolfName(UserInfoResult.UserActiveInfo activeInfo,TextView userName){
        IWereWolfCommonService service = getWereWolfCommonService();
        if(service!=null) {
            service.bindActiveInfoText(activeInfo,userName);
        }
    }



}

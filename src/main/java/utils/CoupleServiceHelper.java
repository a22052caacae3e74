/*
 * Static wrappers around the couple service, which is looked up by route through ARouter. Every
 * wrapper fetches the service anew and forwards its arguments unchanged. When the lookup yields
 * null, the wrapper does nothing and the caller gets no error.
 */
package utils;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.cybemex.lib_common.old.model.UserInfoResult;
import com.cybemex.lib_common.old.service.ICoupleService;

import com.alibaba.android.arouter.launcher.ARouter;

public class CoupleServiceHelper {

    public static final String TAG = "CoupleServiceHelper";



    public static ICoupleService  getCoupleService(){
        // Measures the lookup in wall-clock milliseconds and logs it at info level. The lookup
        // runs on every call, since nothing here caches the service.
        long time_start = System.currentTimeMillis();
        ICoupleService service = (ICoupleService) ARouter.getInstance()
                .build("/couple/service")
                .navigation();
        long time_end = System.currentTimeMillis();
        Log.i(TAG, "CoupleServiceHelper: cost "+(time_end - time_start));
        return service;
    }


    /**
     * Hands the view and user info to bindCoupleAvatar. The position-taking variant below goes to
     * bindCoupleView instead.
     */
    public static void showUserInfo(View view, UserInfoResult userInfoResult){
        ICoupleService service = getCoupleService();
        if(service!=null){
            service.bindCoupleAvatar(view,userInfoResult);
        }
    }



    public static void showUserInfoAt(View view, UserInfoResult info,int position){
        ICoupleService service = getCoupleService();
        if(service!=null){
            service.bindCoupleView(view,info,position);
        }
    }




    /**
     * Room id, user id and token are passed through in this order to startCoupleRoom.
     */
    public static void openCoupleDialog(Context context, String roomId, String userId, String token){
        ICoupleService service = getCoupleService();
        if(service!=null){
            service.startCoupleRoom(context,roomId,userId,token);
        }
    }

    public static void setCoupleEnabled(Context context,boolean visible){
        ICoupleService service = getCoupleService();
        if(service!=null){
            service.toggleCoupleMode(context,visible);
        }
    }

    /**
     * Forwards only to the service's openCoupleHome with the given context.
     */
    public static void dismissCouple(Context context){
        ICoupleService service = getCoupleService();
        if(service!=null){
            service.openCoupleHome(context);
        }
    }


}

/*
 * Static wrappers for the red-packet service at "/redpacket/service". Each wrapper repeats the
 * ARouter lookup and forwards its arguments unchanged. On a null lookup, the void calls do nothing
 * and the dialog calls return null. Two static fields hold a packet id and a manager flag, set
 * through their setters. createInfoDialog routes through showRedPacketDialog.
 */
package utils;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;

import androidx.fragment.app.DialogFragment;

import com.cybemex.lib_common.old.service.IRedPacketService;

import app.callback2.Callback2;
import com.alibaba.android.arouter.launcher.ARouter;
import tourist.guard.ActionListener;

public class RedPacketServiceHelper {
    public static final String TAG = "RedPacketServiceHelper";


    /**
     * Times the lookup with wall-clock milliseconds and logs the cost at info level. The lookup is
     * repeated on every call.
     */
    public static  IRedPacketService getRedPacketService(){
        long time_start = System.currentTimeMillis();
        IRedPacketService service = (IRedPacketService) ARouter.getInstance()
                .build("/redpacket/service")
                .navigation();
        long time_end = System.currentTimeMillis();
        Log.i(TAG, "getRedPacketService: cost "+(time_end - time_start));
        return service;
    }


    /**
     * Forwards all four values, including the long defaultMatrix, to the service's sendRedPacket.
     */
    public static void sendRedPacket(String sendEvent, String mood, String sendText, long defaultMatrix){
        IRedPacketService service = getRedPacketService();
        if(service!=null){
            service.sendRedPacket(sendEvent, mood, sendText, defaultMatrix);
        }
    }


    /**
     * All ten arguments go to openRedPacket in the same order. A change to either signature must
     * keep the positions aligned, because most of them are Strings and a swap would still compile.
     */
    public static void sendRedPacketWithDetails(Context context,
                                                String redpacketEvent,
                                                String redpacketType,
                                                String redpacketLove,
                                                String redpacketId,
                                                String roomId, String userId, String redpacketMatrix,
                                                String nickname, String avatar){
        IRedPacketService service = getRedPacketService();
        if(service!=null){
            service.openRedPacket(
                    context,
                    redpacketEvent,
                    redpacketType,
                    redpacketLove,
                    redpacketId,
                    roomId, userId, redpacketMatrix,
                    nickname, avatar
            );
        }
    }

    /**
     * Forwards the text to the service's queryRedPacket.
     */
    public static void setRedPacketText(String sendText){
        IRedPacketService service = getRedPacketService();
        if(service!=null){
            service.queryRedPacket(sendText);
        }
    }



    /**
     * Forwards the flag to the service's setRedPacketEnabled; nothing happens if the lookup fails.
     */
    public static void setRedPacketEnabled(boolean visible){
        IRedPacketService service = getRedPacketService();
        if(service!=null){
            service.setRedPacketEnabled(visible);
        }
    }




    /**
     * Returns the service's dialog, or null when the lookup fails, so callers must check for null
     * before showing it.
     */
    public static DialogFragment showRedPacketDialog(Context context,String redpacketType ,String boxid,Callback2<String> callback){
        IRedPacketService service = getRedPacketService();
        if(service!=null){
            return service.showRedPacketDialog(context,redpacketType,boxid, callback);
        }
        return null;
    }


    /**
     * Returns a plain Dialog from createRedPacketDialog, with the same null fallback.
     */
    public static Dialog showRedPacketSelector(Context context,Callback2<String> callback){
        IRedPacketService service = getRedPacketService();
        if(service!=null){
            return service.createRedPacketDialog(context,callback);
        }
        return null;
    }


    /**
     * This method and showGrabRedPacket below both forward to openRedPacketDialog with identical
     * arguments, so they give the same result for the same input.
     */
    public static DialogFragment showSendRedPacket(Context context, Callback2<String> defaultMatrix, ActionListener listener){
        IRedPacketService service = getRedPacketService();
        if(service!=null){
            return service.openRedPacketDialog(context, defaultMatrix,listener);
        }
        return null;
    }


    public static DialogFragment showGrabRedPacket(Context context, Callback2<String> defaultMatrix, ActionListener listener){
        IRedPacketService service = getRedPacketService();
        if(service!=null){
            return service.openRedPacketDialog(context, defaultMatrix,listener);
        }
        return null;
    }


    /**
     * Calls clearRedPacketCache with no arguments. clearRedPacket below instead passes a room id
     * to cancelRedPacket.
     */
    public static void closeRedPacket(){
        IRedPacketService service = getRedPacketService();
        if(service!=null){
            service.clearRedPacketCache();
        }
    }

    public static void clearRedPacket(String roomId){
        IRedPacketService service = getRedPacketService();
        if(service!=null){
            service.cancelRedPacket(roomId);
        }
    }

    /**
     * Static, so the value is shared by every caller in the process; it holds whatever setPacketId
     * last stored.
     */
    private static String packetId = "";

    /**
     * False until setSelfIsManager is called. Like packetId, it is process-wide state.
     */
    private static boolean selfIsManager;

    /** The packet the room's info dialog is about. */
    public static void setPacketId(String id) {
        // Overwrites the shared static value; the last call wins, whoever made it.
        packetId = id;
    }

    public static void setSelfIsManager(boolean manager) {
        selfIsManager = manager;
    }

    /** The packet's info dialog (who grabbed it); a tap on a user goes to the callback. Same null rule. */
    public static DialogFragment createInfoDialog(Context context, String packetId, String packetInfo, Callback2<String> onUser) {
        // The packetId parameter shadows the static field, so the field is not read here.
        // Arguments go by position: packetId fills redpacketType and packetInfo fills boxid.
        return showRedPacketDialog(context, packetId, packetInfo, onUser);
    }

}

/*
 * Groups a static delete-tip handler that receives a DeleteTipDialog listener.
 */
package cybemex.couple;

public final class DeleteTipHelper {
    public static void handleDeleteTip(DeleteTipDialog.DeleteTipListener listener){
    }
}

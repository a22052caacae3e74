package pay;

import com.cybemex.lib_common.old.common.pay.google.GooglePayManager;

import java.util.List;

/**
 * Answers of the unfinished-orders dialog (PayManagerDialog): confirm hands back the orders the
 * dialog listed, cancel hands back nothing.
 */
public interface PayManagerDialogListener {

    void onPayManagerDialogConfirm(List<GooglePayManager.PayOrderHolder> result);

    void onPayManagerDialogCancel();
}

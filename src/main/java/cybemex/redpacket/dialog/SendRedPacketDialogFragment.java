package cybemex.redpacket.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.callback2.Callback2;

import redpacket.api.RedPacketContext;

/**
 * The room's send-a-red-packet panel as a fragment the room shows: the send dialog
 * (RedPacketDialog) of the room's red packet data.
 */
public class SendRedPacketDialogFragment extends DialogFragment {

    private final RedPacketContext mRedPacketContext;
    private final Callback2<String> mOpenProfile;

    public SendRedPacketDialogFragment(RedPacketContext redPacketContext, Callback2<String> openProfile) {
        mRedPacketContext = redPacketContext;
        mOpenProfile = openProfile;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new RedPacketDialog(requireContext(), mRedPacketContext, mOpenProfile);
    }
}

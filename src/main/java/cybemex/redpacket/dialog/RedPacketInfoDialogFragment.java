package cybemex.redpacket.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.callback2.Callback2;

import redpacket.api.RedPacketContext;

import utils.RedPacketServiceHelper;

/**
 * A red packet's record (who got how much) as a fragment the room shows: the info dialog
 * (RedPacketInfoDialog) of the packet given to setData, in the room the red packet service holds.
 */
public class RedPacketInfoDialogFragment extends DialogFragment {

    private final Callback2<String> mOpenProfile;
    private String mPacketId;
    /** The packet's cover (special type). */
    private String mSpecialType;

    public RedPacketInfoDialogFragment() {
        this(null);
    }

    public RedPacketInfoDialogFragment(Callback2<String> openProfile) {
        mOpenProfile = openProfile;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            mPacketId = savedInstanceState.getString("packetId");
            mSpecialType = savedInstanceState.getString("specialType");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("packetId", mPacketId);
        outState.putString("specialType", mSpecialType);
    }

    public RedPacketInfoDialogFragment setData(String packetId, String specialType) {
        mPacketId = packetId;
        mSpecialType = specialType;
        return this;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        RedPacketContext room = (RedPacketContext) RedPacketServiceHelper.getRedPacketService();
        return new RedPacketInfoDialog(requireContext(), mPacketId, room, mOpenProfile);
    }
}

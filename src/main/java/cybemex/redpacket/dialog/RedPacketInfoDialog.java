/*
 * Shows the details of one red packet in a full-screen dialog. The private constructor builds the
 * view, requests the packet info, and wires the listeners. When the request returns, the callback
 * fills in the header texts and hands the data to the adapter, which renders the list. A tap on a
 * list entry passes a uid to the openProfile callback. The public constructor stores that callback
 * only after the private one returns, which works because the listener reads it at tap time, not
 * at wiring time.
 */
package cybemex.redpacket.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.redpacket.R;

import app.callback2.Callback2;
import lifecycle.Destroyable;

import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import cybemex.project.common.utils.Utils;
import cybemex.redpacket.adapter.RedPacketInfoAdapter;
import cybemex.redpacket.model.RedPacketInfoBean;

import redpacket.api.RedPacketContext;
import redpacket.api.RedPacketApi;

public class RedPacketInfoDialog extends SafeDialog implements Destroyable {


    private static final String TAG = "RedPacketInfoDialog";


    private RedPacketInfoAdapter mRedPacketInfoAdapter;
    private Callback2<String> openProfile;
    private Context mContext;
    private String mPacketId;
    private RedPacketContext mRedPacketContext;

    private View mBack;
    private View mClose;

    public RedPacketInfoDialog(@NonNull Context context, String packetId, RedPacketContext redPacketContext, Callback2<String> openProfile) {
        this(context, R.style.DarkDialog, packetId, redPacketContext);
        this.openProfile = openProfile;
    }

    /**
     * initData must run before initListeners, because initListeners uses mRedPacketInfoAdapter,
     * mClose and mBack, which initData assigns.
     */
    private RedPacketInfoDialog(@NonNull Context context, int themeResId, String packetId, RedPacketContext redPacketContext) {
        super(context, themeResId);
        mContext = context;
        mPacketId = packetId;
        mRedPacketContext = redPacketContext;
        initData();
        initListeners();
    }

    private void initData() {
        // The layout is inflated without a parent, so its root layout params do not apply; the
        // window is forced to full size below instead.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_redpacket_info, null);
        ListView nvRoot = contentView.findViewById(R.id.info_list);
        mRedPacketInfoAdapter = new RedPacketInfoAdapter(mContext);
        mClose = contentView.findViewById(R.id.red_packet_close);
        mBack = contentView.findViewById(R.id.red_packet_back);
        nvRoot.setAdapter(mRedPacketInfoAdapter);

        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        setContentView(contentView);

        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        if (window != null) {
            // Sets the window layout to fill the screen in both directions.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        Utils.setWindowStatusBarColor(this, R.color.color_00000000);


        TextView rpi_title = contentView.findViewById(R.id.red_packet_info_title);
        TextView rpi_name = contentView.findViewById(R.id.red_packet_info_name);
        TextView rp_info = contentView.findViewById(R.id.red_packet_info);
        TextView tip = contentView.findViewById(R.id.tip);

        // Fall back to the context's current packet when no id was passed in
        String packetId = TextUtils.isEmpty(mPacketId) ? mRedPacketContext.getMessage() : mPacketId;

        // The callback may arrive after the dialog is gone, so the view updates are wrapped in
        // runSafely instead of touching the views directly.
        RedPacketApi.fetchPacketInfo(packetId, (data, err) -> {
            runSafely(() -> {
                // On an error or a null payload, only the tip text changes to the load-error
                // message; the title, name and count keep their layout defaults.
                if (err != null || data == null) {
                    tip.setText(R.string.webview_error_load);
                } else {
                    tip.setVisibility(View.GONE);
                    rpi_name.setText(data.sender.name);
                    rpi_title.setText(R.string.str_red_packet);
                    // The first placeholder is the number already claimed, count minus left, and
                    // the second is the total; for example, count 10 and left 3 give 7 and 10.
                    rp_info.setText(String.format(mContext.getResources().getString(R.string.str_red_packet_number_receive), data.count - data.left, data.count));

                    // The adapter also gets whether the context's current packet is opened,
                    // alongside the fetched data.
                    mRedPacketInfoAdapter.bindGetters(data, mRedPacketContext.getPacketData().isOpened());
                }
            });
        });
    }

    private void initListeners() {
        // openProfile may be null when no callback was passed in, so taps are ignored in that
        // case.
        mRedPacketInfoAdapter.setListener(uid->{
            if(openProfile!=null){
                openProfile.func(uid);
            }
        });
        mClose.setOnClickListener(v -> {
            dismiss();
        });
        mBack.setOnClickListener(v -> {
            dismiss();
        });
    }

    @Override
    public void destroy() {

    }

    @Override
    public void release() {
        // release drops the adapter reference; destroy does nothing.
        mRedPacketInfoAdapter = null;
    }

}

/*
 * Shows report types as buttons in a RecyclerView and highlights the one at myPosition. The
 * adapter holds no selection logic. A button tap passes its position to the listener, and the
 * owner sets myPosition and calls notifyDataSetChanged to move the highlight.
 */
package cybemex.project.common.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.cybemex.lib_tools.view.LButton;

import java.util.List;

import cybemex.project.whisperroom.ReportInfo;

public class ReportItemAdapter extends RecyclerView.Adapter<ReportItemAdapter.ViewHolder> {

    private List<ReportInfo.ReportType> mdata;
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Defaults to 0, so the first item is highlighted before any tap, matching the owner's
     * preselection of the first type.
     */
    public int myPosition = 0;

    private OnClickItemListener onClickItemListener;

    public ReportItemAdapter(Context context, List<ReportInfo.ReportType> data) {
        this.mdata = data;
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return mdata.size();
    }

    /**
     * Replaces the list by reference and rebinds everything; myPosition is kept.
     */
    public void setData(List<ReportInfo.ReportType> data) {
        this.mdata = data;
        notifyDataSetChanged();
    }

    public void setMyPosition(int position) {
        this.myPosition = position;
    }

    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.imageBtn.setText(mdata.get(position).getContent());
        // Every bind sets both background and text colour, so a recycled holder never keeps
        // another position's highlight.
        if (position == myPosition) {
            holder.imageBtn.setBackgroundResource(R.drawable.drawable_common_blue_30dp);
            holder.imageBtn.setTextColor(0xFFFFFFFF);
        } else {
            holder.imageBtn.setBackgroundResource(R.drawable.drawable_voice_dialog_silence_cancel_30);
            holder.imageBtn.setTextColor(ContextCompat.getColor(mContext, R.color.color_A296CF));
        }
        // The listener captures the position from this bind, and the owner's full
        // notifyDataSetChanged rebinds all items so captured positions stay current. A listener
        // must be set before any tap.
        holder.imageBtn.setOnClickListener((view) -> {
            onClickItemListener.onItemClick(position);
        });
    }

    @Override
    public ReportItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.layout_whisper_radio_btn, parent,
                false);
        ReportItemAdapter.ViewHolder holder = new ReportItemAdapter.ViewHolder(view);
        return holder;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        LButton imageBtn;

        public ViewHolder(View itemView) {
            super(itemView);
            imageBtn = itemView.findViewById(R.id.button);
        }
    }

    public interface OnClickItemListener {
        void onItemClick(int index);
    }
}

/*
 * Shows seat decoration choices in a two-column grid and reports a tapped choice through a
 * ModifiableLiveData of ConfigItem. The constructor looks up the back button and the list in the
 * container right away, so the container must already hold those ids. render fills the adapter,
 * and renderSelectIntent hands out the stream that item taps change.
 */
package cybemex.project.voice.view;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.garteria.view.RecyclerItemClickListener;

import seatdecor.SeatDecorRenderData;
import app.model.ConfigItem;

import mvp.ModifiableLiveData;

import cybemex.project.voice.adapter.VoiceGuestDecorAdapter;

public class VoiceGuestDecorViewImpl implements IVoiceGuestDecorView {

    private final VoiceGuestDecorAdapter mAdapter = new VoiceGuestDecorAdapter();
    /**
     * Observers of this stream receive the ConfigItem as changed by the grid's item taps.
     */
    private final ModifiableLiveData<ConfigItem> mIntent = new ModifiableLiveData<>();

    private RecyclerView mRecyclerView;
    private final View mContainer;
    private View mBack;

    public VoiceGuestDecorViewImpl(View view) {
        this.mContainer = view;
        initView();
    }

    private void initView() {
        mBack = mContainer.findViewById(R.ViewIds.iv_back);
        mRecyclerView = mContainer.findViewById(R.ViewIds.decor_list);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContainer.getContext(), 2));
        mRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(mContainer.getContext(), mRecyclerView, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The tapped item's type becomes the label and enabled is set to true, so
                // observers get a ConfigItem that names the chosen decoration. position indexes
                // the adapter's current list. Long presses do nothing.
                mIntent.modifyValue((config) -> {
                    config.label = mAdapter.getItem(position).type;
                    config.enabled = true;
                });

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void backClickListener(View.OnClickListener l) {
        // A wrapper listener is always installed, so passing null leaves the back button clickable
        // but doing nothing.
        mBack.setOnClickListener(v -> {
            if (l != null) {
                l.onClick(v);
            }
        });
    }

    @Override
    public ModifiableLiveData<ConfigItem> renderSelectIntent() {
        return mIntent;
    }

    @Override
    public void render(SeatDecorRenderData intent) {
        // Data other than SeatDecorData is ignored.
        if (intent instanceof SeatDecorRenderData.SeatDecorData) {
            mAdapter.setNewData(((SeatDecorRenderData.SeatDecorData) intent).getList());
        }
    }
}

/*
 * Popup window that lists mini game rooms in a vertical RecyclerView and reports the room the user
 * taps. The constructor inflates the layout and wires a RoomListAdapter over the given list. It
 * also installs a touch listener that turns a tapped position back into the adapter's item before
 * passing it to the callback. The window sizes to its content, with a 100 dp minimum width and a
 * transparent background.
 */
package app.minigame;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.garteria.view.DensityUtils;
import com.garteria.view.RecyclerItemClickListener;
import com.cybemex.lib_common.old.model.minigamemodel.MiniGameRoomList;

import java.util.List;

import app.callback2.Callback2;

public class MiniGameRoomListPopup extends PopupWindow {
    public RecyclerView recyclerView;
    public RoomListAdapter adapter;

    /**
     * rooms must not be null, since the adapter reads its size directly; the list is held by
     * reference, not copied.
     */
    public MiniGameRoomListPopup(Context context, List<MiniGameRoomList.MiniGameRoomListItem> rooms, Callback2<MiniGameRoomList.MiniGameRoomListItem> callback) {
        super(context);
        setContentView(View.inflate(context, R.layout.layout_minigame_room_list, null));
        recyclerView = getContentView().findViewById(R.ViewIds.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new RoomListAdapter(rooms);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(context, recyclerView, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        if (callback != null) {
                            // The position is mapped through the adapter, so the callback gets the
                            // same object the row was bound from.
                            callback.func(adapter.getItem(position));
                        }
                    }

                    // Long presses are received but do nothing.
                    @Override
                    public void onItemLongClick(View view, int position) {

                    }
                })
        );
        // WRAP_CONTENT on both axes lets the content decide the window size, while the minimum
        // width below keeps a short list from collapsing.
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        getContentView().setMinimumWidth(DensityUtils.dpToPx(100));
        // Colour 0 is fully transparent, so only the inflated layout is visible.
        setBackgroundDrawable(new ColorDrawable(0));
        setFocusable(true);
        setTouchable(true);
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Adapter backed directly by the caller's list; positions index straight into it, so the list
     * must not change size without the adapter being notified.
     */
    public static class RoomListAdapter extends RecyclerView.Adapter<RoomItemViewHolder> {

        public List<MiniGameRoomList.MiniGameRoomListItem> rooms;

        public RoomListAdapter(@NonNull List<MiniGameRoomList.MiniGameRoomListItem> rooms) {
            this.rooms = rooms;
        }

        public MiniGameRoomList.MiniGameRoomListItem getItem(int index) {
            return rooms.get(index);
        }

        @Override
        public void onBindViewHolder(@NonNull RoomItemViewHolder holder, int position) {
            holder.bind(rooms.get(position));
        }

        @NonNull
        @Override
        public RoomItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new RoomItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_minigame_room_list_item, parent, false));
        }

        @Override
        public int getItemCount() {
            return rooms.size();
        }
    }

    public static class RoomItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;

        public RoomItemViewHolder(@NonNull View itemView) {
            super(itemView);
            // Views are looked up once per holder, so binding does not repeat findViewById.
            title = itemView.findViewById(R.ViewIds.text);
            icon = itemView.findViewById(R.ViewIds.icon);
        }

        public void bind(MiniGameRoomList.MiniGameRoomListItem item) {

        }
    }
}

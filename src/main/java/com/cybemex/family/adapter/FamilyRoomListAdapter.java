/*
 * Shows a family's rooms in a RecyclerView, each with cover, type icon, counters, level and a
 * link/unlink button. Rooms arrive in two ways. updateRooms swaps in the whole list from a
 * RoomUpdate and updates a hint label. add appends a page and advances the page counter that
 * callers read for the next request. The inner RoomViewHolder reads the adapter's linkEnabled flag
 * and its two listeners directly, and reports taps on the cover and on the link button as adapter
 * positions. setAttachedGroup lets the caller flip a room's link state after acting on such a tap.
 */
package com.cybemex.family.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garteria.ImageLoader;
import com.cybemex.family.R;
import com.mirezo.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import com.cybemex.lib_common.old.family.model.FamilyRoom;
import cybemex.project.common.utils.MessageUtils;
import com.cybemex.lib_common.old.model.BackGroundApiResult;

import rooms.RoomUpdate;

public class FamilyRoomListAdapter extends RecyclerView.Adapter<FamilyRoomListAdapter.RoomViewHolder> {

    private List<FamilyRoom> rooms = new ArrayList<>();
    /**
     * The next page to request. It starts at 1 and grows by one per non-empty add, so after two
     * non-empty pages getPage returns 3.
     */
    private int page = 1;

    /**
     * False until a RoomUpdate.Loaded arrives. While it is false, every row hides the link button
     * and the main-room marker.
     */
    private boolean linkEnabled;

    /**
     * Both listeners are optional; taps are dropped while they are null.
     */
    private RoomPositionListener itemClickListener;
    private RoomPositionListener setMainListener;

    public void add(List<FamilyRoom> rooms) {
        // A null or empty page neither appends nor advances the counter, so a caller keeps asking
        // for the same page.
        if (!CollectionUtils.isEmpty(rooms)) {
            this.page += 1;
            this.rooms.addAll(rooms);
            this.notifyDataSetChanged();
        }
    }

    public FamilyRoom getRoom(int position) {
        return rooms.get(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RoomViewHolder roomViewHolder, int i) {
        FamilyRoom room = rooms.get(i);
        if (room != null) {
            roomViewHolder.bind(room);
        }
    }

    /**
     * Returns the live list, not a copy. Changes made through it are not announced to the
     * RecyclerView.
     */
    public List<FamilyRoom> getData() {
        return rooms;
    }

    @Override
    public int getItemCount() {
        return rooms.size();
    }

    public int getPage() {
        return this.page;
    }

    @NonNull
    @Override
    public RoomViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View root = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.layout_family_room_list_item, viewGroup, false);
        return new RoomViewHolder(root);
    }

    public void setItemClickListener(RoomPositionListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void updateRooms(RoomUpdate loaded, TextView roomHint) {
        // Loaded replaces the list and turns linking on. With no rooms it fills the hint with the
        // introduction text and an icon drawn above it. Otherwise it hides the hint and redraws.
        if (loaded instanceof RoomUpdate.Loaded) {
            this.rooms = ((RoomUpdate.Loaded) loaded).getRooms();
            this.linkEnabled = true;
            if (CollectionUtils.isEmpty(rooms)) {
                roomHint.setText(R.string.string_room_introduce);
                Drawable drawable = roomHint.getContext().getResources().getDrawable(R.mipmap.ico_family_no_room);
                // setCompoundDrawables needs explicit bounds on the drawable, so its minimum size
                // is used.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                roomHint.setCompoundDrawables(null, drawable, null, null);
            } else {
                roomHint.setVisibility(View.GONE);
                notifyDataSetChanged();
            }
        } else if (loaded instanceof RoomUpdate.Refreshed) {
            this.rooms = ((RoomUpdate.Refreshed) loaded).getRooms();
            roomHint.setVisibility(View.GONE);
            notifyDataSetChanged();
        }
    }

    /**
     * Only this one row is rebound, so its button text and main-room marker switch without
     * redrawing the rest.
     */
    public void setAttachedGroup(int position, boolean attachedGroup) {
        FamilyRoom room = rooms.get(position);
        if (room != null) {
            room.attached_group = attachedGroup;
            notifyItemChanged(position);
        }
    }

    public void setSetMainListener(RoomPositionListener setMainListener) {
        this.setMainListener = setMainListener;
    }

    /**
     * Declared as an inner, non-static class, so bind and the click handlers read linkEnabled and
     * the listeners from the enclosing adapter.
     */
    class RoomViewHolder extends RecyclerView.ViewHolder {
        private ImageView cover;
        private TextView roomId;
        private TextView gameType;
        private TextView likeView;
        private TextView popularView;
        private TextView peopleView;
        private TextView levelView;
        private ImageView voiceTypeIcon;
        private View mainRoomView;
        private TextView setMainButton;
        private TextView nameView;

        RoomViewHolder(@NonNull View itemView) {
            super(itemView);
            cover = (ImageView) itemView.findViewById(R.ViewIds.room_cover);
            roomId = (TextView) itemView.findViewById(R.ViewIds.room_id);
            gameType = (TextView) itemView.findViewById(R.ViewIds.room_game_type);
            likeView = (TextView) itemView.findViewById(R.ViewIds.room_like);
            popularView = (TextView) itemView.findViewById(R.ViewIds.room_popular);
            peopleView = (TextView) itemView.findViewById(R.ViewIds.room_people);
            levelView = (TextView) itemView.findViewById(R.ViewIds.room_level);
            voiceTypeIcon = (ImageView) itemView.findViewById(R.ViewIds.room_voice_type);
            mainRoomView = itemView.findViewById(R.ViewIds.main_room);
            setMainButton = (TextView) itemView.findViewById(R.ViewIds.set_main);
            nameView = (TextView) itemView.findViewById(R.ViewIds.name);
        }

        private void onItemClick(View view) {
            if (itemClickListener != null) {
                // The position is read at click time, so it follows moves since binding. It may be
                // RecyclerView.NO_POSITION for a row that has been removed.
                itemClickListener.onPositionClick(getAdapterPosition());
            }
        }

        private void onSetMainClick(View view) {
            if (setMainListener != null) {
                setMainListener.onPositionClick(getAdapterPosition());
            }
        }

        public void bind(FamilyRoom room) {
            // Voice rooms keep this header placeholder; other levels switch to the werewolf cover.
            int defaultPlaceHolder = R.drawable.js_resources_imgs_voice_defaulticon_default_header_ic;
            // Only the "fm" and "audio" levels count as voice rooms. Any other level, including
            // null, is shown as werewolf.
            if ((TextUtils.equals(room.level, "fm"))
                    || (TextUtils.equals(room.level, "audio"))) {
                voiceTypeIcon.setImageDrawable(null);
                try {
                    // the voice type icon is looked up by the room's child type
                    int typeIcon = R.drawable.class.getField("js_resources_imgs_voice_defaulticon_ic_" + room.child_type).getInt(null);
                    voiceTypeIcon.setImageResource(typeIcon);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                }
            } else {
                defaultPlaceHolder = R.drawable.js_resources_imgs_voice_defaulticon_werewolf_cover;
                voiceTypeIcon.setImageResource(R.drawable.js_resources_imgs_ic_type_werewolf);
            }
            BackGroundApiResult.Cover roomCover = room.cover;
            // A cover URL takes priority over room.image. Either one loads at 145 by 145 with the
            // placeholder chosen above.
            if (roomCover != null && !TextUtils.isEmpty(roomCover.url)) {
                ImageLoader.loadSizedImage(cover.getContext(), room.cover.url, cover, 145, 145, defaultPlaceHolder);
            } else {
                ImageLoader.loadSizedImage(cover.getContext(), room.image, cover, 145, 145, defaultPlaceHolder);
            }
            roomId.setText(room.room_id);
            gameType.setText(room.type_name);
            peopleView.setText(MessageUtils.getString(R.string.string_family_room_people, room.userCount));
            // The level is shown with a prefix, so lv 3 gives "Lv.3".
            levelView.setText("Lv." + room.lv);
            // Like and popularity counts are written when info is present and cleared otherwise.
            if (room.info != null) {
                likeView.setText(String.valueOf(room.info.like));
                popularView.setText(String.valueOf(room.info.pop));
            } else {
                likeView.setText("");
                popularView.setText("");
            }
            if (linkEnabled) {
                // Attached rooms show the unlink label and the main-room marker. Unattached rooms
                // show the link label with the marker hidden.
                if (room.attached_group) {
                    setMainButton.setText(R.string.string_family_room_unlink);
                    setMainButton.setBackgroundResource(R.drawable.drawable_family_room_unlink);
                    setMainButton.setVisibility(View.VISIBLE);
                    mainRoomView.setVisibility(View.VISIBLE);
                } else {
                    setMainButton.setText(R.string.string_family_room_link);
                    setMainButton.setBackgroundResource(R.drawable.drawable_family_room_link);
                    setMainButton.setVisibility(View.VISIBLE);
                    mainRoomView.setVisibility(View.GONE);
                }
            } else {
                setMainButton.setVisibility(View.GONE);
                mainRoomView.setVisibility(View.GONE);
            }
            // Falls back to the room id when the title is empty.
            if (TextUtils.isEmpty(room.title)) {
                nameView.setText(room.room_id);
            } else {
                nameView.setText(room.title);
            }
            // The listeners are set on every bind, replacing those left from the row's previous
            // room.
            cover.setOnClickListener(v -> onItemClick(v));
            setMainButton.setOnClickListener(v -> onSetMainClick(v));
        }
    }

    /**
     * Receives the adapter position of the tapped row.
     */
    public interface RoomPositionListener {
        void onPositionClick(int position);
    }
}

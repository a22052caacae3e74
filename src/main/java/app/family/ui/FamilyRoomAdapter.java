/*
 * Feeds a RecyclerView with family rooms, each row showing a cover, counts, level and a voice-type
 * icon, plus a link or unlink button in group mode. Rooms arrive through add, which appends a
 * batch and bumps the page counter, or through showRoomResult, which swaps in an event's list and
 * drives an empty-state view. The row holder is an inner class, so bind reads the adapter's
 * inGroupMode and the click handlers read the two position listeners at click time.
 * updateAttachedGroup flips one room's flag and rebinds that row.
 */
package app.family.ui;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garteria.ImageUtils;
import com.cybemex.lib_common.R;
import com.cybemex.lib_common.old.family.model.FamilyRoom;
import com.cybemex.lib_common.old.model.BackGroundApiResult;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import app.family.event.RoomEvent;
import app.util2.CommonUtils;

public class FamilyRoomAdapter extends RecyclerView.Adapter<FamilyRoomAdapter.RoomViewHolder> {

    /**
     * Held by reference: showRoomResult replaces it with the event's list, and updateAttachedGroup
     * changes entries in place.
     */
    public List<FamilyRoom> rooms = new ArrayList<>();
    /**
     * Starts at 1 and grows by one for each non-empty add, so after two non-empty adds getPage
     * returns 3.
     */
    public int page = 1;
    /**
     * Set by a load event in showRoomResult and read by every bind to decide whether the link
     * button and the main-room marker can be shown.
     */
    public boolean inGroupMode;
    public OnPositionClickListener mainRoomListener;
    public OnPositionClickListener coverClickListener;

    public void add(List<FamilyRoom> data) {
        // An empty batch leaves page unchanged, so getPage keeps returning the same number.
        if (!CommonUtils.isCollectionEmpty(data)) {
            page += 1;
            rooms.addAll(data);
            // Refreshes the whole list instead of a range insert, so every visible row is rebound.
            notifyDataSetChanged();
        }
    }

    public List<FamilyRoom> getData() {
        return rooms;
    }

    public int getPage() {
        return page;
    }

    public FamilyRoom getRoom(int position) {
        return this.rooms.get(position);
    }

    @Override
    public int getItemCount() {
        return rooms.size();
    }

    @NonNull
    @Override
    public RoomViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new RoomViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_family_room_list_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RoomViewHolder roomViewHolder, int i) {
        roomViewHolder.bind(this.rooms.get(i));
    }

    public void setCoverClickListener(OnPositionClickListener listener) {
        this.coverClickListener = listener;
    }

    /**
     * Replaces the list with the event's list rather than appending, and leaves page as it was. A
     * load switches on group mode. An empty load turns girlItem into an empty-state hint, and
     * the list is still refreshed.
     */
    public void showRoomResult(RoomEvent event, TextView girlItem) {
        if (event instanceof RoomEvent.RoomListLoad) {
            RoomEvent.RoomListLoad load = (RoomEvent.RoomListLoad) event;
            List<FamilyRoom> rooms = load.getRooms();
            // A failed load carries null rooms; the refresh below then counts an empty list.
            this.rooms = rooms != null ? rooms : new ArrayList<>();
            inGroupMode = true;
            if (CommonUtils.isCollectionEmpty(rooms)) {
                girlItem.setVisibility(View.VISIBLE);
                girlItem.setText(R.string.string_room_introduce);
                Drawable drawable = girlItem.getContext().getResources().getDrawable(R.mipmap.ico_family_no_room);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                girlItem.setCompoundDrawables(null, drawable, null, null);
                notifyDataSetChanged();
            } else {
                girlItem.setVisibility(View.GONE);
                notifyDataSetChanged();
            }
        } else if (event instanceof RoomEvent.RoomListSync) {
            // A sync replaces the list and hides the hint, but leaves inGroupMode as the last load
            // set it.
            this.rooms = ((RoomEvent.RoomListSync) event).getRooms();
            girlItem.setVisibility(View.GONE);
            notifyDataSetChanged();
        }
    }

    public void updateAttachedGroup(int position, boolean attached) {
        // position must be a valid index or get throws; the null check only guards against a null
        // entry.
        FamilyRoom room = rooms.get(position);
        if (room != null) {
            room.attached_group = attached;
            // Rebinding just this row lets bind redraw the link button from the new attached_group
            // value.
            notifyItemChanged(position);
        }
    }

    public void setMainRoomListener(OnPositionClickListener listener) {
        this.mainRoomListener = listener;
    }

    public class RoomViewHolder extends RecyclerView.ViewHolder {

        public final TextView gameType;
        public final TextView roomId;
        public final TextView likeCount;
        public final TextView popularCount;
        public final TextView peopleCount;
        public final ImageView cover;
        public final TextView levelView;
        public final TextView setMainButton;
        public final TextView roomName;
        public final View mainRoomView;
        public final ImageView voiceTypeView;

        public RoomViewHolder(View itemView) {
            super(itemView);
            cover = (ImageView) itemView.findViewById(R.id.room_cover);
            roomId = (TextView) itemView.findViewById(R.id.room_id);
            gameType = (TextView) itemView.findViewById(R.id.room_game_type);
            likeCount = (TextView) itemView.findViewById(R.id.room_like);
            popularCount = (TextView) itemView.findViewById(R.id.room_popular);
            peopleCount = (TextView) itemView.findViewById(R.id.room_people);
            levelView = (TextView) itemView.findViewById(R.id.room_level);
            voiceTypeView = (ImageView) itemView.findViewById(R.id.room_voice_type);
            mainRoomView = itemView.findViewById(R.id.main_room);
            setMainButton = (TextView) itemView.findViewById(R.id.set_main);
            roomName = (TextView) itemView.findViewById(R.id.name);
        }

        public void bind(FamilyRoom room) {
            // Only fm and audio rooms get a voice-type icon; other levels clear it so a recycled
            // row shows none.
            if (TextUtils.equals(room.level, "fm") || TextUtils.equals(room.level, "audio")) {
                try {
                    String type = room.child_type;
                    // The drawable is found by name through reflection: child_type "x" resolves
                    // R.drawable.js_resources_imgs_voice_defaulticon_ic_x. An unknown type throws
                    // NoSuchFieldException, which is printed while the rest of the row still
                    // binds.
                    Field field = R.drawable.class.getField("js_resources_imgs_voice_defaulticon_ic_" + type);
                    // The resource id is a static field, so getInt takes null for the instance.
                    int anInt = field.getInt(null);
                    voiceTypeView.setImageResource(anInt);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                }
            } else {
                voiceTypeView.setImageDrawable(null);
            }
            BackGroundApiResult.Cover roomCover = room.cover;
            // A cover with a non-empty URL is used first, and otherwise the room image; both are
            // cropped to 145 by 145 with default_head as fallback.
            if (roomCover != null && !TextUtils.isEmpty(roomCover.url)) {
                ImageUtils.loadUrlCroppedWithFallback(cover.getContext(), room.cover.url, cover, 145, 145, R.drawable.default_head);
            } else {
                ImageUtils.loadUrlCroppedWithFallback(cover.getContext(), room.image, cover, 145, 145, R.drawable.default_head);
            }
            this.roomId.setText(room.room_id);
            this.gameType.setText(room.type_name);
            this.likeCount.setText(String.valueOf(room.info.like));
            this.popularCount.setText(String.valueOf(room.info.pop));
            this.peopleCount.setText(OnlineStatusFormatter.getFormattedString(R.string.string_family_room_people, room.userCount));
            this.levelView.setText("Lv." + room.lv);
            // In group mode the button switches between unlink, with the main-room marker shown,
            // and link, with the marker hidden; outside group mode both are hidden. Every branch
            // sets both visibilities, so a recycled row cannot keep a previous state.
            if (inGroupMode) {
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
            // An untitled room shows its id as its name.
            if (TextUtils.isEmpty(room.title)) {
                roomName.setText(room.room_id);
            } else {
                roomName.setText(room.title);
            }
            // Listeners are set again on each bind and look up the position only when clicked,
            // through getAdapterPosition, so a row that has moved since binding reports its
            // current index.
            cover.setOnClickListener(view -> onCoverClick(view));
            setMainButton.setOnClickListener(view -> onSetMainClick(view));
        }

        private void onSetMainClick(View v) {
            // Clicks do nothing until setMainRoomListener provides a listener; the cover click
            // works the same way with setCoverClickListener.
            if (mainRoomListener != null) {
                mainRoomListener.onPositionClick(getAdapterPosition());
            }
        }

        private void onCoverClick(View v) {
            if (coverClickListener != null) {
                coverClickListener.onPositionClick(getAdapterPosition());
            }
        }
    }


    /**
     * Shared by the cover and set-main clicks, and receives the adapter position, which
     * RecyclerView reports as NO_POSITION for a row that is being removed.
     */
    public interface OnPositionClickListener {

        void onPositionClick(int position);

    }

}

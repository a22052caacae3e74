/*
 * Backs a RecyclerView of rooms laid out two per row, with an optional full-width first row for
 * the user's own room. getItemCount and getItemViewType decide which rows exist. onBindViewHolder
 * turns a row position into indexes in the rooms list and fills the left and right halves through
 * DoubleRoomViewHolder, or fills the header through HeaderViewHolder. A tap on any room card
 * passes that room's room_id to the StringListener given to setClickListener. setMyRoom does not
 * notify the RecyclerView, so it has to be called before layout, or followed by a notify call, to
 * keep the counts consistent.
 */
package app.raltafen;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.imageloader.ImageLoader;
import app.util2.CommonUtils;

import com.garteria.view.DensityUtils;
import com.cybemex.gamewolfenglish.bean.FMListBean.RaltaFenBean;
import com.cybemex.lib_common.StringListener;
import com.cybemex.lib_common.country_code.CountryCodeManager;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;

import de.hdodenhof.circleimageview.CircleImageView;

import en.cybemex.werewolf.R;

import java.util.List;

public class RoomListAdapter extends RecyclerView.Adapter {

    /**
     * Must differ from the value super.getItemViewType returns for pair rows (0), so that header
     * rows and pair rows get different holders.
     */
    private static final int HEADER_VIEW_TYPE = 18;
    /**
     * These pixel sizes are computed once from dp when the class loads. Each avatar is 23dp wide
     * and placed 19dp after the previous one, so neighbouring avatars overlap by 4dp.
     */
    private static final int AVATAR_SIZE = DensityUtils.dpToPx(23.0F);
    private static final int AVATAR_SPACING = DensityUtils.dpToPx(19.0F);
    private static final int BORDER_WIDTH = DensityUtils.dpToPx(1.0F);
    /**
     * Picked by pair-row parity: even rows use the first entry and odd rows the second, so
     * backgrounds alternate from row to row.
     */
    private static final int[] leftItemBackgrounds = {R.drawable.drawable_party_item_bg_2, R.drawable.drawable_party_item_bg_3};
    private static final int[] rightItemBackgrounds = {R.drawable.drawable_party_item_bg_1, R.drawable.drawable_party_item_bg_4};
    private final Context context;
    /**
     * Kept by reference and read on every count and bind, so changes to this list show up only
     * when the RecyclerView is told to refresh.
     */
    private final List<RaltaFenBean> rooms;
    /**
     * When non-null, this room takes adapter position 0 and shifts all pair rows down by one.
     */
    private RaltaFenBean myRoom;
    private StringListener clickListener;

    public RoomListAdapter(Context context, List<RaltaFenBean> rooms) {
        this.context = context;
        this.rooms = rooms;
    }

    /**
     * Sends the tapped room's id to the listener if one is set, and does nothing otherwise.
     * onRightRoomClick behaves the same way for the right card.
     */
    private void onLeftRoomClick(RaltaFenBean roomBean, View view) {
        if (clickListener != null) {
            clickListener.onResult(roomBean.room_id);
        }
    }

    private void onRightRoomClick(RaltaFenBean roomBean, View view) {
        if (clickListener != null) {
            clickListener.onResult(roomBean.room_id);
        }
    }

    @Override
    public int getItemCount() {
        // Pair rows are ceil(size / 2). For example, 5 rooms plus myRoom gives 1 + 3 = 4 rows. A
        // null list gives 0 rows even when myRoom is set.
        if (rooms != null) {
            // optional header row plus two rooms per row
            int count = myRoom != null ? 1 : 0;
            count += rooms.size() % 2 == 0 ? rooms.size() / 2 : rooms.size() / 2 + 1;
            return count;
        }
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 can be the header, and only while myRoom is set. Every other position
        // gets the default type and becomes a pair row.
        if (position == 0 && myRoom != null) {
            return HEADER_VIEW_TYPE;
        }
        return super.getItemViewType(position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == HEADER_VIEW_TYPE) {// 我的房间此RecycleView 第0个Item，占一行
            return new HeaderViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_party_header_item, parent, false));
        }
        // Any type other than the header gets the two-card pair layout.
        return new DoubleRoomViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_party_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            // A count of 1 means the header is the only row, which tells the header to hide its
            // selected-rooms label.
            HeaderViewHolder.bindHeader((HeaderViewHolder) holder, myRoom, getItemCount() == 1);
            // The listener reads myRoom when the tap happens, not when the row is bound, so it
            // reports whatever room is current at that moment.
            HeaderViewHolder.getRoomLayout((HeaderViewHolder) holder).setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.onResult(myRoom.room_id);
                }
            });
        } else if (holder instanceof DoubleRoomViewHolder) {
            // Turns the adapter position into a pair-row index. For example, with myRoom set,
            // position 3 becomes row 2, which shows rooms 4 and 5.
            position -= myRoom != null ? 1 : 0;
            RaltaFenBean roomBean = rooms.get(position * 2);
            DoubleRoomViewHolder.bindLeft((DoubleRoomViewHolder) holder, roomBean);
            DoubleRoomViewHolder.setLeftBackground((DoubleRoomViewHolder) holder, position);
            DoubleRoomViewHolder.getLeftItem((DoubleRoomViewHolder) holder).setOnClickListener(
                    v -> onLeftRoomClick(roomBean, v)
            );
            // The right card exists only when its index is within the list. With 5 rooms, row 2
            // asks for index 5, which is not below 5, so the right card is hidden.
            if (position * 2 + 1 < rooms.size()) {
                // Visibility is set again here because a recycled holder may have had its right
                // card hidden by an earlier odd-sized row.
                DoubleRoomViewHolder.getRightItem((DoubleRoomViewHolder) holder).setVisibility(View.VISIBLE);
                RaltaFenBean rightRoomBean = rooms.get(position * 2 + 1);
                DoubleRoomViewHolder.bindRight((DoubleRoomViewHolder) holder, rightRoomBean);
                DoubleRoomViewHolder.setRightBackground((DoubleRoomViewHolder) holder, position);
                DoubleRoomViewHolder.getRightItem((DoubleRoomViewHolder) holder).setOnClickListener(
                        v -> onRightRoomClick(rightRoomBean, v)
                );
            } else {
                // INVISIBLE rather than GONE keeps the right card's layout space reserved.
                DoubleRoomViewHolder.getRightItem((DoubleRoomViewHolder) holder).setVisibility(View.INVISIBLE);
            }
        }
    }

    public void setMyRoom(RaltaFenBean myRoom) {
        this.myRoom = myRoom;
    }

    public void setClickListener(StringListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Holds the views for both cards of one row. Views with ids ending in _1 belong to the left
     * card and ids ending in _2 to the right card. The static helpers just forward to the private
     * instance methods, so the adapter never touches the fields directly.
     */
    static private class DoubleRoomViewHolder extends RecyclerView.ViewHolder {
        final TextView leftRoomIdText;
        final TextView leftLevelText;
        final ImageView leftOwnerIcon;
        final ImageView leftCoverImage;
        final ImageView leftLockIcon;
        final TextView leftPopularText;
        final TextView leftLikeText;
        final TextView leftNameText;
        final TextView leftMasterNameText;
        final FrameLayout leftUserContainer;
        final ImageView leftNationImage;
        final View leftItem;
        final TextView rightRoomIdText;
        final TextView rightLevelText;
        final ImageView rightOwnerIcon;
        final ImageView rightCoverImage;
        final ImageView rightLockIcon;
        final TextView rightPopularText;
        final TextView rightLikeText;
        final TextView rightNameText;
        final TextView rightMasterNameText;
        final FrameLayout rightUserContainer;
        final View rightItem;
        final ImageView rightNationImage;

        DoubleRoomViewHolder(@NonNull View itemView) {
            super(itemView);
            leftItem = itemView.findViewById(R.id.item_1);
            leftRoomIdText = itemView.findViewById(R.id.room_id_1);
            leftLevelText = itemView.findViewById(R.id.room_level_1);
            leftOwnerIcon = itemView.findViewById(R.id.room_owner_1);
            leftCoverImage = itemView.findViewById(R.id.room_cover_1);
            leftLockIcon = itemView.findViewById(R.id.room_lock_1);
            leftPopularText = itemView.findViewById(R.id.room_popular_1);
            leftLikeText = itemView.findViewById(R.id.room_like_1);
            leftNameText = itemView.findViewById(R.id.room_name_1);
            leftMasterNameText = itemView.findViewById(R.id.room_master_name_1);
            leftUserContainer = itemView.findViewById(R.id.fl_user_container_1);
            leftNationImage = itemView.findViewById(R.id.iv_nation1);

            rightItem = itemView.findViewById(R.id.item_2);
            rightRoomIdText = itemView.findViewById(R.id.room_id_2);
            rightLevelText = itemView.findViewById(R.id.room_level_2);
            rightOwnerIcon = itemView.findViewById(R.id.room_owner_2);
            rightCoverImage = itemView.findViewById(R.id.room_cover_2);
            rightLockIcon = itemView.findViewById(R.id.room_lock_2);
            rightPopularText = itemView.findViewById(R.id.room_popular_2);
            rightLikeText = itemView.findViewById(R.id.room_like_2);
            rightNameText = itemView.findViewById(R.id.room_name_2);
            rightMasterNameText = itemView.findViewById(R.id.room_master_name_2);
            rightUserContainer = itemView.findViewById(R.id.fl_user_container_2);
            rightNationImage = itemView.findViewById(R.id.iv_nation2);
        }

        static void bindLeft(DoubleRoomViewHolder holder, RaltaFenBean roomBean) {
            holder.bindLeftRoom(roomBean);
        }

        static void setLeftBackground(DoubleRoomViewHolder holder, int position) {
            holder.applyLeftBackground(position);
        }

        static View getLeftItem(DoubleRoomViewHolder holder) {
            return holder.leftItem;
        }

        static View getRightItem(DoubleRoomViewHolder holder) {
            return holder.rightItem;
        }

        static void bindRight(DoubleRoomViewHolder holder, RaltaFenBean roomBean) {
            holder.bindRightRoom(roomBean);
        }

        static void setRightBackground(DoubleRoomViewHolder holder, int position) {
            holder.applyRightBackground(position);
        }

        /**
         * A null bean leaves the views unchanged. The cover comes from cover.url if set, otherwise
         * from image, otherwise the default drawable. The owner icon is shown only when owner_type
         * equals "purchased".
         */
        private void bindLeftRoom(RaltaFenBean roomBean) {
            if (roomBean != null) {
                leftRoomIdText.setText(roomBean.room_id);
                leftLevelText.setText(OnlineStatusFormatter.getFormattedString(com.R.string.str_level, roomBean.room_level));
                leftOwnerIcon.setVisibility(TextUtils.equals(roomBean.owner_type, "purchased") ? View.VISIBLE : View.GONE);
                if (roomBean.cover != null && !TextUtils.isEmpty(roomBean.cover.url)) {
                    ImageLoader.loadUrlWithPlaceholder(itemView.getContext(), roomBean.cover.url,
                            leftCoverImage, com.R.drawable.default_cover);
                } else if (!TextUtils.isEmpty(roomBean.image)) {
                    ImageLoader.loadUrlWithPlaceholder(itemView.getContext(), roomBean.image,
                            leftCoverImage, com.R.drawable.default_cover);
                } else {
                    leftCoverImage.setImageResource(com.R.drawable.default_cover);
                }
                leftLockIcon.setVisibility(roomBean.needPassword ? View.VISIBLE : View.GONE);
                leftPopularText.setText("" + roomBean.pop);
                leftLikeText.setText("" + roomBean.like);
                leftNameText.setText(roomBean.title);
                leftMasterNameText.setText(roomBean.name);
                // Clears avatars left over from a previous bind of this recycled holder before
                // adding new ones.
                leftUserContainer.removeAllViews();
                if (!CommonUtils.isCollectionEmpty(roomBean.users)) {
                    // Shows at most four avatars. Each one is offset further right according to
                    // its index, as set in createAvatarView.
                    final int userSize = Math.min(roomBean.users.size(), 4);
                    for (int i = 0; i < userSize; i++) {
                        ImageView imageView = createAvatarView(i);
                        leftUserContainer.addView(imageView);
                        ImageLoader.loadAvatar(itemView.getContext(), roomBean.users.get(i).avatar, imageView);
                    }
                }
                leftNationImage.setImageBitmap(CountryCodeManager.getInstance().loadFlagBitmap(roomBean.country_code));
            }
        }

        /**
         * Fills the right card with the same rules as bindLeftRoom, using the right-side views.
         */
        private void bindRightRoom(RaltaFenBean roomBean) {
            if (roomBean != null) {
                rightRoomIdText.setText(roomBean.room_id);
                rightLevelText.setText(OnlineStatusFormatter.getFormattedString(com.R.string.str_level, roomBean.room_level));
                rightOwnerIcon.setVisibility(TextUtils.equals(roomBean.owner_type, "purchased") ? View.VISIBLE : View.GONE);
                if (roomBean.cover != null && !TextUtils.isEmpty(roomBean.cover.url)) {
                    ImageLoader.loadUrlWithPlaceholder(itemView.getContext(), roomBean.cover.url,
                            rightCoverImage, com.R.drawable.default_cover);
                } else if (!TextUtils.isEmpty(roomBean.image)) {
                    ImageLoader.loadUrlWithPlaceholder(itemView.getContext(), roomBean.image,
                            rightCoverImage, com.R.drawable.default_cover);
                } else {
                    rightCoverImage.setImageResource(com.R.drawable.default_cover);
                }
                rightLockIcon.setVisibility(roomBean.needPassword ? View.VISIBLE : View.GONE);
                rightPopularText.setText("" + roomBean.pop);
                rightLikeText.setText("" + roomBean.like);
                rightNameText.setText(roomBean.title);
                rightMasterNameText.setText(roomBean.name);
                rightUserContainer.removeAllViews();
                if (!CommonUtils.isCollectionEmpty(roomBean.users)) {
                    final int userSize = Math.min(roomBean.users.size(), 4);
                    for (int i = 0; i < userSize; i++) {
                        ImageView imageView = createAvatarView(i);
                        rightUserContainer.addView(imageView);
                        ImageLoader.loadAvatar(itemView.getContext(), roomBean.users.get(i).avatar, imageView);
                    }
                }

                rightNationImage.setImageBitmap(CountryCodeManager.getInstance().loadFlagBitmap(roomBean.country_code));
            }
        }

        /**
         * Creates a circular avatar with a white border drawn over the image. Its start margin is
         * AVATAR_SPACING times the index, so index 3 starts 57dp in. The default head image shows
         * until loadAvatar replaces it.
         */
        private ImageView createAvatarView(int index) {
            CircleImageView imageView = new CircleImageView(itemView.getContext());
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(AVATAR_SIZE, AVATAR_SIZE);
            layoutParams.setMarginStart(AVATAR_SPACING * index);
            imageView.setLayoutParams(layoutParams);
            imageView.setBorderColor(Color.parseColor("#FFFFFF"));
            imageView.setBorderOverlay(true);
            imageView.setBorderWidth(BORDER_WIDTH);
            ImageLoader.loadResource(itemView.getContext(), com.R.drawable.default_head, imageView);
            return imageView;
        }

        /**
         * The index is the pair-row index, which is never negative after the header shift, so
         * index % 2 is always 0 or 1.
         */
        private void applyLeftBackground(int index) {
            leftItem.setBackgroundResource(leftItemBackgrounds[index % 2]);
        }

        private void applyRightBackground(int index) {
            rightItem.setBackgroundResource(rightItemBackgrounds[index % 2]);
        }
    }

    /**
     * Shows the user's own room in a layout with exactly four fixed avatar slots. Unlike the pair
     * rows, it adds no avatar views at runtime.
     */
    static private class HeaderViewHolder extends RecyclerView.ViewHolder {
        private final TextView roomIdText;
        private final TextView levelText;
        private final ImageView ownerIcon;
        private final ImageView coverImage;
        private final ImageView lockIcon;
        private final TextView popularText;
        private final TextView likeText;
        private final TextView nameText;
        private final ImageView[] userAvatars;
        private final View selectedIcon;
        private final View selectedText;
        private final View roomLayout;
        private final ImageView nationImage;

        HeaderViewHolder(@NonNull View itemView) {
            super(itemView);
            roomLayout = itemView.findViewById(R.id.my_room_layout);
            roomIdText = itemView.findViewById(R.id.my_room_id);
            levelText = itemView.findViewById(R.id.my_room_level);
            ownerIcon = itemView.findViewById(R.id.my_room_owner);
            coverImage = itemView.findViewById(R.id.my_room_cover);
            lockIcon = itemView.findViewById(R.id.my_room_lock);
            popularText = itemView.findViewById(R.id.my_room_popular);
            likeText = itemView.findViewById(R.id.my_room_like);
            nameText = itemView.findViewById(R.id.my_room_name);
            selectedIcon = itemView.findViewById(R.id.selected_rooms_icon);
            selectedText = itemView.findViewById(R.id.selected_rooms_text);
            userAvatars = new ImageView[4];
            userAvatars[0] = itemView.findViewById(R.id.user_1);
            userAvatars[1] = itemView.findViewById(R.id.user_2);
            userAvatars[2] = itemView.findViewById(R.id.user_3);
            userAvatars[3] = itemView.findViewById(R.id.user_4);
            nationImage = itemView.findViewById(R.id.my_room_nation);
        }

        static void bindHeader(HeaderViewHolder holder, RaltaFenBean roomBean, boolean onlyMyRoom) {
            holder.bindRoom(roomBean, onlyMyRoom);
        }

        static View getRoomLayout(HeaderViewHolder holder) {
            return holder.roomLayout;
        }

        /**
         * Follows the same cover, owner and lock rules as the pair cards. The header has no
         * owner-name text. When onlyMyRoom is true, the selected-rooms icon and text are hidden.
         */
        private void bindRoom(RaltaFenBean roomBean, boolean onlyMyRoom) {
            if (roomBean == null) {
                return;
            }
            roomIdText.setText(roomBean.room_id);
            levelText.setText(OnlineStatusFormatter.getFormattedString(com.R.string.str_level, roomBean.room_level));
            ownerIcon.setVisibility(TextUtils.equals(roomBean.owner_type, "purchased") ? View.VISIBLE : View.GONE);
            if (roomBean.cover != null && !TextUtils.isEmpty(roomBean.cover.url)) {
                ImageLoader.loadUrlWithPlaceholder(itemView.getContext(), roomBean.cover.url,
                        coverImage, com.R.drawable.default_cover);
            } else if (!TextUtils.isEmpty(roomBean.image)) {
                ImageLoader.loadUrlWithPlaceholder(itemView.getContext(), roomBean.image,
                        coverImage, com.R.drawable.default_cover);
            } else {
                coverImage.setImageResource(com.R.drawable.default_cover);
            }
            lockIcon.setVisibility(roomBean.needPassword ? View.VISIBLE : View.GONE);
            popularText.setText("" + roomBean.pop);
            likeText.setText("" + roomBean.like);
            nameText.setText(roomBean.title);
            // Resets all four slots to the empty-seat image first. A room with fewer than four
            // users then shows empty seats in the remaining slots instead of avatars from a
            // previous bind.
            clearUserAvatars();
            if (!CommonUtils.isCollectionEmpty(roomBean.users)) {
                // The cap of 4 matches the four slots in userAvatars, which keeps the index within
                // the array.
                final int userSize = Math.min(roomBean.users.size(), 4);
                for (int i = 0; i < userSize; i++) {
                    ImageLoader.loadAvatar(itemView.getContext(), roomBean.users.get(i).avatar, userAvatars[i]);
                }
            }
            nationImage.setImageBitmap(CountryCodeManager.getInstance().loadFlagBitmap(roomBean.country_code));
            selectedIcon.setVisibility(onlyMyRoom ? View.GONE : View.VISIBLE);
            selectedText.setVisibility(onlyMyRoom ? View.GONE : View.VISIBLE);
        }

        private void clearUserAvatars() {
            for (ImageView avatar : userAvatars) {
                avatar.setImageResource(R.drawable.ic_seat_empty);
            }
        }
    }
}

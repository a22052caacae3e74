/*
 * Shows the members of a game room as a list from which the user picks one to receive a gift. The
 * constructor either fills a GiftMemberAdapter and wires row taps, or, for a null or empty list,
 * hides the list and shows a blank placeholder instead. A tap on a tourist only shows a toast. Any
 * other tap records the row in the adapter, reads it back as the selected member, opens
 * ExhibitionsActivity for that member and closes the dialog. The single bottom button only
 * dismisses.
 */
package cybemex.werewolf.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garteria.ToastUtils;
import com.werewolf.R;

import java.util.List;

import com.cybemex.lib_common.old.common.exhibition.ExhibitionsActivity;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.common.utils.Utils;
import com.cybemex.lib_common.old.view.UserHeadView;
import werewolf.dialog.WereWolfBaseDialog;
import werewolf.model.WereWolfGameMember;
import werewolf.model.WereWolfObserverMember;
import tracking.AdjustTracker;

public class WereWolfGamePresentGiftDialog extends WereWolfBaseDialog {

    private TextView placeHolderTextView;
    private View placeHolderView;
    private ListView listView;

    public WereWolfGamePresentGiftDialog(Context context, List<WereWolfGameMember> members) {
        super(context);
        setTitle(MessageUtils.getString(R.string.gift_game_room_present_string));
        View contentView = LayoutInflater.from(context).inflate(R.layout.layout_intviufriend, null);
        placeHolderView = contentView.findViewById(R.id.intviufriend_placeholder_iv);
        placeHolderTextView = contentView.findViewById(R.id.intviufriend_placeholder);
        placeHolderTextView.setText(MessageUtils.getString(R.string.gifts_present_dialog_no_people));
        listView = contentView.findViewById(R.id.sytarex_friend);
        listView.setDividerHeight(0);
        if (members != null && members.size() > 0) {
            listView.setVisibility(View.VISIBLE);
            placeHolderView.setVisibility(View.GONE);
            placeHolderTextView.setVisibility(View.GONE);
            GiftMemberAdapter adapter = new GiftMemberAdapter(context, members);
            listView.setAdapter(adapter);
            // Positions come straight from the adapter, so getItem(position) maps one-to-one onto
            // the members list passed in.
            listView.setOnItemClickListener((parent, view, position, id) -> {
                WereWolfGameMember member = adapter.getItem(position);
                String targetId = member.memberId;
                // Tourist accounts are detected by their id alone; for them the selection is left
                // unchanged and the dialog stays open so another member can be chosen.
                if (Utils.checkUserIdIsTourist(targetId)) {
                    ToastUtils.showToast(R.string.gifts_preset_to_tourist);
                } else {
                    // The selection is stored first and then read back through getSelectedMember;
                    // position is never -1 here, so selectedMember is the same object as member.
                    adapter.setSelectedPosition(position);
                    WereWolfObserverMember selectedMember = adapter.getSelectedMember();
                    if (selectedMember != null) {
                        // The room type string and the member's id, name, sex, head image and seat
                        // position are handed over so the started screen knows which member of
                        // which room type it targets.
                        ExhibitionsActivity.startGameRoom("werewolf",
                                context,
                                selectedMember.memberId,
                                selectedMember.memberName,
                                selectedMember.memberSex,
                                selectedMember.memberHead,
                                selectedMember.memberPosition);
                        AdjustTracker.trackEvent("gr89jf");
                    }
                    // Dismissal happens even when selectedMember is null, so any non-tourist tap
                    // closes the dialog.
                    dismiss();
                }
            });
        } else {
            // With no members, the blank image is set as the placeholder background before both
            // placeholder views are shown.
            listView.setVisibility(View.GONE);
            placeHolderView.setBackgroundResource(R.mipmap.sytarex_blank);
            placeHolderView.setVisibility(View.VISIBLE);
            placeHolderTextView.setVisibility(View.VISIBLE);
        }
        addContent(contentView);
        // Button type 3 is the layout whose single button getOneButton returns; here that button
        // only closes the dialog.
        setButtonStyle(3);
        getOneButton().setOnClickListener(view -> dismiss());

        // A tracking event is sent each time the dialog is constructed, whether or not any members
        // exist.
        AdjustTracker.trackEvent("bfxluw");
    }

    /**
     * Adapter over the caller's member list, held by reference and not copied, plus a single
     * selected position.
     */
    private static class GiftMemberAdapter extends BaseAdapter {

        private List<WereWolfGameMember> members;
        private Context context;
        /**
         * -1 means nothing is selected; getSelectedMember returns null in that case.
         */
        private int selectedPosition = -1;

        public GiftMemberAdapter(Context context, List<WereWolfGameMember> members) {
            this.context = context;
            this.members = members;
        }

        @Override
        public int getCount() {
            return members.size();
        }

        @Override
        public WereWolfGameMember getItem(int position) {
            return members.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Returns the member at the stored position, typed as WereWolfObserverMember, which
         * WereWolfGameMember must extend for this return to compile. A stored position outside the
         * list would throw from List.get.
         */
        public WereWolfObserverMember getSelectedMember() {
            if (selectedPosition != -1) {
                return members.get(selectedPosition);
            }
            return null;
        }

        /**
         * Triggers a redraw of the rows, although getView here does not read selectedPosition.
         */
        public void setSelectedPosition(int position) {
            selectedPosition = position;
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Without a context no row can be inflated, so the recycled view, possibly null, is
            // returned as is.
            if (context == null) {
                return convertView;
            }
            GiftViewHolder viewHolder;
            // View-holder recycling: a new row is inflated once and its child views are cached in
            // the tag, and a reused row reads that cache back.
            if (convertView == null) {
                viewHolder = new GiftViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_presentgift_item, null);
                viewHolder.head = convertView.findViewById(R.id.intviufriend_ic);
                viewHolder.name = convertView.findViewById(R.id.intviufriend_name);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (GiftViewHolder) convertView.getTag();
            }
            //------set data
            WereWolfObserverMember member = getItem(position);
            if (member != null) {
                viewHolder.head.setUserHeadImageUrl(member.memberHead);
                // A fixed -1 is passed here instead of the member's own sex.
                viewHolder.head.setUserSex(-1);
                viewHolder.name.setText(member.memberName);
            }

            return convertView;
        }
    }

    /**
     * Caches the head and name views of one row so getView avoids repeated findViewById calls.
     */
    private static class GiftViewHolder {
        public UserHeadView head;
        public TextView name;
    }

}

/*
 * Lists game members so the user can pick one, and shows a placeholder icon and text instead when
 * the list is null or empty. Tapping a row either shows a toast for members whose id passes the
 * numeric check, or marks the row in MemberAdapter, opens ExhibitionsActivity for that member,
 * logs an event and closes. The dialog reads the selection back from the adapter right after
 * setting it.
 */
package game.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cybemex.game.R;
import com.cybemex.lib_common.old.common.exhibition.ExhibitionsActivity;
import com.cybemex.lib_common.old.utils.ResourceUtils;
import com.cybemex.lib_common.old.view.HeadDecorView;
import com.cybemex.lib_common.old.view.VipNameView;

import java.util.List;

import app.event2.EventReporter;
import app.imageloader.ImageLoader;
import app.LogicUtils;
import app.toolkit.ToastUtils;

import werewolf.dialog.WereWolfBaseDialog;
import werewolf.model.WereWolfGameMember;
import werewolf.model.WereWolfObserverMember;

public class PresentGiftDialog extends WereWolfBaseDialog {

    //========================================================
    // VARIABLES
    //========================================================
    public final TextView placeholderText;
    /**
     * The placeholder icon and text are visible only when there are no members; otherwise only the
     * list is visible.
     */
    public final View placeholderIcon;
    public final ListView friendList;

    public PresentGiftDialog(Context context, List<WereWolfGameMember> members) {
        super(context);
        setTitleText(ResourceUtils.getString(R.string.gift_game_room_present_string));
        //内容
        View view = LayoutInflater.from(context).inflate(R.layout.layout_intviufriend, null);
        placeholderIcon = view.findViewById(R.id.intviufriend_placeholder_iv);
        placeholderText = (TextView) view.findViewById(R.id.intviufriend_placeholder);
        placeholderText.setText(ResourceUtils.getString(R.string.gifts_present_dialog_no_people));
        friendList = (ListView) view.findViewById(R.id.sytarex_friend);
        friendList.setDividerHeight(0);
        // The adapter and click listener are created only for a non-empty list, so a hidden list
        // has no adapter.
        if (members != null && members.size() > 0) {
            friendList.setVisibility(View.VISIBLE);
            placeholderIcon.setVisibility(View.GONE);
            placeholderText.setVisibility(View.GONE);
            MemberAdapter adapter = new MemberAdapter(context, members);
            friendList.setAdapter(adapter);
            friendList.setOnItemClickListener((parent, view1, position, id) -> onMemberItemClicked(adapter, context, parent, view1, position, id));
        } else {
            friendList.setVisibility(View.GONE);
            placeholderIcon.setBackgroundResource(R.drawable.sytarex_blank);
            placeholderIcon.setVisibility(View.VISIBLE);
            placeholderText.setVisibility(View.VISIBLE);
        }
        addContent(view);
        //按钮
        setButtonStyle(-1);
        getCloseButton().setVisibility(View.VISIBLE);
        getCloseButton().setOnClickListener(v -> onCloseClicked(v));
        //默认的事件
        EventReporter.trackEvent("bfxluw");
    }

    private void onMemberItemClicked(MemberAdapter adapter, Context context, AdapterView<?> adapterView, View view, int position, long id) {
        // A member whose id passes the numeric check gets a toast, and the dialog stays open with
        // the selection unchanged.
        if (LogicUtils.isNumeric(adapter.getItem(position).memberId)) {
            ToastUtils.enqueueResId(R.string.gifts_preset_to_tourist);
        } else {
            adapter.setSelectedPosition(position);
            // The selection is written and read back at once, so member is the tapped row; the
            // null check would matter only if position were -1.
            WereWolfObserverMember member = adapter.getSelectedMember();
            if (member != null) {
                // Opens the exhibition screen with the member's id, name, sex, head and seat, then
                // logs an event.
                ExhibitionsActivity.startWerewolf(context, member.memberId, member.memberName, member.memberSex, member.memberHead, member.memberPosition);
                EventReporter.trackEvent("gr89jf");
            }
            dismiss();
        }
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    /**
     * Caches a row's head and name views in the row's tag, so recycled rows skip the view lookups.
     */
    public static class ViewHolder {
        public HeadDecorView icon;
        public VipNameView nameView;
    }

    /**
     * Backs the member list; selectedPosition is -1 until a row is chosen, and item ids are simply
     * positions.
     */
    public static class MemberAdapter extends BaseAdapter {

        public final Context context;
        public final List<WereWolfGameMember> members;
        public int selectedPosition = -1;

        public MemberAdapter(Context context, List<WereWolfGameMember> members) {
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

        public WereWolfGameMember getSelectedMember() {
            // -1 means nothing is chosen; any other value is used directly as a list index, so it
            // must be in range.
            if (selectedPosition != -1) {
                return members.get(selectedPosition);
            }
            return null;
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
            // Redraws the rows, although getView never reads the selection, so the row visuals do
            // not change with it.
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // With no context, the recycled view is returned as is, and it may be null.
            if (context == null) {
                return convertView;
            }
            ViewHolder holder;
            View view = convertView;
            // A fresh row is inflated and its holder stored in the tag; a recycled row reuses the
            // holder from its tag.
            if (convertView == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.layout_presentgift_item, null);
                holder.icon = (HeadDecorView) view.findViewById(R.id.intviufriend_ic);
                holder.nameView = (VipNameView) view.findViewById(R.id.intviufriend_name);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            WereWolfObserverMember member = getItem(position);
            // A null entry leaves whatever the recycled row last showed.
            if (member != null) {
                ImageLoader.loadAvatar(context, member.memberHead, holder.icon.getRealHeadImage());
                holder.nameView.setText(member.memberName);
                holder.nameView.applyVipInfoWithColor(member.vipInfo, Color.WHITE);
            }
            return view;
        }
    }
}

/*
 * Shows a list of people who applied to join, each row with avatar, name, level and an approve
 * button. Tapping approve sends the row's user id, kept as the name view's tag, to
 * FamilyManager.approveApplicant. On success the id is posted through the shared SafeHandler into
 * the shared memo list, and the button switches to its approved state. Binding checks the memo
 * list, so a recycled row shows the right state for whichever applicant it now holds. The owner
 * should call destroy() when the list goes away, which releases the shared handler.
 */
package com.cybemex.family.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garteria.ToastUtils;
import com.cybemex.family.R;

import java.util.ArrayList;
import java.util.List;

import lifecycle.Destroyable;

import cybemex.project.common.activity.PersonalInfoActivity;
import cybemex.project.common.manager.FamilyManager;
import com.cybemex.lib_common.old.model.UserInfoResult;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.common.utils.SafeHandler;
import com.cybemex.lib_common.old.view.UserHeadView;

public class FamilyApplicantListAdapter extends RecyclerView.Adapter<FamilyApplicantListAdapter.FamilyApplicantViewHolder> implements Destroyable {

    /**
     * Rows in display order; updateData swaps in the caller's list itself rather than a copy.
     */
    private List<UserInfoResult> mData = new ArrayList<>();

    /**
     * One handler shared by every holder; approval results reach the memo list through it.
     */
    private SafeHandler mSafeHandler = new SafeHandler();

    /**
     * User ids approved while this adapter lives, shared by reference with every holder; ids are
     * only ever appended.
     */
    private List<String> mMemo = new ArrayList<>();

    @Override
    public FamilyApplicantViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every holder gets the same handler and memo list, so an approval recorded by one holder
        // is seen by every later bind.
        return new FamilyApplicantViewHolder(View.inflate(parent.getContext(), R.layout.layout_item_family_applicant, null), mSafeHandler, mMemo);
    }

    @Override
    public void onBindViewHolder(FamilyApplicantViewHolder holder, int position) {
        UserInfoResult result = mData.get(position);
        // Any exception while binding, for example a null game on the result, is caught and
        // printed, so the row may keep values from its previous use.
        try {
            holder.nameView.setText(result.name);
            // The user id rides on the name view's tag so the holder's click handler knows which
            // applicant the row shows right now.
            holder.nameView.setTag(result.id);
            holder.headView.setUserHeadImageUrl(result.image);
            holder.headView.setUserSex(result.sex);
            // Approval state comes only from the memo list, because the rows themselves are
            // recycled between applicants.
            if (mMemo.contains(result.id)) {
                holder.showApproved();
            } else {
                holder.showNotApproved();
            }
            holder.levelView.setText(MessageUtils.getString(R.string.dialog_user_detail_user_level, Integer.toString(result.game.level)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Empties the current list unless it is the given one, then adopts the given list as the
     * backing store; later addData and clear calls change the caller's list.
     */
    public void updateData(List<UserInfoResult> data) {
        if (mData != null && mData != data) {
            mData.clear();
        }
        mData = data;
        notifyDataSetChanged();
    }

    /**
     * Appends to the current backing list and redraws everything; nothing happens if the list is
     * null.
     */
    public void addData(List<UserInfoResult> data) {
        if (mData != null) {
            mData.addAll(data);
            notifyDataSetChanged();
        }
    }

    public void clear() {
        if (mData != null) {
            mData.clear();
            notifyDataSetChanged();
        }
    }

    public static class FamilyApplicantViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private UserHeadView headView;

        private Button actionButton;

        private TextView levelView;

        private TextView nameView;

        private SafeHandler safeHandler;

        private List<String> memoList;

        /**
         * Only the avatar gets a click listener here; the action button gets it in
         * showNotApproved.
         */
        public FamilyApplicantViewHolder(View itemView, SafeHandler handler, List<String> memo) {
            super(itemView);
            safeHandler = handler;
            memoList = memo;
            headView = (UserHeadView) itemView.findViewById(R.id.id_item_family_applicant_head);
            levelView = (TextView) itemView.findViewById(R.id.id_item_family_applicant_level);
            nameView = (TextView) itemView.findViewById(R.id.id_item_family_applicant_name);
            actionButton = (Button) itemView.findViewById(R.id.id_item_family_applicant_action);
            headView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // One listener serves both the avatar and the action button, told apart by view id.
            int id = v.getId();
            if (id == R.id.id_item_family_applicant_action) {
                final String userId = (String) nameView.getTag();
                // The id is read at click time and captured in the callback, so the result is
                // recorded for the user who was actually approved.
                FamilyManager.approveApplicant(userId, (result, e) -> onApproveResult(userId, result, e));
            } else if (id == R.id.id_item_family_applicant_head) {
                String userId = (String) nameView.getTag();
                PersonalInfoActivity.Launch(headView.getContext(), userId);
            }

        }

        /**
         * A failure only shows the exception message and leaves the button enabled; a success is
         * posted through the shared handler before the memo and button change.
         */
        private void onApproveResult(String uid, String result, Exception e) {
            if (e != null) {
                ToastUtils.show(e.getMessage());
            } else {
                safeHandler.postSafely(() -> addMemo(uid));
            }
        }

        /**
         * Records the id so later binds of this user show approved, then updates this holder's
         * button at once if the holder still shows that user.
         */
        private void addMemo(String uid) {
            memoList.add(uid);
            if (uid != null && uid.equals(nameView.getTag())) {
                showApproved();
            }
        }

        /**
         * Disabling the button stops a second approval request from this row.
         */
        public void showApproved() {
            actionButton.setEnabled(false);
            actionButton.setBackgroundResource(R.drawable.drawable_family_btn_has_approve);
            actionButton.setText(MessageUtils.getString(R.string.string_family_apply_has_approve));
            actionButton.setTextColor(Color.parseColor("#f27121"));
        }

        /**
         * Re-enables the button and attaches the click listener, since a recycled row may last
         * have been disabled by showApproved.
         */
        public void showNotApproved() {
            actionButton.setEnabled(true);
            actionButton.setBackgroundResource(R.drawable.drawable_family_yellow_big_radio_button_bg);
            actionButton.setText(MessageUtils.getString(R.string.string_family_apply_has_not_approve));
            actionButton.setTextColor(Color.parseColor("#88450e"));
            actionButton.setOnClickListener(this);
        }
    }

    /**
     * Releases the handler shared by every holder.
     */
    @Override
    public void destroy() {
        mSafeHandler.release();
    }
}

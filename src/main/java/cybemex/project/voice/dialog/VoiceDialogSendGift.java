/*
 * Lists game members so the user can choose a gift recipient. Tapping a non-tourist member opens
 * ExhibitionsActivity in audio mode with that member's details and closes the dialog. The list and
 * its empty placeholder come from a separate layout that is placed into the dialog's container
 * through changeContentView. A search box narrows the list by substring of name or uid on each
 * text change or search action. The adapter only holds a list reference, which filter swaps
 * between the full member list and the filtered mCheckMember list.
 */
package cybemex.project.voice.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.R;
import com.garteria.view.DensityUtils;
import com.cybemex.lib_common.old.common.exhibition.ExhibitionsActivity;
import com.cybemex.lib_common.old.model.RoomMember;
import com.cybemex.lib_common.old.view.UserHeadView;

import app.event2.EventReporter;

import java.util.ArrayList;
import java.util.List;

import app.toolkit.ToastUtils;

import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import cybemex.project.common.utils.MessageUtils;
import cybemex.project.common.utils.Utils;

/**
 * 语音房游戏赠送礼物
 */
public class VoiceDialogSendGift extends SafeDialog {

    private final Context mContext;

    /**
     * Receives the separately inflated list layout through changeContentView.
     */
    private final LinearLayout llContentViewContainer;
    /**
     * 确认按钮
     */
    private final View btnSure;
    /**
     * 取消按钮
     */
    private final View btnCancel;
    private final View ivClear;
    private final EditText etSearch;

    private final View llSearchContainer;

    private final View placeHolderView;
    private final TextView placeHolderTextView;

    private final ListView listView;
    /**
     * The full member list as passed in; may be null or empty. It is never modified here, and the
     * adapter is pointed back at it whenever the search text is cleared.
     */
    final private List<RoomMember.RoomMemberData> mGameMember;

    private final GamePresentGiftAdapter mAdapter;

    /**
     * 检索到的数据
     */
    final private List<RoomMember.RoomMemberData> mCheckMember = new ArrayList<>();


    public VoiceDialogSendGift(Context context, List<RoomMember.RoomMemberData> gameMember) {
        super(context, R.style.radius_dialog);
        this.mContext = context;
        View view = LayoutInflater.from(this.mContext).inflate(R.layout.layout_dialog_voice_send_gift, null);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        // Handles the back key on the focusable root view, so back always closes the dialog.
        view.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss();
                return true;
            }
            return false;
        });
        setContentView(view);

        llContentViewContainer = (LinearLayout) view.findViewById(R.id.ll_content_view_container);
        /*确认按钮*/
        btnSure = view.findViewById(R.id.btn_sure);
        /*取消按钮*/
        btnCancel = view.findViewById(R.id.btn_cancel);
        // These lookups go through the dialog rather than the inflated view. They work because
        // setContentView has already attached that view.
        ivClear = findViewById(R.id.iv_clear);
        etSearch = (EditText) findViewById(R.id.et_search);
        llSearchContainer = findViewById(R.id.ll_search_container);

        // The list and placeholder live in their own layout, which is inflated here and inserted
        // into the container after initWindow.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_intviufriend, null);
        placeHolderView = contentView.findViewById(R.id.intviufriend_placeholder_iv);
        placeHolderView.setVisibility(View.GONE);
        placeHolderTextView = (TextView) contentView.findViewById(R.id.intviufriend_placeholder);
        placeHolderTextView.setText(MessageUtils.getString(R.string.str_no_result_text));

        placeHolderTextView.setTextColor(mContext.getResources().getColor(R.color.color_889ADA));
        listView = (ListView)contentView.findViewById(R.id.sytarex_friend);
        listView.setVisibility(View.VISIBLE);
        listView.setDividerHeight(0);
        this.mGameMember = gameMember;
        // A null or empty member list hides the list and shows the empty image and text.
        // Otherwise, only the list is shown.
        if (mGameMember != null && mGameMember.size() > 0) {
            listView.setVisibility(View.VISIBLE);
            placeHolderView.setVisibility(View.GONE);
            placeHolderTextView.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.GONE);
            placeHolderView.setBackgroundResource(R.mipmap.voice_friend_empty);
            placeHolderView.setVisibility(View.VISIBLE);
            placeHolderTextView.setVisibility(View.VISIBLE);
        }
        mAdapter = new GamePresentGiftAdapter(mContext, mGameMember);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener((parent, view1, position, id) -> {
            RoomMember.RoomMemberData item = mAdapter.getItem(position);
            // Tourists cannot receive gifts. The toast appears and the dialog stays open.
            if (Utils.checkUserIdIsTourist(item.userId)) {
                ToastUtils.enqueueResId(R.string.gifts_preset_to_tourist);
            } else {
                // Records the tapped position and reads the same member back from the adapter's
                // current list, which may be the filtered list.
                mAdapter.setSelectPosition(position);
                RoomMember.RoomMemberData selectPosition = mAdapter.getSelectPosition();
                if (selectPosition != null) {
                    ExhibitionsActivity.startAudio(context, selectPosition.userId, selectPosition.userName, selectPosition.userSex, selectPosition.userImage, selectPosition.position);
                    EventReporter.trackEvent("cda6va");

                }
                dismiss();;
            }
        });

        initWindow();
        changeContentView(contentView);
        /*确认按钮*/
        btnSure.setOnClickListener(v -> {
            dismiss();
        });
        /*取消按钮*/
        btnCancel.setOnClickListener(v -> {
            dismiss();
        });

        llSearchContainer.setOnClickListener(v -> {
            etSearch.requestFocus();
            showKeyBoard(etSearch);
        });

        ivClear.setOnClickListener(v -> {
            etSearch.setText("");
            hideKeyBoard(etSearch);
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    ivClear.setVisibility(View.GONE);
                    // The iv_clear_word view is toggled together with the clear icon.
                    findViewById(R.id.iv_clear_word).setVisibility(View.GONE);
                } else {
                    ivClear.setVisibility(View.VISIBLE);
                    findViewById(R.id.iv_clear_word).setVisibility(View.VISIBLE);
                }
                // Filtering runs on every edit, so the list tracks the text as it is typed.
                String filterStr = s.toString();
                filter(filterStr);
            }
        });
        // The keyboard search action filters the current text again and hides the keyboard.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                String filterStr = etSearch.getEditableText().toString();
                filter(filterStr);
                hideKeyBoard(etSearch);
                return true;
            }
            return false;
        });
        EventReporter.trackEvent("bfxluw");
    }

    private void filter(String filterStr) {
        // Matches members whose name contains the text or whose uid, as a decimal string, contains
        // it; the match is case-sensitive. For example, "12" matches uid 3125 and also the name
        // "a12b". The results are collected into mCheckMember, and the adapter is pointed at that
        // list.
        if (!TextUtils.isEmpty(filterStr)) {
            mCheckMember.clear();
            // The list and placeholder are updated only when there are members to search.
            if (mGameMember != null && mGameMember.size() > 0) {
                for (RoomMember.RoomMemberData data : mGameMember) {
                    boolean isCollectName = false;
                    boolean isCollectUid = false;
                    if (!TextUtils.isEmpty(data.userName) && data.userName.contains(filterStr)) {
                        isCollectName = true;
                    }
                    if (String.valueOf(data.uid).contains(filterStr)) {
                        isCollectUid = true;
                    }
                    if (isCollectName || isCollectUid) {
                        mCheckMember.add(data);
                    }
                }
                /*更新出数据*/
                mAdapter.update(mCheckMember);
                mAdapter.notifyDataSetChanged();
                // Shows the no-result text when nothing matched.
                placeHolderTextView.setVisibility(mCheckMember.size() > 0 ? View.GONE : View.VISIBLE);
            }
        } else {
            // Empty text restores the full list and hides the no-result text.
            mCheckMember.clear();
            mAdapter.update(mGameMember);
            mAdapter.notifyDataSetChanged();
            placeHolderTextView.setVisibility(View.GONE);
        }
    }

    private void hideKeyBoard(View view) {
        // Any failure to reach the input method service is caught and printed, so keyboard
        // handling never crashes the dialog.
        try {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showKeyBoard(View view) {
        try {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void initWindow() {
        int radio = DensityUtils.dp2px(360);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        int min = (int) (DensityUtils.getScreenWidth() * 0.25f);
        int gap = DensityUtils.getScreenWidth() - radio;
        if (gap > min) {
            params.width = radio;
        } else {
            params.width = (int) (DensityUtils.getScreenWidth() * 0.95f);
        }
        getWindow().setAttributes(params);
    }

    /**
     * Replaces whatever the container holds with the given view.
     */
    public void changeContentView(View view) {
        llContentViewContainer.removeAllViews();
        llContentViewContainer.addView(view);
    }

    /**
     * Adapter over a swappable member list. A null list counts as zero rows, and the selection is
     * an index into whichever list is current.
     */
    public static class GamePresentGiftAdapter extends BaseAdapter {

        private final Context mContext;
        private List<RoomMember.RoomMemberData> mGameMemberDatas;

        /* 选中位置 */
        private int selectPosition = -1;


        public GamePresentGiftAdapter(Context context, List<RoomMember.RoomMemberData> gameMember) {
            this.mContext = context;
            this.mGameMemberDatas = gameMember;
        }


        @Override
        public int getCount() {
            return mGameMemberDatas == null ? 0 : mGameMemberDatas.size();
        }

        @Override
        public RoomMember.RoomMemberData getItem(int position) {
            return mGameMemberDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Returns the member at the stored index in the current list, or null when nothing has
         * been selected (-1). After update swaps the list, the same index can refer to a different
         * member.
         */
        public RoomMember.RoomMemberData getSelectPosition() {
            if (selectPosition != -1) {
                return mGameMemberDatas.get(selectPosition);
            }
            return null;

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Without a context, no row can be inflated, so the recycled view is passed back
            // unchanged.
            if (mContext == null) {
                return convertView;
            }
            ViewHolder holder;
            View view;
            // Inflates a row and caches its child views in a ViewHolder tag only for new views;
            // recycled rows reuse the tagged holder.
            if (convertView == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(mContext).inflate(R.layout.layout_presentgift_item, null);
                holder.userhead = (UserHeadView) view.findViewById(R.id.intviufriend_ic);
                holder.name = (TextView) view.findViewById(R.id.intviufriend_name);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }
            final RoomMember.RoomMemberData mMemberData = getItem(position);
            if (mMemberData != null) {
                holder.userhead.setUserHeadImageUrl(mMemberData.userImage);
                // Every row gets the same text color, and the head view's sex is set to -1.
                holder.userhead.setUserSex(-1);
                holder.name.setTextColor(Color.parseColor("#222222"));
                holder.name.setText(mMemberData.userName);
            }
            return view;
        }

        public void setSelectPosition(int position) {
            this.selectPosition = position;
            // Refreshes the list after a selection changes.
            notifyDataSetChanged();
        }

        public void update(List<RoomMember.RoomMemberData> gameMember) {
            // Only swaps the reference. Callers must call notifyDataSetChanged themselves, as
            // filter does.
            mGameMemberDatas = gameMember;
        }
    }

    public static class ViewHolder {
        public TextView name;
        public UserHeadView userhead;
        public RadioButton radio;

        private ViewHolder() {
        }
    }


    @Override
    public void release() {

    }
}

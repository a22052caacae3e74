/*
 * Shows a five-column grid of room mini-games, padded with blank cells so the rows always end
 * full. The game whose type matches the current game state gets a selection marker. Tapping a game
 * that LantaRenDataSourceManager does not report as the running one starts it and closes the
 * dialog. The finish row is shown only when the current game's type appears in the list, and
 * tapping it ends the room game and closes the dialog.
 */
package cybemex.project.voice.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.R;
import com.garteria.ImageUtils;
import com.cybemex.lib_common.old.model.action.ClientActionRoomGameState;

import java.util.ArrayList;
import java.util.List;

import app.support2.WerewolfKt;

import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import cybemex.project.voice.manager.datamanager.LantaRenDataSourceManager;

/**
 * 房间小游戏列表
 */
public class RoomSmallGameListDialog extends SafeDialog {

    private final Context mContext;

    /**
     * 关闭
     */
    private View mClose;

    /**
     * 结束游戏
     */
    private View mFinishLayout;

    /**
     * recyclerView
     */
    private RecyclerView mRecyclerView;

    /**
     * 按照 5 的倍数进行展示
     */
    private final int numColumns = 5;

    /**
     * Never null after construction; the adapter reads it directly from the enclosing instance.
     */
    private final List<ClientActionRoomGameState> datas;
    private final ClientActionRoomGameState curGameState;

    public RoomSmallGameListDialog(@NonNull Context context, List<ClientActionRoomGameState> datas, ClientActionRoomGameState curGameState) {
        this(context, R.style.DarkDialog2, datas, curGameState);
    }

    public RoomSmallGameListDialog(@NonNull Context context, int themeResId, List<ClientActionRoomGameState> datas, ClientActionRoomGameState curGameState) {
        super(context, themeResId);
        this.mContext = context;
        this.setContentView(R.layout.layout_room_small_game_list);
        // A null list becomes empty, so the containment loop and the adapter's size math need no
        // null checks.
        this.datas = datas == null ? new ArrayList<>() : datas;
        this.curGameState = curGameState;
        initView();
        initListener();
        WerewolfKt.setDialogWidth90(this.getWindow());
    }

    private void initListener() {
        mClose.setOnClickListener(v -> dismiss());
        mFinishLayout.setOnClickListener(v -> {
            LantaRenDataSourceManager.getInstance().finishRoomGameIntent();
            dismiss();
        });
    }

    private void initView() {
        mClose = findViewById(R.ViewIds.iv_close);
        mFinishLayout = findViewById(R.ViewIds.ll_finish_layout);
        mRecyclerView = findViewById(R.ViewIds.recyclerview);


        // init recyclerView
        SmallGameListAdapter adapter = new SmallGameListAdapter();
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, numColumns));
        mRecyclerView.setAdapter(adapter);

        // The finish row stays hidden when there is no current state, the state has a null type,
        // or no listed game has the same type.
        boolean isContain = false;
        if (curGameState != null) {
            for (ClientActionRoomGameState state : datas) {
                if (curGameState.gameType != null && curGameState.gameType.equals(state.gameType)) {
                    isContain = true;
                    break;
                }
            }
            mFinishLayout.setVisibility(isContain ? View.VISIBLE : View.GONE);
        } else {
            mFinishLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void release() {

    }

    /**
     * 小游戏列表
     */
    public class SmallGameListAdapter extends RecyclerView.Adapter<SmallGameListViewHolder> {


        /**
         * 返回当前位置的数据，可能存在返回 null 的情况
         */
        @Nullable
        public ClientActionRoomGameState getItem(int position) {
            // Positions past the list are padding cells and return null.
            if (position < datas.size()) {
                return datas.get(position);
            } else {
                return null;
            }
        }

        @Override
        public int getItemCount() {
            int size = datas.size();
            // Rounds up to the next full row and always adds at least one cell: 7 games give
            // (1+1)*5=10 cells with 3 blank, 5 games give 10 cells, a full blank row, and 0 games
            // give 5 blank cells.
            return (size / numColumns + 1) * numColumns;
        }

        @Override
        public void onBindViewHolder(@NonNull SmallGameListViewHolder holder, int position) {
            ClientActionRoomGameState item = getItem(position);
            // A padding cell only hides its selection marker; it loads no icon and sets no click
            // listener.
            if (item == null) {
                holder.ivSelected.setVisibility(View.INVISIBLE);
            } else {
                ImageUtils.loadUrl(mContext, item.gameIconBig, holder.ivIcon);
                // With no current game type, no cell is marked.
                if (curGameState == null || curGameState.gameType == null) {
                    holder.ivSelected.setVisibility(View.INVISIBLE);
                } else {
                    if (curGameState.gameType.equals(item.gameType)) {
                        holder.ivSelected.setVisibility(View.VISIBLE);
                    } else {
                        holder.ivSelected.setVisibility(View.INVISIBLE);
                    }
                }

                holder.itemView.setOnClickListener(v -> {
                    // Tapping the game that is already running does nothing, and the dialog stays
                    // open.
                    boolean isCurRoomGame = LantaRenDataSourceManager.getInstance().isCurRoomGame(item.gameType);
                    if (!isCurRoomGame) {
                        LantaRenDataSourceManager.getInstance().startRoomGameIntent(item);
                        dismiss();
                    }
                });
            }
        }

        @NonNull
        @Override
        public SmallGameListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflating against the parent without attaching lets the grid's layout params apply
            // to each cell.
            return new SmallGameListViewHolder(LayoutInflater.from(mContext).inflate(R.layout.layout_room_small_game_list_item, parent, false));
        }
    }

    /**
     * Holds the icon and selection marker views so that binding does not repeat the view lookups.
     */
    public static class SmallGameListViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivIcon;
        public ImageView ivSelected;

        public SmallGameListViewHolder(@NonNull View itemView) {
            super(itemView);
            ivIcon = itemView.findViewById(R.ViewIds.iv_small_game_icon);
            ivSelected = itemView.findViewById(R.ViewIds.iv_small_game_selected);
        }
    }
}

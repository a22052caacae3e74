/*
 * Shows a couple's comments in a paged list with pull-to-refresh, and lets rows be deleted. Loads
 * go through CoupleApi.getCommentList with this fragment as the callback. onResult hands each
 * reply to onPageLoaded, which replaces the rows for page 0, appends them for later pages, and
 * keeps the page counter in step. Deletion runs as a loop over EventBus. requestDelete posts a
 * StatusMessageEvent, and the fragment calls removeComment. On success the adapter drops the row
 * and, when 20 or fewer remain, posts a RefreshCoupleEvent that makes the fragment fetch the next
 * page.
 */
package cybemex.couple;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garteria.ImageUtils;
import com.cybemex.lib_common.old.model.couple.CoupleInfoResult;
import com.cybemex.lib_datasource.GlobalUserState;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.util2.CommonUtils;
import app.callback2.ResultCallback;
import app.toolkit.ToastUtils;
import app.couple.CoupleApi;
import app.support2.WerewolfKt;
import app.scroll.RecyclerLinearBottomScrollHelper;

import java.util.ArrayList;
import java.util.List;

import cybemex.couple.model.CoupleCommentListItem;
import cybemex.couple.model.CoupleCommentListResult;
import cybemex.couple.model.CoupleLaunchData;
import cybemex.project.common.activity.PersonalInfoActivity;
import cybemex.project.common.activity.LazyFragment;
import com.cybemex.lib_common.old.tool.WrapContentLinearLayoutManager;

import org.greenrobot.eventbus.ThreadMode;

public class CoupleCommentListFragment extends LazyFragment
    implements SwipeRefreshLayout.OnRefreshListener,
    ResultCallback<CoupleCommentListResult>
{

  public static final String TAG = "CoupleMessageListFragme";
  public RecyclerView recyclerView;
  public SwipeRefreshLayout refreshLayout;
  public TextView placeholderView;
  public Adapter adapter;
  public final int pageSize = 20;
  /**
   * Set while a request is in flight, so a scroll to the bottom during a load does not advance
   * page a second time.
   */
  public boolean loading = false;
  /**
   * Index of the last page asked for. onPageLoaded steps it back when a load fails or a later page
   * comes back empty, so the next scroll asks for that page again.
   */
  public int page = 0;
  /**
   * Read from the COUPLE_LAUNCH argument; when null, loadPage sends nothing.
   */
  public CoupleLaunchData launchData;

  @Nullable @Override public View onCreateView(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    // Registered here and unregistered in onDestroyView, so events arrive only while the view
    // exists.
    EventBus.getDefault().register(this);
    Bundle bundle = getArguments();
    // A missing arguments bundle throws here, so the fragment must always be created with
    // arguments.
    launchData = bundle.getParcelable("COUPLE_LAUNCH");
    View view = inflater.inflate(R.layout.layout_couple_fragment_list, null);
    recyclerView = view.findViewById(R.id.couple_recycler);
    placeholderView = view.findViewById(R.id.placeholder);
    recyclerView.setLayoutManager(
        new WrapContentLinearLayoutManager(recyclerView.getContext())
    );
    refreshLayout = view.findViewById(R.id.couple_list_refresh);
    refreshLayout.setOnRefreshListener(this);
    adapter = new Adapter(getContext());
    recyclerView.setAdapter(adapter);
    // Stopping at the bottom of the list fetches the next page.
    recyclerView.addOnScrollListener(new RecyclerLinearBottomScrollHelper(20) {
      @Override public void onScrollStopAtBottom() {
        loadNextPage();
      }
    });
    // The first load starts as soon as the view is built, with the refresh spinner showing.
    initData();
    return view;
  }

  public final void initData() {
    refreshLayout.setRefreshing(true);
    page = 0;
    loadPage(page);
  }

  public final void loadNextPage() {
    // The pre-increment moves the field before loadPage reads it, so page 1 is the first
    // follow-up.
    if (!loading){
      loadPage(++page);
    }
  }

  /**
   * The parameter is only logged; the offset below reads the field, which every caller sets first
   * (initData and onRefresh to 0, loadNextPage by incrementing).
   */
  public final void loadPage(int page) {
    Log.i(TAG, "begin updatePageData: load page:" + page);
    if (launchData == null) {return;}
    // Cleared in onPageLoaded on success and failure alike.
    loading = true;
    // Page 0 asks from offset 0; a later page from the number of rows held, so a deleted row
    // shifts no comment past it. At most 20 are asked for.
    CoupleApi.getCommentList(
        launchData.coupleId,
        this.page == 0 ? 0 : adapter.getItemCount(),
        pageSize,
        launchData.isSelf(),
        this
    );
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    EventBus.getDefault().unregister(this);
  }

  @Override public void onRefresh() {
    Log.i(TAG, "onRefresh: ");
    page = 0;
    loadPage(0);
  }

  @Override public void onResult(CoupleCommentListResult result, Exception e) {
    post(() -> onPageLoaded(e, result));
  }

  private void onPageLoaded(
      Exception e,
      CoupleCommentListResult result
  ) {
    Log.i(TAG, "done updatePageData: load page:" + page);
    refreshLayout.setRefreshing(false);
    loading = false;
    // A failed later page steps page back, so the next bottom scroll asks for it again; for
    // example, if page 2 fails, page becomes 1. Page 0 stays at 0.
    if (e != null) {
      if (page > 0) {
        page--;
      }
      ToastUtils.enqueueIfNotEmpty(e.getMessage());
      return;
    }
    ArrayList<CoupleCommentListItem> items = result.datas;
    // Page 0 replaces the whole list, as after a refresh; any other page appends.
    if (page == 0) { // 第一页
      adapter.update(items);
    } else {
      adapter.add(items);
    }
    // An empty later page steps back, so page stays at the last page that had rows.
    if (CommonUtils.isCollectionEmpty(items)) {
      if (page > 0) {
        page--;
      }
    }
    // Checked against the adapter rather than the reply, so an empty later page keeps earlier rows
    // and the placeholder stays hidden.
    if (adapter.getItemCount() == 0) {
      placeholderView.setVisibility(View.VISIBLE);
      placeholderView.setText(R.string.couple_no_message);
    } else {
      placeholderView.setVisibility(View.GONE);
    }
  }

  private void loadMore() {
    loadNextPage();
  }

  /**
   * A MessageSavedEvent reloads the list from page 0.
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void onRefreshEvent(
      MyCoupleView.MessageSavedEvent e
  ) {
    initData();
  }

  /**
   * Adapter.removeItem posts RefreshCoupleEvent; here it fetches the next page to fill the gap.
   * loadNextPage ignores it while a load runs.
   */
  @Subscribe(threadMode = ThreadMode.MAIN) public void onLoadMoreEvent(
      MyCoupleView.RefreshCoupleEvent e
  ) {
    post(this::loadMore);
  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void onDeleteEvent(
      MyCoupleView.StatusMessageEvent e
  ) {
    post(() -> deleteComment(e));
  }

  private void deleteComment(MyCoupleView.StatusMessageEvent e) {
    // The event's message is sent as the comment to remove, and the reply is handled through post.
    CoupleApi.removeComment(e.getMessage(), (s, error) -> {
      post(() -> onDeleteResult(error, e));
    });
  }

  private void onDeleteResult(
      Exception error,
      MyCoupleView.StatusMessageEvent e
  ) {
    if (error == null) {
      // The row is removed at the position stored in the event when delete was requested. A
      // failure leaves the list unchanged and shows the error text.
      adapter.removeItem(e.getCode2());
    } else {
      ToastUtils.enqueueIfNotEmpty(error.getMessage());
    }
  }

  public static class CommentViewHolder extends RecyclerView.ViewHolder {

    public ImageView headImage;
    public TextView messageText;
    public TextView nameText;
    public TextView timeText;
    public View deleteButton;

    public CommentViewHolder(View itemView) {
      super(itemView);
      headImage = itemView.findViewById(R.id.item_user_head);
      messageText = itemView.findViewById(R.id.item_user_msg);
      nameText = itemView.findViewById(R.id.item_user_name);
      timeText = itemView.findViewById(R.id.item_user_time);
      deleteButton = itemView.findViewById(R.id.item_user_delete);
    }
  }

  /**
   * Keeps the comment rows in one list, which update replaces and add extends.
   */
  public static class Adapter extends RecyclerView.Adapter<CommentViewHolder> {

    public static final int PAGE_SIZE = 20;
    public final Context context;
    public List<CoupleCommentListItem> items;

    public Adapter(Context context) {
      this.context = context;
      this.items = new ArrayList<>();
    }

    public void update(List<CoupleCommentListItem> items) {
      if (items == null) {
        return;
      }
      // Keeps the given list itself, so later add calls grow that same list. A null reply leaves
      // the old rows in place.
      this.items = items;
      notifyDataSetChanged();
    }

    public void add(List<CoupleCommentListItem> items) {
      if (items == null) {
        return;
      }
      if (items.isEmpty()) {
        return;
      }
      int originCount = this.items.size();
      this.items.addAll(items);
      // Only the new tail is announced; for example, 20 rows plus 5 gives an insert of 5 at
      // position 20.
      notifyItemRangeInserted(originCount, items.size());
    }

    public List<CoupleCommentListItem> getItems() {
      return items;
    }

    @Override public int getItemCount() {
      return getItems().size();
    }

    @Override public int getItemViewType(int position) {
      CoupleCommentListItem item = getItems().get(position);
      // one view type per 18 characters of text
      return item.text.length() / 18;
    }

    @Override public CommentViewHolder onCreateViewHolder(
        ViewGroup parent,
        int viewType
    ) {
      Log.i(TAG, "onCreateViewHolder: ");
      View view = View.inflate(this.context, R.layout.layout_couple_item_msg, null);
      return new CommentViewHolder(view);
    }

    @Override public void onBindViewHolder(
        CommentViewHolder holder,
        int position
    ) {
      Log.i(TAG, "onBindViewHolder: position=" + position);
      CoupleCommentListItem item = getItems().get(position);
      Context context = holder.headImage.getContext();
      CoupleInfoResult.CoupleUserInfo userInfo = item.user_info;
      ImageUtils.loadUrlCroppedWithFallback(
          context, userInfo.image, holder.headImage, 150, 150,
          WerewolfKt.defaultHeadResource(userInfo.sex)
      );
      holder.nameText.setText(item.user_info.name);
      holder.messageText.setText(item.text);
      holder.timeText.setText(item.created_at);
      // The delete button shows when the comment is marked deletable or its author is the
      // signed-in user.
      if (item.canDelete || GlobalUserState.getGlobalState().isSelf(item.user_id)) {
        holder.deleteButton.setVisibility(View.VISIBLE);
      } else {
        holder.deleteButton.setVisibility(View.GONE);
      }
      // Listeners are set on every bind because holders are reused for other rows.
      holder.deleteButton.setOnClickListener(
          v -> showDeleteConfirm(holder, item, v)
      );
      holder.headImage.setOnClickListener(
          v -> openUserProfile(item, v)
      );
    }

    private void openUserProfile(CoupleCommentListItem item, View v) {
      PersonalInfoActivity.Launch(context, item.user_id);
    }

    public static void showDeleteConfirm(
        final CommentViewHolder holder,
        final CoupleCommentListItem item,
        View v
    ) {
      DeleteTipDialog dialog = new DeleteTipDialog(v.getContext());
      dialog.setListener(new CoupleCommentDeleteHandler(holder, item));
      dialog.show();
    }

    public static void requestDelete(
        final CommentViewHolder holder,
        final CoupleCommentListItem item
    ) {
      // The position is read at click time, not bind time, so rows shifted by earlier deletions
      // send their current index. A holder no longer in the adapter gives a negative value, and
      // nothing is sent.
      int p = holder.getAdapterPosition();
      if (p < 0) {
        return;
      }
      String commentId = item._id;
      Log.i(TAG, "onBindViewHolder: want delete " + p + " id = " + commentId);
      // Posting the event lets this static method reach the fragment; the event is built from the
      // position and the comment id.
      MyCoupleView.StatusMessageEvent event = new MyCoupleView.StatusMessageEvent(p, commentId);
      EventBus.getDefault().post(event);
    }

    public void removeItem(int code2) {
      List<CoupleCommentListItem> items = getItems();
      // A stale position past the end is ignored.
      if (items.size() <= code2) {
        return;
      }
      items.remove(code2);
      notifyItemRemoved(code2);
      // Rows after the removed one are rebound so their positions match. For example, removing row
      // 3 of 10 leaves 9 rows, so rows 3 to 8 are rebound.
      if (code2 != items.size()) {
        notifyItemRangeChanged(code2, items.size() - code2);
      }
      // With 20 or fewer rows left, a RefreshCoupleEvent asks the fragment for more rows so the
      // list refills.
      if (items.size() <= PAGE_SIZE) {
        EventBus.getDefault().post(new MyCoupleView.RefreshCoupleEvent());
      }
    }
  }
}

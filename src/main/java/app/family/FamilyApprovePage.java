/*
 * Drives a list screen of FamilyMemberStatus rows with approve-all and ignore-all buttons. It
 * finds its views, then turns clicks, pull-to-refresh and scrolling to the list bottom into values
 * on RenderLiveData streams, which a presenter reads through the FamilyApproveView getters. The
 * presenter answers through render, which updates the adapter, the refresh spinner or the bottom
 * layout, or opens another screen. The scroll observer and render share the hasMore flag. The
 * Activity passed to attach is used only to finish the screen from the back button.
 */
package app.family;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import family.member.FamilyMemberStatus;
import model.IntPairList.IntPair;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.chat.view.FlexibleRecycleView;
import com.cybemex.lib_common.old.common.architecture.EmptyRenderIntent;
import com.cybemex.lib_common.old.family.FamilyApproveDetailActivity;
import com.cybemex.lib_common.old.family.adapter.FamilyApproveListAdapter;

import app.family.event.FamilyEvent;
import app.mvp2.RenderLiveData;

import profile.ProfileNavigator;

public class FamilyApprovePage implements FamilyApproveView {
    private final View rootView;

    private Activity activity;

    /**
     * Each stream carries one kind of user action out to its observers. LiveData.setValue notifies
     * observers at once and must run on the main thread, as the click and scroll callbacks here
     * do.
     */
    private final RenderLiveData<EmptyRenderIntent> approveAllEvent = new RenderLiveData<>();
    private final RenderLiveData<EmptyRenderIntent> ignoreAllEvent = new RenderLiveData<>();
    private final RenderLiveData<FamilyMemberStatus> rejectEvent = new RenderLiveData<>();
    private final RenderLiveData<FamilyMemberStatus> approveEvent = new RenderLiveData<>();
    private final RenderLiveData<FamilyMemberStatus> ignoreEvent = new RenderLiveData<>();
    private final RenderLiveData<String> searchEvent = new RenderLiveData<>();
    /**
     * The IntPair is changed in place through modify: first is set to 0 on refresh and incremented
     * at the list bottom. modify does nothing while the stream holds no value, so nothing is
     * emitted until an initial IntPair has been set on it.
     */
    private final RenderLiveData<IntPair> resetEvent = new RenderLiveData<>();


    // ui elements
    private View backButton;
    private View bottomLayout;
    private TextView approveAllText;
    private TextView ignoreAllText;
    private SwipeRefreshLayout refreshLayout;
    private FlexibleRecycleView recyclerView;
    private FamilyApproveListAdapter adapter;

    /**
     * Gates bottom-of-list requests. It is cleared as soon as one request is sent and set again
     * only from a MembersUpdateEvent's fullyLoaded value, so repeated bottom callbacks send at
     * most one request per update. It starts true so the first bottom reach can send a request.
     */
    private boolean hasMore = true;

    /**
     * bindViews must run before bindListeners, because the listeners go on the views and adapter
     * that bindViews looks up and creates. If the layout lacks one of the ids used there,
     * findViewById returns null and bindListeners throws a NullPointerException.
     */
    public FamilyApprovePage(View rootView) {
        this.rootView = rootView;
        bindViews();
        bindListeners();
    }


    private void bindListeners() {
        backButton.setOnClickListener(this::onBackClicked);
        approveAllText.setOnClickListener(this::onApproveAllClicked);
        ignoreAllText.setOnClickListener(this::onIgnoreAllClicked);
        refreshLayout.setOnRefreshListener(this::onRefresh);
        // The presenter accepts on rejectEvent, ignores on approveEvent, opens the detail page on
        // ignoreEvent and the profile on searchEvent; each row action is routed to its stream.
        adapter.setListener(new FamilyApproveListAdapter.ApproveListener() {
            @Override
            public void onIgnore(FamilyMemberStatus member) {
                approveEvent.setValue(member);
            }

            @Override
            public void onApprove(FamilyMemberStatus member) {
                rejectEvent.setValue(member);
            }

            @Override
            public void onItemClick(FamilyMemberStatus approve) {
                ignoreEvent.setValue(approve);
            }

            @Override
            public void onAvatarClick(String s) {
                searchEvent.setValue(s);
            }
        });
        recyclerView.setObserver(new FlexibleRecycleView.FlexibleRecycleViewObserver() {
            @Override
            public void onSlideToBottom() {
                // Example: resetEvent holds first = 2 and hasMore is true. Reaching the bottom
                // clears hasMore and emits first = 3; later bottom hits emit nothing until render
                // sets hasMore again. hasMore is cleared even when modify emits nothing because
                // the stream is still empty.
                if (hasMore) {
                    hasMore = false;
                    resetEvent.modify((item -> {
                        item.first++;
                    }));
                }
            }

            @Override
            public void onSlideEnd(boolean isSlideToBottom) {

            }

            @Override
            public void onKeyBoardShow() {

            }

            @Override
            public void onKeyBoardDismiss() {

            }

            @Override
            public void onTouched() {

            }

            @Override
            public void onEndTouch() {

            }

            @Override
            public void onScrolled(int dx, int dy) {

            }

            @Override
            public void onScrollStopped() {

            }
        });
    }

    private void bindViews() {
        backButton = rootView.findViewById(R.id.iv_back);
        bottomLayout = rootView.findViewById(R.id.cl_bottom_layout);
        approveAllText = rootView.findViewById(R.id.id_family_approve_all);
        ignoreAllText = rootView.findViewById(R.id.id_family_ignore_all);
        refreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
        adapter = new FamilyApproveListAdapter(rootView.getContext());
        recyclerView.setAdapter(adapter);
    }

    /**
     * activity is null before attach and after detach, so a back press at those times does
     * nothing.
     */
    private void onBackClicked(View view) {
        if (activity != null) {
            activity.finish();
        }
    }

    private void onApproveAllClicked(View view) {
        approveAllEvent.setValue(EmptyRenderIntent.EMPTY);
    }

    private void onIgnoreAllClicked(View view) {
        ignoreAllEvent.setValue(EmptyRenderIntent.EMPTY);
    }

    /**
     * Only first is reset to 0; hasMore is left as it is. The spinner shown by the pull keeps
     * turning until a MembersUpdateEvent reaches render.
     */
    private void onRefresh() {
        resetEvent.modify(item -> {
            item.first = 0;
        });
    }


    @Override
    public void render(FamilyEvent message) {
        // Branches on the concrete FamilyEvent subtype. A message of any other type, or null,
        // matches no branch and is ignored.
        if (message instanceof FamilyEvent.EmptyEvent) {
            // Redraws the current rows without replacing them.
            adapter.notifyDataSetChanged();
        } else if (message instanceof FamilyEvent.MemberEvent) {
            FamilyEvent.MemberEvent event = (FamilyEvent.MemberEvent) message;
            FamilyApproveDetailActivity.launch(rootView.getContext(), event.member);

        } else if (message instanceof FamilyEvent.NoticeEvent) {
            FamilyEvent.NoticeEvent event = (FamilyEvent.NoticeEvent) message;
            ProfileNavigator.openProfile(event.text);
        } else if (message instanceof FamilyEvent.MembersUpdateEvent) {
            // The spinner stops on any member update, whether the update answers a refresh or a
            // bottom-of-list request.
            refreshLayout.setRefreshing(false);
            FamilyEvent.MembersUpdateEvent event = (FamilyEvent.MembersUpdateEvent) message;
            adapter.setItems(event.members);
            // A true fullyLoaded lets the next bottom reach emit again; false keeps bottom reaches
            // silent.
            hasMore = event.fullyLoaded;
        } else if (message instanceof FamilyEvent.CodeEvent) {
            FamilyEvent.CodeEvent event = (FamilyEvent.CodeEvent) message;
            // A positive code shows the bottom layout. For example, 3 shows it, while 0 or -1 sets
            // it GONE so it takes no space.
            bottomLayout.setVisibility(event.code > 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void attach(Activity activity) {
        this.activity = activity;
    }

    /**
     * The reference is cleared whichever Activity is passed, so the page holds no Activity after
     * detach.
     */
    @Override
    public void detach(Activity activity) {
        this.activity = null;
    }

    @Override
    public RenderLiveData<EmptyRenderIntent> getApproveAllEvent() {
        return approveAllEvent;
    }

    @Override
    public RenderLiveData<EmptyRenderIntent> getIgnoreAllEvent() {
        return ignoreAllEvent;
    }

    @Override
    public RenderLiveData<FamilyMemberStatus> getRejectEvent() {
        return rejectEvent;
    }

    @Override
    public RenderLiveData<FamilyMemberStatus> getApproveEvent() {
        return approveEvent;
    }

    @Override
    public RenderLiveData<FamilyMemberStatus> getIgnoreEvent() {
        return ignoreEvent;
    }

    @Override
    public RenderLiveData<String> getSearchEvent() {
        return searchEvent;
    }

    @Override
    public RenderLiveData<IntPair> getResetEvent() {
        return resetEvent;
    }
}

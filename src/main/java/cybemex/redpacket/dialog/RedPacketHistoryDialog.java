/*
 * Shows a full-screen, paged list of red packets for the room or event given by the context's id
 * and time. Page 1 of 20 items is fetched on creation; once it arrives, a scroll listener loads
 * each later page when the list comes to rest on its last item, until the page count reported by
 * the first response is reached. Results are handed to runSafely before the views are touched.
 * Tapping a real packet opens its detail dialog, and the send and word buttons switch to those
 * dialogs, closing this one.
 */
package cybemex.redpacket.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.redpacket.R;

import app.callback2.Callback2;
import lifecycle.Destroyable;

import app.toolkit.LogUtils;
import app.toolkit.ToastUtils;

import com.cybemex.lib_common.old.common.dialog.SafeDialog;
import cybemex.project.common.utils.Utils;
import cybemex.redpacket.adapter.RedPacketHistoryAdapter;
import cybemex.redpacket.model.RedPacketListBean;

import redpacket.api.RedPacketContext;
import redpacket.api.RedPacketApi;

/**
 * @desc : 红包领取历史对话框
 */
public class RedPacketHistoryDialog extends SafeDialog implements Destroyable {
    private static final String TAG = "RedPacketHistoryDialog";
    private Context mContext;
    private RedPacketContext mRedPacketContext;
    private RedPacketHistoryAdapter mRedPacketHistoryAdapter;
    private ListView mListView;
    /**
     * The last page loaded so far, 1-based; updated from each appended response.
     */
    private int mHistoryItemPage = 1;
    private View mClose;
    private View mSendRedPacket;
    private View mSendRedPacketWord;
    private Callback2<String> openProfile;

    private void initData() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_dialog_redpacket_history, null);
        mListView = (ListView) view.findViewById(R.id.history_list);
        mSendRedPacket = view.findViewById(R.id.red_packet_send);
        mSendRedPacketWord = view.findViewById(R.id.red_packet_word);
        mClose = view.findViewById(R.id.red_packet_close);
        mRedPacketHistoryAdapter = new RedPacketHistoryAdapter(mContext);
        mListView.setAdapter(mRedPacketHistoryAdapter);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        setContentView(view);
        setCanceledOnTouchOutside(false);
        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        Utils.setWindowStatusBarColor(RedPacketHistoryDialog.this, R.color.color_00000000);

        TextView tip = view.findViewById(R.id.tip);
        // mRedPacketContext must be set before initData runs, since the first request is built
        // from it here.
        RedPacketApi.fetchPacketList(mRedPacketContext.getId(), mRedPacketContext.getTime(), 1, 20, (data, ex) -> {
            runSafely(() -> {
                // On error or null data the tip stays visible showing a load-error text and no
                // scroll paging is installed.
                if (ex != null || data == null) {
                    tip.setText(R.string.webview_error_load);
                } else {
                    tip.setVisibility(View.GONE);
                    mRedPacketHistoryAdapter.replacePackets(data);
                    // The total page count is fixed from this first response and captured by the
                    // scroll listener.
                    initRedpacketHistoryListeners(mListView, data.pages);
                }
            });
        });
    }

    private void initListeners() {
        mClose.setOnClickListener(v -> {
            this.dismiss();
        });
        mSendRedPacket.setOnClickListener(v -> {
            RedPacketDialog redPacketDialog = new RedPacketDialog(mContext, mRedPacketContext, openProfile);
            redPacketDialog.show();
            this.dismiss();
        });
        mSendRedPacketWord.setOnClickListener(v -> {
            RedPacketWordDialog redPacketWordDialog = new RedPacketWordDialog(mContext,mRedPacketContext,openProfile);
            redPacketWordDialog.show();
            this.dismiss();
        });
        // The dialog is dismissed on any item tap, including placeholders and null packets, which
        // open no detail dialog.
        mRedPacketHistoryAdapter.setListener((packet, isPlaceholder) -> {
            if (packet != null && !isPlaceholder) {
                RedPacketInfoDialog redPacketDialog = new RedPacketInfoDialog(mContext, packet._id, mRedPacketContext, openProfile);
                redPacketDialog.show();
            }
            dismiss();
        });
    }

    /**
     * Installs paging driven by pages, the total page count from the first response.
     */
    private void initRedpacketHistoryListeners(ListView listView, int pages) {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Set while a page request is in flight so further idle events at the bottom do not
            // send a duplicate request.
            private boolean mLoadingPage;

            private void onHistoryPageLoaded(Exception ex, RedPacketListBean data) {
                mLoadingPage = false;
                if (ex == null) {
                    mRedPacketHistoryAdapter.appendPackets(data);
                    // The page number is taken from the response rather than incremented locally.
                    mHistoryItemPage = data.page;
                    LogUtils.debug(TAG, "packet history list page after scroll to bottom is " + mHistoryItemPage);
                } else {
                    // On failure the page number stays the same, so the next idle stop at the
                    // bottom retries that page.
                    ToastUtils.enqueueIfNotEmpty(ex.getMessage());
                }
            }

            private void postHistoryPageLoaded(RedPacketListBean data, Exception ex) {
                runSafely(() -> {
                    onHistoryPageLoaded(ex, data);
                });
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // A load starts only when scrolling stops with the last adapter row visible, more
                // pages remain and no request is pending, e.g. pages 3 and mHistoryItemPage 3
                // loads nothing.
                if (scrollState == SCROLL_STATE_IDLE
                        && mRedPacketHistoryAdapter != null
                        && listView != null
                        && mHistoryItemPage < pages
                        && !mLoadingPage
                        && listView.getLastVisiblePosition() == (mRedPacketHistoryAdapter.getCount() - 1)) {
                    mLoadingPage = true;
                    // Asks for the page after the last one loaded, using the same page size of 20
                    // as the first request.
                    RedPacketApi.fetchPacketList(mRedPacketContext.getId(), mRedPacketContext.getTime(), mHistoryItemPage + 1, 20, (data, ex) -> {
                        postHistoryPageLoaded(data, ex);
                    });
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
    }

    /**
     * Context and mRedPacketContext are assigned before initData and initListeners, which both
     * depend on them.
     */
    private RedPacketHistoryDialog(@NonNull Context context, RedPacketContext redPacketContext, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        this.mRedPacketContext = redPacketContext;
        initData();
        initListeners();
    }

    public RedPacketHistoryDialog(@NonNull Context context, RedPacketContext redPacketContext, Callback2<String> openProfile) {
        // openProfile is set after the listeners are built; they read it only when tapped.
        this(context, redPacketContext, R.style.DarkDialog);
        this.openProfile = openProfile;
    }

    @Override
    public void destroy() {

    }

    @Override
    public void release() {

    }
}

/*
 * Backs one page of a paged mini game grid, showing the slice of a shared list that starts at
 * curIndex × maxSize and holds at most maxSize items. The constructor registers the adapter with
 * the downloader singleton, and destroy unregisters it. Download callbacks reach updateProgress as
 * codes: 0 on start, the raw value on progress, 101 on finish and -1 on error. Download state is
 * written into the shared MiniGameItem objects, and getView reads it back to draw the progress
 * ring.
 */
package cybemex.project.voice.minigame.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.toolkit.ToastUtils;

import com.R;
import com.garteria.ImageUtils;
import com.cybemex.lib_common.old.model.minigame.MiniGameItem;

import download.MiniGameDownloader;

import androidx.annotation.NonNull;

import java.util.Iterator;
import java.util.List;

import lifecycle.Destroyable;

import cybemex.project.voice.minigame.view.MiniGameRoundProgressBar;

public class MiniGamesListAdapter extends BaseAdapter implements Destroyable, MiniGameDownloader.DownloadListener {
    private Context mContext;
    private List<MiniGameItem> mData;
    /**
     * Zero-based page number; together with mMaxSize as the page size it fixes which slice of
     * mData is shown.
     */
    private int mCurIndex = 0;
    private int mMaxSize;

    public MiniGamesListAdapter(Context context, List<MiniGameItem> data, int curIndex, int maxSize) {
        this.mData = data;
        this.mCurIndex = curIndex;
        this.mMaxSize = maxSize;
        this.mContext = context;
        MiniGameDownloader.INSTANCE.addListener(this);
    }

    private int getCurIndexStartIndex() {
        return mCurIndex * mMaxSize;
    }

    /**
     * Finds the first item whose type equals the download id by linear search and counts its index
     * in the full list. A code above 100 marks the item finished at 100, a negative code marks it
     * idle at -1, and anything from 0 to 100 marks it downloading. The item changes even when it
     * sits on another page; only the refresh is limited to this page. On page 1 with size 8, index
     * 10 refreshes but index 3 does not.
     */
    private void updateProgress(String type, int progress) {
        int curIndex = 0;
        MiniGameItem message = null;
        Iterator<MiniGameItem> iterator = mData.iterator();
        while (iterator.hasNext()) {
            MiniGameItem item = iterator.next();
            if (TextUtils.equals(item.type, type)) {
                message = item;
                break;
            }
            curIndex++;
        }
        // An id that is not in this list leaves every item and the view untouched.
        if (message == null) {
            return;
        } else {
            if (progress > 100) {
                message.progress = 100;
                message.isDownloading = false;
                message.isFinish = true;
            } else if (progress < 0 || progress > 100) {
                message.progress = -1;
                message.isDownloading = false;
                message.isFinish = false;
            } else {
                message.progress = progress;
                message.isDownloading = true;
                message.isFinish = false;
            }
            int startIndex = mCurIndex * mMaxSize;
            if (curIndex >= startIndex && curIndex < startIndex + mMaxSize) {
                this.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void destroy() {
        MiniGameDownloader.INSTANCE.removeListener(this);
    }

    @Override
    public int getCount() {
        // The last page counts the remainder and every other page counts a full page: with 20
        // items and size 8, page 0 gives 8 and page 2 gives 20 - 16 = 4.
        return mData.size() <= (mCurIndex + 1) * mMaxSize ? mData.size() - getCurIndexStartIndex() : mMaxSize;
    }

    @Override
    public MiniGameItem getItem(int position) {
        // Positions are page-relative, so position 0 on page 2 with size 8 reads list index 16.
        return mData.get(position + getCurIndexStartIndex());
    }

    @Override
    public long getItemId(int position) {
        return position + getCurIndexStartIndex();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled through a ViewHolder stored in the tag, so the visibility set below
        // overrides whatever the previous item left on the reused bar.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.layout_minigame_item, null);
            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.ViewIds.id_minigame_iv);
            holder.name = (TextView) convertView.findViewById(R.ViewIds.id_minigame_tv);
            holder.progressBar = (MiniGameRoundProgressBar) convertView.findViewById(R.ViewIds.id_mini_game_progress);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MiniGameItem item = getItem(position);
        ImageUtils.loadUrl(mContext, item.icon, holder.icon);
        holder.name.setText(item.name_i18n.getName());

        // A running download shows the ring with its percentage; after a finish or an error,
        // isDownloading is false and the next check hides the ring.
        if (!item.isFinish && item.isDownloading) {
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.progressBar.setProgress(item.progress);
        }
        if (!item.isDownloading) {
            holder.progressBar.setVisibility(View.GONE);
        }
        if (item.progress < 0 && item.isFinish && !item.isDownloading) {
            holder.progressBar.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public void onDownloadStart(@NonNull String id) {
        updateProgress(id, 0);
    }

    @Override
    public void onDownloadProgress(@NonNull String id, int progress) {
        updateProgress(id, progress);
    }

    @Override
    public void onDownloadFinish(@NonNull String id) {
        updateProgress(id, 101);
    }

    @Override
    public void onDownloadError(@NonNull String id, @NonNull Exception e) {
        updateProgress(id, -1);
        // The toast is enqueued on every error, even for ids this adapter does not list, and every
        // registered adapter enqueues its own.
        ToastUtils.enqueueResId(R.string.network_is_unavailable);
    }


    /**
     * Caches a row's child views so that recycled rows skip findViewById.
     */
    public static class ViewHolder {
        public ImageView icon;
        public TextView name;
        public MiniGameRoundProgressBar progressBar;
    }
}

/*
 * A round progress bar, used as a React Native view, that downloads a mini game when clicked and
 * reports the result to JavaScript. setJSONObject posts the JSON to bindJson, which fills gameType
 * and downloadUrl, installs the click handler and resumes a running download. A click consults the
 * shared MiniGameDownloader, may start a download, and emits a state code. Download callbacks,
 * filtered by gameType, then move or hide the bar. The listener is removed when the view leaves
 * the window.
 */
package cybemex.project.common.service.minigame.reactnative.bridge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.R;
import com.garteria.view.DensityUtils;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.events.RCTEventEmitter;

import download.MiniGameDownloader;


import app.toolkit.ToastUtils;

import cybemex.project.voice.minigame.view.MiniGameRoundProgressBar;

import org.json.JSONObject;

public class MiniGameDownloadView extends MiniGameRoundProgressBar implements MiniGameDownloader.DownloadListener {

    public static final String CLASS_TAG = "MiniGameDownloadView";

    /**
     * Filled from the JSON "type" and "download" keys. If either is empty, a click reports state 1
     * and downloads nothing.
     */
    public String gameType;
    public String downloadUrl;
    public JSONObject gameJson;

    public MiniGameDownloadView(@NonNull Context context) {
        this(context, null);
    }

    public MiniGameDownloadView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MiniGameDownloadView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        {
            // The view starts hidden. show() is called only when a click starts a download or
            // bindJson finds one already running.
            int padding = DensityUtils.dp2px(22.0F);
            setPadding(padding, padding, padding, padding);
            roundRadio = 0;
            hide();
        }
    }

    /**
     * Computed on the first draw and then kept, so later draws reuse the same text box.
     */
    public RectF progressRect = null;

    @Override
    public void drawOverlay(Canvas canvas, Paint paint) {
        if (progressRect == null) {
            // The box spans the circle's width, starts 6dp below its bottom and is 14dp tall.
            // Example: a 100px view with radius 30 at density 2 gives x 20..80 and y 92..120.
            int x = getWidth() / 2;
            int y = getHeight() / 2;
            RectF rect = new RectF(x - radius, y - radius, x + radius, y + radius);
            progressRect = new RectF(
                    rect.left,
                    (rect.bottom + DensityUtils.dp2px(6.0F)),
                    rect.right,
                    (rect.bottom + DensityUtils.dp2px(6.0F)) + DensityUtils.dp2px(14.0F));
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        paint.setTextSize(DensityUtils.dp2px(12.0F));
        paint.setTextAlign(Paint.Align.CENTER);

        Paint.FontMetrics metrics = paint.getFontMetrics();
        float up = metrics.top;
        float down = metrics.bottom;
        // FontMetrics top is negative and bottom is positive, so subtracting their half-sum
        // centers the text. Example: top -20, bottom 6 and centerY 106 give 106 + 10 - 3 = 113.
        int baseLine = (int) (progressRect.centerY() - up / 2 - down / 2);
        canvas.drawText(getContext().getString(R.string.title_downloading), progressRect.centerX(), baseLine, paint);

    }

    /**
     * Emits checkGameEvent on this view's id, carrying the game fields and the state. Nothing is
     * sent without bound JSON or a ReactContext. In the click handler, 0 means a download is
     * running or just started; 1 means the game is already downloaded or has no type or URL.
     */
    public void sendState(int state) {
        if (gameJson != null) {
            WritableMap map = Arguments.createMap();
            map.putString("type", gameJson.optString("type"));
            map.putString("help", gameJson.optString("help"));
            map.putString("game_bg", gameJson.optString("game_bg"));
            map.putString("name", gameJson.optString("name"));
            map.putString("icon", gameJson.optString("icon"));
            map.putString("download", gameJson.optString("download"));
            map.putString("url", gameJson.optString("url"));
            map.putInt("state", state);
            Context context = getContext();
            if (context instanceof ReactContext) {
                ((ReactContext) context).getJSModule(RCTEventEmitter.class).receiveEvent(getId(), "checkGameEvent", map);
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        MiniGameDownloader.INSTANCE.removeListener(this);
    }

    private void onClickDownload(View view) {
        if (TextUtils.isEmpty(gameType) || TextUtils.isEmpty(downloadUrl)) {
            sendState(1);
            return;
        }
        final MiniGameDownloader downloader = MiniGameDownloader.INSTANCE;
        if (downloader.isDownloading(gameType)) {
            sendState(0);
            return;
        }
        if (downloader.isDownloaded(gameType, downloadUrl)) {
            sendState(1);
            return;
        }
        // 开始下载
        show();
        setProgress(0);

        // Registering before startDownload lets any callbacks it fires reach this view.
        downloader.addListener(MiniGameDownloadView.this);
        downloader.startDownload(gameType, downloadUrl);
        sendState(0);
    }


    @Override
    public void onDownloadError(@NonNull String type, @NonNull Exception e) {
        // The downloader is shared between games, so each callback compares the type with gameType
        // and ignores other games.
        if (TextUtils.equals(type, gameType)) {
            ToastUtils.enqueueResId(R.string.network_is_unavailable);
            hide();
        }
    }

    @Override
    public void onDownloadFinish(@NonNull String type) {
        if (TextUtils.equals(type, gameType)) {
            hide();
        }
    }

    @Override
    public void onDownloadProgress(@NonNull String type, int per) {
        if (TextUtils.equals(type, gameType)) {
            setProgress(per);
        }
    }

    @Override
    public void onDownloadStart(@NonNull String type) {
        if (TextUtils.equals(type, gameType)) {
            setProgress(0);
        }
    }

    private void bindJson(JSONObject gameJson) {
        this.gameJson = gameJson;
        if (this.gameJson != null) {
            gameType = this.gameJson.optString("type");
            downloadUrl = this.gameJson.optString("download");
        }
        setOnClickListener(this::onClickDownload);
        if (!TextUtils.isEmpty(gameType)) {
            final MiniGameDownloader downloader = MiniGameDownloader.INSTANCE;
            // A download already running is resumed at its current progress; a negative value
            // leaves the bar hidden. Removing this view before adding it keeps repeated binds from
            // registering it twice.
            if (downloader.isDownloading(gameType)) {
                downloader.removeListener(MiniGameDownloadView.this);
                downloader.addListener(MiniGameDownloadView.this);
                int current = downloader.getProgress(gameType);
                if (current >= 0) {
                    show();
                    setProgress(current);
                }
            }
        }
    }

    public void setJSONObject(final JSONObject jsonObject) {
        // Binding is posted to the view's message queue because it changes visibility and the
        // click listener.
        post(() -> {
            bindJson(jsonObject);
        });
    }
}

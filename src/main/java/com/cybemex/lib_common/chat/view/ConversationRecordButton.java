/*
 * Turns press, slide and release on this button into a voice recording with a centred dialog
 * showing the input level and a final countdown. On ACTION_DOWN, startRecording() builds or reuses
 * the dialog, and beginRecording() starts a MediaRecorder plus a MicLevelThread that samples the
 * mic level every 200 ms. That thread posts levels to ImageUpdateHandler, which swaps the volume
 * icon. Sliding above the button arms cancel mode, and lifting then calls cancelRecording() or
 * finishRecording(). Both of those, a dialog dismiss and the 60 s timeout all go through
 * releaseRecorder(), which clears timers, the sampling thread and the recorder.
 */
package com.cybemex.lib_common.chat.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import app.chat.AudioFileHelper;

import com.cybemex.lib_common.R;
import com.cybemex.lib_common.chat.ConversationContext;

import java.io.File;
import java.util.UUID;

import app.toolkit.ToastUtils;

import app.dispatch2.MainThreadPoster;

public class ConversationRecordButton extends AppCompatTextView {

    public static final int BG_PRESSED = R.drawable.drawable_leancloud_shape_textview_bg_pressed;
    public static final int TEXT_COLOR_DARK = Color.parseColor("#212121");
    public static final int BG_NORMAL = R.drawable.drawable_leancloud_shape_textview_bg;
    public static final int TEXT_COLOR_NORMAL = Color.parseColor("#1e1e1e");
    /**
     * Six icons indexed by the level 0..5 that MicLevelThread computes, so the array length must
     * stay in step with its clamp to 5.
     */
    public static final int[] VOLUME_ICONS = {R.drawable.ico_leancloud_record_icon_voice0, R.drawable.ico_leancloud_record_icon_voice1,
            R.drawable.ico_leancloud_record_icon_voice2, R.drawable.ico_leancloud_record_icon_voice3,
            R.drawable.ico_leancloud_record_icon_voice4, R.drawable.ico_leancloud_record_icon_voice5};

    /**
     * 语音在 60s 后自动停止录制
     */
    public static final int MAX_DURATION_MS = 60000;
    /**
     * 录音时长小于 1s 时取消发送
     */
    public static final int MIN_DURATION_MS = 1000;
    /**
     * 语音录制的状态值，初始状态还是正在录制
     */
    public static final int STATE_RECORDING = 0;
    public static final int STATE_CANCEL = 1;
    public String filePath = null;
    public String recordId = null;
    public MediaRecorder recorder;
    public long startTime;
    /**
     * Holds STATE_RECORDING (the int default, 0) or STATE_CANCEL; set by ACTION_MOVE and read on
     * ACTION_UP.
     */
    public int cancelState;
    public Dialog recordDialog;
    public Handler handler;
    public TextView hintText;
    public ImageView volumeImage;
    public MicLevelThread amplitudeThread;
    public RecordListener recordListener;
    public View dialogView;
    public TextView countdownText;

    /**
     * Seconds shown by countdownTask; initDialog() resets it to 10 before each recording.
     */
    public int remainingSeconds;

    /**
     * Any dismiss of the dialog releases the recorder, so closing it some other way still stops
     * capture; a second releaseRecorder() after cancel or finish does nothing because its fields
     * are already null.
     */
    public final DialogInterface.OnDismissListener dismissListener = d -> onDialogDismiss(d);

    private void onDialogDismiss(DialogInterface dialogInterface) {
        releaseRecorder();
    }

    public static void releaseContext(ConversationContext context) {
        context.resetPlayback();
    }

    /**
     * Shared poster for both timeout tasks; releaseRecorder() and startRecording() clear it with
     * removeAll().
     */
    public final MainThreadPoster timer = new MainThreadPoster();

    public final Runnable maxTimeTask = new Runnable() {
        @Override
        public void run() {
            ToastUtils.showResId(R.string.lcim_chat_record_button_max_time);
            finishRecording();
        }
    };

    /**
     * Starts 10 s before the limit and reposts itself every second, showing 10, 9 … 1 and then
     * staying at 1 until maxTimeTask or removeAll() stops it.
     */
    public final Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            countdownText.setVisibility(View.VISIBLE);
            volumeImage.setVisibility(View.GONE);
            countdownText.setText(String.valueOf(remainingSeconds));

            if (remainingSeconds > 1) {
                remainingSeconds--;
            }

            timer.postDelayed(this, 1000);
        }
    };

    public ConversationRecordButton(Context context) {
        super(context);
        initView();
    }

    public ConversationRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ConversationRecordButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public final void initView() {
        handler = new ImageUpdateHandler();
        setBackgroundResource(BG_NORMAL);
        setTextColor(TEXT_COLOR_NORMAL);
        setText(R.string.lcim_chat_bottom_record_layout_pressToRecord);
    }

    /**
     * Builds the dialog and looks up its views only on the first call; each later call just resets
     * the volume/countdown visibility and the countdown start.
     */
    public final void initDialog() {
        if (recordDialog == null) {
            recordDialog = new Dialog(getContext(), R.style.lcim_record_dialog_style);
            dialogView = TextView.inflate(getContext(), R.layout.layout_conversation_chat_record, null);
            volumeImage = dialogView.findViewById(R.id.imageView);
            hintText = dialogView.findViewById(R.id.textView);
            countdownText = dialogView.findViewById(R.id.count);
            recordDialog.setContentView(dialogView,
                    new WindowManager.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
            recordDialog.setOnDismissListener(dismissListener);
            // Changes the window attributes object in place so the dialog sits centred.
            WindowManager.LayoutParams lp = recordDialog.getWindow().getAttributes();
            lp.gravity = Gravity.CENTER;
        }

        volumeImage.setVisibility(View.VISIBLE);
        countdownText.setVisibility(View.GONE);
        remainingSeconds = 10;
    }

    public void setRecordEventListener(RecordListener listener) {
        recordListener = listener;
    }

    /**
     * Always returns true so this view keeps receiving the MOVE and UP events of the gesture that
     * began here.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startRecording();
                break;
            case MotionEvent.ACTION_UP:
                if (cancelState == STATE_CANCEL) {
                    cancelRecording();
                } else {
                    finishRecording();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                cancelRecording();
                break;
            case MotionEvent.ACTION_MOVE:
                // A negative y means the finger is above the button's top edge, which arms cancel;
                // moving back down disarms it.
                if (event.getY() < 0) {
                    cancelState = STATE_CANCEL;
                } else {
                    cancelState = STATE_RECORDING;
                }
                updateHint();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Returns at once when nothing is recording, so a stray UP or CANCEL after a failed start does
     * nothing.
     */
    public final void cancelRecording() {
        if (recorder == null) {
            return;
        }
        releaseRecorder();
        setBackgroundResource(BG_NORMAL);
        setTextColor(TEXT_COLOR_NORMAL);
        setText(R.string.lcim_chat_bottom_record_layout_pressToRecord);
        recordDialog.dismiss();
        ToastUtils.showResId(R.string.lcim_chat_cancelRecord);
        deleteRecordFile();
    }

    /**
     * The recorder is released before the duration is measured; takes shorter than MIN_DURATION_MS
     * are deleted. For example, holding for 700 ms deletes the file, while 4200 ms reaches the
     * listener with duration 4200.
     */
    public final void finishRecording() {
        if (recorder == null) {
            return;
        }
        releaseRecorder();
        recordDialog.dismiss();
        setBackgroundResource(BG_NORMAL);
        setTextColor(TEXT_COLOR_NORMAL);
        setText(R.string.lcim_chat_bottom_record_layout_pressToRecord);
        long duration = System.currentTimeMillis() - startTime;
        if (duration < MIN_DURATION_MS) {
            ToastUtils.showResId(R.string.lcim_chat_record_button_pleaseSayMore);
            deleteRecordFile();
        } else if (null != recordListener) {
            recordListener.onRecordFinished(filePath, recordId, duration);
        }
    }

    public final void deleteRecordFile() {
        File recordFile = new File(filePath);
        if (recordFile.exists()) {
            recordFile.delete();
        }
    }

    /**
     * Red "release to cancel" text while cancel is armed, white "slide up to cancel" otherwise.
     */
    public final void updateHint() {
        if (cancelState == STATE_CANCEL) {
            hintText.setTextColor(getColorCompat(R.color.lcim_commom_read));
            hintText.setText(R.string.lcim_chat_record_button_releaseToCancel);
        } else if (cancelState == STATE_RECORDING) {
            hintText.setTextColor(Color.WHITE);
            hintText.setText(R.string.lcim_chat_record_button_slideUpToCancel);
        }
    }

    public int getColorCompat(int id) {
        return getContext().getResources().getColor(id);
    }

    /**
     * Asks ConversationContext, through releaseContext(), to reset playback before the new take.
     * Visual state is set first and rolled back if beginRecording() left recorder null, meaning
     * the start failed.
     */
    public final void startRecording() {
        ConversationContext.withContext(getContext(), context -> releaseContext(context));
        initDialog();
        startTime = System.currentTimeMillis();
        setBackgroundResource(BG_PRESSED);
        setTextColor(TEXT_COLOR_DARK);
        setText(R.string.lcim_chat_bottom_record_layout_upToFinish);
        beginRecording();
        if (recorder == null) {
            setBackgroundResource(BG_NORMAL);
            setTextColor(TEXT_COLOR_NORMAL);
            setText(R.string.lcim_chat_bottom_record_layout_pressToRecord);
            return;
        }
        recordDialog.show();
        // Drops timers from any earlier take, then schedules the countdown at 50 000 ms and the
        // forced finish at 60 000 ms.
        timer.removeAll();
        timer.postDelayed(countdownTask, MAX_DURATION_MS - 10000);
        timer.postDelayed(maxTimeTask, MAX_DURATION_MS);
    }

    /**
     * Each take gets a fresh UUID, which names its file through AudioFileHelper and is passed to
     * the listener as the message id.
     */
    public final void beginRecording() {
        recordId = UUID.randomUUID().toString();
        filePath = AudioFileHelper.getAudioFilePath(getContext(), recordId);
        try {
            if (null == recorder) {
                recorder = new MediaRecorder();
                // A new recorder captures the microphone as AAC in an ADTS stream and is prepared
                // before start().
                recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
                recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                recorder.setOutputFile(filePath);
                recorder.prepare();
            } else {
                recorder.reset();
                recorder.setOutputFile(filePath);
            }
            recorder.start();
            amplitudeThread = new MicLevelThread();
            amplitudeThread.start();
            recordListener.onRecordStarted();
        } catch (Exception e) {
            e.printStackTrace();
            releaseRecorder();
            deleteRecordFile();
        }
    }

    public final void releaseRecorder() {
        timer.removeAll();
        if (null != amplitudeThread) {
            amplitudeThread.stopSampling();
            amplitudeThread = null;
        }
        if (null != recorder) {
            // stop() can throw, for example when almost no audio was captured; release() runs in
            // finally so the native recorder is still freed.
            try {
                recorder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    recorder.release();
                    recorder = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Background sampler; running is volatile so stopSampling() from the main thread is seen by
     * the loop.
     */
    public class MicLevelThread extends Thread {

        public volatile boolean running = true;

        public void stopSampling() {
            running = false;
        }

        @Override
        public void run() {
            while (running) {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Checked after the sleep because the recorder may have been released while this
                // thread slept.
                if (null == recorder || !running) {
                    break;
                }
                try {
                    int amp = recorder.getMaxAmplitude();
                    if (amp != 0) {
                        // Converts getMaxAmplitude() to about 10·log10(amp) − 18 and divides by 5,
                        // clamped to 0..5. For example, amp 1000 gives 30 − 18 = 12, so level 2;
                        // amp 32767 gives 45 − 18 = 27, clamped to 5; zero readings are skipped.
                        int db = (int) (10 * Math.log(amp) / Math.log(10)) - 18;
                        int level = db / 5;
                        level = level < 0 ? 0 : level;
                        level = level > 5 ? 5 : level;
                        handler.sendEmptyMessage(level);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //更换麦克风 level 图标
    public class ImageUpdateHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            volumeImage.setImageResource(VOLUME_ICONS[msg.what]);
        }
    }

    public interface RecordListener {
        void onRecordStarted();

        void onRecordFinished(String filePath, String messageId, long duration);
    }
}

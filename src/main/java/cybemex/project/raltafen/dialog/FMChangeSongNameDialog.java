/*
 * Shows a modal dialog for renaming the current song, pre-filled with the play host's song name.
 * The song is captured once when the dialog is built; confirming with a non-empty trimmed name
 * renames it in the music stock and in the play host, then closes. An empty name keeps the dialog
 * open and shows a toast.
 */
package cybemex.project.raltafen.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.R;
import com.garteria.view.DensityUtils;
import com.cybemex.lib_common.old.utils.OnlineStatusFormatter;
import com.cybemex.lib_datasource.bean.MusicInfo;

import app.toolkit.ToastUtils;

import com.cybemex.lib_common.old.common.dialog.SafeDialog;

import app.music.MusicHost;
import app.music.MusicStock;

public class FMChangeSongNameDialog extends SafeDialog {

    private final MusicHost mMusicPlayContext;
    private TextView tvTitle;
    private EditText txtSongName;
    private View btnSure;
    private View btnCancel;

    private final Context mContext;
    private final MusicInfo music;


    public FMChangeSongNameDialog(@NonNull Context context, MusicHost playContext) {
        super(context, R.style.radius_dialog);
        this.mContext = context;
        this.mMusicPlayContext = playContext;
        // Taken at construction, so a song change while the dialog is open does not change which
        // song gets renamed.
        music = playContext.getCurrentMusic();
        // Outside taps and the cancel path are off; the back key is caught by the key listener on
        // the content view, which dismisses instead.
        this.setCancelable(false);
        this.setCanceledOnTouchOutside(false);
        init();
    }


    private void init() {
        // initView must run first because initListener attaches to the buttons it looks up.
        initView();
        initWindow();
        initData();
        initListener();
    }

    private void initData() {
    }

    private void initListener() {
        btnSure.setOnClickListener((v) -> {
            saveSongName();
        });
        btnCancel.setOnClickListener((v) -> {
            dismiss();
        });
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_fm_dialog_with_edit, null);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dismiss();
                return true;
            }
            return false;
        });
        this.setContentView(view);

        tvTitle = view.findViewById(R.ViewIds.tv_title);
        txtSongName = view.findViewById(R.ViewIds.txt_song_name);
        txtSongName.setText(mMusicPlayContext.getSongName());

        btnSure = view.findViewById(R.ViewIds.btn_sure);
        btnCancel = view.findViewById(R.ViewIds.btn_cancel);
    }


    private void initWindow() {
        int WIDTH = 360;
        int realWith = DensityUtils.dp2px(WIDTH);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        int marginWith = (int) (DensityUtils.getScreenWidth() * 0.25f);
        // Uses 360dp only if that leaves more than a quarter of the screen spare, else 95% of the
        // screen: at 1080px wide and density 2, 720px leaves 360 against a margin of 270, so 720
        // is used; at density 3, 1080px leaves nothing, so 1026 is used.
        if ((DensityUtils.getScreenWidth() - realWith) > marginWith) {
            params.width = realWith;
        } else {
            params.width = (int) (DensityUtils.getScreenWidth() * 0.95f);
        }
        window.setAttributes(params);
    }

    private void saveSongName() {
        String name = this.txtSongName.getText().toString().trim();
        if (!TextUtils.isEmpty(name)) {
            if (music != null) {
                // The play flag is a LiveData value that may not be set yet, so null is read as
                // false.
                Boolean isMyPlay = mMusicPlayContext.getIsMyPlay().getValue();
                if (isMyPlay == null) {
                    isMyPlay = false;
                }
                MusicStock.INSTANCE.renameMusic(music.obtainOId(), name);
                mMusicPlayContext.changeSongName(name, music.getId(), isMyPlay, mMusicPlayContext.getListId(), mMusicPlayContext.getListType());
            }
            // The dialog closes even when no song was captured, in which case nothing is renamed.
            dismiss();
        } else {
            ToastUtils.enqueueIfNotEmpty(OnlineStatusFormatter.getLocalizedString(R.string.str_song_name_can_not_empty));
        }
    }

    @Override
    public void release() {
    }
}

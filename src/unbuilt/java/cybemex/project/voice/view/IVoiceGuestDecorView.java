package cybemex.project.voice.view;

import android.view.View;

import app.model.ConfigItem;

import state.VoiceGuestState;

import mvp.ModifiableLiveData;
import mvp.RenderView;

/**
 * Guest decoration view rendering VoiceGuestState that emits the selected ConfigItem as live data.
 */
public interface IVoiceGuestDecorView extends RenderView<VoiceGuestState> {

    void backClickListener(View.OnClickListener clickListener);

    ModifiableLiveData<ConfigItem> renderSelectIntent();
}

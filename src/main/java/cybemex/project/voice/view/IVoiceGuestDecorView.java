package cybemex.project.voice.view;

import android.view.View;

import app.model.ConfigItem;

import seatdecor.SeatDecorRenderData;

import mvp.ModifiableLiveData;
import mvp.RenderView;

/**
 * Guest decoration view rendering SeatDecorRenderData that emits the selected ConfigItem as live data.
 */
public interface IVoiceGuestDecorView extends RenderView<SeatDecorRenderData> {

    void backClickListener(View.OnClickListener clickListener);

    ModifiableLiveData<ConfigItem> renderSelectIntent();
}

/*
 * Lets a guest pick a seat decoration in a voice room and keeps the list shown in the view in step
 * with that choice. A selection change from the view either applies the decoration through the
 * decoration manager or, while no list has been loaded, fetches the room's manifest. Both paths
 * mark the selected entry in the shared decorData and post a render onto the handler.
 */
package cybemex.project.voice.presenter;

import android.text.TextUtils;

import app.game2.RequestCallback;
import app.model.ConfigItem;
import app.toolkit.ToastUtils;

import com.cybemex.lib_common.old.effect.seat.SeatDecorationBean;
import com.cybemex.lib_common.old.effect.seat.VoiceSeatDecorationManifest;
import com.cybemex.lib_common.old.voice.config.LantaRenConfig;

import decoration.SeatDecorationManager;

import java.util.List;

import json.JsonHelper;

import mvp.RenderPresenter;

import cybemex.project.common.utils.SafeHandler;
import cybemex.project.voice.view.IVoiceGuestDecorView;

import seatdecor.SeatDecorRenderData;

public class VoiceGuestDecorPresenter extends RenderPresenter<IVoiceGuestDecorView, SeatDecorRenderData> {
    /**
     * Single render model; its list is replaced on each manifest load and re-marked after each
     * successful apply.
     */
    public SeatDecorRenderData.SeatDecorData decorData = new SeatDecorRenderData.SeatDecorData();
    /**
     * Used to post renders from the request callbacks.
     */
    public SafeHandler handler = new SafeHandler();

    @Override
    public void onAttachView(IVoiceGuestDecorView guestDecorView) {
        guestDecorView.renderSelectIntent().observe(this, this::onSelectIntentChanged);
    }

    @Override
    public void onDetachView(IVoiceGuestDecorView guestDecorView) {

    }

    /**
     * An enabled item is applied; a disabled one only triggers the first manifest load, and only
     * while the list is still empty.
     */
    private void onSelectIntentChanged(ConfigItem configItem) {
        if (configItem == null) {
            return;
        }
        if (configItem.enabled) {
            setSeatDecor(configItem);
        } else if (decorData.getList().size() == 0) {
            loadManifest(configItem.label, true);
        }
    }

    public final void setSeatDecor(ConfigItem configItem) {
        String roomId = LantaRenConfig.getRoomId();
        SeatDecorationManager.instance.applyDecor(roomId, configItem.label, (error, e) -> {
            onSetDecorResult(configItem, error, e);
        });
    }

    /**
     * On failure only the exception message is toasted and the selection is unchanged; on success
     * the applied label becomes the selected entry.
     */
    private void onSetDecorResult(ConfigItem configItem, String data, Exception e) {
        if (e != null) {
            ToastUtils.enqueueIfNotEmpty(e.getMessage());
        } else {
            markSelected(decorData.getList(), configItem.label);
            handler.postSafely(this::renderCurrent);
        }
    }

    public final void loadManifest(String type, boolean refresh) {
        SeatDecorationManager.instance.fetchManifest(LantaRenConfig.getRoomId(), refresh, new RequestCallback() {
            @Override
            public void onSuccess(String s) {
                // If the body cannot be parsed, the previous decorData is rendered unchanged.
                VoiceSeatDecorationManifest manifest = JsonHelper.fromJson(s, VoiceSeatDecorationManifest.class);
                if (manifest == null) {
                    handler.postSafely(this::showDecorCallback);
                    return;
                }
                List<SeatDecorationBean> list = manifest.seat_d_s;
                markSelected(list, type);
                decorData.setList(list);
                handler.postSafely(this::refreshDecorCallback);
            }

            private void showDecorCallback() {
                renderData(decorData);
            }

            private void refreshDecorCallback() {
                renderData(decorData);
            }

            @Override
            public void onFailed(int i, String s) {

            }

            @Override
            public void onError(Exception e) {

            }
        });
    }


    /**
     * Marks every entry whose type equals the label. If none match, it falls back to the entry
     * typed default_empty, or to index 0 when there is none. Example: types [a, default_empty, b]
     * with label c match nothing, defaultIndex becomes 1, and default_empty is selected. A null or
     * empty list is left alone.
     */
    public final void markSelected(List<SeatDecorationBean> list, String configItem) {
        if (list != null) {
            int defaultIndex = 0;
            boolean hasSelected = false;
            for (SeatDecorationBean sd : list) {
                sd.selected = TextUtils.equals(sd.type, configItem);
                if (sd.selected) {
                    hasSelected = true;
                }
                if ("default_empty".equals(sd.type)) {
                    defaultIndex = list.indexOf(sd);
                }
            }
            if (!hasSelected && list.size() > 0) {
                list.get(defaultIndex).selected = true;
            }
        }
    }

    private void renderCurrent() {
        renderData(decorData);
    }

}

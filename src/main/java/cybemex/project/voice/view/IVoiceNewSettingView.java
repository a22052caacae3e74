/*
 * Activity render view driven by VoiceSettingAction that exposes six ModifiableLiveData channels.
 * These carry integer clicks, sheet dialog item clicks, two empty signals for init and function
 * fragment updates, view updates, and background updates.
 */
package cybemex.project.voice.view;

import mvp.ActivityRenderView;
import mvp.ModifiableLiveData;

import com.cybemex.lib_common.old.common.architecture.EmptyRenderIntent;
import cybemex.project.voice.render.VoiceSettingAction;
import cybemex.project.voice.view.intentmodel.VoiceSettingBackgroundIntent;
import cybemex.project.voice.view.intentmodel.VoiceSettingSheetDialogItemClickIntent;
import cybemex.project.voice.view.intentmodel.VoiceSettingViewIntent;

public interface IVoiceNewSettingView extends ActivityRenderView<VoiceSettingAction> {

    ModifiableLiveData<Integer> clickIntent();

    ModifiableLiveData<VoiceSettingSheetDialogItemClickIntent> clickDialogIntent();

    ModifiableLiveData<EmptyRenderIntent> initIntent();

    ModifiableLiveData<EmptyRenderIntent> updateFunctionFragment();

    ModifiableLiveData<VoiceSettingViewIntent> updateIntent();

    ModifiableLiveData<VoiceSettingBackgroundIntent> updateBackGround();
}

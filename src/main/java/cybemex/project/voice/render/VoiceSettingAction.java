/*
 * Render payloads for the voice settings screen: an empty base type with one subclass per kind of
 * data, each holding its values in final fields set once by its constructor.
 */
package cybemex.project.voice.render;

import java.util.List;

import mvp.RenderData;

import cybemex.project.voice.view.intentmodel.VoiceSettingBackgroundIntent;
import cybemex.project.voice.view.intentmodel.VoiceSettingViewIntent;

/**
 * Implements RenderData so that any subclass can be passed on as render data.
 */
public class VoiceSettingAction implements RenderData {
    /**
     * Carries no data.
     */
    public static class EmptyAction extends VoiceSettingAction {

    }

    /**
     * 带文案的
     */
    public static class TextAction extends VoiceSettingAction {
        public final String text;

        public TextAction(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }
    }

    public static class IntentAction extends VoiceSettingAction {

        public final VoiceSettingBackgroundIntent intent;

        public IntentAction(VoiceSettingBackgroundIntent intent) {
            this.intent = intent;
        }

        public VoiceSettingBackgroundIntent getIntent() {
            return intent;
        }
    }

    /**
     * 带选中Index
     */
    public static class IndexedNamesAction extends VoiceSettingAction {
        /**
         * Position within names; the constructor does not check it against the list's size.
         */
        public final int index;
        /**
         * Stored as passed, not copied, so later changes to the caller's list show through.
         */
        public final List<String> names;

        public IndexedNamesAction(int index, List<String> names) {
            this.index = index;
            this.names = names;
        }

        public int getIndex() {
            return index;
        }

        public List<String> getNames() {
            return names;
        }
    }

    public static class ViewIntentAction extends VoiceSettingAction {

        public final VoiceSettingViewIntent intent;

        public ViewIntentAction(VoiceSettingViewIntent intent) {
            this.intent = intent;
        }

        public VoiceSettingViewIntent getIntent() {
            return intent;
        }
    }

    /**
     * Holds several view intents at once; like names, the list is kept as passed.
     */
    public static class ViewIntentListAction extends VoiceSettingAction {
        public final List<VoiceSettingViewIntent> intents;

        public ViewIntentListAction(List<VoiceSettingViewIntent> intents) {
            this.intents = intents;
        }

        public List<VoiceSettingViewIntent> getIntents() {
            return intents;
        }
    }
}

/*
 * Narrows the generic setting page to the notice editor, redeclaring four accessors with identical
 * signatures.
 */
package lantaren.settings;

public interface VoiceNoticePage extends VoiceSettingPage {

    @Override
    InputConfig getInputConfig();

    @Override
    String getTitle();

    @Override
    String getPlaceholder();

    @Override
    InputStyle getInputStyle();
}

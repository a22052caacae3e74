/*
 * Narrows the generic setting page to the name editor, redeclaring four accessors with identical
 * signatures.
 */
package lantaren.settings;

public interface VoiceNamePage extends VoiceSettingPage {

    @Override
    InputConfig getInputConfig();

    @Override
    String getTitle();

    @Override
    String getPlaceholder();

    @Override
    InputStyle getInputStyle();
}

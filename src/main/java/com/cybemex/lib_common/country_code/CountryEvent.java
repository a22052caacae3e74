/*
 * Carries one chosen CodeInfo entry, with an optional tag, to EventBus subscribers such as
 * CountrySelectView.onCountryEvent.
 */
package com.cybemex.lib_common.country_code;

public class CountryEvent {
    public CountryCode.CodeInfo codeInfo;
    public String tag;

    public CountryEvent(CountryCode.CodeInfo codeInfo) {
        this.codeInfo = codeInfo;
    }

    public CountryEvent(CountryCode.CodeInfo codeInfo, String tag) {
        this.codeInfo = codeInfo;
        this.tag = tag;
    }
}

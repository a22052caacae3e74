// Stand-in for the Adjust attribution SDK (com.adjust.sdk): one event to track, with its revenue and
// partner parameters.
package com.adjust.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class AdjustEvent {
    final String eventToken;
    Double revenue;
    String currency;
    final Map<String, String> partnerParameters = new LinkedHashMap<>();

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }

    public void setRevenue(double revenue, String currency) {
        this.revenue = revenue;
        this.currency = currency;
    }

    public void addPartnerParameter(String key, String value) {
        partnerParameters.put(key, value);
    }

    @Override
    public String toString() {
        return eventToken + (revenue != null ? " " + revenue + " " + currency : "") + (partnerParameters.isEmpty() ? "" : " " + partnerParameters);
    }
}

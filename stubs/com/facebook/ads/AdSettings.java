// Stand-in for the Facebook Audience Network ad SDK (com.facebook.ads, not served here): its
// data-processing (Limited Data Use) setting, kept here and sent nowhere.
package com.facebook.ads;

public class AdSettings {
    private static String[] dataProcessingOptions = new String[0];

    public static void setDataProcessingOptions(String[] options) {
        dataProcessingOptions = options;
    }
}

/*
 * Groups an unmute_send flag, a host string and a nested object with rtm and api strings. The
 * nested object stays null when absent.
 */
package com.cybemex.lib_common.old.model;

public class LeanCloudConfig {
    public boolean unmute_send;
    public LeanCloudSeverConfig leancloud;
    public String host;

    public static class LeanCloudSeverConfig {
        public String rtm;
        public String api;
    }
}

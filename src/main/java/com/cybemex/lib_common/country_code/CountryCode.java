package com.cybemex.lib_common.country_code;

import java.io.Serializable;
import java.util.List;

/**
 * One group of the country list (the countries under one initial letter), as read from the
 * bundled country JSON: the group's title and its countries.
 */
public class CountryCode implements Serializable {

    private String title;
    private List<CodeInfo> data;

    public String getTitle() {
        return title;
    }

    public List<CodeInfo> getData() {
        return data;
    }

    /**
     * One country: its code (e.g. "US"), name, display text and dialling number. A list header is
     * a CodeInfo made from the group's letter, which isCap() reports.
     */
    public static class CodeInfo implements Serializable {
        private String code;
        private String name;
        private String des;
        private String code_number;
        private String caps;

        public CodeInfo() {
        }

        /** A list header for the countries under this letter. */
        public CodeInfo(String caps) {
            this.caps = caps;
        }

        public boolean isCap() {
            return caps != null;
        }

        public String getCaps() {
            return caps;
        }

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public String getDes() {
            return des;
        }

        public String getCode_number() {
            return code_number;
        }
    }
}

/*
 * Holds a parsed place record with a nested Address, and builds long and short display strings
 * from that address. String fields start as "" so they print empty rather than null, while address
 * and boundingbox stay null unless set.
 */
package com.cybemex.lib_common.bean;

import android.text.TextUtils;

import java.util.List;

import app.lifecycle.AppEvent;

public class AddressBean implements AppEvent {
    public int place_id;
    public String licence = "";
    public String osm_type = "";
    public String osm_is = "";
    public String lat = "";
    public String lon = "";
    public int place_rank;
    public String category = "";
    public String type = "";
    public String importance = "";
    public String addresstype = "";
    public String name = "";
    public String display_name = "";
    public Address address;
    public List<String> boundingbox;

    /**
     * Always starts with country, then adds state if present, then city, or county only when city
     * is empty. Example: country "A", state "B", empty city, county "C" gives "A B C". Returns ""
     * when address is null.
     */
    public String getLongAddress() {
        StringBuilder longStr = new StringBuilder();
        if (address != null) {
            longStr.append(address.country);
            if (!TextUtils.isEmpty(address.state)) {
                longStr.append(" ").append(address.state);
            }
            if (!TextUtils.isEmpty(address.city)) {
                longStr.append(" ").append(address.city);
            } else if (!TextUtils.isEmpty(address.county)) {
                longStr.append(" ").append(address.county);
            }
        }
        return longStr.toString();
    }

    /**
     * Returns the first non-empty value of city, county, state and country, in that order, or ""
     * when all are empty or address is null.
     */
    public String getShortAddress() {
        StringBuilder longStr = new StringBuilder();
        if (address != null) {
            if (!TextUtils.isEmpty(address.city)) {
                longStr.append(address.city);
            } else if (!TextUtils.isEmpty(address.county)) {
                longStr.append(address.county);
            } else if (!TextUtils.isEmpty(address.state)) {
                longStr.append(address.state);
            } else if (!TextUtils.isEmpty(address.country)) {
                longStr.append(address.country);
            }
        }
        return longStr.toString();
    }


    @Override
    public String toString() {
        // address and boundingbox print as "null" when unset.
        return "AddressBean{" +
                "place_id=" + place_id +
                ", licence='" + licence + '\'' +
                ", osm_type='" + osm_type + '\'' +
                ", osm_is='" + osm_is + '\'' +
                ", lat='" + lat + '\'' +
                ", lon='" + lon + '\'' +
                ", place_rank=" + place_rank +
                ", category='" + category + '\'' +
                ", type='" + type + '\'' +
                ", importance='" + importance + '\'' +
                ", addresstype='" + addresstype + '\'' +
                ", name='" + name + '\'' +
                ", display_name='" + display_name + '\'' +
                ", address=" + address +
                ", boundingbox=" + boundingbox +
                '}';
    }

    /**
     * Fields default to "", so TextUtils.isEmpty treats fields that were never set as absent.
     */
    public static class Address implements AppEvent {
        public String state = "";
        public String city = "";
        public String county = "";
        public String postcode = "";
        public String country = "";
        public String country_code = "";

        @Override
        public String toString() {
            return "Address{" +
                    "state='" + state + '\'' +
                    ", city='" + city + '\'' +
                    ", county='" + county + '\'' +
                    ", postcode='" + postcode + '\'' +
                    ", country='" + country + '\'' +
                    ", country_code='" + country_code + '\'' +
                    '}';
        }
    }
}

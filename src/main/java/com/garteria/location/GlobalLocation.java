package com.garteria.location;

/**
 * The last position the app got from the location service (the React side asks for it through
 * NativeJSModule), as decimal degree strings; sent as "lng" and "lag" with requests once both are
 * known. Empty until then.
 */
public enum GlobalLocation {

    INSTANCE;

    private volatile String latitude = "";
    private volatile String longitude = "";

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude == null ? "" : latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude == null ? "" : longitude;
    }
}

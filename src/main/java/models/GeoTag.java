/*
 * Holds a latitude and longitude as strings, with no parsing or range check.
 */
package models;

public class GeoTag {
    private String _lat;
    private String _long;

    public String get_lat() {
        return _lat;
    }

    public void set_lat(String _lat) {
        this._lat = _lat;
    }

    public String get_long() {
        return _long;
    }

    public void set_long(String _long) {
        this._long = _long;
    }
}

/*
 * Holds a scheme name and scheme ID as public strings; an instance can be built empty or with both
 * values at once.
 */
package models;

public class SchemeNameOldSpinnerModel {

    public String Scheme;

    public String getScheme() {
        return Scheme;
    }

    public void setScheme(String scheme) {
        Scheme = scheme;
    }

    /**
     * Argument order is name first, then ID.
     */
    public SchemeNameOldSpinnerModel(String scheme, String schemeID) {
        Scheme = scheme;
        SchemeID = schemeID;
    }

    public SchemeNameOldSpinnerModel() {
    }

    public String getSchemeID() {
        return SchemeID;
    }

    public void setSchemeID(String schemeID) {
        SchemeID = schemeID;
    }

    public String SchemeID;
}

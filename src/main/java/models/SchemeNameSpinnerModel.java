/*
 * Holds a scheme name and scheme ID as public strings, with only the default constructor, so both
 * start null.
 */
package models;

public class SchemeNameSpinnerModel {

    public String Scheme;
    public String SchemeID;

    public String getScheme() {
        return Scheme;
    }

    public void setScheme(String scheme) {
        Scheme = scheme;
    }

    public String getSchemeID() {
        return SchemeID;
    }

    public void setSchemeID(String schemeID) {
        SchemeID = schemeID;
    }
}

/*
 * Holds a CastHin label and its CastID as public strings with plain accessors.
 */
package models;

public class CastSpinnerModel {
    public String CastHin,CastID;

    public String getCastID() {
        return CastID;
    }

    public void setCastID(String castID) {
        CastID = castID;
    }

    public String getCastHin() {
        return CastHin;
    }

    public void setCastHin(String castHin) {
        CastHin = castHin;
    }
}

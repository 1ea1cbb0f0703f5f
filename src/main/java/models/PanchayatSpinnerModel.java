/*
 * Holds one pair of strings, an ID and a display value, as public fields that the getters and
 * setters read and write directly.
 */
package models;

public class PanchayatSpinnerModel {

    public String PanchayatID;

    public String getPanchayatID() {
        return PanchayatID;
    }

    public void setPanchayatID(String panchayatID) {
        PanchayatID = panchayatID;
    }

    public String getPanchayatHin() {
        return PanchayatHin;
    }

    public void setPanchayatHin(String panchayatHin) {
        PanchayatHin = panchayatHin;
    }

    public String PanchayatHin;
}

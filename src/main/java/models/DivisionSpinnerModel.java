/*
 * Holds a DivID and its DivHin label as public strings with plain accessors.
 */
package models;

public class DivisionSpinnerModel {
    public String DivID,DivHin;

    public String getDivID() {
        return DivID;
    }

    public void setDivID(String divID) {
        DivID = divID;
    }

    public String getDivHin() {
        return DivHin;
    }

    public void setDivHin(String divHin) {
        DivHin = divHin;
    }
}

/*
 * Holds a financial-year ID and its label as public strings.
 */
package models;

public class FinYrSpinnerModel {
    public String FinYrID,FinYr;

    public String getFinYrID() {
        return FinYrID;
    }

    public void setFinYrID(String finYrID) {
        FinYrID = finYrID;
    }

    public String getFinYr() {
        return FinYr;
    }

    public void setFinYr(String finYr) {
        FinYr = finYr;
    }
}

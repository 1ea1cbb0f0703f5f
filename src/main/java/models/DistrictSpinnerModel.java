/*
 * Holds a DistrictHin label and its DistrictID as public strings with plain accessors.
 */
package models;

public class DistrictSpinnerModel {
    public String DistrictHin,DistrictID;

    public String getDistrictID() {
        return DistrictID;
    }

    public void setDistrictID(String districtID) {
        DistrictID = districtID;
    }

    public String getDistrictHin() {
        return DistrictHin;
    }

    public void setDistrictHin(String districtHin) {
        DistrictHin = districtHin;
    }
}

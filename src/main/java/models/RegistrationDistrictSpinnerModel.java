/*
 * Holds a district ID and a DistrictHin value as public string fields, which callers may set
 * directly or through the setters.
 */
package models;

public class RegistrationDistrictSpinnerModel {

    public String DistrictID;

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

    public String DistrictHin;
}

/*
 * Holds a district name and district ID pair as private strings, set through the constructor or
 * through setters.
 */
package models;

public class DistrictSellerBuyerModel {

    private String DistrictName;
    private String DistrictID;

    /**
     * Argument order is name first, then ID. The empty constructor leaves both fields null.
     */
    public DistrictSellerBuyerModel(String districtName, String districtID) {
        DistrictName = districtName;
        DistrictID = districtID;
    }

    public DistrictSellerBuyerModel() {
    }

    public String getDistrictName() {
        return DistrictName;
    }

    public void setDistrictName(String districtName) {
        DistrictName = districtName;
    }

    public String getDistrictID() {
        return DistrictID;
    }

    public void setDistrictID(String districtID) {
        DistrictID = districtID;
    }
}

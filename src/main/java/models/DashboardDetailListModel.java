/*
 * Data holder for one dashboard detail row. It stores serial number, application number, scheme
 * and subscheme, names, district, caste, financial year, creation date and status as strings, and
 * none is parsed or checked. Each field has one getter and one setter, and a field stays null
 * until set.
 */
package models;

public class DashboardDetailListModel {
    private String AppStatus;
    /**
     * The serial number is text, so sorting by it compares strings, not numbers.
     */
    private String SNo;

    private String FishAppNo;
    private String Scheme;
    private String Subscheme;
    private String FullName;
    private String FatherHusbName;
    private String DistrictHin;
    private String CastHin;
    /**
     * Stores the financial-year value as given, with no format checks.
     */
    private String FinYrValue;

    /**
     * Not parsed as a date; any date handling is left to callers.
     */
    private String CreatedDt;

    public String getSNo() {
        return SNo;
    }

    public void setSNo(String SNo) {
        this.SNo = SNo;
    }

    public String getFishAppNo() {
        return FishAppNo;
    }

    public void setFishAppNo(String fishAppNo) {
        FishAppNo = fishAppNo;
    }

    public String getScheme() {
        return Scheme;
    }

    public void setScheme(String scheme) {
        Scheme = scheme;
    }

    public String getSubscheme() {
        return Subscheme;
    }

    public void setSubscheme(String subscheme) {
        Subscheme = subscheme;
    }

    public String getFullName() {
        return FullName;
    }

    public void setFullName(String fullName) {
        FullName = fullName;
    }

    public String getFatherHusbName() {
        return FatherHusbName;
    }

    public void setFatherHusbName(String fatherHusbName) {
        FatherHusbName = fatherHusbName;
    }

    public String getDistrictHin() {
        return DistrictHin;
    }

    public void setDistrictHin(String districtHin) {
        DistrictHin = districtHin;
    }

    public String getCastHin() {
        return CastHin;
    }

    public void setCastHin(String castHin) {
        CastHin = castHin;
    }

    public String getFinYrValue() {
        return FinYrValue;
    }

    public void setFinYrValue(String finYrValue) {
        FinYrValue = finYrValue;
    }

    public String getCreatedDt() {
        return CreatedDt;
    }

    public void setCreatedDt(String createdDt) {
        CreatedDt = createdDt;
    }

    public String getAppStatus() {
        return AppStatus;
    }

    public void setAppStatus(String appStatus) {
        AppStatus = appStatus;
    }
}

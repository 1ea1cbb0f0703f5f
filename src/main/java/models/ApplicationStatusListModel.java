/*
 * Plain data holder for one application status row: IDs, scheme, applicant and father or husband
 * names, district, caste and creation date. Each field is a string with one getter and one setter,
 * and nothing is parsed or validated. Any field stays null until its setter runs.
 */
package models;

public class ApplicationStatusListModel {

    private String AppStatus;
    /**
     * FishApplicationID and FishAppNo are separate strings; nothing here keeps them consistent.
     */
    private String FishApplicationID;
    private String Scheme;
    private String FishAppNo;
    private String FullName;
    private String FatherHusbName;
    private String DistrictHin;
    private String CastHin;
    /**
     * Kept as raw text; no date format is enforced or parsed here.
     */
    private String CreatedDt;

    public String getAppStatus() {
        return AppStatus;
    }

    public void setAppStatus(String appStatus) {
        AppStatus = appStatus;
    }

    public String getFishApplicationID() {
        return FishApplicationID;
    }

    public void setFishApplicationID(String fishApplicationID) {
        FishApplicationID = fishApplicationID;
    }

    public String getScheme() {
        return Scheme;
    }

    public void setScheme(String scheme) {
        Scheme = scheme;
    }

    public String getFishAppNo() {
        return FishAppNo;
    }

    public void setFishAppNo(String fishAppNo) {
        FishAppNo = fishAppNo;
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

    public String getCreatedDt() {
        return CreatedDt;
    }

    public void setCreatedDt(String createdDt) {
        CreatedDt = createdDt;
    }
}

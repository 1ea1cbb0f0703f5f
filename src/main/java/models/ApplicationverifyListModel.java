/*
 * Data holder for one row of an application verification list. It stores IDs, scheme, applicant
 * name, the accept/reject value, status and creation date, all as strings with plain accessors and
 * no checks.
 */
package models;

public class ApplicationverifyListModel {
    private String FishApplicationID;
    private String Scheme;
    private String FishAppNo;
    private String FullName;
    /**
     * Stored exactly as set; no allowed set of values is checked here.
     */
    private String AcceptReject;
    private String AppStatus;
    private String CreatedDt;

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

    public String getAcceptReject() {
        return AcceptReject;
    }

    public void setAcceptReject(String acceptReject) {
        AcceptReject = acceptReject;
    }

    public String getAppStatus() {
        return AppStatus;
    }

    public void setAppStatus(String appStatus) {
        AppStatus = appStatus;
    }

    public String getCreatedDt() {
        return CreatedDt;
    }

    public void setCreatedDt(String createdDt) {
        CreatedDt = createdDt;
    }
}

/*
 * Holds an application status name and its ID as strings; the public fields and the accessors
 * touch the same values.
 */
package models;

/**
 * Unset fields stay null, and setters store whatever they are given.
 */
public class ApplicantNoSpinnerModel {
    public String AppStatus,AppStatusID;

    public String getAppStatus() {
        return AppStatus;
    }

    public void setAppStatus(String appStatus) {
        AppStatus = appStatus;
    }

    public String getAppStatusID() {
        return AppStatusID;
    }

    public void setAppStatusID(String appStatusID) {
        AppStatusID = appStatusID;
    }
}

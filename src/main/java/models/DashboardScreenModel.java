/*
 * Holds a dashboard entry name, its AppStatusID and a count, all as public strings.
 */
package models;

public class DashboardScreenModel {
    /**
     * CNT is a string, so callers must parse it before doing any arithmetic.
     */
    public String Name, AppStatusID, CNT;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getAppStatusID() {
        return AppStatusID;
    }

    public void setAppStatusID(String appStatusID) {
        AppStatusID = appStatusID;
    }

    public String getCNT() {
        return CNT;
    }

    public void setCNT(String CNT) {
        this.CNT = CNT;
    }
}

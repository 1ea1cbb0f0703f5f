/*
 * Carries one row of an application list as ten private string fields, each reached only through
 * its own getter and setter with no checks or conversion. Compared with
 * PrashishanApplicationListModel, it holds FishAppNo instead of FishTrainAppNo and adds Scheme,
 * CastHin and Status.
 */
package models;

public class YojnaApplicationListModel {

    private String SNo,FishTrainingID;

    public String getSNo() {
        return SNo;
    }

    public void setSNo(String SNo) {
        this.SNo = SNo;
    }

    public String getFishTrainingID() {
        return FishTrainingID;
    }

    public void setFishTrainingID(String fishTrainingID) {
        FishTrainingID = fishTrainingID;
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

    public String getScheme() {
        return Scheme;
    }

    public void setScheme(String scheme) {
        Scheme = scheme;
    }

    public String getCastHin() {
        return CastHin;
    }

    public void setCastHin(String castHin) {
        CastHin = castHin;
    }

    /**
     * Status is free text; no set of allowed values is enforced here, so callers must match the
     * exact strings they receive.
     */
    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getDistrictHin() {
        return DistrictHin;
    }

    public void setDistrictHin(String districtHin) {
        DistrictHin = districtHin;
    }

    /**
     * CreatedDt stays a string, so ordering rows by it follows character order, not date order.
     */
    public String getCreatedDt() {
        return CreatedDt;
    }

    public void setCreatedDt(String createdDt) {
        CreatedDt = createdDt;
    }

    private String FishAppNo;

    private String FullName,FatherHusbName,Scheme,CastHin,Status,DistrictHin,CreatedDt;
}

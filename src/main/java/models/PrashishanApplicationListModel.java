/*
 * Carries one row of an application list as eight private string fields, each read and written
 * only through its own getter and setter with no checks or conversion.
 */
package models;

public class PrashishanApplicationListModel {


    /**
     * SNo and CreatedDt are stored as text, so sorting or comparing rows by them follows string
     * order, not numeric or date order.
     */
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

    public String getFishTrainAppNo() {
        return FishTrainAppNo;
    }

    public void setFishTrainAppNo(String fishTrainAppNo) {
        FishTrainAppNo = fishTrainAppNo;
    }

    private String FishTrainAppNo;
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
	public String getCreatedDt() {
		return CreatedDt;
	}
	public void setCreatedDt(String createdDt) {
		CreatedDt = createdDt;
	}
	private String FullName,FatherHusbName,DistrictHin,CreatedDt;
}

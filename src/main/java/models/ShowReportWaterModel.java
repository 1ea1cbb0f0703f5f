/*
 * Carries one row of a report as fifteen public string fields, from SrNo through ImagePath, each
 * with a plain getter and setter that store and return the reference without checks. Because the
 * fields are public, code may bypass the accessors, so a setter is not the only way a value
 * changes. Every value stays a String, so any comparison or arithmetic needs parsing by the
 * caller.
 */
package models;

public class ShowReportWaterModel {


    public String SrNo;

    public String getSrNo() {
        return SrNo;
    }

    public void setSrNo(String srNo) {
        SrNo = srNo;
    }

    public String getDivHin() {
        return DivHin;
    }

    public void setDivHin(String divHin) {
        DivHin = divHin;
    }

    public String getDistrictHin() {
        return DistrictHin;
    }

    public void setDistrictHin(String districtHin) {
        DistrictHin = districtHin;
    }

    public String getBlock() {
        return Block;
    }

    public void setBlock(String block) {
        Block = block;
    }

    public String getPanchyat() {
        return Panchyat;
    }

    public void setPanchyat(String panchyat) {
        Panchyat = panchyat;
    }

    public String getJalkarName() {
        return JalkarName;
    }

    public void setJalkarName(String jalkarName) {
        JalkarName = jalkarName;
    }

    /**
     * IsGovt is a String, not a boolean; whatever text is stored comes back unchanged.
     */
    public String getIsGovt() {
        return IsGovt;
    }

    public void setIsGovt(String isGovt) {
        IsGovt = isGovt;
    }

    public String getJalkarOwnerName() {
        return JalkarOwnerName;
    }

    public void setJalkarOwnerName(String jalkarOwnerName) {
        JalkarOwnerName = jalkarOwnerName;
    }

    public String getJalkarAddress() {
        return JalkarAddress;
    }

    public void setJalkarAddress(String jalkarAddress) {
        JalkarAddress = jalkarAddress;
    }

    public String getKhata() {
        return Khata;
    }

    public void setKhata(String khata) {
        Khata = khata;
    }

    public String getKhasra() {
        return Khasra;
    }

    public void setKhasra(String khasra) {
        Khasra = khasra;
    }

    /**
     * Rakwa is stored exactly as given; no format or range is enforced here.
     */
    public String getRakwa() {
        return Rakwa;
    }

    public void setRakwa(String rakwa) {
        Rakwa = rakwa;
    }

    public String getWaterArea() {
        return WaterArea;
    }

    public void setWaterArea(String waterArea) {
        WaterArea = waterArea;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    /**
     * ImagePath is only a string; nothing here checks that it points to an existing image.
     */
    public String getImagePath() {
        return ImagePath;
    }

    public void setImagePath(String imagePath) {
        ImagePath = imagePath;
    }

    /**
     * These fields are declared after the accessors, but Java resolves fields class-wide, so the
     * getters above read and write these same fields.
     */
    public String DivHin;
    public String DistrictHin;
    public String Block;
    public String Panchyat;
    public String JalkarName;
    public String IsGovt;
    public String JalkarOwnerName;
    public String JalkarAddress;
    public String Khata;
    public String Khasra;
    public String Rakwa;
    public String WaterArea;
    public String Remarks;
    public String ImagePath;
}

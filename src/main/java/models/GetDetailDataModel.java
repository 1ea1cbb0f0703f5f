/*
 * Data holder for a detailed record. It covers location (panchayat, village and their IDs), scheme
 * and subscheme with IDs, category, financial and acceptance years, land and water details,
 * beneficiary identity and bank fields, dates, subsidy and total cost. Every value is a string.
 * Some fields are private and others public, but each has a getter and setter, so field and
 * accessor give the same value. Nothing is validated or converted, and any field stays null until
 * set.
 */
package models;

public class GetDetailDataModel {

    private String CastHin;

    private String CategoryID;
    private String FinYr;
    private String Scheme;
    private String SubScheme;
    private String Panchayat;
    private String SchemeID;
    private String SubSchemeID;
    /**
     * Public, unlike the neighbouring fields, so it can be written directly as well as through
     * setCreatedBy.
     */
    public String CreatedBy;
    private String PanchyatID;
    private String VillageID;
    private String AcceptanceYear;
    private String VillageName;

    /**
     * KhataNo and the fields after it are declared further down; Java allows this, so the
     * accessors work unchanged.
     */
    public String getKhataNo() {
        return KhataNo;
    }

    public void setKhataNo(String khataNo) {
        KhataNo = khataNo;
    }

    public String getKhesraNo() {
        return KhesraNo;
    }

    public void setKhesraNo(String khesraNo) {
        KhesraNo = khesraNo;
    }

    public String getRakwa() {
        return Rakwa;
    }

    public void setRakwa(String rakwa) {
        Rakwa = rakwa;
    }

    public String getWaterArea() {
        return waterArea;
    }

    public void setWaterArea(String waterArea) {
        this.waterArea = waterArea;
    }

    /**
     * These land and beneficiary fields are public and also have accessors; writing either way
     * changes the same value.
     */
    public String KhataNo;
    public String KhesraNo;
    public String Rakwa;
    public String waterArea;
    public String beneficiaryName;
    public String FHName;
    public String MobileNo;
    public String Address;
    /**
     * Identity and bank numbers are kept as strings, with no length or format check, so leading
     * zeros are preserved.
     */
    public String AadhaarNo;
    public String AccountNo;
    public String IFSCCode;
    public String Niji;

    public String getLeaseDate() {
        return LeaseDate;
    }

    public void setLeaseDate(String leaseDate) {
        LeaseDate = leaseDate;
    }

    public String getLastInstallmentDate() {
        return LastInstallmentDate;
    }

    public void setLastInstallmentDate(String lastInstallmentDate) {
        LastInstallmentDate = lastInstallmentDate;
    }

    /**
     * Both dates are stored as raw text; no format is enforced or parsed.
     */
    public String LeaseDate;
    public String LastInstallmentDate;

    public String getSubsidy() {
        return Subsidy;
    }

    public void setSubsidy(String subsidy) {
        Subsidy = subsidy;
    }

    /**
     * Money amounts are strings, so any sum or comparison needs the caller to parse them first.
     */
    public String Subsidy;

    public String getTotalCost() {
        return TotalCost;
    }

    public void setTotalCost(String totalCost) {
        TotalCost = totalCost;
    }

    /**
     * Stored as given; it is not computed from Subsidy or any other field.
     */
    public String TotalCost;

    public String getNiji() {
        return Niji;
    }

    public void setNiji(String niji) {
        Niji = niji;
    }

    public String getAccountNo() {
        return AccountNo;
    }

    public void setAccountNo(String accountNo) {
        AccountNo = accountNo;
    }

    public String getIFSCCode() {
        return IFSCCode;
    }

    public void setIFSCCode(String IFSCCode) {
        this.IFSCCode = IFSCCode;
    }

    public String getAadhaarNo() {
        return AadhaarNo;
    }

    public void setAadhaarNo(String aadhaarNo) {
        AadhaarNo = aadhaarNo;
    }

    public String getBeneficiaryName() {
        return beneficiaryName;
    }

    public void setBeneficiaryName(String beneficiaryName) {
        this.beneficiaryName = beneficiaryName;
    }

    public String getFHName() {
        return FHName;
    }

    public void setFHName(String FHName) {
        this.FHName = FHName;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getCreatedBy() {
        return CreatedBy;
    }

    public void setCreatedBy(String createdBy) {
        CreatedBy = createdBy;
    }

    public String getVillageName() {
        return VillageName;
    }

    public void setVillageName(String villageName) {
        VillageName = villageName;
    }

    public String getPanchayat() {
        return Panchayat;
    }

    public void setPanchayat(String panchayat) {
        Panchayat = panchayat;
    }

    public String getScheme() {
        return Scheme;
    }

    public void setScheme(String scheme) {
        Scheme = scheme;
    }

    public String getSubScheme() {
        return SubScheme;
    }

    public void setSubScheme(String subScheme) {
        SubScheme = subScheme;
    }

    public String getCastHin() {
        return CastHin;
    }

    public void setCastHin(String castHin) {
        CastHin = castHin;
    }

    public String getFinYr() {
        return FinYr;
    }

    public void setFinYr(String finYr) {
        FinYr = finYr;
    }

    /**
     * PanchyatID is a separate field from the Panchayat name; nothing here keeps the two
     * consistent.
     */
    public String getPanchyatID() {
        return PanchyatID;
    }

    public void setPanchyatID(String panchyatID) {
        PanchyatID = panchyatID;
    }

    public String getVillageID() {
        return VillageID;
    }

    public void setVillageID(String villageID) {
        VillageID = villageID;
    }


    public String getSchemeID() {
        return SchemeID;
    }

    public void setSchemeID(String schemeID) {
        SchemeID = schemeID;
    }

    public String getSubSchemeID() {
        return SubSchemeID;
    }

    public void setSubSchemeID(String subSchemeID) {
        SubSchemeID = subSchemeID;
    }

    /**
     * Kept as text, alongside FinYr; the two are independent fields.
     */
    public String getAcceptanceYear() {
        return AcceptanceYear;
    }

    public void setAcceptanceYear(String acceptanceYear) {
        AcceptanceYear = acceptanceYear;
    }

    public String getCategoryID() {
        return CategoryID;
    }

    public void setCategoryID(String categoryID) {
        CategoryID = categoryID;
    }
}

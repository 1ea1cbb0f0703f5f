/*
 * Pairs an ObservID with a beneficiaryName as public strings. Setters overwrite without checks,
 * and unset fields stay null.
 */
package models;

public class BenificerySpinnerModel {

    public String ObservID,beneficiaryName;

    public String getObservID() {
        return ObservID;
    }

    public void setObservID(String observID) {
        ObservID = observID;
    }

    public String getBeneficiaryName() {
        return beneficiaryName;
    }

    public void setBeneficiaryName(String beneficiaryName) {
        this.beneficiaryName = beneficiaryName;
    }
}

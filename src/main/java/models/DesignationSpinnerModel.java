/*
 * Holds a designation ID and name as public strings with plain accessors.
 */
package models;

public class DesignationSpinnerModel {
    public String DesgID,DesgName;

    public String getDesgID() {
        return DesgID;
    }

    public void setDesgID(String desgID) {
        DesgID = desgID;
    }

    public String getDesgName() {
        return DesgName;
    }

    public void setDesgName(String desgName) {
        DesgName = desgName;
    }
}

/*
 * Holds a user type name and its usrTypID as private strings.
 */
package models;

public class BuyerCategoryModel {

    /**
     * Takes the type name first and the ID second. The empty constructor leaves both null until
     * setters run.
     */
    public BuyerCategoryModel(String userType, String usrTypID) {
        UserType = userType;
        this.usrTypID = usrTypID;
    }

    public BuyerCategoryModel() {
    }

    private String UserType;
    private String usrTypID;

    public String getUserType() {
        return UserType;
    }

    public void setUserType(String userType) {
        UserType = userType;
    }

    public String getUsrTypID() {
        return usrTypID;
    }

    public void setUsrTypID(String usrTypID) {
        this.usrTypID = usrTypID;
    }
}

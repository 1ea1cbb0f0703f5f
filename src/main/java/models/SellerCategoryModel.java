/*
 * Holds a user type label and its usrTypID as private strings, exposed only through plain getters
 * and setters.
 */
package models;

public class SellerCategoryModel {


    private String UserType;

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

    private String usrTypID;

}

/*
 * Holds a gender ID and its label as public strings with plain accessors.
 */
package models;

public class GenderSpinnerModel {

    public String GenderID,Gender;

    public String getGenderID() {
        return GenderID;
    }

    public void setGenderID(String genderID) {
        GenderID = genderID;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }
}

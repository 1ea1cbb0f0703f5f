/*
 * Holds an application category ID and name plus a selected flag, and is Serializable so instances
 * can be written out with Java serialization.
 */
package models;

import java.io.Serializable;

public class RegistrationJalkarmodel implements Serializable {

    private String AppCategoryID;

    public String getAppCategoryID() {
        return AppCategoryID;
    }

    public void setAppCategoryID(String appCategoryID) {
        AppCategoryID = appCategoryID;
    }

    private String AppCategory;
    /**
     * Starts false for each new instance, since no constructor sets it.
     */
    private boolean isSelected;

    public String getAppCategory() {
        return AppCategory;
    }

    public void setAppCategory(String appCategory) {
        this.AppCategory = appCategory;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }
}

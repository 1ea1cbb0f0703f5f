package models;

import java.io.Serializable;

/**
 * One fish type from the e-commerce "FisType" list (FishName, FishID), with the checkbox state the
 * seller registration screen keeps for it.
 */
public class FishtypeModel implements Serializable {

    private String FishName;
    private String FishID;
    private boolean isSelected;

    public FishtypeModel() {
    }

    public String getFishName() {
        return FishName;
    }

    public void setFishName(String fishName) {
        this.FishName = fishName;
    }

    public String getFishID() {
        return FishID;
    }

    public void setFishID(String fishID) {
        this.FishID = fishID;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }
}

/*
 * Holds a village ID and name as public string fields, with getters and setters that read and
 * write them unchanged.
 */
package models;

public class VillageSpinnerModel {

    public String VillageID;

    public String getVillageID() {
        return VillageID;
    }

    public void setVillageID(String villageID) {
        VillageID = villageID;
    }

    public String getVillageName() {
        return VillageName;
    }

    public void setVillageName(String villageName) {
        VillageName = villageName;
    }

    public String VillageName;
}

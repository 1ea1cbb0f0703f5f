/*
 * Holds a seed type ID and its label as private strings with one accessor pair each.
 */
package models;

public class FishSeedModel {

    private String SeedTypeID;
    private String SeedType;

    public String getSeedTypeID() {
        return SeedTypeID;
    }

    public void setSeedTypeID(String seedTypeID) {
        SeedTypeID = seedTypeID;
    }

    public String getSeedType() {
        return SeedType;
    }

    public void setSeedType(String seedType) {
        SeedType = seedType;
    }
}

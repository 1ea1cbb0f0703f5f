/*
 * Holds a feed protein ID and its type label as private strings with a getter and setter each.
 */
package models;

public class FishFeedProtineModel {
    private String FeedProteinID;
    private String FeedProteinType;

    public String getFeedProteinID() {
        return FeedProteinID;
    }

    public void setFeedProteinID(String feedProteinID) {
        FeedProteinID = feedProteinID;
    }

    public String getFeedProteinType() {
        return FeedProteinType;
    }

    public void setFeedProteinType(String feedProteinType) {
        FeedProteinType = feedProteinType;
    }
}

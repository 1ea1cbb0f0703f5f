/*
 * Holds a feed type ID and its label as private strings with plain accessors.
 */
package models;

public class FishfeedtypeSpinnerModel {

    private String FeedTypeID;
    private String FeedType;

    public String getFeedTypeID() {
        return FeedTypeID;
    }

    public void setFeedTypeID(String feedTypeID) {
        FeedTypeID = feedTypeID;
    }

    public String getFeedType() {
        return FeedType;
    }

    public void setFeedType(String feedType) {
        FeedType = feedType;
    }
}

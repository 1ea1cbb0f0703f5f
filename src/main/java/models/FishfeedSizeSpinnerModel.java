/*
 * Holds a feed size ID and its size label as private strings with plain accessors.
 */
package models;

public class FishfeedSizeSpinnerModel {

    private String FeedSizeID;
    private String FeedSize;

    public String getFeedSizeID() {
        return FeedSizeID;
    }

    public void setFeedSizeID(String feedSizeID) {
        FeedSizeID = feedSizeID;
    }

    public String getFeedSize() {
        return FeedSize;
    }

    public void setFeedSize(String feedSize) {
        FeedSize = feedSize;
    }
}

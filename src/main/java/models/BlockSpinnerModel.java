/*
 * Holds a block ID and its BlockHin label as public strings with plain accessors.
 */
package models;

public class BlockSpinnerModel {

    public String BlockID,BlockHin;

    public String getBlockID() {
        return BlockID;
    }

    public void setBlockID(String blockID) {
        BlockID = blockID;
    }

    public String getBlockHin() {
        return BlockHin;
    }

    public void setBlockHin(String blockHin) {
        BlockHin = blockHin;
    }
}

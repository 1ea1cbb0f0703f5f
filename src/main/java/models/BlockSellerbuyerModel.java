/*
 * Holds a block name and block ID pair as private strings, either set together through the
 * constructor or one by one through setters.
 */
package models;

public class BlockSellerbuyerModel {

    private String BlockName;
    private String BlockID;

    /**
     * Argument order is name first, then ID. The no-argument constructor leaves both fields null.
     */
    public BlockSellerbuyerModel(String blockName, String blockID) {
        BlockName = blockName;
        BlockID = blockID;
    }

    public BlockSellerbuyerModel() {
    }

    public String getBlockName() {
        return BlockName;
    }

    public void setBlockName(String blockName) {
        BlockName = blockName;
    }

    public String getBlockID() {
        return BlockID;
    }

    public void setBlockID(String blockID) {
        BlockID = blockID;
    }
}

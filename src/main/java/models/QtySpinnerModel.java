/*
 * Wraps a single quantity value kept as a string, not a number.
 */
package models;

public class QtySpinnerModel {



    public String getQty() {
        return Qty;
    }

    public void setQty(String qty) {
        Qty = qty;
    }

    private String Qty;
}

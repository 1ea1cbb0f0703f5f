/*
 * Data holder for one booking order: user, fish type, quantity, order ID, seller and buyer names,
 * order date and status. All values are strings with a getter and setter each, and none is
 * validated.
 */
package models;

public class BuyerBookingOrderModel {
    private String usrName;
    private String fishType;
    /**
     * Quantity is text, so any arithmetic needs the caller to parse it and handle bad input.
     */
    private String Qty;
    private String orderID;
    private String strSellerName;
    private String strBuyerName;
    /**
     * No date format is enforced; the value is returned exactly as set.
     */
    private String orderDate;
    private String OrderStatus;

    public String getUsrName() {
        return usrName;
    }

    public void setUsrName(String usrName) {
        this.usrName = usrName;
    }

    public String getFishType() {
        return fishType;
    }

    public void setFishType(String fishType) {
        this.fishType = fishType;
    }

    public String getQty() {
        return Qty;
    }

    public void setQty(String qty) {
        Qty = qty;
    }

    public String getOrderID() {
        return orderID;
    }

    public String getStrSellerName() {
        return strSellerName;
    }

    public void setStrSellerName(String strSellerName) {
        this.strSellerName = strSellerName;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getStrBuyerName() {
        return strBuyerName;
    }

    public void setStrBuyerName(String strBuyerName) {
        this.strBuyerName = strBuyerName;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public void setOrderDate(String orderDate) {
        this.orderDate = orderDate;
    }

    public String getOrderStatus() {
        return OrderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        OrderStatus = orderStatus;
    }
}

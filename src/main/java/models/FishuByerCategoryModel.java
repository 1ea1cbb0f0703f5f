/*
 * Holds a product type ID and its label as private strings; setters store values without checks.
 */
package models;

public class FishuByerCategoryModel {
    private String ProductTypeID;
    private String ProductType;

    public String getProductTypeID() {
        return ProductTypeID;
    }

    public void setProductTypeID(String productTypeID) {
        ProductTypeID = productTypeID;
    }

    public String getProductType() {
        return ProductType;
    }

    public void setProductType(String productType) {
        ProductType = productType;
    }
}

/*
 * Carries one record as public String fields named like the obsJalkar columns, plus generic one to
 * six, Id, Type and a selection flag; with no methods, callers read and set fields directly, and
 * Serializable lets instances pass through Java serialization.
 */
package utils;

import java.io.Serializable;

public class ItemGetSet implements Serializable {
    public String observid ,divid,distid ,
            blockid,panchyatid ,villageid  ,beneficiaryname ,fhname ,mobileno  ,address  ,categoryid  ,
            aadhaarno  ,accountno  ,ifsccode  ,schemeid  ,subschemeid  ,acceptanceyear  ,
            leasedate  ,lastinstallmentdate  ,khatano  ,khesrano  ,rakwa  ,waterarea  ,totalcost  ,
            niji  ,subsidy  ,fishbreed  ,production_inton  ,income_inlakh  ,remarks  ,feedback  ,isactive  ,
            createdby  ,createddt  ,createdip  ,updatedby  ,updateddt  ,updatedip ,aadhaarpic,aadhaarext,isfinal,scheme,subscheme,finyr,appcategory,panchayat,villageName;


    public String one ;
    public String two ;
    public String three ;
    public String four ;
    public String five ;
    public String six ;
    public String Id ;
    public String Type ;
    /**
     * Starts false; every String field starts null.
     */
    public boolean isSelected ;

}

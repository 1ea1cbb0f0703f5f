/*
 * Holds string constants whose values read as field or key names, plus a geofence id, radius and
 * landmark map and two mutable settings. Many names share one value, such as FishApplicationIDs1
 * to FishApplicationIDs6, all equal to "FishApplicationID", so code comparing by value treats them
 * as one key. Several values differ only in letter case, which string equality and HashMap lookup
 * treat as distinct keys. The only state that can change is in AREA_LANDMARKS, REMIND_BEFORE and
 * mapFragment, and every reader in the process shares it.
 */
package utils;

import com.google.android.gms.maps.model.LatLng;

import java.util.HashMap;

public class GlobalConstant {


    /**
     * PASSWORD holds the short key "pass", not a password; USERNAME holds "uname".
     */
    public static final String PASSWORD ="pass";
    public static final String USERNAME ="uname";

    /**
     * The trailing digit groups constants into numbered sets from 1 to 6 that reuse the same
     * values; the digit never appears in a value.
     */
    public static final String DtOfWCompletion4="DtOfWCompletion";
    public static final String ComplComments4="ComplComments";
    public static final String User="User";
    public static final String MobileNo="MobileNo";
    public static final String EndDt="EndDt";
    /**
     * ENDDATE and EndDt hold the same text "EndDt", so either name reaches the same key.
     */
    public static final String ENDDATE="EndDt";
    public static final String FIRSTDATE="FstDt";


    public static final String FSitePhotoPath5="FSitePhotoPath";
    public static final String WCreatedBy4="WCreatedBy";
    public static final String WCreatedIP4="WCreatedIP";


    public static final String MBPath5="MBPath";


    public static final String FCreatedBy5="FCreatedBy";
    public static final String FCreatedIP5="FCreatedIP";
    public static final String IsFinalSubmit5="IsFinalSubmit";
    public static final String FJEComments5="FJEComments";
    public static final String FJECommentstDt5="FJECommentstDt";
    public static final String FromDt ="FromDt";
    public static final String FinYr ="FinYr";
    /**
     * finYrId, finYrId2 to finYrId6 and FinYrId all equal "FinYrId".
     */
    public static final String finYrId5="FinYrId";
    public static final String FishApplicationIDs5="FishApplicationID";
    public static final String FishApplicationNos5="FishApplicationNo";

    public static final String MBWaterArea5="MBWaterArea" ;
    public static final String SHARED_PREF_NAME="SHARED_PREF_NAME";
    public static final String DCreatedBy6="DCreatedBy" ;
    public static final String DCreatedIP6="DCreatedIP";
    public static final String DisbursComments6="DisbursComments" ;
    public static final String DtOfDisburs6="DtOfDisburs";
    /**
     * The value is "DisbSubsid", shorter than the constant name; use the constant rather than
     * retyping the key.
     */
    public static final String DisbSubsidy6 ="DisbSubsid" ;
    public static final String FishApplicationIDs6="FishApplicationID";
    public static final String FishApplicationNos6="FishApplicationNo";
    public static final String finYrId6="FinYrId";
    public static final String FishApplicationIDs4="FishApplicationID";
    public static final String FishApplicationNos4="FishApplicationNo";
    public static final String finYrId4="FinYrId";
    public static final String IsWorkComplet4="IsWorkComplet";


    /**
     * Set 3; its FishApplicationIDs3, FishApplicationNos3 and finYrId3 repeat the values of the
     * other numbered sets.
     */
    public static final String IsLPCVerifyApp3 = "IsLPCVerifyApp";
    public static final String IsDFOVerifyApp3="IsDFOVerifyApp";
    public static final String DFOComments3 = "DFOComments";
    public static final String DFOCreatedBy3 = "DFOCreatedBy";
    public static final String DFOCreatedIP3 = "DFOCreatedIP";
    public static final String DFOVerifyAppDt3 ="DFOVerifyAppDt";
    public static final String WorkOrderPath3 ="WorkOrderPath";
    public static final String FishApplicationIDs3="FishApplicationID";
    public static final String FishApplicationNos3="FishApplicationNo";
    public static final String finYrId3="FinYrId";
    public static final String finYrId2="FinYrId";
    public static final String EstimatePaths2="EstimatePath";
    public static final String EstSubsidys2="EstSubsidy";
    public static final String EstFinancials2="EstFinancial";
    public static final String EstPhysicals2="EstPhysical";
    public static final String FishApplicationIDs2 ="FishApplicationID";
    public static final String FishApplicationNos2="FishApplicationNo";
    public static final String JECommentss2="JEComments";
    public static final String CommentsDts2="CommentsDt";
    public static final String JECreatedBys2="JECreatedBy";
    public static final String JECreatedIPs2="JECreatedIP";
    public static final String IsJEAccepts2="IsJEAccept";
    public static final String finYrId="FinYrId";
    public static final String PSitePhotoPaths2="PSitePhotoPath";
    public static final String CreatedBy="CreatedBy";


    public static final String RecommendDocs1="RecommendDoc" ;
    public static final String RecommendCommens1="RecommendComment" ;
    public static final String RecommendDts1="RecommendDt" ;
    public static final String RCreatedBys1="RCreatedBy" ;
    public static final String RCreatedIPs1="RCreatedIP" ;
    public static final String IsRecommends1="IsRecommend" ;
    public static final String FishApplicationIDs1 ="FishApplicationID";
    public static final String FishApplicationNos1="FishApplicationNo";
    /**
     * Same value as FishApplicationNos1 to FishApplicationNos6.
     */
    public static final String FishApplicationNo="FishApplicationNo";
    /**
     * APPNO_STATUS holds "AppNo", which contains no Status.
     */
    public static final String APPNO_STATUS ="AppNo";
    public static final String APPSTATUSID="AppStatusID";
    public static final String APP_STATUS="AppStatus";

    public static final String Extension="Extension";
    public static final String FileContent="FileContent";

    public static final String FinYrId="FinYrId";

    public static final String SubSchemeID="SubSchemeID";
    public static final String Name="Name";
    public static final String BeneficiaryName="BeneficiaryName";
    public static final String FHName="FHName";
    public static final String Mobile="Mobile";
    /**
     * MobileNonew and MobileNo share "MobileNo", while Mobile is a separate key "Mobile".
     */
    public static final String MobileNonew="MobileNo";
    public static final String Address="Address";
    /**
     * address and Address both hold "Address"; only the constant names differ.
     */
    public static final String address="Address";
    public static final String CategoryID="CategoryID";
    public static final String AadhaarNo="AadhaarNo";
    public static final String AccountNo="AccountNo";
    public static final String IFSCCode="IFSCCode";
    public static final String SCHEMEID="SchemeId";
    public static final String LeaseDate="LeaseDate";
    public static final String LastInstallmentDate="LastInstallmentDate";
    public static final String KhataNo="KhataNo";
    public static final String KhesraNo="KhesraNo";
    public static final String Rakwa="Rakwa";
    public static final String WaterArea="WaterArea";
    public static final String TotalCost="TotalCost";
    public static final String FishBreed="FishBreed";

    public static final String Niji="Niji";
    public static final String Subsidy="Subsidy";
    public static final String FeedBack="FeedBack";
    public static final String CreatedIP="CreatedIP";
    public static final String DistrictID="DistrictID";
    /**
     * DistrictID, DistID and DistId are three distinct keys because matching is case-sensitive,
     * while DistId and DISTID share "DistId".
     */
    public static final String DistID="DistID";
    public static final String DistId="DistId";
    public static final String DISTID="DistId";
    public static final String DesigId="DesigId";
    public static final String PanchayatID="PanchayatID";
    /**
     * PanchayatID and PanchyatID are different values, one letter apart; panchayatId below equals
     * PanchayatID.
     */
    public static final String PanchyatID="PanchyatID";
    public static final String PanchId="PanchId";
    public static final String VillageID="VillageID";
    public static final String Lat="Lat";
    public static final String Long="Long";
    /**
     * DistrictIDBUYER and DistrictIDseller equal DistrictID, and BlockIDBUYER, BlockIDseller and
     * BlockID all hold "BlockID".
     */
    public static final String DistrictIDBUYER="DistrictID";
    public static final String BlockIDBUYER="BlockID";
    public static final String DistrictIDseller="DistrictID";
    /**
     * districtId holds "DistrictId", which differs from DistrictID's "DistrictID" only by the case
     * of its last letter, so they name different keys.
     */
    public static final String districtId="DistrictId";
    public static final String districtIdseller="DistrictId";
    public static final String divisionId="DivisionId";
    public static final String divID="divID";
    public static final String blockID="blockID";
    /**
     * BlockId and blockId hold "BlockId", while blockID holds "blockID"; each differs from BlockID
     * by case.
     */
    public static final String BlockId="BlockId";
    public static final String blockId="BlockId";
    public static final String disId="disId";
    public static final String panchayatId="PanchayatID";
    public static final String schemeID="schemeID";
    public static final String FeeSizeID="FeeSizeID";
    public static final String FeedProteinID="FeedProteinID";
    /**
     * Longitude and Latitude hold the short values "Long" and "Lat", the same as Long, Lat,
     * Longseller and Latseller.
     */
    public static final String Longitude="Long";
    public static final String Latitude="Lat";
    public static final String BuyerName="BuyerName";
    public static final String BuyerAddress="BuyerAddress";
    public static final String BuyerMobile="BuyerMobile";
    public static final String FishType="FishType";
    /**
     * Lowercase fishtype holds "FishTypeID", unlike FishType, which holds "FishType".
     */
    public static final String fishtype="FishTypeID";
    public static final String FishQty="FishQty";
    public static final String FishQtybook="FishQty";
    public static final String LandPath4 ="LandPath";
    public static final String Khasra ="Khasra";
    public static final String Khata ="Khata";


    public static final String  isFishFeedSell="isFishFeedSell";
    /**
     * sellerId holds "SellerID", and nameseller equals Name.
     */
    public static final String sellerId="SellerID";
    public static final String nameseller="Name";

    /**
     * AadhaarNoseller equals AadhaarNo and BlockIDseller equals BlockID, so these seller names
     * reuse general keys.
     */
    public static final String UserNameseller="UserName";
    public static final String emailIDseller="emailID";
    public static final String UserTypeseller="UserType";
    public static final String isActiveseller="isActive";
    public static final String mobileseller="mobile";
    public static final String ShopNameseller="ShopName";
    public static final String BlockIDseller="BlockID";
    public static final String AadhaarNoseller="AadhaarNo";
    public static final String AlternateMobileseller="AlternateMobile";


    public static final String IsMobile="IsMobile";
    public static final String Image="Image";
    public static final String BlockID="BlockID";

    public static final String Pass="Pass";
    public static final String NewPass="NewPass";
    public static final String ConPass="ConPass";

    public static final String Latseller="Lat";
    public static final String Longseller="Long";





    public static final String ZalChetra="ZalChetra";
    public static final String FishSeedID="FishSeedID";



    public static final String AcceptanceYear="AcceptanceYear";

    public static final String Production_InTon = "Production_InTon";
    public static final String Income_InLakh = "Income_InLakh";
    public static final String Remarks = "Remarks";

    public static final String SchemeID="SchemeID";

    public static final String IsGovt = "IsGovt";

    public static final String JalkarName = "JalkarName";
    public static final String JalkarAddress = "JalkarAddress";
    public static final String ZalkarOwnerNm = "ZalkarOwnerNm";

    public static final String cType = "CType";

    public static final String GenderId = "GenderId";

    public static final String FishFeedID = "FishFeedID";

    public static final String DivID = "DivID";

    public static final String ObservID = "ObservID";
    public static final String AadhaarPic="AadhaarPic";
    public static final String AadhaarExt="AadhaarExt";

    /**
     * "isFishSheedSell" is a key distinct from isFishFeedSell; match it with this exact spelling.
     */
    public static final String isFishSheedSell="isFishSheedSell";

    public static final String strFishType="strFishType";
    public static final String strVoterID="strVoterID";
    public static final String strDOB="strDOB";
    public static final String strOldRegistrationNo="strOldRegistrationNo";
    public static final String strApplicantName="strApplicantName";
    public static final String strApplicantFName="strApplicantFName";
    /**
     * regisid holds "RegistrationID", not its own name.
     */
    public static final String regisid="RegistrationID";
    public static final String strMobile="strMobile";
    /**
     * OTP and strOTP are separate keys, "OTP" and "strOTP".
     */
    public static final String OTP="OTP";
    public static final String strOTP="strOTP";

    public static final String strMobileNo="strMobileNo";
    public static final String strAdhaar="strAdhaar";
    public static final String strDist="strDist";
    public static final String strItems="strItems";


    public static final String Email="Email";
    public static final String version="version";
    public static final String DivisionId = "DivisionId";

    public static final String iDistrict = "iDistrict";
    public static final String iBlock ="iBlock" ;
    public static final String ipAddress = "ipAddress";

    /**
     * user equals User, and uname equals USERNAME.
     */
    public static final String user = "User";

    public static final String uname = "uname";

    /**
     * Key under which the single landmark is stored in AREA_LANDMARKS.
     */
    public static final String GEOFENCE_ID_STAN_UNI = "STAN_UNI";
    public static final float GEOFENCE_RADIUS_IN_METERS =100;


    /**
     * Not final: any code may reassign this int, and every later reader in the process sees the
     * new value; it starts at 30.
     */
    public static  int REMIND_BEFORE =30;
    /**
     * A mutable boxed Boolean shared process-wide, starting as false; unlike a primitive it can
     * also be set to null.
     */
    public static Boolean mapFragment =false;


    /**
     * final fixes only the map reference; entries can still be added or removed, and HashMap does
     * no synchronization between threads.
     */
    public static final HashMap<String, LatLng> AREA_LANDMARKS = new HashMap<String, LatLng>();

    // Set the Geofence Markers Positions.
    static {
        // The static block runs once at class load, so this single entry is present before any
        // reader sees the map; LatLng takes latitude first, then longitude.
        AREA_LANDMARKS.put(GEOFENCE_ID_STAN_UNI, new LatLng(25.5941, 85.1376));

    }





}

/*
 * Holds only static strings: two service base addresses and many method paths, each path starting
 * with a slash so that base plus path, such as BASE_URL + login_auth, forms one address. The bases
 * are not final and can be reassigned at runtime, while every path is a fixed constant.
 */
package utils;

public class AppConstants {

    /**
     * Not final, so any code can reassign it; a URL built by concatenation captures the base at
     * that moment, so strings built earlier keep the old value.
     */
    public static String BASE_URL="https://api.example/Fisheries.asmx";

    public static final String LoginOTP="/LoginOTP";

    public static final String login_auth = "/Login";
    public static final String generateOTP_auth = "/GenOTp_Send";
    public static final String userProfile_auth = "/Insert_UpdateUserProfile";
    public static final String userProfile_auth_get = "/UserProfile";
    public static final String applicantno_auth = "/bindAppStatus";
    public static final String bindGender_auth = "/BindGender";
    public static final String finYr = "/bindFinYear";
    public static final String schemename_auth = "/bindScheme";
    public static final String bindSchemeOld = "/bindSchemeOld";
    public static final String searchbyappno_auth = "/SearchByAppNO";
    public static final String dashboard_auth="/DashBordDataForDFO";
    public static final String dashboard_other_auth="/DashBordDataForOther";
    /**
     * Holds the same path string as changepassword_auth below, so either name yields the same
     * address.
     */
    public static final String ChangePassword_auth="/ChangePassword";
    /*For DFO..............*/
    public static final String dashboard_detail_auth="/DBClickByDFO";
    public static final String findStatusByAppNoByDFOClick="/FindStatusByAppNoByDFOClick";

    public static final String obsDetail="/obsDetail";
    public static final String findStatusByAppNoByOthClick="/FindStatusByAppNoByOthClick";
    public static final String searchbyother_auth="/SearchByOthDtl";
    public static final String dashboard_other_detail_auth="/DBClickByOther";

    public static final String changepassword_auth="/ChangePassword";

    public static final String getMasterDetails="/getMasterDetails";
    public static final String sentOTP="/sentOTP";
    public static final String verifyOTP="/verifyOTP";
    public static final String insertobservation="/insObservation";
    public static final String getDetail="/getDetailObs";
    public static  final String getDistrict="/getDistrict";
    public static  final String getDistrict_seller="/getDetails";
    public static final String getBlock="/getBlock";
    public static  final String getRegType="/getRegType";
    public static final String getRegistration="/getRegistration";
    public  static final String saveRegistration="/saveRegistration";



    /**
     * Spellings such as BindPanchyat must be kept exactly as written, since the path is sent as
     * given.
     */
    public static final String bindDistrict="/BindDistrict";
    public static final String bindDivision="/BindDivision";
    public static final String bindBlock="/BindBlock";
    public static final String bindPanchayat="/BindPanchyat";
    public static final String bindVillage="/BindVillage";
    public static final String getOrderBySeller="/getOrderBySeller";

    public static final String SaveData="/SaveData";

    public static final String bindCast="/bindCast";
    public static final String bindSubScheme="/bindSubScheme";
    /**
     * The constant name and its path differ; bindSellerCategory sends GetSeller, so search by the
     * path string when tracing requests.
     */
    public static final String bindSellerCategory="/GetSeller";
    public static final String bindBuyerCategory="/GetBuyer";
    public static final String RegistrationDetailBuySell="/RegistrationDetailBuySell";
    public static final String sellerDetail="/SellerDetail";
    public static final String SellerDetailNew="/SellerDetailNew";


    public static final String RegDetails="/RegDetails";

    public  static final String RegDetailsNew="/RegDetailsNew";
    public static final String submitOfflineDetails="/submitOfflineDetails";
    public static final String submitOfflineOfficeTagging="/submitOfflineOfficeTagging";


    public static final String bindDesig="/bindDesig";
    /**
     * Six numbered save paths exist, SaveStep1 through SaveStep6, each its own request; nothing
     * here ties them into one sequence.
     */
    public static final String saveStep1="/SaveStep1";
    public static final String saveStep2="/SaveStep2";
    public static final String saveStep3="/SaveStep3";
    public static final String saveStep4="/SaveStep4";
    public static final String saveStep5="/SaveStep5";
    public static final String saveStep6="/SaveStep6";
    public static final String ShowReport="/ShowReport";
    public static final String AppSattus_Report="/AppSattus_Report";
    public static final String AppSattus_TrainingReport="/AppSattus_TrainingReport";

    /**
     * Named bookOrder, but the path it sends is bookOrderNew.
     */
    public static final String bookOrder="/bookOrderNew";
    public static final String VerifyOrder="/VerifyOrder";
    public static final String CancleOrder="/CancleOrder";

    public static final String GetSellerProfile="/GetSellerProfile";

    public static final String UpdateSellerProfile="/UpdateSellerProfile";
    public static final String bindBuyerQty="/GetQty";


    public static final String UserDetails="/UserDetails";



    public static final String insertUser="/insertUser";

    /**
     * Second, separate base that is also not final; no path above is tied to either base, so the
     * caller picks which one to join.
     */
    public static String BASE_URL_seller="https://api.example/EComService.asmx";
}

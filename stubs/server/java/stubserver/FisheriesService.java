/*
 * Stand-in for the app's Fisheries.asmx web service (AppConstants.BASE_URL), part of the
 * WebServiceStub test and local-run server: one method per endpoint the app calls on it, working
 * on the store of WebServiceStub. Callers hold WebServiceStub.lock.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stubserver.WebServiceStub.all;
import static stubserver.WebServiceStub.arr;
import static stubserver.WebServiceStub.between;
import static stubserver.WebServiceStub.copyPrimitives;
import static stubserver.WebServiceStub.matches;
import static stubserver.WebServiceStub.now;
import static stubserver.WebServiceStub.obj;
import static stubserver.WebServiceStub.pick;
import static stubserver.WebServiceStub.s;

/**
 * Dispatches each endpoint name to a handler that reads request parameters and reads or changes
 * JSON tables in the shared WebServiceStub store; call gives null for an unknown name. Application
 * replies join stored ids to lookup tables to get display names. Steps 1 to 6 save in order, once
 * each, unless the application's status is marked rejected; each save stores that step's fields
 * and, where such a status exists, sets the status tied to the step, or the rejected one when the
 * step's decision field is "0". OTPs stored by GenOTp_Send and getRegistration are checked later
 * by Insert_UpdateUserProfile and saveRegistration.
 */
final class FisheriesService {

    /** The fields each step stores (index 0 = step 1). */
    private static final String[][] STEP_FIELDS = {
            {"IsRecommend", "RecommendDt", "RecommendComment", "RecommendDoc", "RCreatedBy", "RCreatedIP"},
            {"IsJEAccept", "JEComments", "PSitePhotoPath", "EstimatePath", "CommentsDt", "JECreatedBy", "JECreatedIP",
                    "EstPhysical", "EstFinancial", "EstSubsidy"},
            {"IsDFOVerifyApp", "IsLPCVerifyApp", "DFOComments", "WorkOrderPath", "DFOVerifyAppDt", "DFOCreatedBy",
                    "DFOCreatedIP"},
            {"IsWorkComplet", "DtOfWCompletion", "ComplComments", "LandPath", "WCreatedBy", "WCreatedIP"},
            {"MBWaterArea", "IsFinalSubmit", "FJEComments", "FJECommentstDt", "MBPath", "FSitePhotoPath", "FCreatedBy",
                    "FCreatedIP"},
            {"DisbursComments", "DtOfDisburs", "DCreatedBy", "DCreatedIP", "DisbSubsid"}};
    /** The yes/no answer of each step whose "0" rejects the application ("" = none). */
    private static final String[] DECISION = {"IsRecommend", "IsJEAccept", "IsDFOVerifyApp", "IsWorkComplet", "", ""};
    private static final String[] APP_KEYS = {"SNo", "FishAppNo", "Scheme", "FullName", "FatherHusbName", "DistrictHin",
            "CastHin", "CreatedDt", "AppStatus"};
    private static final String[] SEARCH_KEYS = {"FishApplicationID", "FishAppNo", "Scheme", "FullName",
            "FatherHusbName", "DistrictHin", "CastHin", "CreatedDt"};
    private static final String INSERTED = "Inserted Successfully.";

    private final WebServiceStub st;

    FisheriesService(WebServiceStub st) {
        this.st = st;
    }

    /** The reply of one endpoint, or null for an unknown method. */
    JsonElement call(String method, WebServiceStub.Req r) {
        switch (method) {
            // login and account
            case "Login": return login(r);
            case "ChangePassword": return changePassword(r);
            case "BindGender": return list("genders", "GenderID", "Gender");
            case "bindDesig": return list("designations", "DesgID", "DesgName");
            case "GenOTp_Send": return generateOtp(r);
            case "UserProfile": return userProfile(r);
            case "Insert_UpdateUserProfile": return updateProfile(r);
            // farmer registration
            case "getDistrict": return list("districts", "DistrictID", "DistrictHin");
            case "getRegType": return list("regCategories", "AppCategoryID", "AppCategory");
            case "bindCast": return list("castes", "CastID", "CastHin");
            case "getRegistration": return registrationOtp(r);
            case "saveRegistration": return saveRegistration(r);
            // dashboard
            case "DashBordDataForDFO": return dashboard(r.p("DistId"));
            case "DashBordDataForOther": return dashboard("0");
            case "BindDistrict": return bindDistrict(r);
            case "DBClickByDFO": return appList(r.p("DistId"), r.p("AppStatusID"), "", "", "", "", APP_KEYS);
            case "DBClickByOther": return appList(r.p("DistId"), r.p("AppStatusID"), "", r.p("FinYrId"), "", "", APP_KEYS);
            case "bindFinYear": return list("finYears", "FinYrID", "FinYr");
            // status searches
            case "FindStatusByAppNoByDFOClick": return byNumber(r.p("DistId"), r.p("FishApplicationNo"),
                    "FishApplicationID", "FishAppNo", "Scheme", "FullName", "AcceptReject", "AppStatus", "CreatedDt");
            case "bindAppStatus": return list("appStatuses", "AppStatus", "AppStatusID");
            case "bindScheme": return list("schemes", "Scheme", "SchemeID");
            case "SearchByAppNO": return byNumber(r.p("DistId"), r.p("AppNo"), "AppStatus", "FishApplicationID",
                    "FishAppNo", "Scheme", "FullName", "FatherHusbName", "DistrictHin", "CastHin", "CreatedDt");
            case "SearchByOthDtl": return appList(r.p("DistId"), r.p("AppStatus"), r.p("SchemeId"), "", r.p("FstDt"),
                    r.p("EndDt"), SEARCH_KEYS);
            // the six processing steps
            case "SaveStep1": return saveStep(1, r);
            case "SaveStep2": return saveStep(2, r);
            case "SaveStep3": return saveStep(3, r);
            case "SaveStep4": return saveStep(4, r);
            case "SaveStep5": return saveStep(5, r);
            case "SaveStep6": return saveStep(6, r);
            // water bodies and places
            case "BindDivision": return bindDivision(r);
            case "BindBlock": return children("blocks", "DistrictID", r.p("DistrictId"), "BlockID", "BlockHin");
            case "BindPanchyat": return bindPanchayat(r);
            case "BindVillage": return children("villages", "PanchayatID", r.p("PanchayatID"), "VillageID", "VillageName");
            case "SaveData": return saveWaterBody(r);
            case "ShowReport": return showReport(r);
            // observations
            case "obsDetail": return beneficiaries(r);
            case "getDetailObs": return beneficiaryDetail(r);
            case "insObservation": return insertObservation(r);
            case "bindSchemeOld": return list("oldSchemes", "SchemeID", "Scheme");
            case "bindSubScheme": return children("subSchemes", "SchemeID", r.p("schemeID"), "SCID", "IkaiLagat");
            // reports
            case "AppSattus_Report": return appList(r.p("DistId"), "", r.p("SchemeId"), "", r.p("FromDt"), r.p("EndDt"),
                    "SrNo", "FishAppNo", "FullName", "FatherHusbName", "Scheme", "DistrictHin", "CastHin", "Status",
                    "CreatedDt");
            case "AppSattus_TrainingReport": return trainingReport(r);
            // office tagging
            case "submitOfflineOfficeTagging": return submitOffice(r);
            default: return null;
        }
    }

    // ------------------------------------------------------------------ helpers

    private JsonArray list(String table, String... keys) {
        JsonArray a = new JsonArray();
        for (JsonObject row : st.t(table)) {
            a.add(pick(row, keys));
        }
        return a;
    }

    /** Rows of table whose parentKey equals parent (an "everything" parent gives all rows). */
    private JsonArray children(String table, String parentKey, String parent, String... keys) {
        JsonArray a = new JsonArray();
        for (JsonObject row : st.t(table)) {
            if (matches(parent, s(row, parentKey))) {
                a.add(pick(row, keys));
            }
        }
        return a;
    }

    private static JsonArray status(String code, String message) {
        JsonArray a = new JsonArray();
        a.add(obj("StatusCode", code, "Message", message));
        return a;
    }

    private JsonObject user(String unameOrUserName) {
        JsonObject u = st.find("users", "uname", unameOrUserName);
        return u != null ? u : st.find("users", "UserName", unameOrUserName);
    }

    private JsonObject appStatus(JsonObject app) {
        return st.find("appStatuses", "AppStatusID", s(app, "AppStatusID"));
    }

    /** One reply value of an application, derived names included. */
    private String appValue(JsonObject a, String key, int index) {
        switch (key) {
            case "SNo":
            case "SrNo": return String.valueOf(index + 1);
            case "Scheme": return st.name("schemes", "SchemeID", s(a, "SchemeID"), "Scheme");
            case "DistrictHin": return st.name("districts", "DistrictID", s(a, "DistrictID"), "DistrictHin");
            case "CastHin": return st.name("castes", "CastID", s(a, "CastID"), "CastHin");
            case "AppStatus":
            case "Status": return s(appStatus(a), "AppStatus");
            case "AcceptReject": return s(appStatus(a), "AcceptReject");
            default: return s(a, key);
        }
    }

    private JsonArray appRows(List<JsonObject> apps, String... keys) {
        JsonArray out = new JsonArray();
        for (int i = 0; i < apps.size(); i++) {
            JsonObject row = new JsonObject();
            for (String k : keys) {
                row.addProperty(k, appValue(apps.get(i), k, i));
            }
            out.add(row);
        }
        return out;
    }

    /** Applications filtered by district, status, scheme, financial year and CreatedDt. */
    private JsonArray appList(String dist, String statusId, String scheme, String finYr, String from, String to,
                              String... keys) {
        List<JsonObject> apps = new ArrayList<JsonObject>();
        for (JsonObject a : st.t("applications")) {
            if (matches(dist, s(a, "DistrictID")) && matches(statusId, s(a, "AppStatusID"))
                    && matches(scheme, s(a, "SchemeID")) && matches(finYr, s(a, "FinYrID"))
                    && between(s(a, "CreatedDt"), from, to)) {
                apps.add(a);
            }
        }
        return appRows(apps, keys);
    }

    /** Applications of the district whose number equals number, ignoring case. */
    private JsonArray byNumber(String dist, String number, String... keys) {
        List<JsonObject> apps = new ArrayList<JsonObject>();
        for (JsonObject a : st.t("applications")) {
            if (!number.isEmpty() && s(a, "FishAppNo").equalsIgnoreCase(number) && matches(dist, s(a, "DistrictID"))) {
                apps.add(a);
            }
        }
        return appRows(apps, keys);
    }

    // ------------------------------------------------------------------ login and account

    private JsonArray login(WebServiceStub.Req r) {
        JsonObject u = st.find("users", "uname", r.p("uname"));
        JsonArray a = new JsonArray();
        if (u != null && !r.p("pass").isEmpty() && s(u, "password").equals(r.p("pass"))) {
            JsonObject row = obj("StatusCode", "200", "Message", "Login Successful");
            for (String k : new String[]{"UserID", "UserName", "Role", "DistID", "DistName"}) {
                row.addProperty(k, s(u, k));
            }
            row.addProperty("Mobile", s(u, "mobile"));
            a.add(row);
        } else {
            a.add(obj("StatusCode", "401", "Message", "Invalid User-Id or Password", "UserID", "", "UserName", "",
                    "Role", "", "DistID", "", "DistName", "", "Mobile", ""));
        }
        return a;
    }

    private JsonArray changePassword(WebServiceStub.Req r) {
        JsonObject u = user(r.p("uname"));
        String pass = r.p("Pass");
        String newPass = r.p("NewPass");
        if (u == null) {
            return status("400", "User not found");
        }
        if (newPass.isEmpty() || !newPass.equals(r.p("ConPass"))) {
            return status("400", "New password and confirm password do not match");
        }
        if (pass.equals(s(u, "previousPassword")) && newPass.equals(s(u, "password"))) {
            return status("200", "Password changed successfully"); // a repeated post of the same change
        }
        if (!pass.equals(s(u, "password"))) {
            return status("400", "Old password is not correct");
        }
        u.addProperty("previousPassword", s(u, "password"));
        u.addProperty("password", newPass);
        return status("200", "Password changed successfully");
    }

    private JsonArray generateOtp(WebServiceStub.Req r) {
        JsonObject u = user(r.p("User"));
        JsonArray a = new JsonArray();
        if (u == null || r.p("MobileNo").isEmpty() || !s(u, "mobile").equals(r.p("MobileNo"))) {
            a.add(obj("StatusCode", "400", "OTP", ""));
            return a;
        }
        String otp = st.otp(6);
        st.putOtp("profile", s(u, "UserName"), otp);
        a.add(obj("StatusCode", "200", "OTP", otp));
        return a;
    }

    private JsonArray userProfile(WebServiceStub.Req r) {
        JsonObject u = user(r.p("User"));
        JsonArray a = new JsonArray();
        if (u != null) {
            a.add(obj("FullName", s(u, "name"), "MobileNo", s(u, "mobile"), "EmailID", s(u, "email")));
        }
        return a;
    }

    private JsonArray updateProfile(WebServiceStub.Req r) {
        JsonObject u = user(r.p("User"));
        String otp = u == null ? null : st.lastOtp("profile", s(u, "UserName"));
        if (otp == null || !otp.equals(r.p("OTP"))) {
            return status("400", "Invalid OTP");
        }
        u.addProperty("name", r.p("Name"));
        u.addProperty("designation", r.p("DesigId"));
        u.addProperty("gender", r.p("GenderId"));
        u.addProperty("mobile", r.p("Mobile"));
        u.addProperty("email", r.p("Email"));
        u.addProperty("UpdatedBy", r.p("CreatedBy"));
        u.addProperty("UpdatedIP", r.p("CreatedIP"));
        return status("200", "Profile updated successfully");
    }

    // ------------------------------------------------------------------ farmer registration

    private JsonObject registrationOtp(WebServiceStub.Req r) {
        String otp = st.otp(6);
        st.putOtp("registration", r.p("strMobile"), otp);
        return obj("OTP", otp);
    }

    private JsonObject saveRegistration(WebServiceStub.Req r) {
        String otp = st.lastOtp("registration", r.p("strMobile"));
        if (r.p("strMobile").isEmpty() || otp == null || !otp.equals(r.p("strOTP"))) {
            return obj("StatusCode", "400", "Message", "Invalid OTP", "RegistrationNo", "");
        }
        int seq = st.t("farmerRegistrations").size() + 1;
        String no = String.format("REG%s%06d", now().substring(0, 4), seq);
        JsonObject reg = obj("RegistrationNo", no);
        for (String k : new String[]{"strApplicantName", "strApplicantFName", "strDOB", "strAdhaar", "strVoterID",
                "strMobile", "strDist", "castid", "strOldRegistrationNo"}) {
            reg.addProperty(k, r.p(k));
        }
        JsonArray items = new JsonArray();
        for (String item : r.p("strItems").split(",")) {
            if (!item.trim().isEmpty()) {
                items.add(item.trim());
            }
        }
        reg.add("items", items);
        reg.addProperty("CreatedDt", now());
        st.t("farmerRegistrations").add(reg);
        return obj("StatusCode", "200", "Message", "Registration saved", "RegistrationNo", no);
    }

    // ------------------------------------------------------------------ dashboard

    private JsonArray dashboard(String dist) {
        JsonArray a = new JsonArray();
        for (JsonObject status : st.t("appStatuses")) {
            int count = 0;
            for (JsonObject app : st.t("applications")) {
                if (s(app, "AppStatusID").equals(s(status, "AppStatusID")) && matches(dist, s(app, "DistrictID"))) {
                    count++;
                }
            }
            a.add(obj("Name", s(status, "AppStatus"), "CNT", String.valueOf(count), "AppStatusID",
                    s(status, "AppStatusID")));
        }
        return a;
    }

    private JsonArray bindDistrict(WebServiceStub.Req r) {
        JsonArray a = new JsonArray();
        String dist = r.p("DistId");
        for (JsonObject d : st.t("districts")) {
            boolean hit = all(dist) ? matches(r.p("DivisionId"), s(d, "DivID")) : dist.equals(s(d, "DistrictID"));
            if (hit) {
                a.add(pick(d, "DistrictID", "DistrictHin"));
            }
        }
        return a;
    }

    // ------------------------------------------------------------------ the six processing steps

    private JsonArray saveStep(int step, WebServiceStub.Req r) {
        JsonObject app = st.find("applications", "FishApplicationID", r.p("FishApplicationID"));
        if (app == null || !s(app, "FishAppNo").equalsIgnoreCase(r.p("FishApplicationNo"))) {
            return status("400", "Application not found");
        }
        if (app.has("step" + step)) {
            return status("240", "Already Saved");
        }
        if (step > 1 && !app.has("step" + (step - 1))) {
            return status("400", "Previous step is not saved");
        }
        if ("rejected".equals(s(appStatus(app), "step"))) {
            return status("400", "Application is rejected");
        }
        JsonObject saved = obj("FinYrId", r.p("FinYrId"), "SavedDt", now());
        for (String k : STEP_FIELDS[step - 1]) {
            saved.addProperty(k, r.p(k));
        }
        app.add("step" + step, saved);
        boolean rejected = !DECISION[step - 1].isEmpty() && r.p(DECISION[step - 1]).equals("0");
        JsonObject next = st.find("appStatuses", "step", rejected ? "rejected" : String.valueOf(step));
        if (next != null) {
            app.addProperty("AppStatusID", s(next, "AppStatusID"));
        }
        return status("200", "Step " + step + " saved successfully");
    }

    // ------------------------------------------------------------------ water bodies and places

    private JsonArray bindDivision(WebServiceStub.Req r) {
        String dist = r.p("DistId");
        if (all(dist)) {
            return list("divisions", "DivID", "DivHin");
        }
        JsonArray a = new JsonArray();
        JsonObject d = st.find("districts", "DistrictID", dist);
        JsonObject div = d == null ? null : st.find("divisions", "DivID", s(d, "DivID"));
        if (div != null) {
            a.add(pick(div, "DivID", "DivHin"));
        }
        return a;
    }

    private JsonArray bindPanchayat(WebServiceStub.Req r) {
        JsonArray a = new JsonArray();
        for (JsonObject p : st.t("panchayats")) {
            if (matches(r.p("DistrictId"), s(p, "DistrictID")) && s(p, "BlockID").equals(r.p("BlockId"))) {
                a.add(pick(p, "PanchayatID", "PanchayatHin"));
            }
        }
        return a;
    }

    private JsonArray saveWaterBody(WebServiceStub.Req r) {
        if (r.p("JalkarName").isEmpty() || st.find("blocks", "BlockID", r.p("BlockId")) == null) {
            return status("400", "Water body name and block are required");
        }
        String id = String.valueOf(st.nextId("waterBodies", "WaterBodyID", 1));
        JsonObject w = obj("WaterBodyID", id);
        for (String k : new String[]{"FinYrId", "DivID", "DistrictID", "BlockId", "PanchayatID", "JalkarName", "IsGovt",
                "ZalkarOwnerNm", "JalkarAddress", "Khata", "Khasra", "Rakwa", "ZalChetra", "Remarks", "IsMobile",
                "CreatedBy", "CreatedIP"}) {
            w.addProperty(k, r.p(k));
        }
        w.addProperty("ImagePath", "/Images/Jalkar/" + id + ".jpg");
        w.addProperty("Image", r.p("Image"));
        w.addProperty("CreatedDt", now());
        st.t("waterBodies").add(w);
        return status("200", "Record saved successfully");
    }

    private JsonArray showReport(WebServiceStub.Req r) {
        JsonArray a = new JsonArray();
        int n = 0;
        for (JsonObject w : st.t("waterBodies")) {
            if (!matches(r.p("FinYr"), s(w, "FinYrId")) || !matches(r.p("DivisionId"), s(w, "DivID"))
                    || !matches(r.p("DistId"), s(w, "DistrictID")) || !matches(r.p("BlockId"), s(w, "BlockId"))
                    || !matches(r.p("PanchId"), s(w, "PanchayatID"))) {
                continue;
            }
            a.add(obj("SrNo", String.valueOf(++n),
                    "DivHin", st.name("divisions", "DivID", s(w, "DivID"), "DivHin"),
                    "DistrictHin", st.name("districts", "DistrictID", s(w, "DistrictID"), "DistrictHin"),
                    "Block", st.name("blocks", "BlockID", s(w, "BlockId"), "BlockHin"),
                    "Panchyat", st.name("panchayats", "PanchayatID", s(w, "PanchayatID"), "PanchayatHin"),
                    "JalkarName", s(w, "JalkarName"),
                    "IsGovt", s(w, "IsGovt").equals("1") ? "Government" : "Private",
                    "JalkarOwnerName", s(w, "ZalkarOwnerNm"),
                    "JalkarAddress", s(w, "JalkarAddress"),
                    "Khata", s(w, "Khata"),
                    "Khasra", s(w, "Khasra"),
                    "Rakwa", s(w, "Rakwa"),
                    "WaterArea", s(w, "ZalChetra"),
                    "Remarks", s(w, "Remarks"),
                    "ImagePath", s(w, "ImagePath")));
        }
        return a;
    }

    // ------------------------------------------------------------------ observations

    private JsonArray beneficiaries(WebServiceStub.Req r) {
        JsonArray a = new JsonArray();
        for (JsonObject b : st.t("beneficiaries")) {
            if (s(b, "BlockID").equals(r.p("blockID"))) {
                a.add(pick(b, "ObservID", "beneficiaryName"));
            }
        }
        return a;
    }

    private JsonArray beneficiaryDetail(WebServiceStub.Req r) {
        JsonArray a = new JsonArray();
        JsonObject b = st.find("beneficiaries", "ObservID", r.p("ObservID"));
        if (b == null) {
            return a;
        }
        JsonObject row = pick(b, "ObservID", "beneficiaryName", "FHName", "MobileNo", "Address", "KhataNo", "KhesraNo",
                "Rakwa", "waterArea", "CreatedBy", "IFSCCode", "AadhaarNo", "AccountNo", "TotalCost", "Niji", "Subsidy",
                "LeaseDate", "LastInstallmentDate", "PanchyatID", "VillageID", "SchemeID", "SubSchemeID", "CastID",
                "FinYrID", "DivID", "DistrictID", "BlockID");
        String scheme = st.name("oldSchemes", "SchemeID", s(b, "SchemeID"), "Scheme");
        row.addProperty("Panchayat", st.name("panchayats", "PanchayatID", s(b, "PanchyatID"), "PanchayatHin"));
        row.addProperty("VillageName", st.name("villages", "VillageID", s(b, "VillageID"), "VillageName"));
        row.addProperty("Scheme", scheme.isEmpty() ? st.name("schemes", "SchemeID", s(b, "SchemeID"), "Scheme") : scheme);
        row.addProperty("SubScheme", st.name("subSchemes", "SCID", s(b, "SubSchemeID"), "IkaiLagat"));
        row.addProperty("CastHin", st.name("castes", "CastID", s(b, "CastID"), "CastHin"));
        row.addProperty("CategoryID", s(b, "CastID"));
        row.addProperty("FinYr", st.name("finYears", "FinYrID", s(b, "FinYrID"), "FinYr"));
        row.addProperty("AcceptanceYear", s(b, "FinYrID"));
        a.add(row);
        return a;
    }

    private JsonObject insertObservation(WebServiceStub.Req r) {
        JsonObject o = r.obj("objJalkar");
        if (o == null) {
            return obj("result", "Invalid data");
        }
        String id = s(o, "ObservID");
        JsonObject b;
        if (id.isEmpty() || id.equals("0")) {
            JsonObject block = st.find("blocks", "BlockID", s(o, "BlockID"));
            if (block == null || s(o, "BeneficiaryName").trim().isEmpty()) {
                return obj("result", "Invalid data");
            }
            String dist = s(block, "DistrictID");
            b = obj("ObservID", String.valueOf(st.nextId("beneficiaries", "ObservID", 1)), "BlockID", s(block, "BlockID"),
                    "DistrictID", dist, "DivID", st.name("districts", "DistrictID", dist, "DivID"));
            st.t("beneficiaries").add(b);
        } else {
            b = st.find("beneficiaries", "ObservID", id);
            if (b == null) {
                return obj("result", "Invalid data");
            }
        }
        // request key -> stored key; ids are only replaced by non-empty values
        String[][] fields = {{"BeneficiaryName", "beneficiaryName"}, {"FHName", "FHName"}, {"MobileNo", "MobileNo"},
                {"Address", "Address"}, {"KhataNo", "KhataNo"}, {"KhesraNo", "KhesraNo"}, {"Rakwa", "Rakwa"},
                {"WaterArea", "waterArea"}, {"IFSCCode", "IFSCCode"}, {"AadhaarNo", "AadhaarNo"},
                {"AccountNo", "AccountNo"}, {"TotalCost", "TotalCost"}, {"Niji", "Niji"}, {"Subsidy", "Subsidy"},
                {"LeaseDate", "LeaseDate"}, {"LastInstallmentDate", "LastInstallmentDate"}};
        String[][] ids = {{"PanchyatID", "PanchyatID"}, {"VillageID", "VillageID"}, {"SchemeID", "SchemeID"},
                {"SubSchemeID", "SubSchemeID"}, {"CategoryID", "CastID"}, {"AcceptanceYear", "FinYrID"}};
        for (String[] f : fields) {
            if (o.has(f[0]) && !o.get(f[0]).isJsonNull()) {
                b.addProperty(f[1], s(o, f[0]));
            }
        }
        for (String[] f : ids) {
            if (!all(s(o, f[0]))) {
                b.addProperty(f[1], s(o, f[0]));
            }
        }
        if (!b.has("CreatedBy")) {
            b.addProperty("CreatedBy", s(o, "CreatedBy"));
        }
        JsonObject obs = obj("ObservationID", String.valueOf(st.nextId("observations", "ObservationID", 1)),
                "ObservID", s(b, "ObservID"), "CreatedDt", now());
        copyPrimitives(o, obs, "ObservID");
        JsonElement photos = o.get("StrFileText");
        obs.add("StrFileText", photos != null && photos.isJsonArray() ? photos : new JsonArray());
        st.t("observations").add(obs);
        return obj("result", INSERTED);
    }

    // ------------------------------------------------------------------ reports

    private JsonArray trainingReport(WebServiceStub.Req r) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject t : st.t("trainingApplications")) {
            if (matches(r.p("DistId"), s(t, "DistrictID")) && between(s(t, "CreatedDt"), r.p("FromDt"), r.p("EndDt"))) {
                JsonObject row = obj("SrNo", String.valueOf(rows.size() + 1));
                row.addProperty("FishTrainAppNo", s(t, "FishTrainAppNo"));
                row.addProperty("FullName", s(t, "FullName"));
                row.addProperty("FatherHusbName", s(t, "FatherHusbName"));
                row.addProperty("DistrictHin", st.name("districts", "DistrictID", s(t, "DistrictID"), "DistrictHin"));
                row.addProperty("CreatedDt", s(t, "CreatedDt"));
                rows.add(row);
            }
        }
        return arr(rows);
    }

    // ------------------------------------------------------------------ office tagging

    private JsonObject submitOffice(WebServiceStub.Req r) {
        JsonObject o = r.obj("objOffice");
        if (o == null || s(o, "permisesName").trim().isEmpty() || st.find("blocks", "BlockID", s(o, "blockId")) == null) {
            return obj("result", "Invalid data");
        }
        JsonObject office = obj("officeId", String.valueOf(st.nextId("offices", "officeId", 1)), "CreatedDt", now());
        copyPrimitives(o, office);
        JsonElement photos = o.get("StrFileText");
        office.add("StrFileText", photos != null && photos.isJsonArray() ? photos : new JsonArray());
        st.t("offices").add(office);
        return obj("result", INSERTED);
    }
}

/*
 * Stand-in for the app's EComService.asmx web service (AppConstants.BASE_URL_seller), part of the
 * WebServiceStub test and local-run server: one method per endpoint the app calls on it, working
 * on the store of WebServiceStub. Callers hold WebServiceStub.lock.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import static stubserver.WebServiceStub.bool;
import static stubserver.WebServiceStub.km;
import static stubserver.WebServiceStub.now;
import static stubserver.WebServiceStub.obj;
import static stubserver.WebServiceStub.pick;
import static stubserver.WebServiceStub.s;
import static stubserver.WebServiceStub.today;

final class EComService {

    static final String REGISTERED = "विक्रेता को सफलतापूर्वक पंजीकृत कर लिया गया है।";
    static final String ALREADY_REGISTERED = "विक्रेता पहले से पंजीकृत हैं!!";
    static final String NO_SELLER = "कोई विक्रेता उपलब्ध नहीं है";

    private final WebServiceStub st;

    EComService(WebServiceStub st) {
        this.st = st;
    }

    /** The reply of one endpoint, or null for an unknown method. */
    JsonElement call(String method, WebServiceStub.Req r) {
        switch (method) {
            case "LoginOTP": return loginOtp(r);
            case "GetSeller": return list("sellerCategories", "UserType", "usrTypID");
            case "GetBuyer": return list("buyerCategories", "UserType", "usrTypID");
            case "getDetails": return details();
            case "getBlock": return blocks(r.p("id"));
            case "insertUser": return insertUser(r);
            case "getOrderBySeller": return ordersOfSeller(r);
            case "UserDetails": return userDetails(r);
            case "VerifyOrder": return verifyOrder(r);
            case "CancleOrder": return cancelOrder(r);
            case "GetQty": return list("quantities", "Qty");
            case "bookOrderNew": return bookOrder(r);
            case "GetSellerProfile": return sellerProfile(r);
            case "UpdateSellerProfile": return updateSellerProfile(r);
            default: return null;
        }
    }

    private JsonArray list(String table, String... keys) {
        JsonArray a = new JsonArray();
        for (JsonObject row : st.t(table)) {
            a.add(pick(row, keys));
        }
        return a;
    }

    private static JsonObject result(String text, int code) {
        JsonObject o = obj("strResult", text);
        o.addProperty("iResult", code);
        return o;
    }

    // ------------------------------------------------------------------ OTP login

    private JsonObject loginOtp(WebServiceStub.Req r) {
        String mobile = r.p("strMobileNo");
        String otp = st.otp(6);
        st.putOtp("ecomLogin", mobile, otp);
        JsonObject seller = mobile.isEmpty() ? null : st.find("sellers", "mobile", mobile);
        JsonObject buyer = mobile.isEmpty() ? null : st.find("buyers", "mobile", mobile);
        JsonObject o = obj("strMobile", mobile, "strOTP", otp);
        o.addProperty("ChkSellerUser", seller != null);
        o.addProperty("ChkBuyerUser", buyer != null);
        o.addProperty("buyerUserName", s(buyer, "usrName"));
        o.addProperty("sellerUserName", s(seller, "usrName"));
        JsonArray details = new JsonArray();
        if (seller != null) {
            details.add(pick(seller, "usrName", "name", "mobile", "registrationno"));
        }
        o.add("strSellerDetails", details);
        return o;
    }

    // ------------------------------------------------------------------ seller and buyer registration

    private JsonObject details() {
        JsonObject o = new JsonObject();
        JsonArray districts = new JsonArray();
        districts.add(obj("DistrictName", "--Select--", "DistrictID", "0"));
        for (JsonObject d : st.t("districts")) {
            districts.add(obj("DistrictName", s(d, "DistrictHin"), "DistrictID", s(d, "DistrictID")));
        }
        o.add("District", districts);
        o.add("FisType", list("fishTypes", "FishName", "FishID"));
        o.add("ProdType", list("productTypes", "ProductTypeID", "ProductType"));
        for (String empty : new String[]{"FishFeedType", "FeedSize", "FishSeed", "FeedProtine", "SellerType"}) {
            o.add(empty, new JsonArray());
        }
        return o;
    }

    private JsonArray blocks(String district) {
        JsonArray a = new JsonArray();
        a.add(obj("BlockID", "0", "BlockName", "--Select--"));
        for (JsonObject b : st.t("blocks")) {
            if (s(b, "DistrictID").equals(district)) {
                a.add(obj("BlockID", s(b, "BlockID"), "BlockName", s(b, "BlockHin")));
            }
        }
        return a;
    }

    private static boolean isCategory(List<JsonObject> categories, String id) {
        for (JsonObject c : categories) {
            if (!s(c, "usrTypID").equals("0") && s(c, "usrTypID").equals(id)) {
                return true;
            }
        }
        return false;
    }

    private JsonObject insertUser(WebServiceStub.Req r) {
        JsonObject o = r.obj("objRegistration");
        if (o == null || s(o, "Name").trim().isEmpty() || s(o, "mobile").trim().isEmpty()) {
            return obj("strResult", "नाम और मोबाइल नंबर आवश्यक हैं");
        }
        String type = s(o, "UserType");
        boolean seller = isCategory(st.t("sellerCategories"), type);
        if (!seller && !isCategory(st.t("buyerCategories"), type)) {
            return obj("strResult", "अमान्य उपयोगकर्ता प्रकार");
        }
        String table = seller ? "sellers" : "buyers";
        String mobile = s(o, "mobile").trim();
        if (st.find(table, "mobile", mobile) != null) {
            return obj("strResult", ALREADY_REGISTERED);
        }
        int id = Math.max(st.nextId("sellers", "registrationid", 1), st.nextId("buyers", "registrationid", 1));
        JsonObject acc = obj("registrationid", String.valueOf(id),
                "registrationno", String.format("%s%04d", seller ? "SEL" : "BUY", id),
                "name", s(o, "Name").trim(), "mobile", mobile, "AlternateMobile", s(o, "AlternateMobile"),
                "emailID", s(o, "emailID"), "usrName", mobile, "UserType", type,
                "DistrictID", s(o, "DistrictID"), "BlockID", s(o, "BlockID"), "shopname", s(o, "ShopName"),
                "address", s(o, "Address"), "AadhaarNo", s(o, "AadhaarNo"), "FishTypeID", s(o, "FishTypeID"),
                "Lat", s(o, "Lat"), "Long", s(o, "Long"), "isActive", "true", "CreatedDt", now());
        acc.addProperty("isfish", false);
        acc.addProperty("isfishseed", false);
        acc.addProperty("isfishfeed", false);
        st.t(table).add(acc);
        return obj("strResult", REGISTERED);
    }

    // ------------------------------------------------------------------ seller orders

    private JsonArray ordersOfSeller(WebServiceStub.Req r) {
        JsonArray a = new JsonArray();
        List<JsonObject> orders = st.t("orders");
        for (int i = orders.size() - 1; i >= 0; i--) {
            JsonObject ord = orders.get(i);
            if (!r.p("UsrName").isEmpty() && s(ord, "sellerUsrName").equals(r.p("UsrName"))) {
                a.add(pick(ord, "buyerName", "Qty", "fishType", "orderDate", "orderID"));
            }
        }
        return a;
    }

    private JsonObject userDetails(WebServiceStub.Req r) {
        String mobile = r.p("strMobileNo");
        JsonObject seller = mobile.isEmpty() ? null : st.find("sellers", "mobile", mobile);
        JsonObject buyer = mobile.isEmpty() ? null : st.find("buyers", "mobile", mobile);
        JsonArray sold = new JsonArray();
        JsonArray bought = new JsonArray();
        List<JsonObject> orders = st.t("orders");
        for (int i = orders.size() - 1; i >= 0; i--) {
            JsonObject ord = orders.get(i);
            if (seller != null && s(ord, "sellerMobile").equals(mobile)) {
                JsonObject row = pick(ord, "OrderStatus", "fishType", "Qty", "orderID", "orderDate", "BuyerAddress");
                row.addProperty("strBuyerName", s(ord, "buyerName"));
                row.addProperty("BuyerMobile", s(ord, "buyerMobile"));
                row.addProperty("usrName", s(seller, "usrName"));
                sold.add(row);
            }
            if (buyer != null && s(ord, "buyerMobile").equals(mobile)) {
                JsonObject row = pick(ord, "OrderStatus", "fishType", "Qty", "orderID", "orderDate");
                row.addProperty("strSellerName", s(ord, "sellerName"));
                row.addProperty("usrName", s(buyer, "usrName"));
                bought.add(row);
            }
        }
        JsonObject o = new JsonObject();
        o.add("strSellerDetails", sold);
        o.add("strBuyerDetails", bought);
        return o;
    }

    private static boolean isFinal(JsonObject order) {
        String status = s(order, "OrderStatus");
        return status.equals("Delivered") || status.equals("Cancelled");
    }

    private JsonObject verifyOrder(WebServiceStub.Req r) {
        JsonObject ord = st.find("orders", "orderID", r.p("OrderId"));
        if (ord == null) {
            return result("Order not found", 0);
        }
        if (isFinal(ord)) {
            return result("Order is already " + s(ord, "OrderStatus"), 0);
        }
        if (!s(ord, "PIN").equals(r.p("PIN"))) {
            return result("Invalid PIN", 0);
        }
        ord.addProperty("OrderStatus", "Delivered");
        ord.addProperty("DeliveredDt", now());
        return result("Order delivered successfully", 1);
    }

    private JsonObject cancelOrder(WebServiceStub.Req r) {
        JsonObject ord = st.find("orders", "orderID", r.p("OrderId"));
        if (ord == null) {
            return result("ऑर्डर नहीं मिला", 0);
        }
        if (isFinal(ord)) {
            return result(s(ord, "OrderStatus").equals("Delivered") ? "ऑर्डर पहले ही डिलीवर हो चुका है"
                    : "ऑर्डर पहले ही रद्द हो चुका है", 0);
        }
        ord.addProperty("OrderStatus", "Cancelled");
        ord.addProperty("Remarks", r.p("strRemarks"));
        ord.addProperty("CanceledBy", r.p("CanceledBy"));
        ord.addProperty("CancelledDt", now());
        return result("ऑर्डर रद्द कर दिया गया है", 1);
    }

    // ------------------------------------------------------------------ buyer booking

    /** The seller flag that goes with a product type name. */
    private static String flagOf(String productType) {
        if (productType.equalsIgnoreCase("Fish")) {
            return "isfish";
        }
        if (productType.equalsIgnoreCase("Fish Seed")) {
            return "isfishseed";
        }
        return productType.equalsIgnoreCase("Fish Feed") ? "isfishfeed" : null;
    }

    /** True when lat/lon parse and are not the 0,0 of a missing fix. */
    private static boolean located(String lat, String lon) {
        double fromOrigin = km(lat, lon, "0", "0");
        return fromOrigin != Double.MAX_VALUE && fromOrigin > 0.001;
    }

    private JsonObject bookOrder(WebServiceStub.Req r) {
        String mobile = r.p("BuyerMobile");
        JsonObject buyer = mobile.isEmpty() ? null : st.find("buyers", "mobile", mobile);
        if (buyer == null) {
            return result("खरीदार पंजीकृत नहीं है", 0);
        }
        JsonObject product = st.find("productTypes", "ProductTypeID", r.p("FishTypeID"));
        String flag = product == null ? null : flagOf(s(product, "ProductType"));
        if (flag == null) {
            return result("कृपया उत्पाद का प्रकार चुनें", 0);
        }
        if (r.p("FishQty").isEmpty()) {
            return result("कृपया मात्रा चुनें", 0);
        }
        String lat = r.p("Lat");
        String lon = r.p("Long");
        if (!located(lat, lon)) {
            lat = s(buyer, "Lat");
            lon = s(buyer, "Long");
        }
        JsonObject seller = null;
        double best = 0;
        for (JsonObject candidate : st.t("sellers")) {
            if (!bool(candidate, flag) || s(candidate, "isActive").equals("false")
                    || s(candidate, "mobile").equals(mobile)) {
                continue;
            }
            double d = km(lat, lon, s(candidate, "Lat"), s(candidate, "Long"));
            if (seller == null || d < best) {
                seller = candidate;
                best = d;
            }
        }
        if (seller == null) {
            return result(NO_SELLER, 0);
        }
        String id = String.valueOf(st.nextId("orders", "orderID", 1001));
        String pin = String.valueOf(100 + st.random.nextInt(900));
        String buyerName = r.p("BuyerName").isEmpty() ? s(buyer, "name") : r.p("BuyerName");
        JsonObject ord = obj("orderID", id, "orderDate", today(), "buyerMobile", mobile, "buyerName", buyerName,
                "BuyerAddress", r.p("BuyerAddress"), "buyerUsrName", s(buyer, "usrName"),
                "sellerMobile", s(seller, "mobile"), "sellerUsrName", s(seller, "usrName"), "sellerName", s(seller, "name"),
                "ProductTypeID", s(product, "ProductTypeID"), "fishType", s(product, "ProductType"),
                "Qty", r.p("FishQty"), "PIN", pin, "OrderStatus", "Booked", "Remarks", "", "CanceledBy", "",
                "Lat", lat, "Long", lon, "CreatedDt", now());
        st.t("orders").add(ord);
        return result("आपका ऑर्डर बुक हो गया है। ऑर्डर आईडी: " + id + ", पिन: " + pin + ", विक्रेता: "
                + s(seller, "name") + " (" + s(seller, "mobile") + ")", 1);
    }

    // ------------------------------------------------------------------ seller profile

    private JsonObject sellerProfile(WebServiceStub.Req r) {
        JsonObject seller = r.p("sellerMob").isEmpty() ? null : st.find("sellers", "mobile", r.p("sellerMob"));
        if (seller == null) {
            return obj("StatusCode", "404", "Message", "Seller not found", "massage", "Seller not found");
        }
        JsonObject row = pick(seller, "registrationid", "registrationno", "name", "mobile", "address", "shopname");
        row.addProperty("districthin", st.name("districts", "DistrictID", s(seller, "DistrictID"), "DistrictHin"));
        row.addProperty("blockhin", st.name("blocks", "BlockID", s(seller, "BlockID"), "BlockHin"));
        row.addProperty("usrtyphi", st.name("sellerCategories", "usrTypID", s(seller, "UserType"), "UserType"));
        for (String flag : new String[]{"isfish", "isfishfeed", "isfishseed"}) {
            row.addProperty(flag, String.valueOf(bool(seller, flag)));
        }
        JsonArray a = new JsonArray();
        a.add(row);
        JsonObject o = obj("StatusCode", "200");
        o.add("seller", a);
        return o;
    }

    private JsonObject updateSellerProfile(WebServiceStub.Req r) {
        JsonObject seller = r.p("sellerMob").isEmpty() ? null : st.find("sellers", "mobile", r.p("sellerMob"));
        if (seller == null) {
            return obj("StatusCode", "404", "Message", "Seller not found", "massage", "Seller not found");
        }
        seller.addProperty("isfish", bool(r.json, "isFish"));
        seller.addProperty("isfishseed", bool(r.json, "isFishSeed"));
        seller.addProperty("isfishfeed", bool(r.json, "isFishFeed"));
        return obj("StatusCode", "200", "Message", "प्रोफ़ाइल सफलतापूर्वक अपडेट हो गई");
    }
}

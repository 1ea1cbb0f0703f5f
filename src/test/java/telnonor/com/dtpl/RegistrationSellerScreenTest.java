/*
 * Drives the registration screen through Robolectric against a stub web service, reaching it from
 * the home screen's seller or buyer link and checking the records the stub stores. setUp starts
 * the stub, grants fine location and feeds a GPS fix of 25.61, 85.14 into the shadowed location
 * manager, so submitted records carry those coordinates; tearDown stops the stub. openFromHome
 * returns only once the lists the screen loads on opening have arrived. choose, type and tickFish
 * then fill the form, submitAndAwaitSuccess pumps until the success dialog appears, and account
 * reads the stored row back for the assertions.
 */
package telnonor.com.dtpl;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

import stubserver.WebServiceStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Seller and buyer registration from the home links, with a location fix. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationSellerScreenTest {

    /**
     * The exact text the success dialog's messageText must show; submitAndAwaitSuccess polls for
     * it, so a change in the reply text makes every successful submit time out.
     */
    private static final String REGISTERED = "विक्रेता को सफलतापूर्वक पंजीकृत कर लिया गया है।";
    /**
     * A fresh stub for each test; tests read its tables, and some stop it partway through to make
     * later requests fail.
     */
    private WebServiceStub server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        TestSupport.grant(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        ShadowLocationManager shadow = shadowOf(lm);
        // Location and both providers are switched on before the fix is simulated, so the fix
        // below is recorded for an enabled provider.
        shadow.setLocationEnabled(true);
        shadow.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadow.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(25.61);
        fix.setLongitude(85.14);
        // Stamped with the current time so the fix is recent rather than carrying a zero
        // timestamp.
        fix.setTime(System.currentTimeMillis());
        // The seller test later expects exactly these numbers as the stored Lat and Long strings.
        shadow.simulateLocation(fix);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * link is the view id clicked on the home screen; both links used here open
     * RegistrationSellerScreen, only with different toolbar titles.
     */
    private RegistrationSellerScreen openFromHome(int link) {
        HomeScreenActivity home = TestSupport.open(HomeScreenActivity.class, new Intent());
        TestSupport.click(home, link);
        RegistrationSellerScreen screen = (RegistrationSellerScreen) TestSupport.follow(home);
        Spinner category = screen.findViewById(R.id.fishsellerCategorySpinner);
        Spinner district = screen.findViewById(R.id.districtSpinnerValue);
        RecyclerView fish = screen.findViewById(R.id.my_recycler_view);
        // Waits for the category and district adapters and for four fish rows; selecting or
        // ticking earlier would act on empty views, and tickFish row 3 needs all four rows bound.
        TestSupport.pumpUntil(() -> category.getAdapter() != null && district.getAdapter() != null
                && fish.getChildCount() == 4);
        return screen;
    }

    private static void choose(RegistrationSellerScreen screen, int spinner, int position) {
        ((Spinner) screen.findViewById(spinner)).setSelection(position);
        // Gives the selection listener and any request it starts 100 ms to run before the next
        // step.
        TestSupport.pump(100);
    }

    private static void type(RegistrationSellerScreen screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * row is a child index of the RecyclerView, not an adapter position; it matches because all
     * four rows are laid out after openFromHome.
     */
    private static void tickFish(RegistrationSellerScreen screen, int row) {
        ((RecyclerView) screen.findViewById(R.id.my_recycler_view)).getChildAt(row).findViewById(R.id.checkBox).performClick();
    }

    /** Submits and waits for the registration reply's success dialog. */
    private static void submitAndAwaitSuccess(RegistrationSellerScreen screen) {
        TestSupport.click(screen, R.id.btnSubmit);
        // The latest dialog may still be the progress dialog, which has no messageText, so a null
        // view means keep pumping.
        TestSupport.pumpUntil(() -> {
            TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.messageText);
            return message != null && REGISTERED.equals(message.getText().toString());
        });
    }

    /**
     * Returns the first row of that table with the given mobile, or null when none matches; the
     * buyer test relies on null for the sellers table.
     */
    private JsonObject account(String table, String mobile) {
        return server.table(table).stream().filter(a -> a.get("mobile").getAsString().equals(mobile)).findFirst().orElse(null);
    }

    @Test
    public void sellerRegistersWithChosenCategoryDistrictBlockAndFish() {
        RegistrationSellerScreen screen = openFromHome(R.id.fisheriessellersupplier);
        assertEquals("मछली बेचने के लिए", ((Toolbar) screen.findViewById(R.id.toolbar)).getTitle().toString());

        // Category position 3 makes the validation hint visible with a weight limit that mentions
        // 5 KG.
        choose(screen, R.id.fishsellerCategorySpinner, 3);
        TextView hint = screen.findViewById(R.id.categoryvalidationText);
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertTrue(hint.getText().toString().contains("5 KG"));
        choose(screen, R.id.districtSpinnerValue, 1);
        Spinner block = screen.findViewById(R.id.blockSpinnerValue);
        // The block list is requested only after a district is chosen; its four entries must
        // arrive before position 2 can be selected.
        TestSupport.pumpUntil(() -> block.getAdapter() != null && block.getAdapter().getCount() == 4);
        choose(screen, R.id.blockSpinnerValue, 2);
        tickFish(screen, 0);
        // Ticking rows 0 and 3 is stored as the comma-joined FishTypeID "1,7", and district
        // position 1 with block position 2 as 230 and 2302.
        tickFish(screen, 3);
        type(screen, R.id.sellernameEditText, "Ajay Sahni");
        type(screen, R.id.shopnameEdittext, "Sahni Fish Point");
        type(screen, R.id.mobileEdittext, "9876500001");

        submitAndAwaitSuccess(screen);
        JsonObject seller = account("sellers", "9876500001");
        assertEquals("3", seller.get("UserType").getAsString());
        assertEquals("230", seller.get("DistrictID").getAsString());
        assertEquals("2302", seller.get("BlockID").getAsString());
        assertEquals("1,7", seller.get("FishTypeID").getAsString());
        assertEquals("25.61", seller.get("Lat").getAsString());
        assertEquals("85.14", seller.get("Long").getAsString());
    }

    @Test
    public void buyerLinkRegistersABuyerWhoThenSignsInWithOtp() {
        RegistrationSellerScreen screen = openFromHome(R.id.fisheriebuyersupplier);
        assertEquals("मछली खरीदने के लिए", ((Toolbar) screen.findViewById(R.id.toolbar)).getTitle().toString());
        choose(screen, R.id.fishsellerCategorySpinner, 2);
        choose(screen, R.id.districtSpinnerValue, 1);
        type(screen, R.id.sellernameEditText, "Hotel Ganga");
        type(screen, R.id.mobileEdittext, "9876500002");

        submitAndAwaitSuccess(screen);
        // The buyer link stores the account in the buyers table with UserType 12, and the next
        // line checks no seller row was written for the same mobile.
        assertEquals("12", account("buyers", "9876500002").get("UserType").getAsString());
        assertNull(account("sellers", "9876500002"));

        // /LoginOTP now knows the mobile as a buyer: the OTP login opens the buyer home.
        LoginActivityBuyerSeller login = OtpLoginTest.requestOtp(TestSupport.open(LoginActivityBuyerSeller.class, new Intent()), "9876500002");
        // otpOf reads the OTP the stub issued for this mobile, so verify succeeds without any
        // message being delivered.
        OtpLoginTest.verify(login, OtpLoginTest.otpOf(server, "9876500002"));
        assertEquals(RegistrationBuyerScreen.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Buyer", TestSupport.pref("userRoles"));
    }

    @Test
    public void blankFieldsAndARegisteredMobileGetTheirAlerts() {
        RegistrationSellerScreen screen = openFromHome(R.id.fisheriessellersupplier);
        // Submitting with name and mobile blank shows the name alert first; only once a name is
        // typed does the mobile alert follow, one alert per click.
        choose(screen, R.id.fishsellerCategorySpinner, 1);

        TestSupport.click(screen, R.id.btnSubmit);
        assertEquals(screen.getString(R.string.sellername), OtpLoginTest.alertMessage());
        type(screen, R.id.sellernameEditText, "Mohan Lal");
        TestSupport.click(screen, R.id.btnSubmit);
        assertEquals(screen.getString(R.string.mobno), OtpLoginTest.alertMessage());

        // This mobile is already a seller in the stub's data (the seller screens test signs in
        // with it), so the stub refuses the registration.
        type(screen, R.id.mobileEdittext, "9811100001");
        TestSupport.click(screen, R.id.btnSubmit);
        TestSupport.pumpUntil(() -> "विक्रेता पहले से पंजीकृत हैं!!".equals(OtpLoginTest.alertMessage()));
        // The sellers table still holds three rows, so the refused submit added nothing.
        assertEquals(3, server.table("sellers").size());
    }

    @Test
    public void failedRequestsCloseTheProgressDialogWithAToast() {
        RegistrationSellerScreen screen = openFromHome(R.id.fisheriessellersupplier);
        // Stopped after openFromHome, so the opening lists have loaded and only the submit request
        // fails, giving exactly one toast.
        server.stop();
        type(screen, R.id.sellernameEditText, "Mohan Lal");
        type(screen, R.id.mobileEdittext, "9876500003");
        TestSupport.click(screen, R.id.btnSubmit);
        TestSupport.pumpUntil(() -> !TestSupport.busy() && ShadowToast.shownToastCount() == 1);

        // Category, district and fish-type lists that fail on opening, then the block list.
        TestSupport.open(RegistrationSellerScreen.class, new Intent());
        // A second screen's category, district and fish-type requests each fail, raising the toast
        // count from 1 to 4. The choose below still acts on the first screen, whose district list
        // is loaded, and its block request fails too.
        TestSupport.pumpUntil(() -> !TestSupport.busy() && ShadowToast.shownToastCount() == 4);
        choose(screen, R.id.districtSpinnerValue, 1);
        TestSupport.pumpUntil(() -> !TestSupport.busy() && ShadowToast.shownToastCount() > 4);
    }
}

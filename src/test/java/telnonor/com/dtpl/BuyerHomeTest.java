/*
 * Drives the fish buyer flow under Robolectric against a stub web service: OTP login, booking from
 * the buyer home, the buyer's order list with cancellation, a seller's PIN check, and the failure
 * paths. Helpers log in through OtpLoginTest with the OTP read from the stub, fill and submit the
 * booking form, and read the reply dialog. Another lays out a list row so that its views can be
 * clicked. Assertions check both the screens and the stub's orders and sellers tables, whose
 * objects the tests read and change directly.
 */
package telnonor.com.dtpl;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.WebServiceStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The buyer home after the OTP login books orders, lists them and cancels one. */
@RunWith(RobolectricTestRunner.class)
public class BuyerHomeTest {
    private static final String BUYER = "9822200001";
    private WebServiceStub server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        // Both location permissions are granted for every test; the second test also feeds a GPS
        // fix.
        TestSupport.grant(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** OTP login with the mobile; returns the role home the login opened. */
    private Activity otpLogin(String mobile) {
        // The OTP the stub issued for this mobile is read from the stub and typed in, and follow
        // returns the screen that the login started: a buyer home for a buyer mobile, a seller
        // order list for a seller mobile.
        LoginActivityBuyerSeller login = OtpLoginTest.requestOtp(TestSupport.open(LoginActivityBuyerSeller.class, new Intent()), mobile);
        OtpLoginTest.verify(login, OtpLoginTest.otpOf(server, mobile));
        return TestSupport.follow(login);
    }

    private RegistrationBuyerScreen buyerHome() {
        RegistrationBuyerScreen home = (RegistrationBuyerScreen) otpLogin(BUYER);
        assertEquals(BUYER, text(home, R.id.mobileText));
        Spinner type = home.findViewById(R.id.fishtypeSpinner);
        Spinner qty = home.findViewById(R.id.qtySpinner);
        // Both spinners fill from replies, and the wait ends once both adapters exist; four fish
        // types are expected, and quantity row 2 is "10".
        TestSupport.pumpUntil(() -> type.getAdapter() != null && qty.getAdapter() != null);
        assertEquals(4, type.getAdapter().getCount());
        assertEquals("10", qty.getAdapter().getItem(2));
        return home;
    }

    /** Types name and address, picks type and quantity rows, books; returns the reply dialog's text. */
    private String book(RegistrationBuyerScreen home, String name, int typeRow, int qtyRow) {
        ((EditText) home.findViewById(R.id.buyerNameEdittext)).setText(name);
        ((EditText) home.findViewById(R.id.buyerAddressEdittext)).setText("दानापुर, पटना");
        ((Spinner) home.findViewById(R.id.fishtypeSpinner)).setSelection(typeRow);
        ((Spinner) home.findViewById(R.id.qtySpinner)).setSelection(qtyRow);
        // Lets the spinner selections settle before the booking reads them.
        TestSupport.pump(100);
        TestSupport.click(home, R.id.btnBookOrder);
        return replyText();
    }

    /** Waits for the server's reply in dialog_login and returns its text. */
    private static String replyText() {
        // The reply dialog may not exist yet, so the wait is on the latest dialog having a
        // messageText view.
        TestSupport.pumpUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.messageText) != null);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.messageText)).getText().toString();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Clicks the view that shows the given text (the buttons with only an onClick attribute). */
    private static void clickText(Activity a, String label) {
        ArrayList<View> found = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        // Exactly one match is required, so a label shown twice or not at all fails here instead
        // of clicking the wrong view.
        assertEquals(1, found.size());
        found.get(0).performClick();
        TestSupport.pump(50);
    }

    private static View row(Activity list, int position) {
        RecyclerView rv = list.findViewById(R.id.my_recycler_view);
        TestSupport.pumpUntil(() -> rv.getAdapter() != null);
        // An exact 1080 by 4000 measure and layout binds the rows, since
        // findViewHolderForAdapterPosition returns null for positions that are not laid out.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private JsonObject order(String id) {
        // A linear scan of the stub's orders by orderID; a missing ID fails the test and names
        // that ID.
        for (JsonObject o : server.table("orders")) {
            if (o.get("orderID").getAsString().equals(id)) {
                return o;
            }
        }
        throw new AssertionError("no order " + id);
    }

    @Test
    public void booksSeesTheOrderInMyOrdersAndCancelsIt() {
        RegistrationBuyerScreen home = buyerHome();
        // Type row 3 and quantity row 2 are stored as "Fish Feed" and "10", and the reply text
        // must carry the new order ID 1005 and the order's PIN.
        String reply = book(home, "गीता देवी", 3, 2);
        assertTrue(reply, reply.contains("1005"));
        JsonObject o = order("1005");
        assertEquals(BUYER, o.get("buyerMobile").getAsString());
        assertEquals("गीता देवी", o.get("buyerName").getAsString());
        assertEquals("Fish Feed", o.get("fishType").getAsString());
        assertEquals("10", o.get("Qty").getAsString());
        assertEquals("9811100001", o.get("sellerMobile").getAsString());
        assertTrue(reply, reply.contains(o.get("PIN").getAsString()));
        // A booked order clears the form.
        assertEquals("", text(home, R.id.buyerNameEdittext));
        assertEquals(0, ((Spinner) home.findViewById(R.id.fishtypeSpinner)).getSelectedItemPosition());

        clickText(home, "मेरे ऑर्डर");
        Activity orders = TestSupport.follow(home);
        assertTrue(orders instanceof BuyerBookingOrderStatusActivity);
        View first = row(orders, 0);
        // The new order is row 0 of four rows for this buyer.
        assertEquals(4, ((RecyclerView) orders.findViewById(R.id.my_recycler_view)).getAdapter().getItemCount());
        assertEquals("1005", text(first, R.id.orderIdText));
        assertEquals("मोहन लाल", text(first, R.id.sellernameText));
        assertEquals("Booked", text(first, R.id.orderstatusText));

        first.findViewById(R.id.cancelorderText).performClick();
        Dialog cancel = ShadowDialog.getLatestDialog();
        ((EditText) cancel.findViewById(R.id.et_feedback)).setText("अब नहीं चाहिए");
        cancel.findViewById(R.id.btn_submit).performClick();
        // Waits for the server's cancel reply before reading the order.
        replyText();
        // o was fetched before the cancel, so these checks expect the stub to change the stored
        // order in place, with the buyer's mobile recorded as the canceller.
        assertEquals("Cancelled", o.get("OrderStatus").getAsString());
        assertEquals("अब नहीं चाहिए", o.get("Remarks").getAsString());
        assertEquals(BUYER, o.get("CanceledBy").getAsString());
        // Fetched again because the list rebinds after the cancel; a cancelled row hides its
        // cancel link.
        first = row(orders, 0);
        assertEquals("Cancelled", text(first, R.id.orderstatusText));
        assertEquals(View.GONE, first.findViewById(R.id.cancelorderText).getVisibility());

        // The row's back button returns to the buyer home below the list.
        first.findViewById(R.id.btnBack).performClick();
        Intent back = shadowOf(orders).getNextStartedActivity();
        assertEquals(RegistrationBuyerScreen.class.getName(), back.getComponent().getClassName());
        // CLEAR_TOP is expected so that the existing buyer home is reused rather than stacked
        // again.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void bookingGoesToTheNearestSellerWhoDeliversWithThePin() {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location gaya = new Location(LocationManager.GPS_PROVIDER);
        gaya.setLatitude(24.7);
        gaya.setLongitude(84.99);
        gaya.setTime(System.currentTimeMillis());
        // A GPS fix at 24.7, 84.99, stamped with the current time, is fed to the location service
        // before the booking.
        shadowOf(lm).simulateLocation(gaya);

        // From the buyer's stored place (Patna) seller1 is nearer; the fix near Gaya picks 9811100002.
        String reply = book(buyerHome(), "सीता देवी", 1, 1);
        JsonObject o = order("1005");
        assertEquals("9811100002", o.get("sellerMobile").getAsString());
        assertEquals("24.7", o.get("Lat").getAsString());
        // The regex takes the first three digits after the pin word in the reply; the seller types
        // those digits below.
        Matcher pin = Pattern.compile("पिन\\D*(\\d{3})").matcher(reply);
        assertTrue(reply, pin.find());

        Activity seller = otpLogin("9811100002");
        // The same OTP login with a seller mobile opens the seller's order list instead.
        assertTrue(seller instanceof SellerBookingOrderStatusActivity);
        View first = row(seller, 0);
        assertEquals("1005", text(first, R.id.orderIdText));
        assertEquals("सीता देवी", text(first, R.id.sellernameText));
        first.findViewById(R.id.veryfypinBtn).performClick();
        Dialog verify = ShadowDialog.getLatestDialog();
        ((EditText) verify.findViewById(R.id.et_pin)).setText(pin.group(1));
        verify.findViewById(R.id.btn_submit).performClick();
        replyText();
        // Once the correct PIN is accepted, the order becomes Delivered and the seller's row shows
        // it.
        assertEquals("Delivered", o.get("OrderStatus").getAsString());
        assertEquals("Delivered", text(row(seller, 0), R.id.orderstatusText));
    }

    @Test
    public void missingFieldsNoSellerEmptyListAndLogout() {
        RegistrationBuyerScreen home = buyerHome();
        ((EditText) home.findViewById(R.id.buyerNameEdittext)).setText("सीता देवी");
        // Only the name is filled, so booking stops at an alert asking for the address.
        TestSupport.click(home, R.id.btnBookOrder);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals("कृपया पता डालें", shadowOf(alert).getMessage().toString());

        // No seller sells fish seed: the server's refusal is shown and the form is kept.
        for (JsonObject s : server.table("sellers")) {
            // Every seller is marked as not selling fish seed, the type that row 2 books.
            s.addProperty("isfishseed", false);
        }
        String reply = book(home, "सीता देवी", 2, 1);
        assertEquals("कोई विक्रेता उपलब्ध नहीं है", reply);
        // The order count stays at four, so the refused booking created nothing, and the form
        // keeps the name.
        assertEquals(4, server.table("orders").size());
        assertEquals("सीता देवी", text(home, R.id.buyerNameEdittext));

        // A buyer without orders sees the empty image.
        server.table("orders").clear();
        clickText(home, "मेरे ऑर्डर");
        Activity orders = TestSupport.follow(home);
        // With the table emptied the list has no rows, and the wait ends when the empty image
        // turns visible.
        TestSupport.pumpUntil(() -> orders.findViewById(R.id.emptyElement).getVisibility() == View.VISIBLE);

        clickText(home, "लॉग आउट");
        // Logout clears the stored token, starts the home screen and finishes the buyer home.
        assertEquals("", TestSupport.pref("token"));
        assertEquals(HomeScreenActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
    }

    @Test
    public void orderListEndsItsWaitWithAMessageAndTheEmptyImageWhenTheServerIsDown() {
        // The order list is opened without a login, so the buyer mobile is set in preferences
        // directly.
        TestSupport.setPref("buyermobile", BUYER);
        server.stop();
        Activity orders = TestSupport.open(BuyerBookingOrderStatusActivity.class, new Intent());
        // The wait ends on the busy state, after which both the toast and the empty image are
        // expected.
        TestSupport.pumpUntil(() -> !TestSupport.busy());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Status Code"));
        assertEquals(View.VISIBLE, orders.findViewById(R.id.emptyElement).getVisibility());
    }
}

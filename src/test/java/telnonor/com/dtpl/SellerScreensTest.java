/*
 * Exercises the seller-side screens against the stub web service: the department login and its
 * order list, the order status screen with its deliver and cancel dialogs, the seller profile with
 * its product types, and the supplier table's handling of a stopped server. openOrderStatus seeds
 * the preferences an OTP login would leave and waits for the seller's three orders. row scrolls
 * the list until the wanted order's row is bound, and act drives a row's dialog and returns the
 * reply's message. Order changes are checked both in the stub's orders table and on screen, since
 * a screen that has already loaded its list does not see later changes.
 */
package telnonor.com.dtpl;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import stubserver.WebServiceStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The seller's order list, order status (deliver, cancel) and profile; the supplier screen. */
@RunWith(RobolectricTestRunner.class)
public class SellerScreensTest {

    private WebServiceStub server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Assumes the id exists under parent and is a TextView; otherwise it throws instead of
     * returning.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Clicks the button with that label (the layouts give these buttons no id). */
    private static void clickText(Activity activity, String label) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the label, ignoring case; the
        // first match is clicked and an empty result throws.
        activity.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        TestSupport.pump(50);
    }

    private static String started(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so a second call reports the
        // activity started after it.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private JsonObject order(String id) {
        // get() throws when the orders table has no row with that id, failing the test at once.
        return server.table("orders").stream().filter(o -> o.get("orderID").getAsString().equals(id)).findFirst().get();
    }

    /** The OTP login leaves the seller's mobile in "buyermobile" (OtpLoginTest). */
    private static SellerBookingOrderStatusActivity openOrderStatus() {
        // These keys stand in for an OTP seller login for mobile 9811100001, the stub seller who
        // owns orders 1001 to 1003.
        TestSupport.setPref("token", "true");
        TestSupport.setPref("userRoles", "Seller");
        TestSupport.setPref("buyermobile", "9811100001");
        SellerBookingOrderStatusActivity screen = TestSupport.open(SellerBookingOrderStatusActivity.class, new Intent());
        RecyclerView list = screen.findViewById(R.id.my_recycler_view);
        // Waits for exactly three orders so row can walk every position.
        TestSupport.pumpUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        return screen;
    }

    /** Scrolls to the row of the order id (newest first: 1003 Delivered, 1002 and 1001 Booked). */
    private static View row(Activity screen, String id) {
        RecyclerView list = screen.findViewById(R.id.my_recycler_view);
        // Each position is scrolled to and pumped before its holder is read, because
        // findViewHolderForAdapterPosition returns null for rows not laid out; an id on no row
        // ends in an AssertionError.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            TestSupport.pump(30);
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (id.equals(text(row, R.id.orderIdText))) {
                return row;
            }
        }
        throw new AssertionError("no row " + id);
    }

    private static String status(Activity screen, String id) {
        return text(row(screen, id), R.id.orderstatusText);
    }

    /** Taps a row button, types into its dialog, submits and waits for the reply's message. */
    private static String act(Activity screen, String id, int button, int field, String text) {
        row(screen, id).findViewById(button).performClick();
        // The input dialog is kept so the wait below can tell the reply's message dialog from it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(field)).setText(text);
        dialog.findViewById(R.id.btn_submit).performClick();
        // Waits until a newer dialog exists and has a messageText, so the message read is the
        // server's reply and not the input dialog.
        TestSupport.pumpUntil(() -> ShadowDialog.getLatestDialog() != dialog
                && ShadowDialog.getLatestDialog().findViewById(R.id.messageText) != null);
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.messageText);
    }

    @Test
    public void departmentSellerSeesOwnOrdersAndOwnProfileAndLogsOut() {
        LoginActivity login = TestSupport.open(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.emailEditText)).setText("seller1");
        ((EditText) login.findViewById(R.id.passwordEditText)).setText("Sel@123");
        TestSupport.click(login, R.id.btnSignIn);
        // peekNextStartedActivity leaves the intent in place, so follow can still take it on the
        // next line.
        TestSupport.pumpUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        SellerActivity seller = (SellerActivity) TestSupport.follow(login);

        ListView list = seller.findViewById(R.id.listView);
        TestSupport.pumpUntil(() -> list.getAdapter() != null);
        ListAdapter orders = list.getAdapter();
        assertEquals(3, orders.getCount());
        // Passing null as the view to reuse makes the adapter build a fresh row for position 0,
        // the newest order 1003.
        View first = orders.getView(0, null, list);
        assertEquals("1003", text(first, R.id.orderIdText));
        assertEquals("सीता देवी", text(first, R.id.buyerNameText));

        // The department login leaves the seller's own mobile, which the profile looks up by.
        clickText(seller, "प्रोफ़ाइल");
        SellerProfileActivity profile = (SellerProfileActivity) TestSupport.follow(seller);
        TextView name = profile.findViewById(R.id.tv_seller_name);
        TestSupport.pumpUntil(() -> name.getText().length() > 0);
        assertEquals("मोहन लाल", name.getText().toString());
        assertEquals("9811100001", text(profile.getWindow().getDecorView(), R.id.tv_mobile_number));
        // The logout label is clicked on the seller list activity, not the profile, so the started
        // activity is read from the list activity.
        clickText(seller, "लॉग आउट");
        assertEquals(HomeScreenActivity.class.getName(), started(seller));
        assertEquals("", TestSupport.pref("token"));
    }

    @Test
    public void sellerDeliversWithPinAndCancelsWithFeedback() {
        SellerBookingOrderStatusActivity screen = openOrderStatus();
        // Order 1003 is already Delivered, so its row hides both the PIN button and the cancel
        // text.
        assertEquals(View.GONE, row(screen, "1003").findViewById(R.id.veryfypinBtn).getVisibility());
        assertEquals(View.GONE, row(screen, "1003").findViewById(R.id.cancelorderText).getVisibility());

        // PIN 472 is accepted for order 1001; the status is checked in the stub's table and again
        // on the row the screen redrew.
        assertEquals("Order delivered successfully", act(screen, "1001", R.id.veryfypinBtn, R.id.et_pin, "472"));
        assertEquals("Delivered", order("1001").get("OrderStatus").getAsString());
        assertEquals("Delivered", status(screen, "1001"));
        assertEquals(View.GONE, row(screen, "1001").findViewById(R.id.veryfypinBtn).getVisibility());

        assertEquals("ऑर्डर रद्द कर दिया गया है",
                act(screen, "1002", R.id.cancelorderText, R.id.et_feedback, "Buyer not reachable"));
        JsonObject cancelled = order("1002");
        assertEquals("Cancelled", cancelled.get("OrderStatus").getAsString());
        assertEquals("Buyer not reachable", cancelled.get("Remarks").getAsString());
        // The canceller is stored as "seller1", and the typed feedback is stored as the order's
        // Remarks.
        assertEquals("seller1", cancelled.get("CanceledBy").getAsString());
        assertEquals("Cancelled", status(screen, "1002"));

        clickText(screen, "लॉग आउट");
        assertEquals(HomeScreenActivity.class.getName(), started(screen));
        assertEquals("", TestSupport.pref("token"));
    }

    @Test
    public void wrongPinAndAnOrderFinishedMeanwhileAreRefused() {
        SellerBookingOrderStatusActivity screen = openOrderStatus();
        // A wrong PIN 999 is refused; the order stays Booked both in the stub and on the row.
        assertEquals("Invalid PIN", act(screen, "1001", R.id.veryfypinBtn, R.id.et_pin, "999"));
        assertEquals("Booked", order("1001").get("OrderStatus").getAsString());
        assertEquals("Booked", status(screen, "1001"));

        // A second, older copy of the list still offers order 1002 after it was cancelled.
        SellerBookingOrderStatusActivity stale = openOrderStatus();
        // Order 1002 is cancelled from the first screen, then the stale screen tries to deliver it
        // with PIN 318; the stub refuses, keeps it Cancelled, and the stale row still shows Booked
        // because that screen never reloads.
        act(screen, "1002", R.id.cancelorderText, R.id.et_feedback, "Out of stock");
        assertEquals("Order is already Cancelled", act(stale, "1002", R.id.veryfypinBtn, R.id.et_pin, "318"));
        assertEquals("Cancelled", order("1002").get("OrderStatus").getAsString());
        assertEquals("Booked", status(stale, "1002"));
    }

    private static SellerProfileActivity openProfile(SellerBookingOrderStatusActivity from) {
        TestSupport.click(from, R.id.iv_profile);
        SellerProfileActivity profile = (SellerProfileActivity) TestSupport.follow(from);
        Spinner types = profile.findViewById(R.id.buyerfishspinner);
        // The product types spinner is filled by a request, so checkboxes can only be read after
        // its adapter arrives.
        TestSupport.pumpUntil(() -> types.getAdapter() != null);
        return profile;
    }

    private static CheckBox productBox(SellerProfileActivity profile, int position) {
        Spinner types = profile.findViewById(R.id.buyerfishspinner);
        // Each call asks the adapter for a new drop-down row with nothing to reuse, so the checked
        // state read here comes from the adapter each time.
        return (CheckBox) types.getAdapter().getDropDownView(position, null, types).findViewById(R.id.checkBox);
    }

    @Test
    public void sellerProfileShowsDetailsAndSavesProductTypes() {
        SellerProfileActivity profile = openProfile(openOrderStatus());
        View page = profile.getWindow().getDecorView();
        assertEquals("Registration Number: SEL0001", text(page, R.id.tv_regid));
        assertEquals("मोहन लाल", text(page, R.id.tv_seller_name));
        assertEquals("मोहन मछली भंडार", text(page, R.id.tv_shop_name));
        assertEquals("थोक मछली विक्रेता", text(page, R.id.tv_type));
        assertEquals("9811100001", text(page, R.id.tv_mobile_number));
        assertEquals("Fish Seed", productBox(profile, 1).getText().toString());
        // The stored product types start with positions 0 and 2 checked and 1 unchecked.
        assertTrue(productBox(profile, 0).isChecked() && !productBox(profile, 1).isChecked() && productBox(profile, 2).isChecked());

        // Checking 1 and unchecking 2 before the update leaves 0 and 1 checked, which the reopened
        // profile must show.
        productBox(profile, 1).performClick();
        productBox(profile, 2).performClick();
        clickText(profile, "अपडेट करें");
        TestSupport.pumpUntil(() -> "प्रोफ़ाइल सफलतापूर्वक अपडेट हो गई".equals(OtpLoginTest.alertMessage()));

        // A fresh order status screen and profile are opened so the checked states come from a new
        // request to the stub, not from the first profile.
        SellerProfileActivity reopened = openProfile(openOrderStatus());
        assertTrue(productBox(reopened, 0).isChecked() && productBox(reopened, 1).isChecked() && !productBox(reopened, 2).isChecked());
    }

    @Test
    public void unknownSellerSeesTheServersMessageAndSubmitWithoutProductTypesEndsItsWait() {
        // A mobile the stub has no seller for; the profile request answers with a "Seller not
        // found" message, shown as an alert, and the progress dialog must be gone.
        TestSupport.setPref("buyermobile", "9800000000");
        SellerProfileActivity profile = TestSupport.open(SellerProfileActivity.class, new Intent());
        TestSupport.pumpUntil(() -> "Seller not found".equals(OtpLoginTest.alertMessage()));
        assertFalse(TestSupport.busy());

        // The product types never loaded: the update sends nothing and takes its wait down again.
        clickText(profile, "अपडेट करें");
        // With no product types loaded, the update sends nothing, yet the wait it starts must
        // still be closed.
        assertFalse(TestSupport.busy());
    }

    @Test
    public void supplierListsEndTheirWaitWithAMessageWhenTheServerIsDown() {
        // The block list loads while the stub is still up; only the later block selection meets a
        // stopped server.
        TableFishSupplierActivity loaded = TestSupport.open(TableFishSupplierActivity.class, new Intent());
        Spinner blocks = loaded.findViewById(R.id.blockSpinnerValue);
        TestSupport.pumpUntil(() -> blocks.getAdapter() != null);
        server.stop();

        // Passing false selects without animation; the selection listener's request fails and
        // shows the first toast.
        blocks.setSelection(1, false);
        TestSupport.pumpUntil(() -> ShadowToast.shownToastCount() == 1);
        assertFalse(TestSupport.busy());

        // A second screen opened with the stub down raises the count to 2, and its toast text
        // begins with "Status Code".
        TestSupport.open(TableFishSupplierActivity.class, new Intent());
        TestSupport.pumpUntil(() -> ShadowToast.shownToastCount() == 2);
        assertFalse(TestSupport.busy());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Status Code"));
    }
}

package telnonor.com.dtpl;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import stubserver.WebServiceStub;
import utils.AppConstants;
import utils.Utility;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared test helper: starts the web-service stand-in, signs in, grants permissions and pumps the looper. */
final class TestSupport {
    private TestSupport() {
    }

    /** Starts a fresh stand-in on 127.0.0.1 and points the app's two base URLs at it. */
    static WebServiceStub startServer() {
        WebServiceStub server = WebServiceStub.start();
        AppConstants.BASE_URL = server.fisheriesUrl();
        AppConstants.BASE_URL_seller = server.ecomUrl();
        return server;
    }

    static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** Runs the main looper until the condition holds (replies from the stand-in arrive on other threads). */
    static void pumpUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                assertTrue("timed out waiting", System.currentTimeMillis() < end);
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Pumps the looper for a while, for requests whose reply changes nothing that can be polled. */
    static void pump(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static String pref(String key) {
        return Utility.getValueFromSharedPreferences(RuntimeEnvironment.getApplication(), key);
    }

    static void setPref(String key, String value) {
        Utility.saveOrUpdateValueInSharedPreferences(RuntimeEnvironment.getApplication(), key, value);
    }

    /** Stores a department session as a successful /Login does. */
    static void signIn(String role, String userName, String userId, String distId, String distName) {
        setPref("token", "true");
        setPref("userRoles", role);
        setPref("user", userName);
        setPref("userId", userId);
        setPref("disid", distId);
        setPref("ditname", distName);
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Opens the screen the given activity started last, as Android would. */
    static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started", next != null);
        try {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue("no view", view != null);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the app's own handler for a visible item of the activity's inflated options menu. With
     * the Toolbar as support action bar that menu is the Toolbar's (the shadow's getOptionsMenu()
     * stays null when onCreateOptionsMenu does not call super).
     */
    static void selectMenuItem(Activity activity, int itemId) {
        android.view.MenuItem item = ((android.support.v7.widget.Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(itemId);
        assertTrue("menu item hidden", item.isVisible());
        activity.onOptionsItemSelected(item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text each row of a list shows in textId, every row bound through the list's own adapter. */
    @SuppressWarnings("unchecked")
    static java.util.List<String> rowTexts(android.support.v7.widget.RecyclerView list, int textId) {
        android.support.v7.widget.RecyclerView.Adapter<android.support.v7.widget.RecyclerView.ViewHolder> adapter =
                (android.support.v7.widget.RecyclerView.Adapter<android.support.v7.widget.RecyclerView.ViewHolder>) list.getAdapter();
        java.util.List<String> texts = new java.util.ArrayList<String>();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            android.support.v7.widget.RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            texts.add(((android.widget.TextView) holder.itemView.findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /** Taps the calendar view, sets the date (month 1-12) in the picker it opens and confirms it. */
    static void pickDate(Activity activity, int calendarId, int year, int month, int day) {
        click(activity, calendarId);
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        picker.updateDate(year, month - 1, day);
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}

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
}

package telnonor.com.dtpl;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import location.FusedLocation;
import location.LocationGPSTracker;
import stubserver.WebServiceStub;
import utils.AppConstants;
import utils.DatabaseMIS;
import utils.Utility;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Shared test helper: starts the web-service stand-in, signs in, grants permissions and pumps the looper. */
final class TestSupport {
    private TestSupport() {
    }

    /** Starts a fresh stand-in on 127.0.0.1 and points the app's two base URLs at it. */
    static WebServiceStub startServer() {
        forgetStatics();
        WebServiceStub server = WebServiceStub.start();
        AppConstants.BASE_URL = server.fisheriesUrl();
        AppConstants.BASE_URL_seller = server.ecomUrl();
        return server;
    }

    /**
     * Points the Fisheries URL at a server on 127.0.0.1 that answers every request with HTTP 200
     * and this body, e.g. an error page where the app expects a JSON array. Stop it with stop(0).
     */
    static HttpServer answerAllWith(final String body) {
        try {
            HttpServer other = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            other.createContext("/", ex -> {
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                ex.sendResponseHeaders(200, bytes.length);
                ex.getResponseBody().write(bytes);
                ex.close();
            });
            other.start();
            AppConstants.BASE_URL = "http://127.0.0.1:" + other.getAddress().getPort() + "/Fisheries.asmx";
            return other;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Forgets what app and library statics keep from an earlier test (Robolectric reuses the class
     * loader): DatabaseMIS's open database, FileProvider's roots in the last test's cache folder and
     * the last location fix.
     */
    static void forgetStatics() {
        try {
            Field db = DatabaseMIS.class.getDeclaredField("db");
            db.setAccessible(true);
            db.set(null, null);
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        LocationGPSTracker.location = null;
        FusedLocation.location = null;
    }

    static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** Runs the action and pumps until the result list has been rebuilt from the reply. */
    static void searchAndWait(RecyclerView list, Runnable action) {
        final RecyclerView.Adapter<?> before = list.getAdapter();
        action.run();
        pumpUntil(() -> list.getAdapter() != before);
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
        setPref(RuntimeEnvironment.getApplication().getString(R.string.userId), userId);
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

    /** Types a user id and password into the login screen and taps Sign in. */
    static void login(Activity login, String userId, String password) {
        ((EditText) login.findViewById(R.id.emailEditText)).setText(userId);
        ((EditText) login.findViewById(R.id.passwordEditText)).setText(password);
        click(login, R.id.btnSignIn);
    }

    /** The text of the showing dialog_login message, or null. */
    static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView text = dialog == null || !dialog.isShowing() ? null : (TextView) dialog.findViewById(R.id.messageText);
        return text == null ? null : text.getText().toString();
    }

    /** Taps an item of the activity's toolbar options menu, which must be visible. */
    static void chooseMenuItem(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        MenuItem item = menu.findItem(id);
        assertTrue("menu item not shown", item != null && item.isVisible());
        menu.performIdentifierAction(id, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps OK on the showing dialog_login message. */
    static void dialogOk() {
        ShadowDialog.getLatestDialog().findViewById(R.id.okButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text each row of a list shows in textId, every row bound through the list's own adapter. */
    @SuppressWarnings("unchecked")
    static List<String> rowTexts(RecyclerView list, int textId) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter =
                (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        List<String> texts = new ArrayList<String>();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            texts.add(((TextView) holder.itemView.findViewById(textId)).getText().toString());
        }
        return texts;
    }

    /** Taps the calendar view, sets the date (month 1-12) in the picker it opens and confirms it. */
    static void pickDate(Activity activity, int calendarId, int year, int month, int day) {
        click(activity, calendarId);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** True while the shared "Please wait..." dialog is up, i.e. a request has not been answered yet. */
    static boolean busy() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof ProgressDialog && d.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /** Lays the list out on a phone-sized screen and gives the view of one row. */
    static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * A file the user picks in the gallery or a document picker: its content:// uri, whose name and
     * path PickerProvider answers and whose bytes the content resolver reads.
     */
    static Uri picked(String name, final byte[] bytes) {
        Uri uri = Uri.parse("content://media/external/file/" + name);
        Robolectric.setupContentProvider(PickerProvider.class, "media");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(bytes));
        return uri;
    }

    /** Stands in for the device's media provider: display name and file path of a picked file. */
    public static class PickerProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME, MediaStore.MediaColumns.DATA});
            cursor.addRow(new Object[]{uri.getLastPathSegment(), "/sdcard/Download/" + uri.getLastPathSegment()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}

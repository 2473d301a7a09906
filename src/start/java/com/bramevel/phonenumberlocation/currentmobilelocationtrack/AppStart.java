/*
 * Runs the app as a scripted session: main passes the command-line steps to a single JUnit test,
 * which fills the contacts provider and geocoder, opens the launcher activity and runs each step.
 * screens is a stack of activity controllers kept in step with what the app starts and finishes.
 * After every step, settle runs pending work, follows new intents, drops finished activities and
 * prints the visible views. find and tap look at a showing dialog first, then at the top activity.
 */
package com.bramevel.phonenumberlocation.currentmobilelocationtrack;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.bramevel.phonenumberlocation.currentmobilelocationtrack.database.NumberDatabase;
import com.bramevel.phonenumberlocation.currentmobilelocationtrack.stubs.ContactsProviderStub;
import com.bramevel.phonenumberlocation.currentmobilelocationtrack.stubs.ShadowPlaceGeocoder;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Starts the app under Robolectric as a phone does (the manifest's application and launcher, the
 * device stand-ins registered), follows the activities it starts and prints each screen; the last
 * one is drawn to target/screen.png. Steps: tap:ID or tap:TEXT, type:ID=TEXT, back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlaceGeocoder.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    /**
     * The application that the runner built from the manifest, shared by all the helpers.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The front of the deque is the foreground activity; push and peek both work at the front.
     */
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    /**
     * How many toasts have been printed so far, so each new toast is printed once.
     */
    private int toasts;

    public static void main(String[] args) {
        // Makes Robolectric instrument the Android classes at run time.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // The test runs in Robolectric's own class loader: the steps reach it as a property.
        System.setProperty("steps", String.join("\n", args));
        // Runs the one test in this process; each failure prints its stack trace, and the exit
        // code is 1 on any failure, otherwise 0.
        Result result = JUnitCore.runClasses(AppStart.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        // Sends ContactsContract queries to ContactsProviderStub.
        Robolectric.setupContentProvider(ContactsProviderStub.class, ContactsContract.AUTHORITY);
        // The geocoder knows the places of the number database, and two countries.
        NumberDatabase.getInstance(app, "locatordatabase");
        // Opening the database here runs its CSV load before the app starts; each row's statename
        // becomes a place at its lat and lang, read as doubles.
        try (Cursor places = NumberDatabase.rawQuery("SELECT statename, lat, lang FROM mobileNumberfinder")) {
            while (places.moveToNext()) {
                ShadowPlaceGeocoder.addPlace(places.getString(0), places.getDouble(1), places.getDouble(2));
            }
        }
        ShadowPlaceGeocoder.addPlace("India", 22.35, 78.67);
        ShadowPlaceGeocoder.addPlace("United States", 39.83, -98.58);
        // Starts from the manifest's launcher intent; open pushes the activity and settles.
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        for (String step : System.getProperty("steps", "").split("\n")) {
            // Steps are skipped once the app has closed; a blank step, such as the single "" that
            // split gives when there are no arguments, is ignored.
            if (screens.isEmpty() || step.isEmpty()) {
                continue;
            }
            System.out.println("> " + step);
            // type:ID=TEXT sets the text directly, with no key events, and the text is everything
            // after the first "=", so it may itself contain "=".
            if (step.equals("back")) {
                // back goes to the foreground activity; settle then drops it if it finished.
                screens.peek().get().onBackPressed();
            } else if (step.startsWith("type:")) {
                ((TextView) find(step.substring(5).split("=")[0])).setText(step.split("=", 2)[1]);
            } else {
                // Any step that is neither back nor type is taken as a tap, and its first four
                // characters, the "tap:" prefix, are dropped.
                tap(find(step.substring(4)));
            }
            // Each step is followed by a settle, which prints the screen it led to.
            settle();
        }
        // The image is taken only while an activity is still open.
        if (!screens.isEmpty()) {
            View root = screens.peek().get().getWindow().getDecorView();
            // Draws the whole window at its laid-out size into an ARGB bitmap; GraphicsMode NATIVE
            // makes Robolectric paint real pixels.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The target directory must exist, or FileOutputStream throws and the test fails.
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    private void open(Intent intent) throws Exception {
        if (!screens.isEmpty()) {
            // The current activity is paused and stopped, as when a new one covers it.
            screens.peek().pause().stop();
        }
        // Only intents that name a component can be opened; the class is loaded by name and must
        // be an Activity.
        Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start, postCreate, resume and visible, so the new screen is laid out
        // and can be tapped.
        screens.push(Robolectric.buildActivity(activity, intent).setup());
        settle();
    }

    /** Lets the app's delayed and background work run, then follows what it started or finished. */
    private void settle() throws Exception {
        // Five rounds of one simulated second each run the main looper's delayed messages; the
        // short real sleep lets background threads post their results in between.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            Thread.sleep(50);
        }
        // Started intents are taken in order, and the first one for this package is opened. This
        // settle then returns, because open settles again and that pass takes any intents still
        // waiting.
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null && intent.getComponent().getPackageName().equals(app.getPackageName())) {
                open(intent);
                return;
            }
            // Intents for other apps, such as a map search, are only printed.
            System.out.println("Intent for another app: " + intent.toUri(0));
        }
        // The foreground before removal, kept so the check below can tell whether a covered
        // activity came back.
        ActivityController<? extends Activity> top = screens.peek();
        // Every finishing activity is removed, not only the top one.
        screens.removeIf(screen -> screen.get().isFinishing());
        if (screens.isEmpty()) {
            System.out.println("The app closed.");
            return;
        }
        if (screens.peek() != top) {
            // When the top changed, the activity that is now uncovered is restarted and resumed,
            // as Android does after back.
            screens.peek().restart().resume();
        }
        System.out.println("== " + screens.peek().get().getClass().getSimpleName());
        for (View root : roots()) {
            print(root);
        }
        // ShadowToast counts every toast shown so far, so comparing with the last count prints
        // only new ones; when several are new, only the latest text is printed.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** A showing dialog's window, then the activity's. */
    private View[] roots() {
        // Only the latest dialog is checked, and it is ignored once dismissed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View activity = screens.peek().get().getWindow().getDecorView();
        return dialog != null && dialog.isShowing() ? new View[]{dialog.getWindow().getDecorView(), activity} : new View[]{activity};
    }

    private void print(View view) {
        // Invisible and gone views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A view counts as named only when its id belongs to the app's own resources, not the
        // platform's; e.g. it prints as #block_add.
        boolean named = view.getId() > 0 && app.getPackageName().equals(view.getResources().getResourcePackageName(view.getId()));
        CharSequence text = view instanceof TextView ? ((TextView) view).getText() : "";
        if (named || text.length() > 0) {
            // Prints "#name text", the name alone or the text alone; line breaks become " | " so
            // each view stays on one line.
            System.out.println((named ? "#" + view.getResources().getResourceEntryName(view.getId()) + " " : "") + text.toString().replace("\n", " | "));
        }
        // Children are walked depth first, so the output follows the view tree's order.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }

    /** The view with this id name, or a visible view or list item with this text (scrolled to). */
    private View find(String idOrText) {
        // Roots are tried in order, so a showing dialog wins over the activity behind it.
        for (View root : roots()) {
            // getIdentifier returns 0 for a name that is not an id, and then the text search is
            // tried.
            View view = root.findViewById(app.getResources().getIdentifier(idOrText, "id", app.getPackageName()));
            if (view == null) {
                view = findByText(root, idOrText);
            }
            if (view != null) {
                return view;
            }
        }
        throw new IllegalArgumentException("No view " + idOrText);
    }

    private static View findByText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The text must match exactly, including case.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // For a list or another AdapterView, adapter items are compared by their string form,
        // which also reaches items that are not on screen.
        for (int i = 0; view instanceof AdapterView && i < ((AdapterView<?>) view).getCount(); i++) {
            AdapterView<?> list = (AdapterView<?>) view;
            if (text.equals(String.valueOf(list.getItemAtPosition(i)))) {
                // Selecting scrolls the item into view, and idling lets the list lay out its row;
                // the row is then found by its distance from the first visible position.
                list.setSelection(i);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return list.getChildAt(i - list.getFirstVisiblePosition());
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findByText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A finger's tap at the middle of the view. */
    private void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Window coordinates are used because the events go to the root view; e.g. a 200x100 view
        // at 40,300 is tapped at 140,350.
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // DOWN and then UP at the same point 50 ms apart make a click, not a long press or a drag.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }
}

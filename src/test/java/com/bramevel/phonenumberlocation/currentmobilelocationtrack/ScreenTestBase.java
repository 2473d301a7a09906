/*
 * Runs the screen tests under Robolectric with ShadowPlaceGeocoder, starts screens through their
 * full lifecycle, advances the paused main looper and reads started intents in launch order.
 */
package com.bramevel.phonenumberlocation.currentmobilelocationtrack;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.bramevel.phonenumberlocation.currentmobilelocationtrack.stubs.ShadowPlaceGeocoder;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/** Starts screens as the app does and reads what they start. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowPlaceGeocoder.class)
public abstract class ScreenTestBase {
    final Application app = RuntimeEnvironment.getApplication();

    /** A started screen, with what its start asked for cleared. */
    <T extends Activity> T start(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        // Lets work that the start posts within 100 ms run before clearing, so intents it starts
        // are dropped too.
        idle(100);
        shadowOf(app).clearNextStartedActivities();
        return activity;
    }

    static void idle(long millis) {
        // Advances the looper clock and runs the tasks that fall due; idle(0) runs only those
        // already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Chooses a country in the picker's list that is showing. */
    static void pickCountry(String name) {
        ListView countries = ShadowAlertDialog.getLatestAlertDialog().getListView();
        for (int i = 0; i < countries.getCount(); i++) {
            // A name not in the list clicks nothing; a name listed twice is clicked twice.
            if (countries.getItemAtPosition(i).equals(name)) {
                countries.performItemClick(null, i, i);
            }
        }
    }

    /** The class name, or else the action, of the next intent started. */
    String next() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Each call removes one intent; it returns null once none are left.
        return intent == null ? null : intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction();
    }
}

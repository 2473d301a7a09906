/*
 * Starts Home_Activity and checks what its start shows and asks for, where each tile leads, the
 * GPS dialog when location is off, the interstitial and native ad paths, the overlay-permission
 * loop and the back key. Tests after the first start through ScreenTestBase.start(), which clears
 * the start's own intents. After that, next() yields only what a later click or result starts, one
 * per call, in launch order.
 */
package com.bramevel.phonenumberlocation.currentmobilelocationtrack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bramevel.phonenumberlocation.currentmobilelocationtrack.Trueidcaller.TrafficFinder;
import com.bramevel.phonenumberlocation.currentmobilelocationtrack.Trueidcaller.truecaller_Menu_Activity;
import com.bramevel.phonenumberlocation.currentmobilelocationtrack.mobiletools.SettingActivity;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;

public class HomeActivityTest extends ScreenTestBase {

    /**
     * Disables both the GPS and the network provider in the LocationManager shadow, so location
     * reads as off.
     */
    private void locationOff() {
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
    }

    @Test
    public void startShowsTilesHidesAdCardAndAsksForPermissions() {
        // Not start(), which would clear the permission and overlay intents read below.
        Home_Activity home = Robolectric.buildActivity(Home_Activity.class).setup().get();
        assertEquals("Caller Menu", ((TextView) ((ViewGroup) home.findViewById(R.id.search_user)).getChildAt(0)).getText());
        assertEquals(View.GONE, home.findViewById(R.id.nativ_card).getVisibility());
        assertEquals(100, shadowOf(home).getLastRequestedPermission().requestCode);
        // The permission request is recorded as a started intent, so next() returns it before the
        // overlay settings intent.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", next());
        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION", next());
    }

    @Test
    public void tilesOpenTheirScreens() {
        Home_Activity home = start(Home_Activity.class);
        home.findViewById(R.id.search_user).performClick();
        assertEquals(truecaller_Menu_Activity.class.getName(), next());
        home.findViewById(R.id.arroundmeplaces).performClick();
        assertEquals(Poi_locationfind_Activity.class.getName(), next());
        home.findViewById(R.id.btn_traffic_alerts).performClick();
        assertEquals(TrafficFinder.class.getName(), next());
        home.findViewById(R.id.setting).performClick();
        assertEquals(SettingActivity.class.getName(), next());
    }

    @Test
    public void locationTilesShowGpsDialogWhenLocationIsOff() {
        locationOff();
        Home_Activity home = start(Home_Activity.class);
        home.findViewById(R.id.btn_traffic_alerts).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Phone Number Locator needs your location. Please turn on GPS.", shadowOf(dialog).getMessage());
        // The button's handler and the dismiss run as posted messages, so idle(0) runs them before
        // isShowing() is read.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(0);
        assertFalse(dialog.isShowing());
        home.findViewById(R.id.arroundmeplaces).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        // As the first start, the settings intent shows that the negative button and both tile
        // clicks opened nothing; the null after it shows the positive button opened nothing more.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, next());
        assertNull(next());
    }

    @Test
    public void loadedInterstitialIsShownAndItsCloseOpensTheTileScreen() {
        // The next loadAd() succeeds, and this InterstitialAd's show() calls onAdClosed() at once,
        // so the click is expected to go through the ad and still open the menu screen.
        InterstitialAd.serve();
        start(Home_Activity.class).findViewById(R.id.search_user).performClick();
        assertEquals(truecaller_Menu_Activity.class.getName(), next());
    }

    @Test
    public void loadedNativeAdFillsTheCardAndHidesMissingParts() {
        // No call to action and no icon; the icon stays a null Image.
        AdLoader.serve(new UnifiedNativeAd("Headline", "Body", null, null));
        Home_Activity home = start(Home_Activity.class);
        assertEquals(View.VISIBLE, home.findViewById(R.id.nativ_card).getVisibility());
        assertEquals("Headline", ((TextView) home.findViewById(R.id.ad_headline)).getText());
        assertEquals("Body", ((TextView) home.findViewById(R.id.ad_body)).getText());
        // INVISIBLE, not GONE: the missing parts keep their place in the card.
        assertEquals(View.INVISIBLE, home.findViewById(R.id.ad_call_to_action).getVisibility());
        assertEquals(View.INVISIBLE, home.findViewById(R.id.appinstall_app_icon).getVisibility());
    }

    @Test
    public void overlayScreenIsOpenedAgainUntilAllowed() {
        Home_Activity home = start(Home_Activity.class);
        // With overlays not yet allowed, a result under request code 5469 reopens the overlay
        // settings.
        home.onActivityResult(5469, 0, null);
        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION", next());
        ShadowSettings.setCanDrawOverlays(true);
        home.onActivityResult(5469, 0, null);
        assertNull(next());
    }

    @Test
    public void backClosesTheApp() {
        Home_Activity home = start(Home_Activity.class);
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}

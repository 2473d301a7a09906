/*
 * Shows the home screen: a full-screen layout with four tiles and a native ad card, each tile
 * leading to another screen. An interstitial ad is loaded in advance, and each tile's click
 * handler either shows it or navigates directly, depending on whether it has loaded. The field
 * pendingAction carries the tapped tile's choice from the click handler to the ad's close
 * callback, which performs the same navigation the direct path would have done and then starts the
 * next ad load. The two location tiles first check LocationChecker and show a dialog offering the
 * location settings when location is off. On API 23 and later, onCreate also opens the
 * write-settings and overlay settings screens as needed and sends at most one runtime permission
 * request.
 */
package com.bramevel.phonenumberlocation.currentmobilelocationtrack;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.bramevel.phonenumberlocation.currentmobilelocationtrack.Trueidcaller.TrafficFinder;
import com.bramevel.phonenumberlocation.currentmobilelocationtrack.Trueidcaller.truecaller_Menu_Activity;
import com.bramevel.phonenumberlocation.currentmobilelocationtrack.mobiletools.SettingActivity;

/**
 * Shared by this activity and its listeners; the static instance field below is set to it in
 * onCreate and cleared in onDestroy.
 */
public class Home_Activity extends AppCompatActivity {
    /**
     * Sent by the first runtime request in onCreate with request code 100; the check before that
     * request tests the same twelve names in another order, so a name added here without a
     * matching check is only requested when some other listed permission is missing.
     */
    String[] permissions = new String[]{"android.permission.INTERNET", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.RECEIVE_BOOT_COMPLETED", "android.permission.CALL_PHONE", "android.permission.READ_PHONE_STATE", "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.MODIFY_AUDIO_SETTINGS", "android.permission.READ_CONTACTS", "android.permission.CAMERA", "android.permission.ACCESS_NETWORK_STATE"};
    /**
     * Read from resources in onCreate and placed in front of the no-GPS message in
     * showGpsDisabledDialog.
     */
    String appName;
    /**
     * Refers to this activity; the location tiles and onAdClosed cast it back to Activity to test
     * isFinishing before showing the dialog.
     */
    public Context context = this;
    /**
     * Created once in onCreate and reloaded after each close; every click handler asks isLoaded on
     * it to choose between showing the ad and navigating at once.
     */
    private InterstitialAd interstitialAd;
    /**
     * Set to GONE in onCreate and made visible only when a native ad arrives, so the card takes no
     * space if none loads.
     */
    private CardView nativeCardView;
    /**
     * Holds the most recently loaded native ad so onDestroy can destroy it; each load overwrites
     * the reference.
     */
    private UnifiedNativeAd nativeAd;
    public static AppCompatActivity instance;
    /**
     * Set by each tile's click handler before show() is called, and read by onAdClosed(): 1 opens
     * the caller menu, 2 nearby places, 3 traffic, 4 settings. onAdClosed() does nothing for 0 or
     * any other value.
     */
    int pendingAction;
    /**
     * Bound to the four home tiles in setupClickListeners; the order is search, nearby places,
     * traffic, settings, matching pendingAction values 1 to 4.
     */
    LinearLayout searchUserLayout, nearbyPlacesLayout, trafficAlertsLayout, settingLayout;

    /**
     * Called once in onCreate and again after each dispatch in onAdClosed(), so the next tile click
     * starts from a fresh request.
     */
    private void loadInterstitialAd() {
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID");
        this.interstitialAd.loadAd(builder.build());
    }

    /**
     * Does nothing below API 23 or once overlay drawing is allowed; otherwise it opens this
     * package's overlay settings screen with request code 5469, and onActivityResult calls this
     * again on return if the permission is still not granted.
     */
    public void requestOverlayPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
            startActivityForResult(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + getPackageName())), 5469);
        }
    }

    /**
     * Builds a dialog that the back button cannot dismiss; the positive button opens the system
     * location settings and the negative button closes the dialog. Every caller checks isFinishing
     * before calling this.
     */
    public void showGpsDisabledDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(appName + " " + getResources().getString(R.string.no_gps))
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.enable_gps),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, final int id) {
                                // Started without a result, so nothing here reacts when the user
                                // returns; the tile must be tapped again after location is turned
                                // on.
                                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                            }
                        });
        builder.setNegativeButton(getResources().getString(R.string.compass_cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        builder.setCancelable(false);
        alert.show();
    }

    /**
     * Only request code 5469 is handled. For example, if the user returns from the overlay screen
     * without granting it, canDrawOverlays is false, so requestOverlayPermission opens the screen
     * again. If the permission is granted, or the device is below API 23, nothing happens.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 5469) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(this)) {
        } else {
            requestOverlayPermission();
        }
    }

    /**
     * Finishes this activity at once rather than running the default back handling.
     */
    public void onBackPressed() {
        finish();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window flags are set before setContentView so the layout is first drawn full screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.home_layout);
        appName = getString(R.string.app_name);
        nativeCardView = findViewById(R.id.nativ_card);
        // Hidden until onUnifiedNativeAdLoaded runs, and it stays hidden if the native load fails.
        nativeCardView.setVisibility(View.GONE);
        // Any exception during ad setup is swallowed here, so setupClickListeners and the
        // permission steps below still run.
        try {
            interstitialAd = new InterstitialAd(this);
            // The interstitial and native ad unit ids both come from the first entry of
            // AppClass.adIds.
            interstitialAd.setAdUnitId(AppClass.adIds.get(0).interstitialId);
            interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                public void onAdClosed() {
                    // Each branch must match the direct path in the matching click handler, which
                    // runs when show() is not called.
                    if (pendingAction == 1) {
                        startActivity(new Intent(Home_Activity.this, truecaller_Menu_Activity.class));
                        loadInterstitialAd();
                    }
                    if (pendingAction == 2) {
                        if (LocationChecker.isLocationEnabled(context)) {
                            startActivity(new Intent(context, Poi_locationfind_Activity.class));
                        } else {
                            if (!((Activity) context).isFinishing()) {
                                showGpsDisabledDialog();
                            }
                        }
                        loadInterstitialAd();
                    }

                    if (pendingAction == 3) {
                        if (LocationChecker.isLocationEnabled(context)) {
                            startActivity(new Intent(context, TrafficFinder.class));
                        } else {
                            if (!((Activity) context).isFinishing()) {
                                showGpsDisabledDialog();
                            }
                        }
                        loadInterstitialAd();
                    }
                    if (pendingAction == 4) {
                        startActivity(new Intent(Home_Activity.this, SettingActivity.class));
                        loadInterstitialAd();
                    }
                }

                // Only delegates to super, with no retry. If the first load fails, isLoaded stays
                // false, and every tap takes the direct path, because only onAdClosed calls
                // loadInterstitialAd again.
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                }

                public void O() {
                }
            });
            loadInterstitialAd();
            // A separate loader for the native card, using the native id from the same
            // AppClass.adIds entry as the interstitial.
            AdLoader.Builder builder = new AdLoader.Builder(this, AppClass.adIds.get(0).nativeId);
            builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                    nativeCardView.setVisibility(View.VISIBLE);
                    Home_Activity.this.nativeAd = nativeAd;
                    FrameLayout frameLayout =findViewById(R.id.fl_adplaceholder);
                    // Inflated without a parent and filled by populateNativeAdView before it is
                    // attached below.
                    UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.nativead_layout, null);
                    populateNativeAdView(nativeAd, adView);
                    // Clearing the placeholder first means a later load replaces the earlier ad
                    // view instead of stacking beside it.
                    frameLayout.removeAllViews();
                    frameLayout.addView(adView);
                }
            });
            // Both callbacks are empty, so a failed native load leaves nativeCardView GONE.
            builder.withAdListener(new com.google.android.gms.ads.AdListener() {
                public void onAdFailedToLoad(int errorCode) {
                }

                public void O() {
                    super.O();
                }
            });
            builder.build().loadAd(new AdRequest.Builder().build());
        } catch (Exception ignored) {
        }

        // Runs after the ad block because the click handlers read interstitialAd.
        setupClickListeners();

        // Cleared again in onDestroy.
        instance = this;

        // From API 23 onward, the app may open the write-settings screen and the overlay settings
        // screen, and may send one runtime permission request, all in one onCreate.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The write-settings screen is opened with startActivity, not for a result, so nothing
            // here checks again when the user comes back.
            if (!Settings.System.canWrite(this)) {
                Intent intent = new Intent("android.settings.action.MANAGE_WRITE_SETTINGS");
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
            }
            requestOverlayPermission();
            // All twelve checks must pass to skip the request; if even one permission is missing,
            // the whole permissions array is requested with code 100.
            if (!(ContextCompat.checkSelfPermission(this, "android.permission.INTERNET") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, "android.permission.RECEIVE_BOOT_COMPLETED") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, "android.permission.CALL_PHONE") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, "android.permission.MODIFY_AUDIO_SETTINGS") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, "android.permission.READ_CONTACTS") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_NETWORK_STATE") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(this, "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED)) {
                requestPermissions(this.permissions, 100);
                // A second request sent while this one is pending would be refused.
                return;
            }
        }
        // Below API 23 runtime permissions do not exist, so onCreate ends here. Past this line the
        // device is on API 23 or later and all twelve permissions in the first list are granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        // This is a second, separate check with request code 10, reached only when the first sent
        // no request. Its list includes WRITE_SETTINGS
        // and differs from the permissions array, so a result handler must tell the two apart by
        // request code.
        if (!(ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.WRITE_SETTINGS") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.CALL_PHONE") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.READ_PHONE_STATE") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.RECEIVE_BOOT_COMPLETED") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.MODIFY_AUDIO_SETTINGS") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.CAMERA") == PackageManager.PERMISSION_GRANTED)) {
            // Every name in this list except WRITE_SETTINGS is also in the first list, which must
            // be fully granted to reach this point, so in practice only a missing WRITE_SETTINGS
            // leads to this request.
            androidx.core.app.ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_SETTINGS", "android.permission.CALL_PHONE", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.MODIFY_AUDIO_SETTINGS", "android.permission.ACCESS_FINE_LOCATION", "android.permission.READ_PHONE_STATE", "android.permission.RECEIVE_BOOT_COMPLETED", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"}, 10);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The static instance is cleared so it does not keep this destroyed activity reachable.
     */
    @Override
    protected void onDestroy() {
        // The check is needed because no native ad may ever have loaded.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        instance = null;
        super.onDestroy();
    }

    /**
     * Must run after setContentView because it looks up the tiles. Each handler records its tile
     * in pendingAction, then shows the interstitial if it has loaded, leaving navigation to
     * onAdClosed; otherwise it navigates immediately. Tiles 1 and 4 open their screens directly,
     * while tiles 2 and 3 first check location.
     */
    private void setupClickListeners() {
        searchUserLayout = findViewById(R.id.search_user);
        searchUserLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // pendingAction is set before the branch so that onAdClosed() knows which screen to
                // open if show() is called.
                pendingAction = 1;
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                        // The direct path does not reload the ad; a new load is started only from
                        // onAdClosed.
                        startActivity(new Intent(Home_Activity.this, truecaller_Menu_Activity.class));
                }
            }
        });


        // Tile 2, the nearby places tile; its screen needs location enabled.
        nearbyPlacesLayout = findViewById(R.id.arroundmeplaces);
        nearbyPlacesLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pendingAction = 2;
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {

                    // The same location check as pendingAction 2 in onAdClosed(). Keep both paths
                    // in step when changing the target or the dialog.
                    if (LocationChecker.isLocationEnabled(context)) {
                        startActivity(new Intent(context, Poi_locationfind_Activity.class));
                    } else {
                        if (!((Activity) context).isFinishing()) {
                            showGpsDisabledDialog();
                        }
                    }
                }

            }
        });
        trafficAlertsLayout = findViewById(R.id.btn_traffic_alerts);
        trafficAlertsLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pendingAction = 3;

                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {

                    // Mirrors pendingAction 3 in onAdClosed().
                    if (LocationChecker.isLocationEnabled(context)) {
                        startActivity(new Intent(context, TrafficFinder.class));
                    } else {
                        if (!((Activity) context).isFinishing()) {
                            showGpsDisabledDialog();
                        }
                    }
                }

            }
        });
        // Tile 4, the settings tile; like tile 1 it opens its screen without any location check.
        settingLayout = findViewById(R.id.setting);
        settingLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pendingAction = 4;

                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {

                        startActivity(new Intent(Home_Activity.this, SettingActivity.class));
                }
            }
        });


    }

    /**
     * Registers each asset view with adView and always fills the headline. Optional assets that
     * are null (icon, body, call to action) are hidden, and setNativeAd is called last, after
     * every view is registered and filled. Any null optional asset simply leaves its slot empty.
     */
    private void populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        adView.setMediaView(adView.findViewById(R.id.ad_media));

        // Set other ad assets.

        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));

        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));

        adView.setBodyView(adView.findViewById(R.id.ad_body));

        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        // Hide the optional assets that are missing.
        if (nativeAd.getIcon() == null) {
            // INVISIBLE rather than GONE keeps the icon's space, so the other assets stay where
            // the layout places them.
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            adView.getIconView().setVisibility(View.VISIBLE);
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
        }

        if (nativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }
        // The ad object is passed only after all asset views are registered and filled.
        adView.setNativeAd(nativeAd);
    }

}

/*
 * Listens for phone-state broadcasts. While the phone rings, it compares the caller's number with
 * each saved blocked number and ends the call at the first match.
 */
package com.bramevel.phonenumberlocation.currentmobilelocationtrack.Trueidcaller;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telecom.TelecomManager;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;

/** Ends a ringing call from a number on the call blocker's list. */
public class CallBlockReceiver extends BroadcastReceiver {

    @SuppressLint("MissingPermission")
    @Override
    public void onReceive(Context context, Intent intent) {
        String number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
        // A missing number, or any state other than ringing such as offhook or idle, leaves the
        // call alone.
        if (number == null || !TelephonyManager.EXTRA_STATE_RINGING.equals(intent.getStringExtra(TelephonyManager.EXTRA_STATE))) {
            return;
        }
        for (String blocked : CallBlocker.blockedNumbers(context)) {
            // compare ignores formatting such as spaces and dashes, so a number saved as the user
            // typed it still matches the broadcast form.
            if (PhoneNumberUtils.compare(number, blocked)) {
                ((TelecomManager) context.getSystemService(Context.TELECOM_SERVICE)).endCall();
                return;
            }
        }
    }
}

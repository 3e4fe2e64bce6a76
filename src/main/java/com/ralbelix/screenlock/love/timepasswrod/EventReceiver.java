/*
 * A package-private BroadcastReceiver subclass whose only member is an onReceive override that
 * keeps no state.
 */
package com.ralbelix.screenlock.love.timepasswrod;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class EventReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Receives events without acting on them.
    }
}

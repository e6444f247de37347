/*
 * On every broadcast, whatever the intent contains, refreshes the application session through
 * AppSession.refresh().
 */
package app.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evsanor.pressreader.android.core.AppSession;

public final class SessionReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        AppSession.refresh();
    }
}

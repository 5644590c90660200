/*
 * Passes each received message to PreferenceWriter under the key given at construction, after
 * calling AdRuntime.initialize, and always reports the message as handled.
 */
package app.ads2;

import android.content.Context;

import com.google.android.gms.internal.ads.be3;

import adsruntime.AdRuntime;

import adsutil.MessageListener;

public final class ActionHandler implements MessageListener {
    public final Context context;
    public final String key;
    
    public ActionHandler(Context context, String key) {
        this.context = context;
        this.key = key;
    }

    @Override
    public final boolean onMessage(String message) {
    	be3 writer = PreferenceWriter.worker;
    	AdRuntime.initialize();
    	PreferenceWriter.write(context, key, message);
    	// Returns true whatever the write does, so the caller always sees the message as consumed.
    	return true;
    }
}

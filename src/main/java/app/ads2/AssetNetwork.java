/*
 * Wraps a base network so that some requests can be served by c70 and everything else goes to the
 * base network. A request takes the c70 path only if its method code is 0, its URL matches a regex
 * read from ClientConfig, and Google Play services meets a minimum version. A null c70 response is
 * logged and the request drops through to the base network. createQueue builds the base network,
 * wraps it, and starts a queue with a cache directory under the app cache.
 */
package app.ads2;

import android.content.Context;

import com.google.android.gms.internal.ads.ah;
import com.google.android.gms.internal.ads.c70;
import com.google.android.gms.internal.ads.cy;
import com.google.android.gms.internal.ads.gd3;
import com.google.android.gms.internal.ads.gh;
import com.google.android.gms.internal.ads.hd3;
import com.google.android.gms.internal.ads.lh;
import com.google.android.gms.internal.ads.ly;
import com.google.android.gms.internal.ads.mh;
import com.google.android.gms.internal.ads.tg;
import com.google.android.gms.internal.ads.uh;
import com.google.android.gms.internal.ads.xg;
import com.google.android.gms.internal.ads.zh;

import java.io.File;
import java.util.regex.Pattern;

import adsclient.ClientConfig;
import adsclient.ClientServices;
import adsutil.PlayServicesUtil;

public final class AssetNetwork extends mh {

    private final Context context;
    
    private AssetNetwork(Context context, lh baseNetwork) {
        super(baseNetwork);
        this.context = context;
    }

    public static ah createQueue(Context context) {
        lh base = new zh(null, null);
        AssetNetwork network = new AssetNetwork(context, base);
        // The directory is named "admob_volley" under Context.getCacheDir(), so all queues made
        // here share one cache location.
        File cacheDir = new File(hd3.a(gd3.a(), context.getCacheDir(), "admob_volley"));
        // 20971520 is 20 × 1024 × 1024, or 20 MiB.
        ah queue = new ah(new uh(cacheDir, 20971520), network, 4);
        queue.d();
        return queue;
    }

    @Override
    public final tg a(xg request) throws gh {
        // Requests whose method code is not 0 skip straight to the base network.
        if (request.a() == 0) {
            String url = request.s();
            cy pattern = ly.x4;
            // Pattern.matches must match the whole URL, not just part of it.
            if (Pattern.matches((String) ClientConfig.flags().a(pattern), url)) {
                ClientServices.instance();
                // If the installed Play services version is below 13400000, the request is handled
                // by the base network.
                if (PlayServicesUtil.hasMinimumVersion(context, 13400000)) {
                    tg response = new c70(context).a(request);
                    if (response != null) {
                        DebugLog.log("Got gmscore asset response: ".concat(String.valueOf(request.s())));
                        return response;
                    } else {
                        DebugLog.log("Failed to get gmscore asset response: ".concat(String.valueOf(request.s())));
                    }
                }
            }
        }
        // This is reached when any check above fails or c70 returns null.
        return super.a(request);
    }
}

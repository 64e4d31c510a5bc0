// Stand-in for the Embed SDK (not served here): prints reported events.
package we.studio.embed;

import android.content.Context;

import java.util.Map;

public class EmbedSDK {

    public static void reportCustomEvent(Context context, String name, Map<String, Object> params) {
        System.out.println("[embed] event " + name + " " + params);
    }
}

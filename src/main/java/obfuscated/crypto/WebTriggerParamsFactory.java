package obfuscated.crypto;

import android.adservices.measurement.WebTriggerParams;
import android.net.Uri;

public final class WebTriggerParamsFactory {
    /**
     * Creates a new builder for WebTriggerParams.
     *
     * @param destinationUri the destination URI for the web trigger
     * @return a new builder instance
     */
    public static WebTriggerParams.Builder createWebTriggerParamsBuilder(Uri destinationUri) {
        // A new builder is returned on every call, holding only the destination URI given here.
        return new WebTriggerParams.Builder(destinationUri);
    }
}

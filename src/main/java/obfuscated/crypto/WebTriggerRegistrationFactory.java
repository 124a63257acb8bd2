package obfuscated.crypto;

import android.adservices.measurement.WebTriggerRegistrationRequest;
import android.net.Uri;

import java.util.List;

public final class WebTriggerRegistrationFactory {
    /**
     * Creates a new builder for WebTriggerRegistrationRequest.
     *
     * @param webTriggerParams  the list of web trigger parameters
     * @param destination       the destination URI
     * @return a new builder instance
     */
    public static WebTriggerRegistrationRequest.Builder createWebTriggerRegistrationBuilder(
            List webTriggerParams, Uri destination) {
        // Both required values go to the builder constructor; the raw List type means element
        // types are not checked at compile time.
        return new WebTriggerRegistrationRequest.Builder(webTriggerParams, destination);
    }
}

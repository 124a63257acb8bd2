package obfuscated.crypto;

import android.adservices.signals.UpdateSignalsRequest;
import android.net.Uri;

public final class UpdateSignalsRequestFactory {
    /**
     * Creates a new builder for UpdateSignalsRequest.
     *
     * @param updateUri the URI for the signals update request
     * @return a new builder instance
     */
    public static UpdateSignalsRequest.Builder createUpdateSignalsBuilder(Uri updateUri) {
        // Only the update URI is set; further request fields go on the returned builder.
        return new UpdateSignalsRequest.Builder(updateUri);
    }
}

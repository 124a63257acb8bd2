package obfuscated.crypto;

import android.adservices.customaudience.FetchAndJoinCustomAudienceRequest;
import android.net.Uri;

public final class FetchAndJoinRequestFactory {
    /**
     * Creates a new builder for FetchAndJoinCustomAudienceRequest.
     *
     * @param fetchUri the URI for the custom audience fetch request
     * @return a new builder instance
     */
    public static FetchAndJoinCustomAudienceRequest.Builder createFetchAndJoinBuilder(Uri fetchUri) {
        // Only the fetch URI is set; any other request fields must be set on the returned builder.
        return new FetchAndJoinCustomAudienceRequest.Builder(fetchUri);
    }
}

/*
 * Wraps an ad selection id in a new ReportImpressionRequest, passing the id through unchanged.
 */
package obfuscated.crypto;

import android.adservices.adselection.ReportImpressionRequest;

public final class newReportImpressionRequest {
    public static ReportImpressionRequest newReportImpressionRequest(long adSelectionId) {
        return new ReportImpressionRequest(adSelectionId);
    }
}

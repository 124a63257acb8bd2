/*
 * Builds a new ReportImpressionRequest from an ad selection id and its AdSelectionConfig. Both
 * values are passed to the two-argument constructor in that order.
 */
package obfuscated.crypto;

import android.adservices.adselection.AdSelectionConfig;
import android.adservices.adselection.ReportImpressionRequest;

public final class newReportImpressionRequestWithConfig {
    public static ReportImpressionRequest newReportImpressionRequestWithConfig(long adSelectionId, AdSelectionConfig adSelectionConfig) {
        return new ReportImpressionRequest(adSelectionId, adSelectionConfig);
    }
}

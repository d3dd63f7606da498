/*
 * Builds an ErrorTrace for one campaign. The four-argument constructor also records a single frame
 * holding the context, the error code and a label built from the name and id.
 */
package app.ads3;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.util.ArrayList;

import app.ads.internal.TraceEntry;
import app.ads.trace.ErrorTrace;

public final class AdErrorReport extends ErrorTrace {
	public AdErrorReport(final int errorCode, final String campaignId, final String campaignName, final String context) {
		super(campaignId, campaignName);
		String entryName = AdUtils.appendParts("", "", campaignName, new StringBuilder().append(campaignId));
		// The label reads this.name and this.id, which the superclass sets, so super must run
		// first.
		TraceEntry entry = new TraceEntry(entryName, context,
				AdUtils.buildString((new StringBuilder()).append(StringFog.decrypt("", "")).append((String) this.name).append(StringFog.decrypt
						("", "")).append((String) this.id),
						"", ""), errorCode, null);
		((ArrayList) this.frames).add((Object) entry);
	}

	/**
	 * Adds no frame itself; AdException's handler constructor uses this form and then appends its
	 * own frames to the report.
	 */
	public AdErrorReport(final String name, final String id) {
		super(name, id);
	}
}

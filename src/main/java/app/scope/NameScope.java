/*
 * Pairs an owning LoadErrorSink with a mutable tag list whose first entry is the namespace passed
 * to the constructor.
 */
package app.scope;

import java.util.ArrayList;

import loading.LoadErrorSink;

public final class NameScope {

	public final ArrayList<String> tags;
	public final LoadErrorSink owner;

	public NameScope(final LoadErrorSink owner, final String namespace) {
		this.tags = new ArrayList<>();
		this.owner = owner;
		tags.add(namespace);
	}
}

/*
 * Turns a JSON event callback into a Dispatcher call. Each event name and JSON body go out as a
 * two-element argument list, along with the stored context, that context's target and the sender.
 * The result field of the dispatch comes back cast to JSONObject.
 */
package app.ads3;

import java.util.Arrays;

import org.json.JSONObject;

public final class JsonRequestHandler implements JsonEventCallback
{
    public final Dispatcher resolver;
    public final AdContext config;
    public final AdQualityEventHandler sender;
    
    public JsonRequestHandler(final Dispatcher resolver, final AdContext config, final AdQualityEventHandler sender) {
        this.resolver = resolver;
        this.config = config;
        this.sender = sender;
    }
    
    @Override
    public final JSONObject onEvent(final String s, final JSONObject jsonObject) {
        return (JSONObject)this.resolver.dispatch(this.config, this.config.target, this.sender, Arrays.asList(s, jsonObject)).result;
    }
}

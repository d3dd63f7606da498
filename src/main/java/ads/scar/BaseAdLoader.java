/*
 * Holds what every SCAR ad loader shares and turns ad metadata into a load request. startLoad
 * picks how the request is built from typeId, registers the optional callback on the holder, then
 * hands the request to the subclass's loadInto. holder and loadedAd are filled in from outside:
 * holder must be a ListenerHolder before startLoad runs with a non-null callback, and loadedAd is
 * written by the load listeners once an ad arrives.
 */
package ads.scar;

import adcore.AdLoadRequest;
import adparams.RequestParams;
import adquery.AgentInfo;

import android.content.Context;
import android.os.Bundle;

import app.ads.internal.AdRequestBuilder;
import app.bridge.TaggedHolder;

import com.google.android.gms.ads.AdRequest$Builder;
import com.unity3d.scar.adapter.common.c_2;

import scarapi.AdMetadata;
import scarapi.LoadCallback;
import scarrequest.RequestFactory;

public abstract class BaseAdLoader {
    public Object loadedAd;
    public Object holder;
    // 0 builds the request from the ad string, any other value asks a RequestFactory
    public final int typeId;
    public final Context context;
    public final AdMetadata metadata;
    public final Object requestSource;
    public final c_2 adConfig;

    public BaseAdLoader(Context context, AdMetadata metadata, Object requestSource, c_2 adConfig, int typeId) {
        this.typeId = typeId;
        this.context = context;
        this.metadata = metadata;
        this.requestSource = requestSource;
        this.adConfig = adConfig;
    }

    public final void startLoad(LoadCallback callback) {
        AdLoadRequest request;
        switch (this.typeId) {
            // Type 0 expects requestSource to be a TaggedHolder whose payload is an AgentInfo, and
            // adString must be non-null since isEmpty is called on it.
            case 0: {
                TaggedHolder source = (TaggedHolder) this.requestSource;
                String adString = this.metadata.adString;
                AgentInfo agentInfo = (AgentInfo) source.payload;
                // Both branches build the same request with the agent and the query_info_type
                // extra; only a non-empty ad string is also copied into the request params.
                if (adString.isEmpty()) {
                    AdRequestBuilder builder = new AdRequest$Builder(5);
                    String requestAgent = agentInfo.requestAgent;
                    ((RequestParams) builder.params).requestAgent = requestAgent;
                    Bundle extras = new Bundle();
                    extras.putString("query_info_type", "requester_type_5");
                    AdRequest$Builder withExtras = (AdRequest$Builder) builder.addExtras(extras);
                    request = new AdLoadRequest(withExtras);
                } else {
                    AdRequestBuilder builder = new AdRequest$Builder(5);
                    String requestAgent = agentInfo.requestAgent;
                    ((RequestParams) builder.params).requestAgent = requestAgent;
                    Bundle extras = new Bundle();
                    extras.putString("query_info_type", "requester_type_5");
                    AdRequestBuilder withExtras = (AdRequest$Builder) builder.addExtras(extras);
                    ((RequestParams) withExtras.params).adString = adString;
                    request = new AdLoadRequest(withExtras);
                }

                // The callback is stored before loadInto so the load listener can find it on the
                // holder when the ad arrives; a null callback leaves any earlier one in place.
                if (callback != null) {
                    ((ListenerHolder) this.holder).callback = callback;
                }

                this.loadInto(request);
                return;
            }
            default:
                // Any other typeId delegates building the request to a RequestFactory given the
                // raw ad string.
                request = ((RequestFactory) this.requestSource).create(this.metadata.adString);
                if (callback != null) {
                    ((ListenerHolder) this.holder).callback = callback;
                }

                this.loadInto(request);
                return;
        }
    }

    public abstract void loadInto(AdLoadRequest request);
}

// Stand-in for an obfuscated internal of an ad SDK (Google Mobile Ads, renamed by the obfuscator) (not rebuilt) that an unused case of
// ad.waterfall.AdListenerAdapter names. It does nothing.
package d5;

public interface e_2 {

    Object onSuccess(Object ad);

    void onFailure(String message);
}

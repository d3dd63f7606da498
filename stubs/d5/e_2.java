// Stand-in for an obfuscated internal of Google Mobile Ads (not rebuilt; its package renamed by the
// obfuscator) that an unused case of ad.waterfall.AdListenerAdapter names. It does nothing.
package d5;

public interface e_2 {

    Object onSuccess(Object ad);

    void onFailure(String message);
}

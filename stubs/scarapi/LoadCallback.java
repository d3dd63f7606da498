// Stand-in for the load listener of Unity Ads' GMA SCAR adapter (not rebuilt), under the renamed
// package the first commit names. ads/scar/ListenerHolder only holds one; it calls no member.
package scarapi;

public interface LoadCallback {
}

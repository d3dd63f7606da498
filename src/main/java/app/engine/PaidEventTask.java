package app.engine;

import com.bravebex.gamesdk.engineadapter.Cocos2dxAdapter;

/**
 * Reports an ad's paid event to the game. The constructor takes precisionModel before
 * currencyCode, as Cocos2dxAdapter.onPaidEvent passes them; paidEvent takes them the other way
 * round, so run() swaps them back.
 */
public final class PaidEventTask implements Runnable {
    public final String adType;
    public final String adNetwork;
    public final String adSource;
    public final String revenue;
    public final double precisionModel;
    public final String currencyCode;
    public final String networkName;

    public PaidEventTask(String adType, String adNetwork, String adSource, String revenue,
                         double precisionModel, String currencyCode, String networkName) {
        this.adType = adType;
        this.adNetwork = adNetwork;
        this.adSource = adSource;
        this.revenue = revenue;
        this.precisionModel = precisionModel;
        this.currencyCode = currencyCode;
        this.networkName = networkName;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Cocos2dxAdapter.paidEvent(this.adType, this.adNetwork, this.adSource, this.revenue,
                this.currencyCode, this.precisionModel, this.networkName);
    }
}

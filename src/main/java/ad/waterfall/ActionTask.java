/*
 * Runnable that triggers one WaterfallHelper action chosen by kind: 0 starts load round 1, 1 calls
 * loadAdInternal(4) only while bannerAdLib is set, and any other kind starts round 3.
 */
package ad.waterfall;

public final class ActionTask implements Runnable {
    public final int kind;

    public final WaterfallHelper owner;

    public ActionTask(WaterfallHelper owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                owner.startLoadAdRound(1);
                return;
            case 1:
                if (owner.bannerAdLib != null) {
                    owner.loadAdInternal(4);
                }
                return;
            default:
                owner.startLoadAdRound(3);
        }
    }
}

package billing;

import com.bravebex.gamesdk.engineadapter.Cocos2dxAdapter;

/**
 * Reports a purchase (mode 2) or a restored purchase (mode 1) to the game: product id, purchase
 * token, then the third value the adapter passes on.
 */
public final class PurchaseSuccessTask implements Runnable {
    public final int mode;
    public final String productId;
    public final String purchaseToken;
    public final String extra;

    public PurchaseSuccessTask(int mode, String productId, String purchaseToken, String extra) {
        this.mode = mode;
        this.productId = productId;
        this.purchaseToken = purchaseToken;
        this.extra = extra;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.mode == 1) {
            Cocos2dxAdapter.handleRestoreSuccess(this.productId, this.purchaseToken, this.extra);
        } else {
            Cocos2dxAdapter.handlePurchaseSuccess(this.productId, this.purchaseToken, this.extra);
        }
    }
}

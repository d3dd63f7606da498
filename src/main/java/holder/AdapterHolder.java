package holder;

import com.bravebex.gamesdk.engineadapter.Cocos2dxAdapter;

/**
 * Holds the one Cocos2dxAdapter that Cocos2dxAdapter.getInstance() returns, made when the class
 * loads.
 */
public final class AdapterHolder {
    public static final Cocos2dxAdapter instance = new Cocos2dxAdapter();
}

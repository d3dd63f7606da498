package com.bravebex.gamesdk.core.base;

import com.bravebex.gamesdk.engineadapter.Cocos2dxAdapter;

/**
 * Gives CallbackManager the adapter of the engine the game runs on: cocos2d-x.
 */
public class GameEngineAdapterFactory {

    public static IGameEngineAdapter getGameEngineAdapter() {
        return Cocos2dxAdapter.getInstance();
    }
}

package com.garneren.lib.workspace.handler;

import com.tmall.wireless.tangram.TangramEngine;
import com.tmall.wireless.tangram.dataparser.concrete.Card;
import com.tmall.wireless.tangram.support.async.AsyncLoader;

/**
 * Loads the data of a card whose "load" names this handler.
 */
public interface CardLoadHandler {
    void loadData(TangramEngine engine, Card card, AsyncLoader.LoadedCallback callback);
}

package com.garneren.lib.lbs;

/**
 * The app's location service: it holds the location factory handed in at start.
 */
public class LbsManager {

    private static final LbsManager INSTANCE = new LbsManager();

    private LocationFactory locationFactory;

    public static LbsManager getInstance() {
        return INSTANCE;
    }

    public void initLbs(LocationFactory locationFactory) {
        this.locationFactory = locationFactory;
    }
}

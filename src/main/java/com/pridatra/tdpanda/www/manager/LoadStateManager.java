package com.pridatra.tdpanda.www.manager;

/** Counts the template lists that have answered from the network. */
public class LoadStateManager {
    private static final LoadStateManager INSTANCE = new LoadStateManager();
    private int loadedCount;

    public static LoadStateManager getInstance() {
        return INSTANCE;
    }

    public synchronized void notifyLoaded() {
        loadedCount++;
    }
}

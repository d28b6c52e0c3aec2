package com.iflytek.crashcollect.dump;

/**
 * Zips the recorded dumps off the starting thread, then lets the manager hand them out.
 */
class CompressDumpTask implements Runnable {

    private final DumpDataManagerImpl manager;

    CompressDumpTask(DumpDataManagerImpl manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.checkAndCompressDumpImpl();
        manager.inited = true;
    }
}

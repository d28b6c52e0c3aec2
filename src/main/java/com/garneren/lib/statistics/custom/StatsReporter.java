/*
 * Holds one shared FileStorage that writes BaseInfo records to a stats file and uploads stored
 * files when asked. The first getInstance call builds it from PAConfigure's context and report
 * configuration, so PAConfigure must be initialised before then.
 */
package com.garneren.lib.statistics.custom;

import com.garneren.lib.reportdata.DataReportConfigure;
import com.garneren.lib.reportdata.DataReportManager;
import com.garneren.lib.reportdata.file.FileStorage;
import com.garneren.lib.reportdata.file.naming.NormalNameGenerator;
import com.garneren.lib.reportdata.param.BaseInfo;

import java.io.File;

public class StatsReporter {

    private FileStorage fileStorage;

    private StatsReporter() {
        File file = PAConfigure.getContext().getExternalFilesDir("stats");
        // When external storage is unavailable, getExternalFilesDir returns null and the storage
        // gets an empty path.
        String path = "";
        if (file != null) {
            path = file.getAbsolutePath();
        }

        DataReportConfigure dataReportConfigure = PAConfigure.getDataReportConfigure();
        String configName = null;
        if (dataReportConfigure != null) {
            configName = dataReportConfigure.getConfigName();
        }
        // The enable flag is read once here; later changes to the setting do not reach this
        // instance.
        boolean isEnable = DataReportManager.getInstance().isReportEnable(configName);

        fileStorage = new FileStorage
                .Builder(path)
                .setConfigName(configName)
                .setReportEnable(isEnable)
                .fileNameGenerator(new NormalNameGenerator("stats.txt"))
                .build();
    }

    private static final class InstanceHolder {
        /**
         * The holder class defers construction to the first getInstance call, and JVM class
         * initialisation makes that creation thread-safe.
         */
        public static final StatsReporter INSTANCE = new StatsReporter();
    }

    public static StatsReporter getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void saveInfo(BaseInfo baseInfo) {
        // Null records are dropped silently.
        if (baseInfo != null) {
            fileStorage.save(baseInfo);
        }
    }

    public void reportFiles() {
        fileStorage.reportFiles();
    }
}

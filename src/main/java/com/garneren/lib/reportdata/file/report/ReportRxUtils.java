package com.garneren.lib.reportdata.file.report;

import com.garneren.lib.reportdata.net.NetReportDataUtil;

import java.io.File;
import java.nio.charset.Charset;
import java.util.concurrent.Callable;

import io.reactivex.Observable;

import org.apache.commons.io.FileUtils;

/**
 * Uploads a file of FileStorage: its records, written comma-separated, make one JSON array.
 */
public class ReportRxUtils {

    /** Emits whether the file's records were taken, on the subscribing thread. */
    public static Observable<Boolean> reportFile(final String configName, final File file) {
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                String records = FileUtils.readFileToString(file, Charset.forName("UTF-8")).trim();
                if (records.isEmpty()) {
                    return true;
                }
                return NetReportDataUtil.reportDatas(configName, "[" + records + "]");
            }
        });
    }
}

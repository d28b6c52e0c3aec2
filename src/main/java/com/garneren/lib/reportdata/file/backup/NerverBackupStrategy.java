/*
 * Backup strategy whose shouldBackup answers false for every file, whatever the file is.
 */
package com.garneren.lib.reportdata.file.backup;

import java.io.File;

public class NerverBackupStrategy implements IBackupStrategy {

    @Override
    public boolean shouldBackup(File file) {
        return false;
    }
}

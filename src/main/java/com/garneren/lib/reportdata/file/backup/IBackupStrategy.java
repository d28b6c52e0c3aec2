/*
 * Lets a caller decide, for each file, whether that file should be backed up.
 */
package com.garneren.lib.reportdata.file.backup;

import java.io.File;

public interface IBackupStrategy {
    boolean shouldBackup(File file);
}

package com.garneren.lib.reportdata.file.naming;

/**
 * Always the same file name.
 */
public class NormalNameGenerator implements INameGenerator {

    private final String fileName;

    public NormalNameGenerator(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public boolean isFileNameChangeable() {
        return false;
    }

    @Override
    public String generateFileName(long timestamp) {
        return fileName;
    }
}

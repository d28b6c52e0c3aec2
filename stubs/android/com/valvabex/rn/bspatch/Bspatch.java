package com.valvabex.rn.bspatch;

import io.sigpipe.jbsdiff.InvalidHeaderException;
import io.sigpipe.jbsdiff.Patch;

import org.apache.commons.compress.compressors.CompressorException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

/**
 * Stand-in for the SDK's native bspatch library (binary diff patching of plugin files): builds
 * newFile from oldFile and a bsdiff patch with jbsdiff.
 */
public class Bspatch {

    public static void beginPatch(String oldFile, String newFile, String patchFile) throws IOException {
        byte[] old = Files.readAllBytes(new File(oldFile).toPath());
        byte[] patch = Files.readAllBytes(new File(patchFile).toPath());
        try (OutputStream out = new FileOutputStream(newFile)) {
            Patch.patch(old, patch, out);
        } catch (CompressorException | InvalidHeaderException e) {
            throw new IOException("bad patch " + patchFile, e);
        }
    }
}

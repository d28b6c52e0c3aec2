package com.valvabex.pluginboard.tools;

import android.content.res.AssetManager;

import org.apache.commons.compress.archivers.sevenz.SevenZArchiveEntry;
import org.apache.commons.compress.archivers.sevenz.SevenZFile;
import org.apache.commons.compress.utils.IOUtils;
import org.apache.commons.compress.utils.SeekableInMemoryByteChannel;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the native un7zip library behind {@link Un7Zip}'s two native calls: a Robolectric
 * shadow (registered in robolectric.properties) that extracts with commons-compress's 7z reader.
 * Like the native calls it answers 0 on success and 1 on failure.
 */
@Implements(Un7Zip.class)
public class ShadowUn7Zip {

    /** The native library is not loaded: these calls replace it. */
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static int un7zip(String fileName, String dirName) {
        try (SevenZFile archive = new SevenZFile(new File(fileName))) {
            return extract(archive, new File(dirName));
        } catch (IOException e) {
            e.printStackTrace();
            return 1;
        }
    }

    @Implementation
    protected static int un7zipAsset(AssetManager assetManager, String fileName, String dirName) {
        try (InputStream in = assetManager.open(fileName);
             SevenZFile archive = new SevenZFile(new SeekableInMemoryByteChannel(IOUtils.toByteArray(in)))) {
            return extract(archive, new File(dirName));
        } catch (IOException e) {
            e.printStackTrace();
            return 1;
        }
    }

    private static int extract(SevenZFile archive, File dir) throws IOException {
        String base = dir.getCanonicalPath() + File.separator;
        SevenZArchiveEntry entry;
        while ((entry = archive.getNextEntry()) != null) {
            File target = new File(dir, entry.getName());
            if (!target.getCanonicalPath().startsWith(base)) {
                throw new IOException(entry.getName() + " lies outside " + dir);
            }
            if (entry.isDirectory()) {
                target.mkdirs();
                continue;
            }
            target.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = archive.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
        }
        return 0;
    }
}

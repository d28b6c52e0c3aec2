/*
 * Adds nothing to the support FileProvider, which serves files through content URIs.
 */
package com.branolor.crashlib.util;

import android.support.v4.content.FileProvider;

public class CrashFileProvider extends FileProvider {
}

/*
 * Deletes a file; null is ignored and the delete's result is dropped.
 */
package com.bytedance.sdk.component.utils;

import java.io.File;

public class FileUtils {
    public static void delete(File file) {
        if (file != null) {
            file.delete();
        }
    }
}

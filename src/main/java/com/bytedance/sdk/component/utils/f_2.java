package com.bytedance.sdk.component.utils;

import java.io.File;

public class f_2 {
    public static void g(File file) {
        if (file != null) {
            file.delete();
        }
    }
}

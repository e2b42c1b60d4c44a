package com.telravan.art.excitement.mxe.util;

import java.io.Closeable;
import java.io.IOException;

public class Close {
    public static void safeClose(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // the result is already decided: a failing close must not change it
            }
        }
    }
}

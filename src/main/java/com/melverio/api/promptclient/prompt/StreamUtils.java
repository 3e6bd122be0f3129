/*
 * Closes a stream quietly: null is skipped and an IOException from close is swallowed.
 */
package com.melverio.api.promptclient.prompt;

import java.io.Closeable;
import java.io.IOException;

public class StreamUtils {
    public static void close(Closeable c) {
        if (null == c) {
            return;
        }
        try {
            c.close();
        } catch (IOException e) {
            // nothing to do
        }
    }
}

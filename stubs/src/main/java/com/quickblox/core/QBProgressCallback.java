package com.quickblox.core;

/**
 * Stand-in for QuickBlox's upload progress callback (SDK not served): percent done, 0..100.
 */
public interface QBProgressCallback {
    void onProgressUpdate(int progress);
}

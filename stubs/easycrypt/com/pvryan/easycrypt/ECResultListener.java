// Stand-in for EasyCrypt (com.pvryan.easycrypt): the result callback of an encryption task.
package com.pvryan.easycrypt;

public interface ECResultListener {
    void onProgress(int newBytes, long bytesProcessed, long totalBytes);

    <T> void onSuccess(T result);

    void onFailure(String message, Exception e);
}

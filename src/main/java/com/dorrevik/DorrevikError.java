package com.dorrevik;

/**
 * An error that the Dorrevik server answered, with its message.
 */
public class DorrevikError {
    private final String mErrorMessage;

    public DorrevikError(String errorMessage) {
        mErrorMessage = errorMessage;
    }

    public String getMErrorMessage() {
        return mErrorMessage;
    }
}

/* Stand-in for the Vungle SDK's error, carrying its code. */
package com.vungle.warren.error;

public class VungleException extends Exception {
    /** No ad to serve. */
    public static final int NO_SERVE = 1;
    /** The SDK is not initialized; VungleBase answers with a new init. */
    public static final int NOT_INITIALIZED = 9;
    /** The placement has no ad to play; VungleBase answers with another showAd. */
    public static final int UNABLE_TO_PLAY = 10;
    /** The download failed and may be tried again. */
    public static final int FAILED_TO_DOWNLOAD = 11;

    private final int code;

    public VungleException(int code) {
        // This stub's message is only fixed text plus the code, unlike the Vungle SDK's exception,
        // which describes each code in words.
        super("Vungle error " + code);
        this.code = code;
    }

    public int getExceptionCode() {
        return code;
    }
}

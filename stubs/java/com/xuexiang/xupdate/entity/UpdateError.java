// Stand-in for XUpdate's UpdateError: why a check, download or install did not succeed.
package com.xuexiang.xupdate.entity;

public class UpdateError extends Throwable {

    // Codes up to 2004 are the routine outcomes of a check; higher ones are real failures.
    public static final int CHECK_NO_HTTP_SERVICE = 2000;
    public static final int CHECK_NO_WIFI = 2001;
    public static final int CHECK_NET_REQUEST = 2002;
    public static final int CHECK_UPDATING = 2003;
    public static final int CHECK_NO_NEW_VERSION = 2004;
    public static final int CHECK_JSON_EMPTY = 2005;
    public static final int CHECK_PARSE = 2006;
    public static final int DOWNLOAD_FAILED = 4000;
    public static final int INSTALL_FAILED = 5000;

    private final int code;

    public UpdateError(int code, String message) {
        super(message);
        this.code = code;
    }

    public UpdateError(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        Throwable cause = getCause();
        return "UpdateError{code=" + code + ", message=" + getMessage()
                + (cause != null ? ", cause=" + cause : "") + "}";
    }
}

package com.zalnetor.server;

/**
 * A failure a handler reports to the app: HTTP status plus the {"code","msg"} body.
 */
public class ApiException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    final int status;
    final int code;

    public ApiException(int status, int code, String msg) {
        super(msg);
        this.status = status;
        this.code = code;
    }

    /** Business failure: HTTP 200 {"code":500,"msg":...}. */
    public static ApiException fail(String msg) {
        return new ApiException(200, 500, msg);
    }

    /** Authentication failure: HTTP 401 {"code":401,"msg":...}. */
    public static ApiException unauthorized(String msg) {
        return new ApiException(401, 401, msg);
    }
}

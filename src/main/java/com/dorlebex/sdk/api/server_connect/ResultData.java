/*
 * Pairs a server call's data with its HTTP status, which reports success for any 2xx code.
 */
package com.dorlebex.sdk.api.server_connect;

/**
 * A server call's result: its data and the status of the response.
 */
public class ResultData<T> {

    private final T data;
    private final ResponseStatus responseStatus;

    public ResultData(T data, ResponseStatus responseStatus) {
        this.data = data;
        this.responseStatus = responseStatus;
    }

    public T getData() {
        return data;
    }

    public ResponseStatus getResponseStatus() {
        return responseStatus;
    }

    public static class ResponseStatus {

        /** The HTTP status code, or -1 when no response came. */
        private final int httpCode;

        public ResponseStatus(int httpCode) {
            this.httpCode = httpCode;
        }

        public boolean isSuccessful() {
            // Example: 200 and 299 count as successful; 304, 404 and -1 don't.
            return httpCode >= 200 && httpCode < 300;
        }
    }
}

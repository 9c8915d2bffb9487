/*
 * Holds either a parsed result or an ErrorResponse, with at most one of them set. The private
 * constructors let only success and error build instances, and each sets the other field to null.
 * ResponseListener receives the matching outcome.
 */
package com.evvovio.adssdk.executor;

/**
 * Description : 请求后的相应结果
 */
public class Response<T> {
    public T result;

    public ErrorResponse error;

    private Response(T result) {
        this.result = result;
        this.error = null;
    }

    private Response(ErrorResponse error) {
        this.result = null;
        this.error = error;
    }

    public static <T> Response<T> success(T result) {
        return new Response<T>(result);
    }

    public static <T> Response<T> error(ErrorResponse error) {
        return new Response<T>(error);
    }

    public interface ResponseListener<T> {

        public void onSuccess(T result);

        public void onFailed(ErrorResponse response);
    }

}

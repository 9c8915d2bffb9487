/*
 * Moves request results from worker threads to the thread of a given Handler by wrapping each
 * success or error in a Runnable and posting it. The Runnable looks up the request's listener only
 * when it runs, so the listener is called on the handler's thread.
 */
package com.evvovio.adssdk.executor;

import android.os.Handler;

import java.util.concurrent.Executor;

public class ExecutorDelivery {
	/** Used for posting responses, typically to the main thread. */
    private Executor mResponsePoster;
    public ExecutorDelivery(final Handler handler) {
		mResponsePoster = new Executor() {
			@Override
			public void execute(Runnable command) {
				handler.post(command);
			}
    	};
    }
    
    public void postResponse(Request<?> request, Response<?> response) {
        mResponsePoster.execute(new ResponseDeliveryRunnable(request, response));
    }
    
    /**
     * Posts an error for the given request.
     */
    public void postErrorResponse(
    		Request<?> request, ErrorResponse error) {
        mResponsePoster.execute(new ResponseDeliveryRunnable(request, error));
    }
    
    /**
     * A Runnable used for delivering network responses to a listener on the
     * main thread.
     */
    @SuppressWarnings("rawtypes")
	private class ResponseDeliveryRunnable implements Runnable {
        private Request<?> mRequest;
        private Response<?> mResponse;
        private ErrorResponse mError;

        public ResponseDeliveryRunnable(Request<?> request, Response<?> response) {
            this(request, response, null);
        }

        public ResponseDeliveryRunnable(Request<?> request, ErrorResponse error) {
            this(request, null, error);
        }
        
        /**
         * Each of the two public constructors sets exactly one of response and error.
         */
        private ResponseDeliveryRunnable(Request<?> request, Response<?> response, ErrorResponse error) {
            mRequest = request;
            mResponse = response;
            mError = error;
        }
        
        @SuppressWarnings({ "unchecked" })
		@Override
        public void run() {
            // Nothing is delivered without a listener. A response with a null result counts as no
            // success, and postResponse passes no error, so such a request gets no callback; an
            // error is reported only when there is no usable response.
            final Response.ResponseListener listener = mRequest
                    .getResponseListener();
            if (listener != null) {
            	if (mResponse != null && mResponse.result != null){ 
					listener.onSuccess(mResponse.result);
				} else if (mError != null) { 
					mRequest.getResponseListener().onFailed(mError);
				} 
            }
        }
    }
}

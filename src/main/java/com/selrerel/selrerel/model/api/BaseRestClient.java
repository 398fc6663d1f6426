/*
 * Turns Retrofit calls into IRestClient.ICallback results, either asynchronously through enqueue
 * or blocking on the caller's thread through execute. A successful response passes its body to
 * onSuccess with an unchecked cast to the callback's type. A non-2xx response goes through
 * onError, which maps status codes to exceptions. A transport failure goes through
 * onFailureRequest on the async path, or straight to the callback on the blocking path.
 */
package com.selrerel.selrerel.model.api;

import com.selrerel.selrerel.R;
import com.selrerel.selrerel.model.constants.SelreRel;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class BaseRestClient {

    protected <T, M> void enqueueCall(Call<T> c, final IRestClient.ICallback<M> callback) {
        c.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                if (response.isSuccessful()) {
                    // The async path tolerates a null callback and simply drops the result;
                    // execute below has no such check.
                    if (callback != null) {
                        //noinspection unchecked
                        callback.onSuccess((M) response.body());
                    }
                } else {
                    onError(response, callback);
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                onFailureRequest(t, callback);
            }
        });
    }

    /**
     * Blocks until the response arrives and runs the callback on the same thread, so it must not
     * be called on a thread that cannot block.
     */
    protected <T, M> void execute(Call<T> call, IRestClient.ICallback<M> callback) {
        try {
            Response<T> response = call.execute();
            if (response.isSuccessful()) {
                //noinspection unchecked
                callback.onSuccess((M) response.body());
            } else {
                onError(response, callback);
            }
        } catch (IOException e) {
            // The IOException is passed on unchanged here, unlike onFailureRequest, which swaps it
            // for the localized no-internet message.
            callback.onError(e);
        }
    }

    protected <T, M> void onFailureRequest(Throwable t, IRestClient.ICallback<M> callback) {
        if (callback != null) {
            // Any IOException is treated as a connectivity failure and replaced by a localized
            // message; other throwables reach the callback as they are.
            if (t instanceof IOException) {
                callback.onError(
                        new Exception(SelreRel.getApp().ctx().getString(R.string.message_error_apiNoInternet)));
            } else {
                callback.onError(t);
            }
        }
    }

    protected <T, M> void onError(Response<T> response, IRestClient.ICallback<M> callback) {
        // The message starts as the raw error body and stays null if reading it fails.
        String message = null;
        try {
            message = response.errorBody().string();
        } catch (IOException e) {
            e.printStackTrace();
        }

        switch (response.code()) {
            // Gateway and timeout statuses discard the body in favour of a generic network-error
            // string, then fall through to the plain Exception below.
            case 503:
            case 504:
            case 408:
                message = SelreRel.getApp().ctx().getString(R.string.message_error_apiNetwork);
                break;

            case 429:
                // A 429 becomes a distinct exception type so callers can tell rate limiting apart;
                // with a null callback it breaks out, and the final null check skips reporting.
                if (callback != null) {
                    callback.onError((new ApiTooManyRequestsException(message)));
                    return;
                }
                break;
        }

        // Every other code, for example 400 or 500, reaches the caller as an Exception whose
        // message is the server's error body.
        if (callback != null) {
            callback.onError((new Exception(message)));
        }
    }
}

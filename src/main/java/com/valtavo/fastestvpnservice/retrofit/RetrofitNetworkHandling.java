/*
 * Adapts Retrofit's two-way Callback into a three-way ResponseCallback. An HTTP response with a
 * success status passes its decoded body to onSuccess. Any other status passes the error body text
 * to onFail. A call that fails without any response, such as a network error, passes the Throwable
 * to onError.
 */
package com.valtavo.fastestvpnservice.retrofit;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RetrofitNetworkHandling<T> implements Callback<T> {
    private final ResponseCallback<T> callback;

    public RetrofitNetworkHandling(ResponseCallback<T> callback) {
        this.callback = callback;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            callback.onSuccess(call, response.body());
        } else {
            // an unsuccessful response has no body(); the server's error content is in errorBody()
            String error = null;
            // If reading the error body throws an IOException, error stays null and onFail is
            // still called.
            try {
                error = response.errorBody().string();
            } catch (IOException ignored) {
            }
            callback.onFail(call, (T) error);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // The Throwable is delivered through the T-typed parameter.
        callback.onError(call, (T) t);
    }

    public interface ResponseCallback<T> {
        void onSuccess(Call<T> call, T response);

        void onFail(Call<T> call, T response);

        void onError(Call<T> call, T response);
    }
}

package com.valtavo.fastestvpnservice.retrofit;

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
            callback.onFail(call, response.body());
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        callback.onError(call, null);
    }

    public interface ResponseCallback<T> {
        void onSuccess(Call<T> call, T response);

        void onFail(Call<T> call, T response);

        void onError(Call<T> call, T response);
    }
}

package ru.velrefen.repository.retrofit;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import ru.velrefen.mvc.ModelError;

/**
 * Sends a 2xx response to onSuccess. Any other response goes to onError with the text the server
 * sent (its status message when it sent none), and a failure with the failure's message.
 */
public abstract class RetrofitCallback<T> implements Callback<T> {

    public abstract void onSuccess(Call<T> call, Response<T> response);

    public abstract void onError(ModelError responseError);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            onSuccess(call, response);
            return;
        }
        String message = response.message();
        try {
            String body = response.errorBody() == null ? "" : response.errorBody().string();
            if (!body.isEmpty()) {
                message = body;
            }
        } catch (IOException e) {
            // The status message stands
        }
        onError(new ModelError(message));
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onError(new ModelError(t.getMessage()));
    }
}

/*
 * Implements each request-related call by handing one APIMethods call to a shared enqueue helper,
 * which runs it asynchronously through Retrofit and routes the result. The service is fetched from
 * RetrofitManager on every call, so none is cached here.
 */
package ru.velrefen.mvc.models;

import java.util.List;
import java.util.function.Function;

import retrofit2.Call;
import retrofit2.Response;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.mvc.ModelError;
import ru.velrefen.mvc.model_operations.RequestsModelOperations;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.Invoice;
import ru.velrefen.repository.models.Request;
import ru.velrefen.repository.models.RequestCreateData;
import ru.velrefen.repository.models.Service;
import ru.velrefen.repository.retrofit.APIMethods;
import ru.velrefen.repository.retrofit.RetrofitCallback;
import ru.velrefen.repository.retrofit.RetrofitManager;

/**
 * Every method reports internal_server_error when there is no API service, and the server's error
 * otherwise.
 */
public class RequestsModel implements RequestsModelOperations {

    @Override
    public void loadAddresses(LoadedListener<List<ConfigurationItem>> listener, OnErrorListener onErrorListener) {
        // Method reference: enqueue supplies the service to getAddresses.
        enqueue(APIMethods::getAddresses, listener, onErrorListener);
    }

    @Override
    public void loadRequest(long requestId, LoadedListener<Request> listener, OnErrorListener onErrorListener) {
        // The lambda captures requestId and runs only after a service is found.
        enqueue(apiService -> apiService.getRequest(requestId), listener, onErrorListener);
    }

    @Override
    public void loadInvoice(long invoiceId, LoadedListener<Invoice> listener, OnErrorListener onErrorListener) {
        enqueue(apiService -> apiService.getInvoice(invoiceId), listener, onErrorListener);
    }

    @Override
    public void loadService(long serviceId, LoadedListener<Service> listener, OnErrorListener onErrorListener) {
        enqueue(apiService -> apiService.getService(serviceId), listener, onErrorListener);
    }

    @Override
    public void loadSystemService(String systemName, LoadedListener<Service> listener, OnErrorListener onErrorListener) {
        enqueue(apiService -> apiService.getSystemService(systemName), listener, onErrorListener);
    }

    @Override
    public void createRequest(RequestCreateData data, LoadedListener<Request> listener, OnErrorListener onErrorListener) {
        enqueue(apiService -> apiService.createRequest(data), listener, onErrorListener);
    }

    /**
     * method picks which API call to make given the service; listener and onErrorListener must be
     * non-null, since each is called without a check.
     */
    private <T> void enqueue(Function<APIMethods, Call<T>> method, LoadedListener<T> listener, OnErrorListener onErrorListener) {
        APIMethods apiService = RetrofitManager.getAPIService();
        // With no service, the error is reported at once on the caller's thread, before enqueue
        // returns, and no request is sent.
        if (apiService == null) {
            onErrorListener.onError(new ModelError(App.getContext().getString(R.string.internal_server_error)));
            return;
        }

        method.apply(apiService).enqueue(new RetrofitCallback<T>() {
            @Override
            public void onSuccess(Call<T> call, Response<T> response) {
                // A 2xx response reaches the listener as response.body(), which is null for a 204
                // or 205 reply.
                listener.onLoaded(response.body());
            }

            @Override
            public void onError(ModelError responseError) {
                // RetrofitCallback has already turned a non-2xx response or a network failure into
                // this ModelError.
                onErrorListener.onError(responseError);
            }
        });
    }
}

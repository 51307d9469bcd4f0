/*
 * Fetches five pieces of server configuration (legal name, company payment info, properties, file
 * parameters and an app link) through the API service from RetrofitManager, each in the same way.
 * The method gets the service, reports an internal-server-error message if the service is absent,
 * and otherwise enqueues an asynchronous call. On success the call hands the body, or one field of
 * it, to the matching listener; on error it forwards the ModelError. Properties and file
 * parameters are also written to LocalRepository before the listener hears of them, while the
 * other three results are only passed on. No state is kept between calls.
 */
package ru.velrefen.mvc.models;

import retrofit2.Call;
import retrofit2.Response;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.mvc.MVC;
import ru.velrefen.mvc.ModelError;
import ru.velrefen.mvc.model_operations.PropertiesModelOperations;
import ru.velrefen.repository.LocalRepository;
import ru.velrefen.repository.models.AppLink;
import ru.velrefen.repository.models.CompanyPaymentInfo;
import ru.velrefen.repository.models.FileParams;
import ru.velrefen.repository.models.LegalName;
import ru.velrefen.repository.models.Properties;
import ru.velrefen.repository.retrofit.APIMethods;
import ru.velrefen.repository.retrofit.RetrofitCallback;
import ru.velrefen.repository.retrofit.RetrofitManager;

/**
 * Either listener may be null in every method here; a null listener just means that outcome is
 * dropped, and the request is still sent.
 */
public class PropertiesModel implements PropertiesModelOperations {

    @Override
    public void loadLegalName(PropertiesModelOperations.LegalNameListener legalNameListener, MVC.ModelOperations.OnErrorListener onErrorListener) {
        APIMethods apiService = RetrofitManager.getAPIService();
        // With no API service the request is never sent: the error listener gets a ModelError
        // built from the internal_server_error string resource, read through the application
        // context, and the method returns at once.
        if (apiService == null) {
            if (onErrorListener != null) {
                onErrorListener.onError(new ModelError(App.getContext().getString(R.string.internal_server_error)));
            }
            return;
        }

        // enqueue returns immediately, so the result arrives later through one of the two
        // overrides below, never as a return value.
        apiService.getLegalName().enqueue(new RetrofitCallback<LegalName>() {
            @Override
            public void onSuccess(Call<LegalName> call, Response<LegalName> response) {
                if (legalNameListener != null) {
                    // Only the company legal name string from the LegalName body reaches the
                    // listener, not the whole object.
                    legalNameListener.onLegalNameLoaded(response.body().getCompanyLegalName());
                }
            }

            @Override
            public void onError(ModelError responseError) {
                // Errors from the callback are forwarded unchanged, with no extra wrapping or
                // message.
                if (onErrorListener != null) {
                    onErrorListener.onError(responseError);
                }
            }
        });
    }

    @Override
    public void getCompanyPaymentInfo(PropertiesModelOperations.CompanyPaymentInfoListener paymentInfoListener, MVC.ModelOperations.OnErrorListener onErrorListener) {
        APIMethods apiService = RetrofitManager.getAPIService();
        if (apiService == null) {
            if (onErrorListener != null) {
                onErrorListener.onError(new ModelError(App.getContext().getString(R.string.internal_server_error)));
            }
            return;
        }

        apiService.getCompanyPaymentInfo().enqueue(new RetrofitCallback<CompanyPaymentInfo>() {
            @Override
            public void onSuccess(Call<CompanyPaymentInfo> call, Response<CompanyPaymentInfo> response) {
                if (paymentInfoListener != null) {
                    paymentInfoListener.onCompanyPaymentInfoLoaded(response.body());
                }
            }

            @Override
            public void onError(ModelError responseError) {
                if (onErrorListener != null) {
                    onErrorListener.onError(responseError);
                }
            }
        });
    }

    @Override
    public void getProperties(PropertiesModelOperations.PropertiesListener propertiesListener, MVC.ModelOperations.OnErrorListener onErrorListener) {
        APIMethods apiService = RetrofitManager.getAPIService();
        if (apiService == null) {
            if (onErrorListener != null) {
                onErrorListener.onError(new ModelError(App.getContext().getString(R.string.internal_server_error)));
            }
            return;
        }

        apiService.getProperties().enqueue(new RetrofitCallback<Properties>() {
            @Override
            public void onSuccess(Call<Properties> call, Response<Properties> response) {
                Properties properties = response.body();
                // Saving comes before the listener check, so the stored copy is refreshed on every
                // successful response even when no listener was given.
                LocalRepository.getInstance().saveProperties(properties);
                if (propertiesListener != null) {
                    propertiesListener.onPropertiesLoaded(properties);
                }
            }

            @Override
            public void onError(ModelError responseError) {
                if (onErrorListener != null) {
                    onErrorListener.onError(responseError);
                }
            }
        });
    }

    @Override
    public void getFileParams(PropertiesModelOperations.FileParamsListener fileParamsListener, MVC.ModelOperations.OnErrorListener onErrorListener) {
        APIMethods apiService = RetrofitManager.getAPIService();
        if (apiService == null) {
            if (onErrorListener != null) {
                onErrorListener.onError(new ModelError(App.getContext().getString(R.string.internal_server_error)));
            }
            return;
        }

        apiService.getFileParams().enqueue(new RetrofitCallback<FileParams>() {
            @Override
            public void onSuccess(Call<FileParams> call, Response<FileParams> response) {
                FileParams fileParams = response.body();
                // As with properties, the file parameters are stored whether or not a listener is
                // present.
                LocalRepository.getInstance().saveFileParams(fileParams);
                if (fileParamsListener != null) {
                    fileParamsListener.onFileParamsLoaded(fileParams);
                }
            }

            @Override
            public void onError(ModelError responseError) {
                if (onErrorListener != null) {
                    onErrorListener.onError(responseError);
                }
            }
        });
    }

    @Override
    public void getAppLink(PropertiesModelOperations.AppLinkListener appLinkListener, MVC.ModelOperations.OnErrorListener onErrorListener) {
        APIMethods apiService = RetrofitManager.getAPIService();
        if (apiService == null) {
            if (onErrorListener != null) {
                onErrorListener.onError(new ModelError(App.getContext().getString(R.string.internal_server_error)));
            }
            return;
        }

        apiService.getAppLink()
                .enqueue(new RetrofitCallback<AppLink>() {
                    @Override
                    public void onSuccess(Call<AppLink> call, Response<AppLink> response) {
                        if (appLinkListener != null) {
                            // Only the URL string from the AppLink body is handed on.
                            appLinkListener.onAppLinkLoaded(response.body().getUrl());
                        }
                    }

                    @Override
                    public void onError(ModelError responseError) {
                        if (onErrorListener != null) {
                            onErrorListener.onError(responseError);
                        }
                    }
                });
    }
}

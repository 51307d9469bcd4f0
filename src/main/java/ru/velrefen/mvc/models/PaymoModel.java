/*
 * Talks to the payment terminal endpoints: it loads terminal settings for a situation or a repair,
 * fetches widget markup, submits Google Pay payments and computes commissions. The authenticated
 * methods first get the API service from RetrofitManager. If it is null, they fail at once through
 * the error listener instead of enqueuing a call. The unauthenticated widget method builds its
 * service from a given URL, and a separate router API returns an unauthorized widget URL for a
 * payment secret key. Success and error listeners are called without null checks.
 */
package ru.velrefen.mvc.models;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.mvc.MVC;
import ru.velrefen.mvc.ModelError;
import ru.velrefen.mvc.model_operations.PaymoModelOperations;
import ru.velrefen.repository.models.PaymentGooglePay;
import ru.velrefen.repository.models.PaymentTerminalCommission;
import ru.velrefen.repository.models.PaymoSettingsData;
import ru.velrefen.repository.models.UnauthorizedPaymoWidgetUrl;
import ru.velrefen.repository.retrofit.APIMethods;
import ru.velrefen.repository.retrofit.RetrofitCallback;
import ru.velrefen.repository.retrofit.RetrofitManager;

public class PaymoModel implements PaymoModelOperations {

    /**
     * Loads terminal settings keyed by a situation id and hands the response body to
     * onPaymoKeysLoaded unchanged.
     */
    @Override
    public void loadTerminalSettings(long situationId, PaymoKeysListener paymoKeysListener, MVC.ModelOperations.OnErrorListener onErrorListener) {
        APIMethods apiService = RetrofitManager.getAPIService();

        // If the authenticated API service is unavailable, each method that needs it reports
        // internal_server_error.
        if (apiService != null) {
            apiService.getHCSPaymoInfo(situationId)
                    .enqueue(new RetrofitCallback<PaymentTerminalCommission>() {
                        @Override
                        public void onSuccess(Call<PaymentTerminalCommission> call, Response<PaymentTerminalCommission> response) {
                            paymoKeysListener.onPaymoKeysLoaded(response.body());
                        }

                        @Override
                        public void onError(ModelError responseError) {
                            onErrorListener.onError(responseError);
                        }
                    });
        } else {
            // This failure is reported synchronously, before the method returns, while the
            // Retrofit outcomes arrive later.
            onErrorListener.onError(new ModelError(App.getContext().getString(R.string.internal_server_error)));
        }
    }

    /**
     * Same flow and result type as loadTerminalSettings; only the endpoint and the id sent differ.
     */
    @Override
    public void loadRepairTerminalSettings(long repairId, PaymoKeysListener paymoKeysListener, MVC.ModelOperations.OnErrorListener onErrorListener) {
        APIMethods apiService = RetrofitManager.getAPIService();

        if (apiService != null) {
            apiService.getRepairPaymoInfo(repairId)
                    .enqueue(new RetrofitCallback<PaymentTerminalCommission>() {
                        @Override
                        public void onSuccess(Call<PaymentTerminalCommission> call, Response<PaymentTerminalCommission> response) {
                            paymoKeysListener.onPaymoKeysLoaded(response.body());
                        }

                        @Override
                        public void onError(ModelError responseError) {
                            onErrorListener.onError(responseError);
                        }
                    });
        } else {
            onErrorListener.onError(new ModelError(App.getContext().getString(R.string.internal_server_error)));
        }
    }

    /**
     * The widget arrives as a raw ResponseBody, is read in full into a String and is passed to
     * onPaymoWidgetLoaded.
     */
    @Override
    public void getPaymoWidget(PaymoSettingsData paymoSettingsData, PaymoWidgetListener paymoWidgetListener, MVC.ModelOperations.OnErrorListener onErrorListener) {
        APIMethods apiService = RetrofitManager.getAPIService();

        if (apiService != null) {
            apiService.getPaymoWidget(paymoSettingsData)
                    .enqueue(new RetrofitCallback<ResponseBody>() {
                        @Override
                        public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> response) {
                            try {
                                // string() reads the whole body and closes it; an IOException
                                // while reading is reported as parse_error and not as a network
                                // error.
                                paymoWidgetListener.onPaymoWidgetLoaded(response.body().string());
                            } catch (IOException e) {
                                onErrorListener.onError(new ModelError(App.getContext().getString(R.string.parse_error)));
                            }
                        }

                        @Override
                        public void onError(ModelError responseError) {
                            onErrorListener.onError(responseError);
                        }
                    });
        } else {
            onErrorListener.onError(new ModelError(App.getContext().getString(R.string.internal_server_error)));
        }
    }

    /**
     * Submits the Google Pay data wrapped in PaymoSettingsData and reports the PaymentGooglePay
     * result.
     */
    @Override
    public void paymentGooglePay(PaymoSettingsData paymoSettingsData, GooglePayListener googlePayListener, MVC.ModelOperations.OnErrorListener onErrorListener) {
        APIMethods apiService = RetrofitManager.getAPIService();

        if (apiService != null) {
            apiService.googlePay(paymoSettingsData)
                    .enqueue(new RetrofitCallback<PaymentGooglePay>() {
                        @Override
                        public void onSuccess(Call<PaymentGooglePay> call, Response<PaymentGooglePay> response) {
                            // The try also covers the listener call, so any exception thrown
                            // inside onPaymentGooglePay is reported as parse_error too.
                            try {
                                if (response.body() != null) {
                                    googlePayListener.onPaymentGooglePay(response.body());
                                }
                            } catch (Exception e) {
                                onErrorListener.onError(new ModelError(App.getContext().getString(R.string.parse_error)));
                            }
                        }

                        @Override
                        public void onError(ModelError responseError) {
                            onErrorListener.onError(responseError);
                        }
                    });
        } else {
            onErrorListener.onError(new ModelError(App.getContext().getString(R.string.internal_server_error)));
        }
    }

    /**
     * Same flow as paymentGooglePay, including the catch-all that maps exceptions to parse_error,
     * but it calls the non-tokenized card callback endpoint.
     */
    @Override
    public void nonTokenizedGooglePayCallback(PaymoSettingsData paymoSettingsData, GooglePayListener googlePayListener, MVC.ModelOperations.OnErrorListener onErrorListener) {
        APIMethods apiService = RetrofitManager.getAPIService();

        if (apiService != null) {
            apiService.googlePayNonTokenizedCardCallback(paymoSettingsData)
                    .enqueue(new RetrofitCallback<PaymentGooglePay>() {
                        @Override
                        public void onSuccess(Call<PaymentGooglePay> call, Response<PaymentGooglePay> response) {
                            try {
                                if (response.body() != null) {
                                    googlePayListener.onPaymentGooglePay(response.body());
                                }
                            } catch (Exception e) {
                                onErrorListener.onError(new ModelError(App.getContext().getString(R.string.parse_error)));
                            }
                        }

                        @Override
                        public void onError(ModelError responseError) {
                            onErrorListener.onError(responseError);
                        }
                    });
        } else {
            onErrorListener.onError(new ModelError(App.getContext().getString(R.string.internal_server_error)));
        }
    }

    /**
     * Sends the service id and sum, gets the commission back as a Long and passes it straight to
     * onCommissionLoaded.
     */
    @Override
    public void getCommission(long service, long sum, CommissionListener commissionListener, MVC.ModelOperations.OnErrorListener onErrorListener) {
        APIMethods apiService = RetrofitManager.getAPIService();

        if (apiService != null) {
            apiService.getCommission(service, sum)
                    .enqueue(new RetrofitCallback<Long>() {
                        @Override
                        public void onSuccess(Call<Long> call, Response<Long> response) {
                            commissionListener.onCommissionLoaded(response.body());
                        }

                        @Override
                        public void onError(ModelError responseError) {
                            onErrorListener.onError(responseError);
                        }
                    });
        } else {
            onErrorListener.onError(new ModelError(App.getContext().getString(R.string.internal_server_error)));
        }
    }

    /**
     * Same as getCommission, with an extra insurancePreferences string sent to a separate
     * endpoint; the result type and the listener are shared.
     */
    @Override
    public void getCommissionWithInsurance(long service, long sum, String insurancePreferences, CommissionListener commissionListener, MVC.ModelOperations.OnErrorListener onErrorListener) {
        APIMethods apiService = RetrofitManager.getAPIService();

        if (apiService != null) {
            apiService.getCommissionWithInsurance(service, sum, insurancePreferences)
                    .enqueue(new RetrofitCallback<Long>() {
                        @Override
                        public void onSuccess(Call<Long> call, Response<Long> response) {
                            commissionListener.onCommissionLoaded(response.body());
                        }

                        @Override
                        public void onError(ModelError responseError) {
                            onErrorListener.onError(responseError);
                        }
                    });
        } else {
            onErrorListener.onError(new ModelError(App.getContext().getString(R.string.internal_server_error)));
        }
    }

    /**
     * Builds the API service from the given url instead of the authenticated one and has no
     * internal_server_error branch; the body is read the same way as in getPaymoWidget.
     */
    @Override
    public void getUnauthPaymoWidget(String url, PaymoSettingsData paymoSettingsData, PaymoWidgetListener paymoWidgetListener, MVC.ModelOperations.OnErrorListener onErrorListener) {
        RetrofitManager.getUnAuthAPIService(url)
                .getPaymoWidget(paymoSettingsData)
                .enqueue(new RetrofitCallback<ResponseBody>() {
                    @Override
                    public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            paymoWidgetListener.onPaymoWidgetLoaded(response.body().string());
                        } catch (IOException e) {
                            onErrorListener.onError(new ModelError(App.getContext().getString(R.string.parse_error)));
                        }
                    }

                    @Override
                    public void onError(ModelError responseError) {
                        onErrorListener.onError(responseError);
                    }
                });
    }

    /**
     * Uses the router API, not the authenticated service, to resolve a payment secret key into an
     * UnauthorizedPaymoWidgetUrl, which is delivered unchanged.
     */
    @Override
    public void getUnauthorizedPaymoWidgetUrl(String paymentSecretKey, UnauthorizedPaymoKeysListener paymoKeysListener, MVC.ModelOperations.OnErrorListener onErrorListener) {
        RetrofitManager.getRouterAPIMethods()
                .getUnauthorizedPaymoWidgetUrl(paymentSecretKey)
                .enqueue(new RetrofitCallback<UnauthorizedPaymoWidgetUrl>() {
                    @Override
                    public void onSuccess(Call<UnauthorizedPaymoWidgetUrl> call, Response<UnauthorizedPaymoWidgetUrl> response) {
                        paymoKeysListener.onPaymoWidgetUrlLoaded(response.body());
                    }

                    @Override
                    public void onError(ModelError responseError) {
                        onErrorListener.onError(responseError);
                    }
                });
    }

}

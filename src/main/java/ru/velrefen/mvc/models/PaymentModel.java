/*
 * Fetches payment data from the API through RetrofitManager and returns results through listeners
 * that the caller supplies. Each method enqueues one asynchronous call. On success it unwraps the
 * response body; on failure it forwards the ModelError from RetrofitCallback to the error
 * listener. The list loaders are paged: they pass page and pageSize through unchanged and report
 * that page's results with its hasMore flag, so the caller decides whether to ask for the next
 * page. No state is kept between calls.
 */
package ru.velrefen.mvc.models;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import ru.velrefen.mvc.MVC;
import ru.velrefen.mvc.ModelError;
import ru.velrefen.mvc.model_operations.PaymentModelOperations;
import ru.velrefen.repository.models.PageInfo;
import ru.velrefen.repository.models.Payment;
import ru.velrefen.repository.models.PaymentStatistics;
import ru.velrefen.repository.models.PersonalAccountReceipt;
import ru.velrefen.repository.models.QrPayment;
import ru.velrefen.repository.retrofit.RetrofitCallback;
import ru.velrefen.repository.retrofit.RetrofitManager;

public class PaymentModel implements PaymentModelOperations {

    /**
     * Loads one page of payments for personal account pa, filtered by a single type string; both
     * listeners are called without null checks, so they must be non-null.
     */
    @Override
    public void loadPayments(long pa, String type, int page, int pageSize, PaymentsListener paymentsListener, MVC.ModelOperations.OnErrorListener onErrorListener) {
        RetrofitManager
                .getAPIService()
                .getPayments(pa, type, page, pageSize)
                .enqueue(new RetrofitCallback<PageInfo<Payment>>() {
                    @Override
                    public void onSuccess(Call<PageInfo<Payment>> call, Response<PageInfo<Payment>> response) {
                        // Results and hasMore are both read from the same PageInfo body.
                        paymentsListener.onPaymentsLoaded(response.body().getResults(), response.body().isHasMore());
                    }

                    @Override
                    public void onError(ModelError responseError) {
                        onErrorListener.onError(responseError);
                    }
                });
    }

    /**
     * Same paging and listener as loadPayments, but the filter is a list of type strings sent to a
     * separate endpoint.
     */
    @Override
    public void loadUtilitiesAndTicketsPayments(long pa, int page, int pageSize, List<String> types, PaymentsListener paymentsListener, MVC.ModelOperations.OnErrorListener onErrorListener) {
        RetrofitManager
                .getAPIService()
                .getUtilitiesAndTicketsPayments(pa, page, pageSize, types)
                .enqueue(new RetrofitCallback<PageInfo<Payment>>() {
                    @Override
                    public void onSuccess(Call<PageInfo<Payment>> call, Response<PageInfo<Payment>> response) {
                        paymentsListener.onPaymentsLoaded(response.body().getResults(), response.body().isHasMore());
                    }

                    @Override
                    public void onError(ModelError responseError) {
                        onErrorListener.onError(responseError);
                    }
                });
    }

    /**
     * Not tied to a personal account; only page and pageSize are sent, and results come back
     * through QrPaymentsListener.
     */
    @Override
    public void loadQrPayments(int page, int pageSize, QrPaymentsListener paymentsListener, MVC.ModelOperations.OnErrorListener onErrorListener) {
        RetrofitManager
                .getAPIService()
                .getQrPayments(page, pageSize)
                .enqueue(new RetrofitCallback<PageInfo<QrPayment>>() {
                    @Override
                    public void onSuccess(Call<PageInfo<QrPayment>> call, Response<PageInfo<QrPayment>> response) {
                        paymentsListener.onPaymentsLoaded(response.body().getResults(), response.body().isHasMore());
                    }

                    @Override
                    public void onError(ModelError responseError) {
                        onErrorListener.onError(responseError);
                    }
                });
    }

    /**
     * Loads receipts instead of payments and reports them through ReceiptsListener with the same
     * results and hasMore pair.
     */
    @Override
    public void loadReceipts(long pa, String type, int page, int pageSize, ReceiptsListener receiptsListener, MVC.ModelOperations.OnErrorListener onErrorListener) {
        RetrofitManager
                .getAPIService()
                .getReceipts(pa, type, page, pageSize)
                .enqueue(new RetrofitCallback<PageInfo<PersonalAccountReceipt>>() {
                    @Override
                    public void onSuccess(Call<PageInfo<PersonalAccountReceipt>> call, Response<PageInfo<PersonalAccountReceipt>> response) {
                        receiptsListener.onReceiptsLoaded(response.body().getResults(), response.body().isHasMore());
                    }

                    @Override
                    public void onError(ModelError responseError) {
                        onErrorListener.onError(responseError);
                    }
                });
    }

    /**
     * Unlike the paged loaders, either listener may be null here; a null listener just drops that
     * outcome, and the statistics body is passed on without unwrapping.
     */
    @Override
    public void loadPaymentStatistics(long configurationItemId,
                                      PaymentStatisticsListener successListener,
                                      MVC.ModelOperations.OnErrorListener onErrorListener) {
        RetrofitManager.getAPIService()
                .getPaymentStatistics(configurationItemId)
                .enqueue(new RetrofitCallback<PaymentStatistics>() {
                    @Override
                    public void onSuccess(Call<PaymentStatistics> call, Response<PaymentStatistics> response) {
                        if (successListener != null) {
                            successListener.onPaymentStatisticsLoaded(response.body());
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

/*
 * Declares the HTTP API as a Retrofit interface: each method is one call, relative paths resolve
 * against the service's base URL, and the return type decides what the response body is converted
 * to.
 */
package ru.velrefen.repository.retrofit;

import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

import ru.velrefen.repository.models.AppLink;
import ru.velrefen.repository.models.CompanyPaymentInfo;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.FileParams;
import ru.velrefen.repository.models.Invoice;
import ru.velrefen.repository.models.LegalName;
import ru.velrefen.repository.models.PageInfo;
import ru.velrefen.repository.models.Payment;
import ru.velrefen.repository.models.PaymentGooglePay;
import ru.velrefen.repository.models.PaymentStatistics;
import ru.velrefen.repository.models.PaymentTerminalCommission;
import ru.velrefen.repository.models.PaymoSettingsData;
import ru.velrefen.repository.models.PersonalAccountReceipt;
import ru.velrefen.repository.models.Properties;
import ru.velrefen.repository.models.QrPayment;
import ru.velrefen.repository.models.Request;
import ru.velrefen.repository.models.RequestCreateData;
import ru.velrefen.repository.models.Service;
import ru.velrefen.repository.models.UnauthorizedPaymoWidgetUrl;

public interface APIMethods {
    @GET("api/addresses")
    Call<List<ConfigurationItem>> getAddresses();

    /**
     * Path placeholders are filled from the argument: getRequest(42) asks for api/requests/42.
     */
    @GET("api/requests/{id}")
    Call<Request> getRequest(@Path("id") long requestId);

    /**
     * The Body argument is serialized by the service's converter and sent as the request body.
     */
    @POST("api/requests")
    Call<Request> createRequest(@Body RequestCreateData data);

    @GET("api/invoices/{id}")
    Call<Invoice> getInvoice(@Path("id") long invoiceId);

    @GET("api/services/{id}")
    Call<Service> getService(@Path("id") long serviceId);

    /**
     * systemName goes into the path percent-encoded.
     */
    @GET("api/services/system/{name}")
    Call<Service> getSystemService(@Path("name") String systemName);

    /**
     * Query arguments are appended to the URL by name, here pa, type, page and pageSize; a null
     * type is left out.
     */
    @GET("api/payments")
    Call<PageInfo<Payment>> getPayments(@Query("pa") long pa, @Query("type") String type, @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * A list query repeats the name for each element: types ["a","b"] becomes types=a&types=b.
     */
    @GET("api/payments/utilities")
    Call<PageInfo<Payment>> getUtilitiesAndTicketsPayments(@Query("pa") long pa, @Query("page") int page, @Query("pageSize") int pageSize, @Query("types") List<String> types);

    /**
     * Each list call returns one PageInfo page: its results and whether more follow.
     */
    @GET("api/payments/qr")
    Call<PageInfo<QrPayment>> getQrPayments(@Query("page") int page, @Query("pageSize") int pageSize);

    @GET("api/receipts")
    Call<PageInfo<PersonalAccountReceipt>> getReceipts(@Query("pa") long pa, @Query("type") String type, @Query("page") int page, @Query("pageSize") int pageSize);

    /**
     * The id is a configuration item's id.
     */
    @GET("api/payments/statistics/{id}")
    Call<PaymentStatistics> getPaymentStatistics(@Path("id") long configurationItemId);

    /**
     * The two terminal calls differ only in their path and in the id they take.
     */
    @GET("api/paymo/hcs/{id}")
    Call<PaymentTerminalCommission> getHCSPaymoInfo(@Path("id") long situationId);

    @GET("api/paymo/repair/{id}")
    Call<PaymentTerminalCommission> getRepairPaymoInfo(@Path("id") long repairId);

    /**
     * ResponseBody leaves the body unconverted, so the caller reads the raw content and must close
     * it.
     */
    @POST("api/paymo/widget")
    Call<ResponseBody> getPaymoWidget(@Body PaymoSettingsData paymoSettingsData);

    /**
     * Both googlePay calls post the same PaymoSettingsData body, each to its own path.
     */
    @POST("api/paymo/googlepay")
    Call<PaymentGooglePay> googlePay(@Body PaymoSettingsData paymoSettingsData);

    @POST("api/paymo/googlepay/callback")
    Call<PaymentGooglePay> googlePayNonTokenizedCardCallback(@Body PaymoSettingsData paymoSettingsData);

    /**
     * Both commission calls share one path; the second adds the insurance query.
     */
    @GET("api/paymo/commission")
    Call<Long> getCommission(@Query("service") long service, @Query("sum") long sum);

    @GET("api/paymo/commission")
    Call<Long> getCommissionWithInsurance(@Query("service") long service, @Query("sum") long sum, @Query("insurance") String insurancePreferences);

    /**
     * A router call: made on the service from RetrofitManager.getRouterAPIMethods().
     */
    @GET("api/router/paymo/{key}")
    Call<UnauthorizedPaymoWidgetUrl> getUnauthorizedPaymoWidgetUrl(@Path("key") String paymentSecretKey);

    /**
     * The company calls take no arguments and each returns one object.
     */
    @GET("api/company/legal-name")
    Call<LegalName> getLegalName();

    @GET("api/company/payment-info")
    Call<CompanyPaymentInfo> getCompanyPaymentInfo();

    @GET("api/company/properties")
    Call<Properties> getProperties();

    @GET("api/company/file-params")
    Call<FileParams> getFileParams();

    @GET("api/company/app-link")
    Call<AppLink> getAppLink();
}

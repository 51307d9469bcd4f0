package ru.velrefen.mvc.model_operations;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.PaymentGooglePay;
import ru.velrefen.repository.models.PaymentTerminalCommission;
import ru.velrefen.repository.models.PaymoSettingsData;
import ru.velrefen.repository.models.UnauthorizedPaymoWidgetUrl;

/**
 * Model calls for paying through a terminal: settings and commission lookups, the payment widget
 * for signed-in and unauthorized users, and the paymentGooglePay pair. Each method pairs a result
 * listener of its own type with the shared OnErrorListener.
 */
public interface PaymoModelOperations extends MVC.ModelOperations {
    interface PaymoKeysListener {
        /**
         * Delivers the terminal settings as one PaymentTerminalCommission.
         */
        void onPaymoKeysLoaded(PaymentTerminalCommission terminalSettings);
    }

    interface PaymoWidgetListener {
        void onPaymoWidgetLoaded(String widget);
    }

    interface GooglePayListener {
        void onPaymentGooglePay(PaymentGooglePay paymentGooglePay);
    }

    interface CommissionListener {
        /**
         * The commission arrives boxed, so it may be null.
         */
        void onCommissionLoaded(Long commission);
    }

    interface UnauthorizedPaymoKeysListener {
        void onPaymoWidgetUrlLoaded(UnauthorizedPaymoWidgetUrl widgetUrl);
    }

    /**
     * Both settings loaders deliver through PaymoKeysListener; this one takes a situation id, the
     * next a repair id.
     */
    void loadTerminalSettings(long situationId, PaymoKeysListener paymoKeysListener, OnErrorListener onErrorListener);

    void loadRepairTerminalSettings(long repairId, PaymoKeysListener paymoKeysListener, OnErrorListener onErrorListener);

    void getPaymoWidget(PaymoSettingsData paymoSettingsData, PaymoWidgetListener paymoWidgetListener, OnErrorListener onErrorListener);

    void paymentGooglePay(PaymoSettingsData paymoSettingsData, GooglePayListener googlePayListener, OnErrorListener onErrorListener);

    void nonTokenizedGooglePayCallback(PaymoSettingsData paymoSettingsData, GooglePayListener googlePayListener, OnErrorListener onErrorListener);

    void getCommission(long service, long sum, CommissionListener commissionListener, OnErrorListener onErrorListener);

    /**
     * Same as getCommission, with insurancePreferences passed on as given.
     */
    void getCommissionWithInsurance(long service, long sum, String insurancePreferences, CommissionListener commissionListener, OnErrorListener onErrorListener);

    /**
     * url is the address the widget is requested from, supplied by the caller.
     */
    void getUnauthPaymoWidget(String url, PaymoSettingsData paymoSettingsData, PaymoWidgetListener paymoWidgetListener, OnErrorListener onErrorListener);

    void getUnauthorizedPaymoWidgetUrl(String paymentSecretKey, UnauthorizedPaymoKeysListener paymoKeysListener, OnErrorListener onErrorListener);
}

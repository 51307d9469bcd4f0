/*
 * Loads payment history and receipts page by page, plus statistics for one address; each call
 * reports to its own listener or to the shared OnErrorListener.
 */
package ru.velrefen.mvc.model_operations;

import java.util.List;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.Payment;
import ru.velrefen.repository.models.PaymentStatistics;
import ru.velrefen.repository.models.PersonalAccountReceipt;
import ru.velrefen.repository.models.QrPayment;

public interface PaymentModelOperations extends MVC.ModelOperations {
    /**
     * hasMore says whether another page follows the one delivered.
     */
    interface PaymentsListener {
        void onPaymentsLoaded(List<Payment> payments, boolean hasMore);
    }

    interface QrPaymentsListener {
        void onPaymentsLoaded(List<QrPayment> payments, boolean hasMore);
    }

    interface ReceiptsListener {
        void onReceiptsLoaded(List<PersonalAccountReceipt> receipts, boolean hasMore);
    }

    interface PaymentStatisticsListener {
        void onPaymentStatisticsLoaded(PaymentStatistics statistics);
    }

    void loadPayments(long pa, String type, int page, int pageSize, PaymentsListener paymentsListener, OnErrorListener onErrorListener);

    /**
     * Unlike loadPayments, page and pageSize come before the types, and several types are given at
     * once.
     */
    void loadUtilitiesAndTicketsPayments(long pa, int page, int pageSize, List<String> types, PaymentsListener paymentsListener, OnErrorListener onErrorListener);

    void loadQrPayments(int page, int pageSize, QrPaymentsListener paymentsListener, OnErrorListener onErrorListener);

    void loadReceipts(long pa, String type, int page, int pageSize, ReceiptsListener receiptsListener, OnErrorListener onErrorListener);

    /**
     * Takes a configuration item's id, not pa.
     */
    void loadPaymentStatistics(long configurationItemId, PaymentStatisticsListener successListener, OnErrorListener onErrorListener);
}

/*
 * Calls the payment, terminal and properties models against the test server. Every success or
 * error message is recorded in a sorted map keyed by call name. After settle has delivered the
 * callbacks, the whole map is checked as one string. The TreeMap keeps the keys in alphabetical
 * order, whatever order the answers arrive in.
 */
package ru.velrefen.mvc.models;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.LocalRepository;
import ru.velrefen.repository.models.PaymoSettingsData;
import ru.velrefen.repository.retrofit.ServerTest;

public class ModelsTest extends ServerTest {
    private static final Gson GSON = LocalRepository.GSON;
    /**
     * The final assertion compares the map's toString, so callbacks store short summaries such as
     * "2 true" rather than whole lists.
     */
    private final Map<String, Object> heard = new TreeMap<>();

    /**
     * Errors go into the same map under the call's name, so an unexpected failure shows up as a
     * message where a result was expected.
     */
    private MVC.ModelOperations.OnErrorListener error(String name) {
        return error -> heard.put(name, error.getMessage());
    }

    @Test
    public void paymentHistoryPagesFiltersAndStatistics() {
        PaymentModel model = new PaymentModel();
        // With a page size of 2, page 1 returns two payments and more to come, and page 2 returns
        // one with none after it, three in all.
        model.loadPayments(1001, "utilities", 1, 2, (payments, hasMore) -> heard.put("page 1", payments.size() + " " + hasMore), error("page 1"));
        model.loadPayments(1001, "utilities", 2, 2, (payments, hasMore) -> heard.put("page 2", payments.size() + " " + hasMore), error("page 2"));
        model.loadUtilitiesAndTicketsPayments(1001, 1, 10, List.of("utilities", "tickets"),
                (payments, hasMore) -> heard.put("types", payments.size() + " " + hasMore), error("types"));
        model.loadQrPayments(1, 2, (payments, hasMore) -> heard.put("qr", payments.size() + " " + hasMore), error("qr"));
        model.loadReceipts(2002, null, 1, 5, (receipts, hasMore) -> heard.put("receipts", receipts.size() + " " + hasMore), error("receipts"));
        model.loadPaymentStatistics(1, statistics -> heard.put("statistics", GSON.toJson(statistics)), error("statistics"));
        // Page 0 is rejected, because pages are counted from 1. The error text is stored under
        // "page 0".
        model.loadPayments(1001, "utilities", 0, 2, (payments, hasMore) -> heard.put("page 0", payments), error("page 0"));
        settle();
        // Nothing is checked before settle, because the callbacks are posted to the main looper
        // and not run inline.
        assertEquals("{page 0=Страницы считаются с 1, page 1=2 true, page 2=1 false, qr=2 true, receipts=1 false, "
                + "statistics={\"count\":5,\"total\":1220000}, types=4 false}", heard.toString());
    }

    @Test
    public void paymentTerminalCallsAnswerUnpaid() {
        PaymoModel model = new PaymoModel();
        PaymoSettingsData invoice = new PaymoSettingsData(21, 99900);
        model.loadTerminalSettings(1, settings -> heard.put("hcs", GSON.toJson(settings)), error("hcs"));
        model.loadRepairTerminalSettings(7, settings -> heard.put("repair", GSON.toJson(settings)), error("repair"));
        // Terminal 1 answers for plain terminal settings, but asking it for repair settings gives
        // an error.
        model.loadRepairTerminalSettings(1, settings -> heard.put("repair 1", settings), error("repair 1"));
        // A sum of 99900 shows in the widget as 999.00, the same divide-by-100 rule that
        // InvoiceViewHolder uses.
        model.getPaymoWidget(invoice, widget -> heard.put("widget", widget.contains("К оплате: 999.00 ₽")), error("widget"));
        model.paymentGooglePay(invoice, pay -> heard.put("google pay", GSON.toJson(pay)), error("google pay"));
        model.nonTokenizedGooglePayCallback(invoice, pay -> heard.put("callback", GSON.toJson(pay)), error("callback"));
        // 1500 on 100000 is the 1.5 percent in terminal 1's settings. With insurance on terminal 7
        // it is 2500, not the plain 0.5 percent, which would be 500.
        model.getCommission(1, 100000, commission -> heard.put("commission", commission), error("commission"));
        model.getCommissionWithInsurance(7, 100000, "home", commission -> heard.put("insured", commission), error("insured"));
        model.getUnauthorizedPaymoWidgetUrl("guest-payment-key", url -> heard.put("url", url.getUrl()), error("url"));
        model.getUnauthorizedPaymoWidgetUrl("other", url -> heard.put("other", url), error("other"));
        settle();
        // The first settle delivers the widget URL, which this unauthenticated call needs as its
        // base, so a second settle follows.
        model.getUnauthPaymoWidget((String) heard.get("url"), invoice, widget -> heard.put("unauth", widget.contains("B-21")), error("unauth"));
        settle();
        // The expected URL is built from server.getUrl() at run time, with a trailing slash added.
        assertEquals("{callback={\"status\":\"unpaid\"}, commission=1500, google pay={\"status\":\"unpaid\"}, hcs={\"terminalKey\":\"hcs-terminal-1\",\"commissionPercent\":1.5}, insured=2500, "
                + "other=Нет такого ключа оплаты, repair={\"terminalKey\":\"repair-terminal-7\",\"commissionPercent\":0.5}, repair 1=Нет такого терминала, unauth=true, url="
                + server.getUrl() + "/, widget=true}", heard.toString());
    }

    @Test
    public void withoutApiServiceModelsReportInternalErrorOrStaySilent() {
        // With no endpoint, RetrofitManager.getAPIService returns null, and these models report
        // that as the internal-error message.
        LocalRepository.getInstance().saveEndpoint(null);
        PaymoSettingsData invoice = new PaymoSettingsData(11, 150000);
        new PaymoModel().loadTerminalSettings(1, settings -> heard.put("hcs", settings), error("hcs"));
        new PaymoModel().getCommission(1, 100, commission -> heard.put("commission", commission), error("commission"));
        new PaymoModel().getPaymoWidget(invoice, widget -> heard.put("widget", widget), error("widget"));
        new PaymoModel().paymentGooglePay(invoice, pay -> heard.put("google pay", pay), error("google pay"));
        new PropertiesModel().getProperties(properties -> heard.put("properties", properties), error("properties"));
        // getAppLink with null listeners must neither throw nor record anything, so it has no key
        // in the expected map.
        new PropertiesModel().getAppLink(null, null);
        settle();
        assertEquals("{commission=Внутренняя ошибка сервера, google pay=Внутренняя ошибка сервера, hcs=Внутренняя ошибка сервера, "
                + "properties=Внутренняя ошибка сервера, widget=Внутренняя ошибка сервера}", heard.toString());
    }

    @Test
    public void googlePayListenerFailureIsReportedAsParseError() {
        // A listener that throws is caught by the model and reported to the error listener as a
        // failure to read the answer, so nothing escapes settle.
        new PaymoModel().paymentGooglePay(new PaymoSettingsData(11, 150000), pay -> {
            throw new IllegalStateException(GSON.toJson(pay));
        }, error("google pay"));
        settle();
        assertEquals("{google pay=Не удалось прочитать ответ сервера}", heard.toString());
    }

    @Test
    public void companySettingsAreSavedBeforeListenersHear() {
        PropertiesModel model = new PropertiesModel();
        LocalRepository repository = LocalRepository.getInstance();
        model.loadLegalName(name -> heard.put("legal name", name), error("legal name"));
        model.getCompanyPaymentInfo(info -> heard.put("payment info", GSON.toJson(info)), error("payment info"));
        model.getProperties(properties -> heard.put("properties",
                GSON.toJson(repository.getProperties()).equals(GSON.toJson(properties))), error("properties"));
        model.getFileParams(params -> heard.put("file params",
                GSON.toJson(repository.getFileParams()).equals(GSON.toJson(params))), error("file params"));
        model.getAppLink(url -> heard.put("app link", url), error("app link"));
        settle();
        assertEquals("{app link=velrefen.ru/app, file params=true, legal name=ООО «УК Вельрефен», "
                + "payment info={\"inn\":\"7701234567\",\"account\":\"40702810900000000001\"}, properties=true}", heard.toString());
        // After the listeners have run, the repository still holds the file params from the
        // answer.
        assertEquals("{\"maxFileSize\":10485760}", GSON.toJson(repository.getFileParams()));
    }
}

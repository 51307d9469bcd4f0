/*
 * End-to-end screen tests against the local server. Each test launches MainActivity, with or
 * without a request id, waits with settle, then taps rows or calls ScreensHelper. It checks shown
 * texts, started intents and returned results. Robolectric does not run started activities, so a
 * test captures the intent and open builds the named activity to reach the next screen. Results
 * are delivered by hand with receiveResult.
 */
package ru.velrefen.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import ru.velrefen.R;
import ru.velrefen.fragments.AddressesBottomFragment;
import ru.velrefen.fragments.RequestInvoicesFragment;
import ru.velrefen.helpers.ScreensHelper;
import ru.velrefen.repository.LocalRepository;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.Invoice;
import ru.velrefen.repository.models.Service;
import ru.velrefen.repository.retrofit.ServerTest;
import ru.velrefen.screens.invoice.info.InvoiceInfoActivity;
import ru.velrefen.screens.invoice.payment.InvoicePaymentActivity;
import ru.velrefen.screens.main.MainActivity;
import ru.velrefen.screens.requests.new_kpp_request.NewKppRequestActivity;
import ru.velrefen.screens.requests.new_request.NewRequestToolbarActivity;
import ru.velrefen.screens.services.details.ServiceInfoActivity;

public class ScreensTest extends ServerTest {
    /**
     * Addresses in the order the launcher list shows them. Row 1, MIRA, is the one tests tap, and
     * it travels on as address id 2.
     */
    private static final String SADOVAYA = "ул. Садовая, 5, кв. 12";
    private static final String MIRA = "пр. Мира, 17, кв. 3";

    /**
     * Host fragment implementing the address listener, so a test can see whether
     * AddressesBottomFragment reports a tap to its parent fragment rather than to the activity.
     */
    public static class ParentFragment extends Fragment implements AddressesBottomFragment.AddressSelectionListener {
        ConfigurationItem selected;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            FrameLayout layout = new FrameLayout(getActivity());
            layout.setId(R.id.text);
            return layout;
        }

        @Override
        public void onAddressSelected(ConfigurationItem configurationItem) {
            selected = configurationItem;
        }
    }

    /**
     * -1 launches without the extra and gives the address list. Any other id is passed as
     * ARG_REQUEST_ID and, as the tests show, opens that request's invoices. settle lets the
     * network answers fill the screen before the caller asserts.
     */
    private static MainActivity launch(long requestId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        if (requestId != -1) {
            intent.putExtra(RequestInvoicesFragment.ARG_REQUEST_ID, requestId);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        settle();
        return main;
    }

    private static <T extends Activity> T open(Class<T> activityClass, Intent intent) {
        // Checks that the captured intent names the expected class before building it, so a wrong
        // route fails here instead of opening the wrong screen.
        assertEquals(activityClass.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(activityClass, intent).setup().get();
        settle();
        return activity;
    }

    private static View row(Activity activity, int listId, int position) {
        // getChildAt counts laid-out children, which match adapter positions only while the list
        // is at its top, as it is in these tests.
        return ((RecyclerView) activity.findViewById(listId)).getChildAt(position);
    }

    private static AddressesBottomFragment addresses() {
        AddressesBottomFragment fragment = new AddressesBottomFragment();
        fragment.setInfo(LocalRepository.GSON.fromJson("[{\"id\": 5, \"name\": \"Лесная, 1\"}]",
                new TypeToken<ArrayList<ConfigurationItem>>() { }.getType()));
        return fragment;
    }

    @Test
    public void launcherShowsAddressesAndRemembersTheTappedOne() {
        MainActivity main = launch(-1);
        assertEquals(List.of(SADOVAYA, MIRA), texts(main.findViewById(R.id.list)));

        row(main, R.id.list, 1).performClick();
        assertEquals(MIRA, ((TextView) main.findViewById(R.id.address)).getText().toString());
    }

    @Test
    public void addressTapGoesToParentFragmentBeforeActivityAndElseNowhere() {
        MainActivity main = launch(-1);
        ParentFragment parent = new ParentFragment();
        main.getFragmentManager().beginTransaction().add(R.id.content, parent).commitNow();
        // The address fragment sits inside ParentFragment's FrameLayout. The tap must reach the
        // parent fragment, and the activity's address label must stay empty.
        parent.getChildFragmentManager().beginTransaction().add(R.id.text, addresses()).commitNow();
        settle();
        ((ViewGroup) ((ViewGroup) parent.getView()).getChildAt(0)).getChildAt(0).performClick();
        assertEquals("Лесная, 1", parent.selected.getName());
        assertEquals("", ((TextView) main.findViewById(R.id.address)).getText().toString());

        // A plain Activity implements no listener and hosts no parent fragment, so the tap has
        // nowhere to go. The test passes as long as the click does not throw.
        Activity plain = Robolectric.buildActivity(Activity.class).setup().get();
        plain.getFragmentManager().beginTransaction().add(android.R.id.content, addresses()).commitNow();
        settle();
        row(plain, R.id.list, 0).performClick();
    }

    @Test
    public void requestIdShowsInvoicesWithAddressAndDebt() {
        MainActivity main = launch(2);
        assertEquals("Счета", main.getTitle().toString());
        // Request 2 has a debt. The alert shows, the empty screen and spinner are hidden, and the
        // list holds the address with a debt note, one invoice and its pay button.
        assertEquals(View.VISIBLE, main.findViewById(R.id.invoice_alert).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.empty_screen).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.progress).getVisibility());
        assertEquals(List.of(MIRA + "\nЕсть задолженность", "Счёт №B-21: 999.00 ₽, не оплачен", "Оплатить"),
                texts(main.findViewById(R.id.request_info_list)));
    }

    @Test
    public void requestWithoutInvoicesOrFailedLoadShowsEmptyScreen() {
        // Each id gets a fresh MainActivity, and both must end on the empty screen with no alert.
        for (long requestId : new long[]{3, 99}) {
            MainActivity main = launch(requestId);
            assertEquals(View.VISIBLE, main.findViewById(R.id.empty_screen).getVisibility());
            assertEquals(View.GONE, main.findViewById(R.id.invoice_alert).getVisibility());
        }
    }

    @Test
    public void invoiceRowOpensInvoiceInfo() {
        MainActivity main = launch(1);
        // Row 0 is the address header, as the list texts show, so row 1 is the first invoice.
        // Tapping it starts the invoice screen for result with code 1252.
        row(main, R.id.request_info_list, 1).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(1252, started.requestCode);
        InvoiceInfoActivity info = open(InvoiceInfoActivity.class, started.intent);
        assertEquals("Счёт №A-11: 1500.00 ₽, не оплачен", ((TextView) info.findViewById(R.id.text)).getText().toString());
    }

    /**
     * Posts the invoice id form-encoded to the pay route, as the widget's form would. It returns
     * the result page address that the server redirects to; with paid unset, that address ends in
     * status=unpaid.
     */
    private String pay(long invoiceId) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.getUrl() + "/api/paymo/pay").openConnection();
        connection.setInstanceFollowRedirects(false);
        connection.setDoOutput(true);
        connection.getOutputStream().write(("invoiceId=" + invoiceId).getBytes(StandardCharsets.UTF_8));
        assertEquals(303, connection.getResponseCode());
        return connection.getHeaderField("Location");
    }

    @Test
    public void paymentShowsWidgetAndReloadsInvoicesOnlyWhenPaid() throws Exception {
        MainActivity main = launch(1);
        row(main, R.id.request_info_list, 1).performClick();
        // Captured so the test can later send a result under the info screen's request code.
        Intent info = shadowOf(main).getNextStartedActivity();
        row(main, R.id.request_info_list, 1).findViewById(R.id.pay).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // The pay button inside the row starts payment for result with code 1219, apart from the
        // row's own click.
        assertEquals(1219, started.requestCode);
        InvoicePaymentActivity payment = open(InvoicePaymentActivity.class, started.intent);
        WebView web = payment.findViewById(R.id.web);
        // The widget prints the posted sum divided by 100 with two decimals, so 1500.00 means the
        // app sent 150000.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("К оплате: 1500.00 ₽"));

        shadowOf(web).getWebViewClient().onPageFinished(web, pay(11));
        assertFalse(payment.isFinishing());
        server.setPaid(true);
        shadowOf(web).getWebViewClient().onPageFinished(web, pay(11));
        // After billing succeeds, the paid result page finishes the screen with result code 1213.
        assertTrue(payment.isFinishing());
        assertEquals(1213, shadowOf(payment).getResultCode());

        shadowOf(main).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        // Neither a cancel from payment nor 1213 under the info request's code reloads the list,
        // so the invoice still reads unpaid.
        shadowOf(main).receiveResult(info, 1213, null);
        settle();
        assertEquals("Счёт №A-11: 1500.00 ₽, не оплачен", texts(row(main, R.id.request_info_list, 1)).get(0));
        shadowOf(main).receiveResult(started.intent, 1213, null);
        settle();
        // 1213 under the payment request's code reloads the list. The row then reads paid and its
        // pay button is gone, which leaves one text.
        assertEquals(List.of("Счёт №A-11: 1500.00 ₽, оплачен"), texts(row(main, R.id.request_info_list, 1)));
    }

    @Test
    public void servicesRouteToInfoOrFormAndInfoLeadsToForm() {
        String[] services = {
                "{\"id\": 1, \"kpp\": true, \"description\": \"d\"}",
                "{\"id\": 2, \"kpp\": true}",
                "{\"id\": 3, \"importantDescription\": \"i\"}",
                "{\"id\": 4, \"description\": \"d\"}"};
        // Targets by index: the info screen for a kpp service with a description and for one with
        // an important description. The pass form for kpp without a description. The plain request
        // form otherwise, even with a description.
        Class<?>[] targets = {ServiceInfoActivity.class, NewKppRequestActivity.class,
                ServiceInfoActivity.class, NewRequestToolbarActivity.class};
        MainActivity main = launch(-1);
        for (int i = 0; i < services.length; i++) {
            Intent intent = ScreensHelper.getServiceInfoIntent(main, LocalRepository.GSON.fromJson(services[i], Service.class), null, "q");
            assertEquals(targets[i].getName(), intent.getComponent().getClassName());
            // Ids run 1 to 4 in array order, so index i expects id i + 1.
            assertEquals(i + 1, intent.getLongExtra("NewRequestActivity.EXTRA_SERVICE_ID", -1));
            assertEquals("q", intent.getStringExtra("startSource"));
        }

        Intent intent = new Intent(main, ServiceInfoActivity.class).putExtra("NewRequestActivity.EXTRA_SERVICE_ID", 1L);
        ServiceInfoActivity info = open(ServiceInfoActivity.class, intent);
        // Given only the id, the info screen loads service 1 and shows its name, a blank line and
        // its description.
        assertEquals("Пропуск для гостя\n\nГость проходит по паспорту", ((TextView) info.findViewById(R.id.text)).getText().toString());
        info.findViewById(R.id.action).performClick();
        Intent form = shadowOf(info).getNextStartedActivity();
        assertEquals(1, form.getLongExtra("NewRequestActivity.EXTRA_SERVICE_ID", -1));
        assertEquals("Заявка на пропуск", open(NewKppRequestActivity.class, form).getTitle().toString());
    }

    @Test
    public void systemServiceOpensWithChosenAddress() {
        MainActivity main = launch(-1);
        row(main, R.id.list, 1).performClick();
        // Row 1 chose MIRA. An empty system name starts nothing, while plumber is looked up by
        // system name and opens service 3's info with that address. The assertNull below confirms
        // only one activity started.
        ScreensHelper.openSystemServiceInfoScreen("", main, "кран");
        ScreensHelper.openSystemServiceInfoScreen("plumber", main, "кран");
        settle();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ServiceInfoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(3, intent.getLongExtra("NewRequestActivity.EXTRA_SERVICE_ID", -1));
        assertEquals(2, ((ConfigurationItem) intent.getParcelableExtra("ServiceInfoActivity.EXTRA_ADDRESS")).getId());
        assertEquals("кран", intent.getStringExtra("startSource"));
        assertNull(shadowOf(main).getNextStartedActivity());

        ScreensHelper.openSystemServiceInfoScreen("lift", main, null);
        settle();
        // An unknown system name gets a 404 from the server, and its message is shown as a toast.
        assertEquals("Нет такой услуги", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newRequestFormSendsWhatWasTypedWithServiceAndAddress() {
        MainActivity main = launch(-1);
        row(main, R.id.list, 1).performClick();
        ScreensHelper.openSystemServiceInfoScreen("cleaning", main, null);
        settle();
        NewRequestToolbarActivity form = open(NewRequestToolbarActivity.class, shadowOf(main).getNextStartedActivity());
        ((TextView) form.findViewById(R.id.description)).setText("Помыть окна");
        form.findViewById(R.id.send).performClick();
        settle();
        // The posted body holds the typed text, service 4, address item 2 from MIRA and a zero
        // product count.
        assertEquals("{\"description\":\"Помыть окна\",\"serviceId\":4,\"itemId\":2,\"serviceProductCount\":0}",
                server.getCreatedRequests().get(0).toString());
        // The server numbers a new request one above the highest stored id, so №4 means the
        // highest before was 3.
        assertEquals("Заявка №4 отправлена", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
    }

    @Test
    public void linksOpenStoreAndBrowserWithScheme() {
        MainActivity main = launch(-1);
        ScreensHelper.openGooglePlayPage(main);
        assertEquals("market://details?id=ru.velrefen.ccm.android", shadowOf(main).getNextStartedActivity().getDataString());
        ScreensHelper.openUrlInBrowser(main, " velrefen.ru/app ");
        assertEquals("http://velrefen.ru/app", shadowOf(main).getNextStartedActivity().getDataString());
        ScreensHelper.openUrlInBrowser(main, "https://velrefen.ru");
        assertEquals("https://velrefen.ru", shadowOf(main).getNextStartedActivity().getDataString());
        ScreensHelper.openUrlInBrowser(main, "");
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}

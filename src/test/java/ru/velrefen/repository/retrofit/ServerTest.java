/*
 * Base class for the Robolectric tests. Before each test it starts a new ApiServer and points the
 * app at it. Tests call settle after any action that makes network calls, so the answers reach the
 * screen before they assert. They read the screen with shownTexts or texts.
 */
package ru.velrefen.repository.retrofit;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import ru.velrefen.repository.LocalRepository;
import ru.velrefen.stubs.ApiServer;

/**
 * Starts the server stand-in for each test and points the app's endpoint and router at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    protected ApiServer server;

    @Before
    public void startServer() throws IOException {
        server = new ApiServer();
        LocalRepository.getInstance().saveEndpoint(server.getUrl());
        LocalRepository.getInstance().saveRouterUrl(server.getUrl());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Runs the main looper until no call is in flight and nothing is due, ten seconds at most.
     */
    public static void settle() {
        long deadline = System.currentTimeMillis() + 10_000;
        // Returns only after three rounds in a row find no call running and the main looper idle.
        // Any busy round resets the count, so busy, quiet, quiet, busy, quiet, quiet, quiet ends
        // after seven rounds. Past the wall-clock deadline it returns without failing.
        for (int quiet = 0; quiet < 3 && System.currentTimeMillis() < deadline; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            boolean busy = RetrofitManager.CLIENT.dispatcher().runningCallsCount() > 0
                    || !shadowOf(Looper.getMainLooper()).isIdle();
            quiet = busy ? 0 : quiet + 1;
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** The texts of the shown text views under view, in order. */
    public static List<TextView> shownTexts(View view) {
        List<TextView> texts = new ArrayList<>();
        // isShown is false when the view or any ancestor is not visible, so hidden rows and empty
        // labels are left out.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.add((TextView) view);
        }
        // Depth first, each view before its children, so the list follows layout order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(shownTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        shownTexts(view).forEach(text -> texts.add(text.getText().toString()));
        return texts;
    }
}

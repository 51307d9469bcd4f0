/*
 * Drives the app through Robolectric by hand. A stack of built activities, paired with the intents
 * that started them, models the task. After each tap it waits for callbacks, then does one of
 * three things: pushes a newly started activity, pops a finished one back to its parent with the
 * result, or prints the current top again.
 */
package ru.velrefen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayDeque;
import java.util.Deque;

import ru.velrefen.fragments.RequestInvoicesFragment;
import ru.velrefen.repository.retrofit.ServerTest;
import ru.velrefen.screens.main.MainActivity;

/**
 * Launches MainActivity (with a request id, as a notification would) and prints the screen; each
 * further argument is a text to tap, after which the screen then on top is printed.
 */
public class StartRun extends ServerTest {
    private final Deque<Activity> stack = new ArrayDeque<>();
    /**
     * Kept in step with stack: launch pushes to both and a finish pops both. The popped intent is
     * therefore the one that started the finished activity, which receiveResult needs.
     */
    private final Deque<Intent> intents = new ArrayDeque<>();

    @Test
    public void run() {
        // Robolectric loads this class apart from Start's, so the arguments come as a property.
        String[] args = System.getProperty(Start.ARGS, "").split("\n");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        for (String arg : args) {
            if (arg.startsWith("--request=")) {
                // substring(10) drops the ten characters of "--request=", so "--request=42" stores
                // 42. A value that is not a number throws NumberFormatException and fails the run.
                intent.putExtra(RequestInvoicesFragment.ARG_REQUEST_ID, Long.parseLong(arg.substring(10)));
            }
        }
        launch(intent);
        for (String arg : args) {
            // Empty arguments, such as the single one split from an empty property, are skipped
            // along with request flags. The rest are tapped in order.
            if (!arg.isEmpty() && !arg.startsWith("--request=")) {
                tap(arg);
            }
        }
    }

    private void launch(Intent intent) {
        // setup() takes the activity through create, start and resume before it is pushed.
        stack.push(Robolectric.buildActivity(classOf(intent), intent).setup().get());
        intents.push(intent);
        settle();
        print();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            // Only intents with a component reach here, because tap checks getComponent first.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private void print() {
        Activity top = stack.peek();
        System.out.println("== " + top.getClass().getSimpleName() + ": " + top.getTitle());
        for (TextView text : shownTexts(top.findViewById(android.R.id.content))) {
            System.out.println("  " + text.getText());
        }
        View web = top.findViewById(R.id.web);
        if (web != null && shadowOf((WebView) web).getLastLoadDataWithBaseURL() != null) {
            String page = shadowOf((WebView) web).getLastLoadDataWithBaseURL().data;
            // Tags become spaces and runs of spaces shrink to one, so "<b>Sum</b>" prints as " Sum
            // ".
            System.out.println("  [web] " + page.replaceAll("<[^>]+>", " ").replaceAll(" +", " "));
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("  [toast] " + ShadowToast.getTextOfLatestToast());
            // Reset after printing, so the same toast is not printed again under the next screen.
            ShadowToast.reset();
        }
    }

    private void tap(String label) {
        Activity top = stack.peek();
        System.out.println("-- tap \"" + label + "\"");
        // The first shown text that contains the label wins, so a short label can match a longer
        // text that comes earlier.
        View view = shownTexts(top.findViewById(android.R.id.content)).stream()
                .filter(text -> text.getText().toString().contains(label)).findFirst()
                .orElseThrow(() -> new IllegalArgumentException("No text \"" + label + "\" on the screen"));
        // Climbs to the nearest clickable ancestor, since a row often takes the click rather than
        // its inner TextView. If none is clickable, the loop stops at the topmost view.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
        // Only the next started activity is taken, and an intent without a component is not
        // launched.
        Intent started = shadowOf(top).getNextStartedActivity();
        if (started != null && started.getComponent() != null) {
            launch(started);
        } else if (top.isFinishing() && stack.size() > 1) {
            stack.pop();
            // The parent receives the finished activity's result code and data. If the last
            // remaining activity finishes, the screen is only printed again.
            shadowOf(stack.peek()).receiveResult(intents.pop(), shadowOf(top).getResultCode(), shadowOf(top).getResultIntent());
            settle();
            print();
        } else {
            print();
        }
    }
}

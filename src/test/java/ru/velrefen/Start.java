package ru.velrefen;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

/**
 * Starts the app as a phone would, under Robolectric, against the server stand-in of stubs/:
 * [--request=ID] [text to tap]... See StartRun.
 */
public class Start {
    static final String ARGS = "start.args";

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        System.setProperty(ARGS, String.join("\n", args));
        Result result = JUnitCore.runClasses(StartRun.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}

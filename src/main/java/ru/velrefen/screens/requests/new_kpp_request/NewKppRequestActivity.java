package ru.velrefen.screens.requests.new_kpp_request;

import android.os.Bundle;

import ru.velrefen.R;
import ru.velrefen.screens.requests.new_request.NewRequestToolbarActivity;

/**
 * The request form of a KPP (pass office) service.
 */
public class NewKppRequestActivity extends NewRequestToolbarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.kpp_request);
    }
}

/*
 * Loads the service named by the id extra and shows its name, followed by its important and plain
 * descriptions when they are not empty. Only after that does it reveal the action view that opens
 * the matching request form.
 */
package ru.velrefen.screens.services.details;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import ru.velrefen.R;
import ru.velrefen.mvc.models.RequestsModel;
import ru.velrefen.screens.requests.new_kpp_request.NewKppRequestActivity;
import ru.velrefen.screens.requests.new_request.NewRequestToolbarActivity;

/**
 * Shows a service and leads on to its request form with the extras it was given.
 */
public class ServiceInfoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
        TextView text = findViewById(R.id.text);
        View action = findViewById(R.id.action);
        new RequestsModel().loadService(getIntent().getLongExtra("NewRequestActivity.EXTRA_SERVICE_ID", -1), service -> {
            StringBuilder shown = new StringBuilder(service.getName());
            // Each part that is present is added after a blank line. A service with only a
            // description shows "Name\n\nDescription", and one with neither shows just its name.
            for (String part : new String[]{service.getImportantDescription(), service.getDescription()}) {
                if (!TextUtils.isEmpty(part)) {
                    shown.append("\n\n").append(part);
                }
            }
            text.setText(shown);
            // The action is made visible only once the service has loaded, so the form class can
            // depend on isKpp.
            action.setVisibility(View.VISIBLE);
            // putExtras copies every extra of this intent, service id and address included, into
            // the form's intent.
            action.setOnClickListener(v -> startActivity(new Intent(this,
                    service.isKpp() ? NewKppRequestActivity.class : NewRequestToolbarActivity.class).putExtras(getIntent())));
        }, error -> text.setText(error.getMessage()));
    }
}

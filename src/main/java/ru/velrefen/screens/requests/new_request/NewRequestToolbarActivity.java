/*
 * Gives the form one send button. Each tap builds a new RequestCreateData from the description
 * field and the intent extras and hands it to the model. On success a toast shows the new
 * request's id and the screen closes; on failure the message replaces the status text.
 */
package ru.velrefen.screens.requests.new_request;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import ru.velrefen.R;
import ru.velrefen.mvc.models.RequestsModel;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.RequestCreateData;

/**
 * The request form: what was typed is sent with the service and the address of the extras.
 */
public class NewRequestToolbarActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_request);
        EditText description = findViewById(R.id.description);
        TextView status = findViewById(R.id.text);
        findViewById(R.id.send).setOnClickListener(v -> {
            RequestCreateData data = new RequestCreateData();
            data.setDescription(description.getText().toString());
            // A missing service id is sent as -1. These extra names match the ones
            // ServiceInfoActivity copies over with putExtras.
            data.setServiceId(getIntent().getLongExtra("NewRequestActivity.EXTRA_SERVICE_ID", -1));
            ConfigurationItem address = getIntent().getParcelableExtra("ServiceInfoActivity.EXTRA_ADDRESS");
            // Without an address extra, the item id is never set on the data.
            if (address != null) {
                data.setItemId(address.getId());
            }
            new RequestsModel().createRequest(data, request -> {
                Toast.makeText(this, getString(R.string.request_sent, request.getId()), Toast.LENGTH_LONG).show();
                finish();
            }, error -> status.setText(error.getMessage()));
        });
    }
}

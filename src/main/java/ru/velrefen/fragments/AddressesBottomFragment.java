/*
 * Shows a list of ConfigurationItem addresses in a RecyclerView and passes a tapped item to
 * whichever host implements AddressSelectionListener. The caller passes the list in through
 * setInfo, which stores it in the fragment arguments. onCreateViewCustom later reads the list back
 * from there and hands it to a BottomAddressAdapter. The parent fragment is asked before the
 * activity, so a nested host takes the tap ahead of the activity.
 */
package ru.velrefen.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.velrefen.App;
import ru.velrefen.ccm.android.R;
import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.screens.base.AppFragment;
import ru.velrefen.screens.services.list.view_holders.BottomAddressAdapter;

public class AddressesBottomFragment extends AppFragment
    implements MVC.ViewOperations {

    /**
     * Bundle key for the address list; its value is the string ARG_CATEGORIES, and setInfo and
     * onCreateViewCustom both go through this constant, so writer and reader always agree.
     */
    public static final String ARG_ADDRESSES = "ARG_CATEGORIES";

    public interface AddressSelectionListener {
        void onAddressSelected(ConfigurationItem configurationItem);
    }

    /**
     * Must run before the view is created, because onCreateViewCustom reads the list from the
     * arguments without a null check; existing arguments are kept and only this key is
     * overwritten.
     */
    public void setInfo(final List<ConfigurationItem> items) {
        Bundle args = getArguments();
        if (args == null) {
            args = new Bundle();
        }

        // The cast throws ClassCastException unless the list passed in is really an ArrayList.
        args.putParcelableArrayList(ARG_ADDRESSES, (ArrayList<ConfigurationItem>) items);
        setArguments(args);
    }

    @Override
    public void onCreateViewCustom(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState, View baseView) {
        RecyclerView listView = baseView.findViewById(R.id.list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(App.getContext());
        listView.setLayoutManager(layoutManager);
        BottomAddressAdapter adapter = new BottomAddressAdapter(inflater);
        adapter.setOnItemClickListener(item -> {
            // If neither the parent fragment nor the activity implements the listener, the tap is
            // ignored.
            if (getParentFragment() != null && getParentFragment() instanceof AddressSelectionListener) {
                ((AddressSelectionListener) getParentFragment()).onAddressSelected(item);
            } else if (getActivity() != null && getActivity() instanceof AddressSelectionListener) {
                ((AddressSelectionListener) getActivity()).onAddressSelected(item);
            }
        });
        listView.setAdapter(adapter);

        adapter.setItems(getArguments().getParcelableArrayList(ARG_ADDRESSES));
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean clearStackBeforeOpen() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return ru.velrefen.R.layout.widget_bottom_addresses;
    }
}

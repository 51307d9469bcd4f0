/*
 * Holds a list of addresses and one optional click listener. RecyclerView asks it for the count,
 * gets bare holders around the item layout, and binds each row, which sets the name and attaches a
 * click handler that captures that row's address.
 */
package ru.velrefen.screens.services.list.view_holders;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import ru.velrefen.R;
import ru.velrefen.repository.models.ConfigurationItem;

/**
 * A row per address name; a tap hands the address to the item listener.
 */
public class BottomAddressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface OnItemClickListener {
        void onItemClick(ConfigurationItem item);
    }

    private final LayoutInflater inflater;
    private List<ConfigurationItem> items = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public BottomAddressAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setItems(List<ConfigurationItem> items) {
        // Keeps the given list itself, not a copy, and does not notify the adapter. Rows already
        // on screen change only when the caller notifies it.
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract. The root of
        // the inflated layout must be a TextView, since onBindViewHolder casts it.
        return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_address, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ConfigurationItem item = items.get(position);
        ((TextView) holder.itemView).setText(item.getName());
        holder.itemView.setOnClickListener(v -> {
            // The listener is read at tap time, so one set after binding still gets taps. While it
            // is null, taps do nothing.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}

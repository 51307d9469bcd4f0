/*
 * A TextView preset to the empty-list string in its one constructor, the AttributeSet one that
 * layout inflation calls.
 */
package ru.velrefen.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import ru.velrefen.R;

/**
 * Says that there is nothing to show.
 */
public class EmptyScreenWidget extends TextView {
    public EmptyScreenWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(R.string.empty_list);
    }
}

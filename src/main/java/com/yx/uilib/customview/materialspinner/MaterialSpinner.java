/*
 * TextView that shows the selected item and opens all items in a ListPopupWindow anchored below
 * itself when clicked. items is the one list behind the popup's adapter, selectedIndex and the
 * shown text, so setItems resets all three together. The picked flag links the popup's listeners:
 * a click clears it, an item click sets it before closing the popup, and the dismiss listener
 * reads it. Only if no item was picked does it call the nothing-selected listener. Items show as
 * String.valueOf of each object.
 */
package com.yx.uilib.customview.materialspinner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Drop-down list: the text shows the selected item, and a click opens the items in a popup list.
 */
public class MaterialSpinner extends TextView {

    public interface OnItemSelectedListener<T> {
        void onItemSelected(MaterialSpinner view, int position, long id, T item);
    }

    public interface OnNothingSelectedListener {
        void onNothingSelected(MaterialSpinner spinner);
    }

    private final ListPopupWindow popup;
    /**
     * Starts empty, so until setItems a click opens nothing and getSelectedItem returns null.
     */
    private List<Object> items = Collections.emptyList();
    private int selectedIndex;
    private boolean picked;
    /**
     * Raw type: the item reaches the listener as whatever object setItems was given, with no check
     * against T.
     */
    private OnItemSelectedListener onItemSelectedListener;
    private OnNothingSelectedListener onNothingSelectedListener;

    public MaterialSpinner(Context context) {
        this(context, null);
    }

    public MaterialSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        popup = new ListPopupWindow(context);
        popup.setAnchorView(this);
        popup.setModal(true);
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Must be set before dismiss below, since dismissing runs the dismiss listener,
                // which would otherwise report that nothing was selected.
                picked = true;
                // position is always inside items here, so setSelectedIndex takes it and updates
                // the text before the listener runs.
                setSelectedIndex(position);
                popup.dismiss();
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(MaterialSpinner.this, position, id,
                            items.get(position));
                }
            }
        });
        // Closing the list without a pick tells the nothing-selected listener.
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (!picked && onNothingSelectedListener != null) {
                    onNothingSelectedListener.onNothingSelected(MaterialSpinner.this);
                }
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no items the popup stays closed, so neither listener is called.
                if (!items.isEmpty()) {
                    // Cleared on each opening so that a pick made in an earlier opening does not
                    // count.
                    picked = false;
                    popup.show();
                }
            }
        });
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Null while there are no items.
     */
    public Object getSelectedItem() {
        // The empty check is needed because selectedIndex stays 0 after setItems() with no items,
        // and get(0) would throw.
        return items.isEmpty() ? null : items.get(selectedIndex);
    }

    /**
     * Replaces the items and selects the first.
     */
    public void setItems(Object... items) {
        // The adapter gets this same list, so the popup rows and the indices used by the listeners
        // line up.
        this.items = Arrays.asList(items);
        popup.setAdapter(new ArrayAdapter<Object>(getContext(),
                android.R.layout.simple_list_item_1, this.items));
        // Selection goes back to the first item without calling any listener.
        selectedIndex = 0;
        // With no items the text is cleared rather than left showing an old selection.
        setText(this.items.isEmpty() ? "" : String.valueOf(this.items.get(0)));
    }

    /**
     * Width of the popup list in pixels.
     */
    public void setListviewwidth(int width) {
        popup.setContentWidth(width);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public void setOnNothingSelectedListener(OnNothingSelectedListener listener) {
        this.onNothingSelectedListener = listener;
    }

    /**
     * Selects without telling the listener. An index outside the items is ignored.
     */
    public void setSelectedIndex(int index) {
        // With 3 items, -1 or 3 leaves the index and the text as they were.
        if (index >= 0 && index < items.size()) {
            selectedIndex = index;
            setText(String.valueOf(items.get(index)));
        }
    }
}

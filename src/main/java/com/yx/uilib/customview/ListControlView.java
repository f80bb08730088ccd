package com.yx.uilib.customview;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Table for a script list control: a header row with one column per head entry, then the rows
 * given to refreshView.
 */
public class ListControlView extends LinearLayout {

    private final int columns;
    private final int headRows;

    public ListControlView(Context context, List<String> head) {
        super(context);
        setOrientation(VERTICAL);
        columns = (head == null || head.isEmpty()) ? 1 : head.size();
        headRows = (head == null || head.isEmpty()) ? 0 : 1;
        if (headRows == 1) {
            LinearLayout row = addRow();
            for (String caption : head) {
                addCell(row, caption).setTypeface(Typeface.DEFAULT_BOLD);
            }
        }
    }

    /**
     * Replaces the rows below the header. The values fill the table row by row, one cell per
     * column, so ["a1", "b1", "a2", "b2"] under two columns gives the rows a1 b1 and a2 b2. Null
     * leaves the table with no rows.
     */
    public void refreshView(List<String> values) {
        removeViews(headRows, getChildCount() - headRows);
        if (values == null) {
            return;
        }
        LinearLayout row = null;
        for (int i = 0; i < values.size(); i++) {
            if (i % columns == 0) {
                row = addRow();
            }
            addCell(row, values.get(i));
        }
    }

    private LinearLayout addRow() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        row.setWeightSum(columns);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    private TextView addCell(LinearLayout row, String text) {
        TextView cell = new TextView(getContext());
        cell.setText(text);
        cell.setPadding(8, 4, 8, 4);
        row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return cell;
    }
}

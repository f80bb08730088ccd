/*
 * Feeds a String array to a spinner-style list. Each call inflates a fresh list_spinner_item and
 * ignores the recycled view, so no row state carries over. Tapping row 0 shows the no_selected
 * message.
 */
package com.yx.uilib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.yx.uilib.R;

public class ComboBoxAdapter extends BaseAdapter {
    Context mcontext;
    private LayoutInflater inflater;
    private String[] moptions;
    public ComboBoxAdapter(Context mcontext,String[] moptions) {
        this.mcontext = mcontext;
        this.moptions = moptions;
    }

    @Override
    public int getCount() {
        return moptions.length;
    }

    @Override
    public Object getItem(int position) {
        return moptions[position];
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        // A new view is built on every call, so click listeners never leak between positions.
        View v=View.inflate(mcontext,R.layout.list_spinner_item,null);

        TextView tv = (TextView) v.findViewById(android.R.id.text1);
        tv.setText(moptions[position]);
         // Only the row at position 0 gets a listener, which shows a short toast when that row is
         // tapped.
         if (position==0) {
             v.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     Toast.makeText(mcontext, mcontext.getResources().getString(R.string.no_selected), Toast.LENGTH_SHORT).show();
                 }
             });
         }
        return v;
    }
}

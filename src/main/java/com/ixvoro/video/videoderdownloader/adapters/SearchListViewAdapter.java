package com.ixvoro.video.videoderdownloader.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixvoro.video.videoderdownloader.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * One text row per string. filter rewrites the list it was handed, in place, so a caller that
 * reads its own list with the ListView position gets the row that is shown.
 */
public class SearchListViewAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final List<String> shown;
    /** Every string the list held when the adapter was made; empty filter text brings them back. */
    private final ArrayList<String> all;

    public SearchListViewAdapter(Context context, List<String> list) {
        this.inflater = LayoutInflater.from(context);
        this.shown = list;
        this.all = new ArrayList<>(list);
    }

    @Override
    public int getCount() {
        return shown.size();
    }

    @Override
    public String getItem(int position) {
        return shown.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.search_list_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.search_item_text)).setText(shown.get(position));
        return convertView;
    }

    /** Keeps the strings that contain the text (any case); empty text shows them all again. */
    public void filter(String text) {
        String wanted = text == null ? "" : text.toLowerCase(Locale.getDefault());
        shown.clear();
        for (String item : all) {
            if (wanted.isEmpty() || (item != null && item.toLowerCase(Locale.getDefault()).contains(wanted))) {
                shown.add(item);
            }
        }
        notifyDataSetChanged();
    }
}

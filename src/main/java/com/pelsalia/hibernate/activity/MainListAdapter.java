/*
 * Feeds a ListView one row per chapter, numbered from 1. The titles and urls arrays are parallel
 * and share an index.
 */
package com.pelsalia.hibernate.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelsalia.hibernate.R;

/**
 * A row for each chapter of a topic: its number and its title.
 */
public class MainListAdapter extends BaseAdapter {

    Context context;
    String[] titles;
    String[] urls;

    public MainListAdapter(Context context, String[] titles, String[] urls) {
        this.context = context;
        this.titles = titles;
        this.urls = urls;
    }

    @Override
    public int getCount() {
        // The count comes from titles alone, so urls must be at least as long or getItem throws
        // for the last rows.
        return titles.length;
    }

    @Override
    public Object getItem(int position) {
        // The item is the chapter's URL, not its title.
        return urls[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is given. Both text fields are set on every
        // call, so a reused row shows its new data, and position 0 shows as "1.".
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(R.layout.main_list_row, parent, false);

        ((TextView) convertView.findViewById(R.id.row_number)).setText((position + 1) + ".");
        ((TextView) convertView.findViewById(R.id.row_title)).setText(titles[position]);
        return convertView;
    }
}

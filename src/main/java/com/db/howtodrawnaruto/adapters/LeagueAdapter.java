/*
 * Turns a list of League entries into two-line rows for a ListView, reusing recycled rows and
 * inflating row_league only when none is given. Positions double as ids, and the list is read live
 * on every call, so getCount always matches its current size.
 */
package com.db.howtodrawnaruto.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.db.howtodrawnaruto.R;
import com.db.howtodrawnaruto.data.League;

import java.util.ArrayList;

/**
 * League rows: title over subtitle.
 */
public class LeagueAdapter extends BaseAdapter {
    private ArrayList<League> list;
    private Context context;

    public LeagueAdapter(ArrayList<League> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Both texts are set on every bind, so a reused row never keeps the previous entry's
        // strings.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.row_league, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.row_league_title)).setText(list.get(position).getTitle());
        ((TextView) convertView.findViewById(R.id.row_league_subtitle)).setText(list.get(position).getSubtitle());
        return convertView;
    }
}

/*
 * Backs a list of lessons. Each row is inflated from row_clash only when no recycled row is given,
 * then filled on every bind with the lesson's name, its steps text and a thumbnail decoded from
 * the app assets. The list is kept by reference, so the adapter always shows what the list holds
 * when the ListView next asks for rows.
 */
package com.db.howtodrawnaruto.adapters;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.db.howtodrawnaruto.R;
import com.db.howtodrawnaruto.data.Clash;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Lesson rows: the thumbnail asset getImg() + ".png", the name and the steps label.
 */
public class ClashAdapter extends BaseAdapter {
    private ArrayList<Clash> list;
    private Context context;

    public ClashAdapter(ArrayList<Clash> list, Context context) {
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
        // Ids are the row positions, so they change if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its children, so only a null convertView needs inflating; both
        // texts below are overwritten on every bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.row_clash, parent, false);
        }
        Clash clash = list.get(position);
        ((TextView) convertView.findViewById(R.id.row_clash_name)).setText(clash.getName());
        ((TextView) convertView.findViewById(R.id.row_clash_steps)).setText(clash.getSteps());
        try {
            // A missing asset throws IOException, which is logged so the row is still returned
            // with its texts.
            InputStream in = context.getAssets().open(clash.getImg() + ".png");
            ((ImageView) convertView.findViewById(R.id.row_clash_img)).setImageBitmap(BitmapFactory.decodeStream(in));
            in.close();
        } catch (IOException e) {
            Log.e("ClashAdapter", "No thumbnail " + clash.getImg(), e);
        }
        return convertView;
    }
}

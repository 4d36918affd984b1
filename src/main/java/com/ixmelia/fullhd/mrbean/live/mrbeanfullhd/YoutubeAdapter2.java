/*
 * Shows video items as list rows, each with a title and a thumbnail. getView reuses recycled rows
 * through a holder kept in the row's tag. The thumbnail comes from the item's stored image bytes
 * when there are any, and otherwise from its URL. All reads go to the list passed in, so changes
 * to that list show on the next redraw.
 */
package com.ixmelia.fullhd.mrbean.live.mrbeanfullhd;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

public class YoutubeAdapter2 extends ArrayAdapter<VideoItem> {
    LayoutInflater inflater;
    private Context context;
    private int resource;
    private List<VideoItem> listv;
    /**
     * The list is kept by reference, so getItem and getCount see later changes made to it by the
     * caller.
     */
    public YoutubeAdapter2(@NonNull Context context, int resource, @NonNull List<VideoItem> objects) {
        super(context, resource, objects);
        this.context = context;
        this.resource = resource;
        this.listv = objects;
        inflater = LayoutInflater.from(context);
    }

    @Nullable
    @Override
    public VideoItem getItem(int position) {
        return listv.get(position);
    }

    @Override
    public int getCount() {
        return listv.size();
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        VideoItem item = listv.get(position);
        MyHolder holder = null;
        View rowView = convertView;
        // A null convertView means there is no recycled row. A new one is inflated and its child
        // views are looked up once.
        if (convertView == null) {
            rowView = inflater.inflate(R.layout.video_item2, parent, false);
            holder = new MyHolder();
            holder.thumbnail = rowView.findViewById(R.id.video_thumbnail);
            holder.title = rowView.findViewById(R.id.video_title);
            // The holder is stored in the tag so that later reuse of this row can skip
            // findViewById.
            rowView.setTag(holder);
        } else {
            holder = (MyHolder) rowView.getTag();
        }


            holder.title.setText(item.getTitle());

        // Use the cached image bytes when present, otherwise load the thumbnail from its URL
        if (item.getImage() != null && item.getImage().length>0) holder.thumbnail.setImageBitmap(YoutubeConnector.getBitMapofByteArray(item.getImage()));
        else {
            // fit() scales the image to the ImageView's measured size, and centerInside() keeps
            // the whole image visible inside it.
            Picasso.with(context).load(item.getThumbnailURL()).fit().centerInside().into(holder.thumbnail);
        }
        return rowView;
    }


    @Override
    public long getItemId(int position) {
        // Rows have no stable ids, so the position serves as the id.
        return position;
    }

    private class MyHolder {
        ImageView thumbnail;
        TextView title;
    }
}

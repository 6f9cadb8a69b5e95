/*
 * Binds Message rows into views that show a Tamil date, an English date, a day and a moon image,
 * for an Android list widget. getView inflates the stored row layout only when no recycled view is
 * passed, and stores a new ViewHolder as the view's tag so later reuse reads it back. Each bind
 * then looks up the four child views again and fills them from the item at that position.
 */
package com.caldelin.todayhoroscope.asyntask;

import adapter.Message;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.caldelin.todayhoroscope.R;

import java.util.List;

public class AdapterMoonDetails extends ArrayAdapter<Message>
{
    private int row;
    private Activity activity;
    private List<Message> itemList;

    public AdapterMoonDetails(Activity activity, int resource, List<Message> objects)
    {
        super(activity, resource, objects);

        this.activity = activity;
        this.row = resource;
        this.itemList = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view = convertView;
        ViewHolder holder = null;


        if (view == null)
        {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            if (inflater != null)
            {
                view = inflater.inflate(row, null);
                holder = new ViewHolder();
                view.setTag(holder);
            }
        }
        else
        {
            holder = (ViewHolder) view.getTag();
        }
        // Returns the view unfilled when the list is null or the position is not below the list's
        // size.
        if (itemList == null || (position + 1) > itemList.size())
        {
            return view;
        }



        final Message task = itemList.get(position);

        if (holder != null)
        {
            holder.content1 = view.findViewById(R.id.content1);
            holder.content2 = view.findViewById(R.id.content2);
            holder.content3 = view.findViewById(R.id.content3);
            holder.moon_details = view.findViewById(R.id.moon_details);


            holder.content1.setText(task.getTamil_date());
            holder.content2.setText(task.getEnglish_date());
            holder.content3.setText(task.getDay());

            // The image is picked by an exact match of the item's type against one fixed Tamil
            // string. A match shows the newmoon drawable, and every other type, including an empty
            // one, shows fullmoon.
            if(task.getType().equals("அமாவாசை"))
            {
                holder.moon_details.setImageResource(R.drawable.newmoon);
            }else
            {
                holder.moon_details.setImageResource(R.drawable.fullmoon);
            }
        }

        return view;
    }

    public class ViewHolder
    {
        TextView content1,content2,content3;
        ImageView moon_details;

    }
}

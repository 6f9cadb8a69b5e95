/*
 * Binds a list of Message rows into views that show a fasting name and a day, for an Android list
 * widget. The constructor keeps the activity, the row layout id and the same list it hands to
 * ArrayAdapter. getView inflates that layout only when no recycled view is passed, and attaches a
 * new ViewHolder as the view's tag. On reuse it reads the holder back from the tag before filling
 * its two text fields from the item at that position.
 */
package com.caldelin.todayhoroscope.asyntask;

import adapter.Message;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.caldelin.todayhoroscope.R;

import java.util.List;

public class AdapterFastingDetails extends ArrayAdapter<Message>
{
    private int row;
    private Activity activity;
    private List<Message> itemList;

    public AdapterFastingDetails(Activity activity, int resource, List<Message> objects)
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
        // A position at or past the end, for example position 3 with three items, returns the view
        // without filling it.
        if (itemList == null || (position + 1) > itemList.size())
        {
            return view;
        }



        final Message task = itemList.get(position);

        if (holder != null)
        {
            holder.content1 = view.findViewById(R.id.content1);
            holder.content2 = view.findViewById(R.id.content2);

            holder.content1.setText(task.getFasting_name());
            holder.content2.setText(task.getDay());

        }

        return view;
    }

    public class ViewHolder
    {
        TextView content1,content2;
    }
}

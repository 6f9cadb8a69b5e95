/*
 * Binds Message rows into views with three text fields: Tamil date, English date and day. It
 * follows the same flow as the other adapters here. The constructor keeps the activity, the row
 * layout id and the list, and getView inflates the layout only when no recycled view is given,
 * storing a ViewHolder in its tag. On reuse it reads the holder back from the tag.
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

public class AdapterVasthuDetails extends ArrayAdapter<Message>
{
    private int row;
    private Activity activity;
    private List<Message> itemList;

    public AdapterVasthuDetails(Activity activity, int resource, List<Message> objects)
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
        // With three items, position 2 passes this check (3 is not above 3) and is filled, while
        // position 3 returns the view unfilled.
        if (itemList == null || (position + 1) > itemList.size())
        {
            return view;
        }



        final Message task = itemList.get(position);

        if (holder != null)
        {
            // Child views are looked up on every bind, not only when the layout is inflated.
            holder.content1 = view.findViewById(R.id.content1);
            holder.content2 = view.findViewById(R.id.content2);
            holder.content3 = view.findViewById(R.id.content3);

            holder.content1.setText(task.getTamil_date());
            holder.content2.setText(task.getEnglish_date());
            holder.content3.setText(task.getDay());

        }

        return view;
    }

    public class ViewHolder
    {
        TextView content1,content2,content3;
    }
}

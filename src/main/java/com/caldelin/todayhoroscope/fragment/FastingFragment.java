/*
 * Displays one month of fasting days handed in by FastingDays. newInstance stores the Message list
 * in the fragment arguments, so it survives the fragment being recreated. onCreateView reads the
 * list back and either fills a list with AdapterFastingDetails or shows the no-content view when
 * the month is empty.
 */
package com.caldelin.todayhoroscope.fragment;

import adapter.Message;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.caldelin.todayhoroscope.R;
import com.caldelin.todayhoroscope.asyntask.AdapterFastingDetails;

import java.util.ArrayList;

/**
 * Lists one month's fasting days passed through newInstance: the fasting name and its day.
 */
public class FastingFragment extends Fragment {

    public static FastingFragment newInstance(ArrayList<Message> urllist) {
        FastingFragment myFragment = new FastingFragment();
        Bundle args = new Bundle();
        // Needs Message to be Parcelable, and the key must match the one read back in
        // onCreateView.
        args.putParcelableArrayList("urllist", urllist);
        myFragment.setArguments(args);
        return myFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.channel_popup, container, false);
        ArrayList<Message> days = getArguments().getParcelableArrayList("urllist");
        ListView listView = rootView.findViewById(R.id.list_radio);

        if (days.size() != 0) {
            listView.setAdapter(new AdapterFastingDetails(getActivity(), R.layout.lsv_fasting_items, days));
        } else {
            listView.setVisibility(View.GONE);
            rootView.findViewById(R.id.no_content).setVisibility(View.VISIBLE);
        }
        return rootView;
    }
}

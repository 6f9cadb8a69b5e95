/*
 * Displays one month of vasthu days and a detail dialog for each one. newInstance stores the
 * Message list in the arguments, and onCreate reads it into itemList. onCreateView fills the list
 * with AdapterVasthuDetails, or shows the no-content view when the list is empty. The item click
 * builds a dialog from the tapped row, and because the adapter and the click handler share
 * itemList, the tapped position indexes the same rows that are shown.
 */
package com.caldelin.todayhoroscope.fragment;

import adapter.Message;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.caldelin.todayhoroscope.R;
import com.caldelin.todayhoroscope.asyntask.AdapterVasthuDetails;

import java.util.ArrayList;

/**
 * Lists one month's vasthu days passed through newInstance. Tapping a row shows its griha
 * pravesh time and nakshatra in a dialog.
 */
public class VasthuFragment extends Fragment {

    /**
     * Read once in onCreate, so the adapter and the click handler use the same list.
     */
    ArrayList<Message> itemList;
    ListView listView;

    public static VasthuFragment newInstance(ArrayList<Message> urllist) {
        VasthuFragment myFragment = new VasthuFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("urllist", urllist);
        myFragment.setArguments(args);
        return myFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        itemList = getArguments().getParcelableArrayList("urllist");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.channel_popup, container, false);
        listView = rootView.findViewById(R.id.list_radio);

        // Both branches set the visibility of the list and of the no-content view themselves, so
        // exactly one of the two is shown.
        if (itemList.size() != 0) {
            listView.setAdapter(new AdapterVasthuDetails(getActivity(), R.layout.lsv_vasthu_items, itemList));
            rootView.findViewById(R.id.no_content).setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.GONE);
            rootView.findViewById(R.id.no_content).setVisibility(View.VISIBLE);
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The fragment may be detached when the click arrives, leaving getActivity null,
                // and the dialog needs an Activity context.
                if (getActivity() != null) {
                    Dialog dialog = new Dialog(getActivity());
                    dialog.setContentView(R.layout.moondetails_dialog);
                    // Full width with a transparent window background lets the layout's own
                    // background show across the screen, centred.
                    dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.getWindow().setGravity(Gravity.CENTER);
                    dialog.show();

                    Message day = itemList.get(i);
                    // The shared dialog layout has an image that vasthu rows do not use, so it is
                    // hidden. The remaining fields take the row's dates, the griha pravesh label
                    // and time, and the nakshatra.
                    dialog.findViewById(R.id.imageDialog).setVisibility(View.GONE);
                    ((TextView) dialog.findViewById(R.id.date)).setText(day.getTamil_date());
                    ((TextView) dialog.findViewById(R.id.text1)).setText(day.getEnglish_date());
                    ((TextView) dialog.findViewById(R.id.textDialog)).setText(R.string.griha_pravesh);
                    ((TextView) dialog.findViewById(R.id.griha)).setText(day.getGrihapravesh());
                    ((TextView) dialog.findViewById(R.id.nakshatra)).setText(day.getNakshatra());
                }
            }
        });

        return rootView;
    }
}

/*
 * Displays a list of moon-day entries passed in as fragment arguments and opens a detail dialog
 * when one is tapped. newInstance stores the list under "urllist" and onCreate reads it back, so
 * the fragment must be built through newInstance. An empty list hides the ListView and shows the
 * no_content view; otherwise AdapterMoonDetails renders the rows.
 */
package com.caldelin.todayhoroscope.fragment;

import adapter.DataBaseHelper;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.caldelin.todayhoroscope.R;
import com.caldelin.todayhoroscope.asyntask.AdapterMoonDetails;

import java.util.ArrayList;

public class MoonDetailsFragment extends Fragment {

    Bundle bundle;
    AdapterMoonDetails listAdapter;
    ArrayList<Message> itemList;
    ListView listView ;
    Message item;
    DataBaseHelper databaseHandler;





    /**
     * putParcelableArrayList requires Message to be Parcelable. Keeping the list in the arguments
     * bundle lets it survive the system recreating the fragment.
     */
    public static MoonDetailsFragment newInstance(ArrayList<Message>urllist) {
        MoonDetailsFragment myFragment = new MoonDetailsFragment();

        Bundle args = new Bundle();
        args.putParcelableArrayList("urllist", urllist);
        myFragment.setArguments(args);

        return myFragment;
    }

    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        itemList = new ArrayList<Message>();
        // Reads the list stored by newInstance. getArguments() returns null for a fragment created
        // any other way, so this line depends on that factory.
        itemList = getArguments().getParcelableArrayList("urllist");
    }


    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.channel_popup,container, false);
        databaseHandler = new DataBaseHelper(getActivity());
        listView =  rootView.findViewById(R.id.list_radio);

        // The list from the arguments must be non-null for this size check to run.
        if(itemList.size() != 0){
            listAdapter = new AdapterMoonDetails(getActivity(), R.layout.lsv_moon_details_items, itemList);
            listView.setAdapter(listAdapter);
            rootView.findViewById(R.id.no_content).setVisibility(View.GONE);
        }else{
            listView.setVisibility(View.GONE);
            rootView.findViewById(R.id.no_content).setVisibility(View.VISIBLE);
        }

        // Index i addresses itemList directly because the adapter was built on that same list.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
                // The dialog needs an Activity context, so taps that arrive after the fragment is
                // detached do nothing.
                if(getActivity()!=null) {
                    final Dialog dialog = new Dialog(getActivity());
                    dialog.setContentView(R.layout.moondetails_dialog);
                    dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.getWindow().setGravity(Gravity.CENTER);
                    dialog.show();

                    // The image is chosen by exact string match on the type. That one value
                    // selects the new-moon drawable, and every other type, including any spelling
                    // variant, gets the full-moon drawable. getType() must not be null.
                    if (itemList.get(i).getType().equals("அமாவாசை")) {
                        ImageView imageView = dialog.findViewById(R.id.imageDialog);
                        imageView.setImageResource(R.drawable.newmoon);

                    } else {
                        ImageView imageView = dialog.findViewById(R.id.imageDialog);
                        imageView.setImageResource(R.drawable.fullmoon);
                    }
                    TextView textView = dialog.findViewById(R.id.date);
                    textView.setText(itemList.get(i).getTamil_date());

                    TextView textView1 = dialog.findViewById(R.id.text1);
                    textView1.setText(itemList.get(i).getType());

                    // When type1 is null or empty, both the griha text and the textDialog view are
                    // hidden, so the dialog shows no blank line for it.
                    if (itemList.get(i).getType1() != null && !itemList.get(i).getType1().isEmpty()) {
                        TextView textView2 = dialog.findViewById(R.id.griha);
                        textView2.setText(itemList.get(i).getType1());
                    } else {
                        TextView textView2 = dialog.findViewById(R.id.griha);
                        textView2.setVisibility(View.GONE);

                        TextView textView3 = dialog.findViewById(R.id.textDialog);
                        textView3.setVisibility(View.GONE);
                    }

                    TextView textView4 = dialog.findViewById(R.id.nakshatra);
                    textView4.setText(itemList.get(i).getTiming());
                }
            }
        });

        return rootView;
    }
}

/*
 * Shows one topic's chapter list. onCreateView reads the CombineBean that
 * MainActivity.loadListFragmentScreen puts under "DATA", fills the header texts, and binds the
 * topic's list titles and URLs through MainListAdapter. Tapping a chapter resets MainActivity's
 * static flags and then starts MediaterWebView with the whole topic and the tapped position.
 */
package com.pelsalia.hibernate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pelsalia.hibernate.R;
import com.pelsalia.hibernate.beans.CombineBean;
import com.pelsalia.hibernate.utils.NonScrollListView;

import java.util.ArrayList;
import java.util.HashMap;

public class MainListFragment extends Fragment {

    NonScrollListView lv;
    TextView titleView, indexView, countParts;
    MainListAdapter adapter;
    CombineBean combineBean;
    TranslateAnimation mAnimation;
    ArrayList<HashMap<String, String>> NList = new ArrayList<>();
    String data = "";
    ScrollView topview;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_main_activity_list, container, false);

        topview = view.findViewById(R.id.topLayout);

        // getArguments returns the bundle set before the transaction committed, and the framework
        // keeps it when it recreates the fragment; a fragment created without arguments would fail
        // here.
        combineBean = (CombineBean) getArguments().getSerializable("DATA");
        Log.d("Obtained String", "is : " + data);

        titleView = view.findViewById(R.id.title_base);
        indexView = view.findViewById(R.id.index_page);
        countParts = view.findViewById(R.id.count_parts);

        titleView.setText(combineBean.getSubTitle());
        indexView.setText("Reference Book");
        // The chapter count is the length of the topic's listTitles array.
        countParts.setText(combineBean.getListTitles().length + " Chapters");


        lv = view.findViewById(R.id.main_base_list);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> a, View v, int position, long id) {
                MainActivity.bookMark = false;
                MainActivity.isOverriding = false;
                // Unlike a bookmark pick, this passes the whole topic and the row index, so the
                // receiving screen gets every chapter of the topic and which one was tapped.
                Intent intent = new Intent(MainListFragment.this.getActivity(), MediaterWebView.class);
                intent.putExtra("DATA", combineBean);
                intent.putExtra("POSITION", position);

                MainListFragment.this.getActivity().startActivity(intent);
            }
        });

        lv.setFocusable(false);
        // Dividers are removed both by clearing the drawable and by setting their height to zero.
        lv.setDivider(null);
        lv.setDividerHeight(0);

        adapter = new MainListAdapter(getContext(), combineBean.getListTitles(), combineBean.getListUrls());
        lv.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        return view;

    }
}

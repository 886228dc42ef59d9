package com.uu.gsd.sdk.ui.mall;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.uu.gsd.sdk.BaseFragment;
import com.uu.gsd.sdk.MR;

import java.util.ArrayList;
import java.util.List;

/**
 * Region picker of an address: a province, then one of its cities, then one of the city's areas.
 * The pick goes to the listener and the picker closes. The regions come from the string array
 * gsd_acct_regions, one province per item: "Province|City:Area,Area|City:Area".
 */
public class AddressSelectFragment extends BaseFragment {

	/** Hears the picked region. */
	public interface OnRegionSelectedListener {
		void onRegionSelected(String province, String city, String area);
	}

	private OnRegionSelectedListener listener;
	private String[] regions;
	private ArrayAdapter<String> adapter;
	private TextView titleText;
	/**
	 * The province and city picked so far; they select the entries shown at the deeper levels.
	 */
	String province;
	String city;
	/** 0 provinces, 1 cities of the province, 2 areas of the city. */
	int level;

	public void setOnRegionSelectedListener(OnRegionSelectedListener listener) {
		this.listener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(MR.getIdByLayoutName(context, "gsd_frg_address_select"), container, false);
		titleText = (TextView) findView("title_bar_title");
		regions = getResources().getStringArray(MR.getIdByArrayName(context, "gsd_acct_regions"));
		adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
		ListView listView = (ListView) findView("gsd_lv");
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new RegionItemClickListener(this));
		findView("backbtn").setOnClickListener(new RegionBackClickListener(this));
		showLevel(0);
		return rootView;
	}

	/** The entries of the list shown at the level: provinces, cities or areas. */
	private List<String> entries(int level) {
		List<String> out = new ArrayList<String>();
		for (String item : regions) {
			// Worked: "A|B:x,y|C:z" splits into province A and cities "B:x,y" and "C:z"; B's areas
			// are then x and y.
			String[] parts = item.split("\\|");
			if (level == 0) {
				out.add(parts[0]);
			} else if (parts[0].equals(province)) {
				for (int i = 1; i < parts.length; i++) {
					String[] cityAreas = parts[i].split(":");
					if (level == 1) {
						out.add(cityAreas[0]);
					} else if (cityAreas[0].equals(city)) {
						// cityAreas[1] is read, so every city in the array needs a ':' followed by
						// its areas.
						for (String area : cityAreas[1].split(",")) {
							out.add(area);
						}
					}
				}
			}
		}
		return out;
	}

	final void showLevel(int level) {
		this.level = level;
		// The list is refilled in place, so the same adapter serves all three levels.
		adapter.clear();
		adapter.addAll(entries(level));
		// Worked: with province A and city B, the title reads "A" at level 1 and "A B" at level 2.
		titleText.setText(level == 0 ? MR.getStringByName(context, "gsd_acct_select_region")
				: level == 1 ? province : province + " " + city);
	}

	/** A tap on the list: going down a level, or the area that ends the pick. */
	final void select(int position) {
		// The adapter holds only the current level's entries, so the position indexes that level.
		String picked = adapter.getItem(position);
		if (level == 0) {
			province = picked;
			showLevel(1);
		} else if (level == 1) {
			city = picked;
			showLevel(2);
		} else {
			if (listener != null) {
				listener.onRegionSelected(province, city, picked);
			}
			// The picker closes after the listener is told, even when no listener is set.
			popFragment();
		}
	}

	/** Back goes up a level, and leaves the picker from the provinces. */
	final void back() {
		if (level > 0) {
			// Going up keeps province and city; the next pick overwrites them.
			showLevel(level - 1);
		} else {
			popFragment();
		}
	}
}

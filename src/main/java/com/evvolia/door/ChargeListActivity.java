/*
 * Shows the player's point balance and the free-charge offers, fetched once from the door service
 * when the activity is created. The offers fill a list whose rows show title, info and points.
 * Tapping a row opens that offer's product in the store through callShop, and the help button
 * shows or hides the extra help view. A failed fetch is only logged: the point text keeps its
 * layout value and the list stays empty.
 */
package com.evvolia.door;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The free-charge screen: the points held and the offers the door service lists
 * (OFFER=title,info,point,product); an offer opens its store page.
 */
public class ChargeListActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lay_charge);
		final List<String[]> offers = new ArrayList<>();
		try {
			// Each row is {NAME, fields...}. Every POINT row overwrites the balance text, so the
			// last one is shown, and every OFFER row becomes a list entry in the order sent. Other
			// names are ignored.
			for (String[] row : WSEvvoliaDoor.call("ChargeList")) {
				if (row[0].equals("POINT")) {
					((TextView) findViewById(R.id.id_point)).setText(row[1]);
				} else if (row[0].equals("OFFER")) {
					offers.add(row);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		ListView list = (ListView) findViewById(R.id.id_list);
		list.setAdapter(new ArrayAdapter<String[]>(this, R.layout.lay_charge_item, offers) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// Reuses the recycled row view when the list offers one, and otherwise inflates
				// lay_charge_item.
				View v = convertView != null ? convertView : getLayoutInflater().inflate(R.layout.lay_charge_item, parent, false);
				// offer[0] is the OFFER tag, so the shown fields start at index 1.
				String[] offer = getItem(position);
				((TextView) v.findViewById(R.id.id_title)).setText(offer[1]);
				((TextView) v.findViewById(R.id.id_info)).setText(offer[2]);
				((TextView) v.findViewById(R.id.textView1)).setText("+" + offer[3]);
				return v;
			}
		});
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The fifth field (index 4) is the product, either a package name or a full
				// address.
				startActivity(callShop.shopProductGoogle(offers.get(position)[4]));
			}
		});
		findViewById(R.id.id_btn_help).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				View help = findViewById(R.id.id_else);
				// Each tap flips the help view between visible and GONE, so it takes no space
				// while hidden.
				help.setVisibility(help.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			}
		});
	}
}

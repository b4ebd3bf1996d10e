/*
 * Builds the two-page swipe screen. The main layout supplies the pager, and an anonymous
 * FragmentPagerAdapter creates each page on demand. The fragments therefore belong to this
 * activity's support fragment manager.
 */
package com.galvivan.vehiclelocationtracker;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

/**
 * Hosts the two finders as pages of a ViewPager: IFSCFragment first, FMfragment second. The user
 * swipes between them; the title strip names the page shown and the one beside it.
 */
public class MainActivity extends FragmentActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);

		ViewPager pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				// The adapter calls this only when no fragment is already tagged for the position,
				// so fragments restored after recreation keep the arguments set here.
				Fragment fragment = position == 0 ? new IFSCFragment() : new FMfragment();
				Bundle args = new Bundle();
				args.putInt("position", position);
				fragment.setArguments(args);
				return fragment;
			}

			@Override
			public int getCount() {
				return 2;
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return getString(position == 0 ? R.string.ifsc_title : R.string.fm_title);
			}
		});
	}
}

/*
 * Hosts sign-up as two swipeable pages, email first and phone second, with a tab strip bound to
 * the pager. Each page is a ConfigStep fragment. On a page change the listener tells the newly
 * selected fragment it is shown and the previous one it is hidden, and currentPage records which
 * page was visible. Activity results are passed on to the phone sign-up fragment.
 */
package com.norvidor.lite.magichome.activity.account;

import android.content.Intent;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.norvidor.lite.magichome.R;
import com.norvidor.lite.magichome.fragment.ConfigStep;
import com.norvidor.lite.magichome.activity.TitleActivity;
import com.norvidor.lite.magichome.activity.account.fragment.EmailSignUpFragment;
import com.norvidor.lite.magichome.activity.account.fragment.PhoneSignUpFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 注册界面
 */
public class AccountSignUpActivity extends TitleActivity {

	private ViewPager viewPager;
	
	private TabLayout tabLayout;

	private String[] tabTitles;
	
	private SignUpPagerAdapter pagerAdapter;
	
	/**
	 * Kept for forwarding activity results; onActivityResult prefers the instance the fragment
	 * manager actually holds.
	 */
	private PhoneSignUpFragment phoneFragment;

	private class SignUpPagerAdapter extends FragmentPagerAdapter {
        /**
         * The constructor replaces this with its argument, so the adapter shares the activity's
         * fragments list and does not copy it.
         */
        private List<ConfigStep> fragments = new ArrayList<ConfigStep>();

        public SignUpPagerAdapter(FragmentManager fm, List<ConfigStep> fragments) {
			super(fm);
			this.fragments = fragments;
		}
		
		@Override
		public Fragment getItem(int position) {
			return getFragmentAt(position);
		}
		
		public ConfigStep getFragmentAt(int index) {
            return fragments.get(index);
        }
 
        @Override
        public int getCount() {
            return fragments.size();
        }
 
        @Override
        public CharSequence getPageTitle(int position) {
            // Titles use the same index as fragments, so tabTitles must stay in the same order as
            // the list built in initView.
            return tabTitles[position];
        }
    }
	
	private List<ConfigStep> fragments = new ArrayList<ConfigStep>();
	
	/**
	 * Starts at 0, the page the pager shows first, so the first change hides that page.
	 */
	private int currentPage = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_sign_up_layout);
		setTitle(R.string.str_title_sign_up);
		showBlackBackButton();
		findView();
		initView();
		setListener();
	}
	
	private void findView() {
		viewPager = (ViewPager) findViewById(R.id.sign_boby_layout);
		tabLayout = (TabLayout) findViewById(R.id.sign_tabs_layout);
	}

	private void initView() {
		phoneFragment = new PhoneSignUpFragment();
		// Clearing first keeps repeated calls from adding duplicate pages; the add order puts
		// email at index 0 and phone at index 1.
		fragments.clear();
		fragments.add(new EmailSignUpFragment());
		fragments.add(phoneFragment);
		pagerAdapter = new SignUpPagerAdapter(getSupportFragmentManager(), fragments);
		
		tabTitles = new String[] { getString(R.string.str_eamil), getString(R.string.str_phone) };
		
		tabLayout.setTabMode(TabLayout.MODE_FIXED);
		tabLayout.addTab(tabLayout.newTab().setText(tabTitles[0]));
		tabLayout.addTab(tabLayout.newTab().setText(tabTitles[1]));

		viewPager.setAdapter(pagerAdapter);
		// setupWithViewPager fills the tab strip from the adapter's page titles, so the tabs shown
		// follow getPageTitle.
		tabLayout.setupWithViewPager(viewPager);
		tabLayout.setTabsFromPagerAdapter(pagerAdapter);
	}
	
	private void setListener() {
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int i) {
				// Reselecting the visible page does nothing; otherwise the old index is hidden
				// before currentPage moves to the new one.
				if (i != currentPage) {
					switchPage(i, currentPage);
					currentPage = i;
				}
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
	}
	
	private void switchPage(int index, int lastIndex) {
		ConfigStep nextFragment = pagerAdapter.getFragmentAt(index);
		if (nextFragment != null) {
			// The new page is told it is shown before the old page is told it is hidden.
			nextFragment.onHiddenChanged(false);
		}
		if (lastIndex >= 0) {
			ConfigStep fragment = pagerAdapter.getFragmentAt(lastIndex);
			if (fragment != null) {
				fragment.onHiddenChanged(true);
			}
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    // Starts from the field and switches to the first attached PhoneSignUpFragment, which can
	    // be a different, restored instance after the activity is recreated.
	    PhoneSignUpFragment target = phoneFragment;
	    for (Fragment f : getSupportFragmentManager().getFragments()) {
	        if (f instanceof PhoneSignUpFragment) {
	            target = (PhoneSignUpFragment) f;
	            break;
	        }
	    }
	    target.onActivityResult(requestCode, resultCode, data);
	}
}

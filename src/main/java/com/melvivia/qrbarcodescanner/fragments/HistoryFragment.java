/*
 * Hosts two history tabs, one for scanned results and one for created results, in a ViewPager,
 * plus a right-side filter drawer whose date, time and type fields act on whichever tab is
 * showing. The inner pager adapter fills the shared fragments list and keeps it in step with the
 * instances the child fragment manager really shows, and tabPosition, set in onPageSelected,
 * indexes that list. Filter clicks pass a paid or premium check and are then forwarded to the
 * active tab's pickers or loader. Switching tabs copies that tab's static filter state back into
 * the drawer fields, and opening or closing the drawer hides or shows this fragment's filter
 * button and the activity's button.
 */
package com.melvivia.qrbarcodescanner.fragments;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.melvivia.qrbarcodescanner.R;
import com.melvivia.qrbarcodescanner.activities.NavigationDrawerActivity;
import com.melvivia.qrbarcodescanner.actions.AppUtils;
import com.melvivia.qrbarcodescanner.actions.PrefKeys;
import com.melvivia.qrbarcodescanner.actions.AesCipher;
import com.melvivia.qrbarcodescanner.actions.ResultActions;
import com.melvivia.qrbarcodescanner.models.HistoryItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class HistoryFragment extends Fragment implements View.OnClickListener, Spinner.OnItemSelectedListener, DrawerLayout.DrawerListener, ViewPager.OnPageChangeListener {

    @BindView(R.id.tabs)
    TabLayout tabLayout;

    @BindView(R.id.viewpager)
    ViewPager viewPager;

    @BindView(R.id.drawer_layout_his)
    public DrawerLayout drawerLayoutHistory;

    @BindView(R.id.ll_event_start_date)
    TextView etStartDate;
    @BindView(R.id.ll_event_start_time)
    EditText etStartTime;
    @BindView(R.id.ll_event_end_date)
    EditText etEndDate;
    @BindView(R.id.ll_event_end_time)
    EditText etEndTime;
    @BindView(R.id.ll_network_type)
    Spinner sNetworkType;
    @BindView(R.id.ll_filter_btn)
    LinearLayout llFilterBtn;
    @BindView(R.id.tv_history)
    TextView textViewFilterBtn;
    @BindView(R.id.fab_filter)
    FloatingActionButton fabFilters;
    /**
     * Host activity cast during setup, used for its toolbar, floating button and delete-mode
     * listener, so the host must be a NavigationDrawerActivity or the cast throws.
     */
    NavigationDrawerActivity activity;

    /**
     * Index into fragments of the tab on screen; it starts at 0, the Scan tab the pager shows
     * first, and only onPageSelected changes it.
     */
    int tabPosition;

    /**
     * Spinner labels in order; a selected position becomes a filter mode through
     * ResultActions.remapType, so any reordering must match that mapping. The last entry, Product,
     * is the one removed and re-added when tabs switch.
     */
    String[] typeNames = { "All", "Text", "Website", "Phone", "Contact", "Email", "SMS", "Location", "Calendar Event", "Wifi", "Product" };

    List<String> spinnerItems;
    ArrayAdapter<String> spinnerAdapter;

    /**
     * Tab fragments in pager order, index 0 Scan and 1 Create, shared by the adapter,
     * onEventFieldClicked, onItemSelected and onPageSelected.
     */
    private final List<Fragment> fragments = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_history, container, false);

        // Fills every @BindView field from rootView; all later view access depends on this having
        // run.
        ButterKnife.bind(this, rootView);

        // Copied into an ArrayList because the Arrays.asList view is fixed-size and onPageSelected
        // adds and removes its last item.
        spinnerItems = new ArrayList<String>(Arrays.asList(typeNames));

        spinnerAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, spinnerItems);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sNetworkType.setAdapter(spinnerAdapter);

        // Needed for onCreateOptionsMenu to be called so this screen can replace the toolbar menu.
        setHasOptionsMenu(true);

        // onCreateView runs on the main thread, so runOnUiThread runs this block at once and
        // activity and all listeners are set before onCreateView returns.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                fabFilters.setOnClickListener(HistoryFragment.this);
                llFilterBtn.setOnClickListener(HistoryFragment.this);

                // The adapter must be set before setupWithViewPager so the tabs take their titles
                // from getPageTitle.
                setupViewPager(viewPager);
                tabLayout.setupWithViewPager(viewPager);

                drawerLayoutHistory.addDrawerListener(HistoryFragment.this);
                activity = (NavigationDrawerActivity) getActivity();
                // Both date fields start at today; the time fields stay empty until a tab's state
                // fills them.
                Calendar calendar = Calendar.getInstance();

                setStartDate(calendar);
                setEndDate(calendar);

                etStartDate.setOnClickListener(HistoryFragment.this);
                etStartTime.setOnClickListener(HistoryFragment.this);
                etEndDate.setOnClickListener(HistoryFragment.this);
                etEndTime.setOnClickListener(HistoryFragment.this);

                sNetworkType.setOnItemSelectedListener(HistoryFragment.this);

                // Adding the listener does not report the page already shown, so tabPosition keeps
                // its default 0 for Scan.
                viewPager.addOnPageChangeListener(HistoryFragment.this);
            }
        });

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the filter label each time the fragment returns, since premium status or the
        // remaining reward count may have changed meanwhile.
        updateSearchLabel();
    }

    /**
     * Paid users get plain Search with no icon; stored premium users get no icon, and for the
     * rewarded type the count, e.g. a count of 3 gives Search 3 Times Left and 0 gives Search,
     * while other premium types keep the text already shown; everyone else gets a lock icon and
     * Search.
     */
    public void updateSearchLabel() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SharedPreferences premiumPref = getActivity().getSharedPreferences("premium", Context.MODE_PRIVATE);
                if(AppUtils.isPaidUser(activity)) {
                    textViewFilterBtn.setText("Search");
                    textViewFilterBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                } else {
                    // Premium flag, type and count are stored encrypted and Base64 encoded; each
                    // read supplies an encrypted default of false, empty or 0, so a missing key
                    // decrypts to that default.
                    if (Boolean.valueOf(AesCipher.decrypt(Base64.decode(premiumPref.getString(PrefKeys.premiumUserKey, Base64.encodeToString(AesCipher.encrypt("false"), Base64.DEFAULT)), Base64.DEFAULT)))) {
                        textViewFilterBtn.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        String premiumType = AesCipher.decrypt(Base64.decode(premiumPref.getString(PrefKeys.premiumTypeKey, Base64.encodeToString(AesCipher.encrypt(""), Base64.DEFAULT)), Base64.DEFAULT));
                        if(premiumType.equals(PrefKeys.rewardedUserKey)) {
                            // Integer.valueOf throws if the stored value does not decrypt to a
                            // number.
                            int rewardCount = Integer.valueOf(AesCipher.decrypt(Base64.decode(premiumPref.getString(PrefKeys.premiumRewardCountKey, Base64.encodeToString(AesCipher.encrypt("0"), Base64.DEFAULT)), Base64.DEFAULT)));
                            if(rewardCount > 0) {
                                textViewFilterBtn.setText("Search " + rewardCount + " Times Left");
                            } else {
                                textViewFilterBtn.setText("Search");
                            }
                        }
                    } else {
                        textViewFilterBtn.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_lock_outline_black, 0, 0, 0);
                        textViewFilterBtn.setText("Search");
                    }
                }
            }
        });
    }

    /**
     * Clearing fragments first keeps a rebuilt view from appending a second pair of tabs; the add
     * order fixes index 0 as Scan and 1 as Create.
     */
    private void setupViewPager(ViewPager viewPager) {

        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager());
        fragments.clear();
        adapter.addFragment(new HistoryScanResultFragment(), "Scan");
        adapter.addFragment(new HistoryCreateResultFragment(), "Create");

        viewPager.setAdapter(adapter);
    }


    /**
     * Non-static so it uses the outer fragments list as its item store, keeping titles apart in
     * pageTitles under the same indexes.
     */
    class TabPagerAdapter extends FragmentPagerAdapter {
        private final List<String> pageTitles = new ArrayList<>();

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Called only when the child manager holds no fragment for this position, so it hands
            // over the fresh instance from setupViewPager.
            return fragments.get(position);
        }

        /**
         * The pager reuses a tab fragment the child manager already holds (restored after
         * rotation, or kept while the view was rebuilt), so the list takes the one shown.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment f = (Fragment) super.instantiateItem(container, position);
            // set rather than add keeps indexes stable; addFragment must already have put an entry
            // at this position or set throws.
            fragments.set(position, f);
            return f;
        }

        @Override
        public int getCount() {
            // Count follows fragments, so two tabs after setupViewPager.
            return fragments.size();
        }

        public void addFragment(Fragment f, String title) {
            fragments.add(f);
            pageTitles.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return pageTitles.get(position);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears items other screens put on the activity toolbar before adding this screen's
        // delete menu.
        activity.toolbar.getMenu().clear();

        inflater.inflate(R.menu.menu_delete_items_all, menu);

    }

    @Override
    public void onClick(View v) {
        // Each click is routed by view id; date and time fields and the filter button all go
        // through the premium gate in onEventFieldClicked.
        switch (v.getId()) {
            case R.id.fab_filter:
                toggleDrawer();
                break;
            case R.id.ll_event_end_date:
                onEventFieldClicked(R.id.ll_event_end_date);
                break;
            case R.id.ll_event_end_time:
                onEventFieldClicked(R.id.ll_event_end_time);
                break;
            case R.id.ll_event_start_date:
                onEventFieldClicked(R.id.ll_event_start_date);
                break;
            case R.id.ll_event_start_time:
                onEventFieldClicked(R.id.ll_event_start_time);
                break;
            case R.id.ll_filter_btn:
                // Applies the filter on the active tab, closes the drawer, then refreshes the
                // label, since a rewarded use may have lowered the count.
                onEventFieldClicked(R.id.ll_filter_btn);
                toggleDrawer();
                updateSearchLabel();
                break;
        }
    }

    public void toggleDrawer() {
        // 5 is the right-side gravity where the filter drawer sits
        if (drawerLayoutHistory.isDrawerOpen(5)) {
            drawerLayoutHistory.closeDrawer(5);
        } else {
            drawerLayoutHistory.openDrawer(5);
        }
    }

    /**
     * Free users see only the premium dialog. Rewarded users spend one reward on every field
     * click, opening a picker included, before the action runs on the fragment at tabPosition;
     * date and time ids go to that tab's picker along with the id, and the filter id makes the tab
     * reload, passing true.
     */
    private void onEventFieldClicked(final int id) {
        if(!AppUtils.isPaidUser(activity) && !AppUtils.isPremiumUser(getActivity())) {
            PremiumDialogFragment premiumDlg = new PremiumDialogFragment();
            premiumDlg.show(getFragmentManager(), "PREMIUM_USER_DIALOG");
        } else {
            if(!AppUtils.isPaidUser(activity) && AppUtils.getPremiumType(getActivity()).equals(PrefKeys.rewardedUserKey)) {
                AppUtils.consumePremiumReward(getActivity());
            }
            Fragment activeFragment = fragments.get(tabPosition);
            if(activeFragment instanceof HistoryCreateResultFragment) {
                HistoryCreateResultFragment createFragment = (HistoryCreateResultFragment) activeFragment;
                switch (id) {
                    case R.id.ll_event_end_date:
                        createFragment.showDatePicker(id);
                        break;
                    case R.id.ll_event_end_time:
                        createFragment.showTimePicker(id);
                        break;
                    case R.id.ll_event_start_date:
                        createFragment.showDatePicker(id);
                        break;
                    case R.id.ll_event_start_time:
                        createFragment.showTimePicker(id);
                        break;
                    case R.id.ll_filter_btn:
                        createFragment.loadItems(true);
                        break;

                }
            } else if(activeFragment instanceof HistoryScanResultFragment) {
                HistoryScanResultFragment scanFragment = (HistoryScanResultFragment) activeFragment;
                switch(id) {
                    case R.id.ll_event_end_date:
                        scanFragment.showDatePicker(id);
                        break;
                    case R.id.ll_event_end_time:
                        scanFragment.showTimePicker(id);
                        break;
                    case R.id.ll_event_start_date:
                        scanFragment.showDatePicker(id);
                        break;
                    case R.id.ll_event_start_time:
                        scanFragment.showTimePicker(id);
                        break;
                    case R.id.ll_filter_btn:
                        scanFragment.loadScanResults(true);
                        break;

                }
            }
        }

    }


    /**
     * Calendar's zero-based MONTH is passed to formatDate as it is.
     */
    public void setStartDate(Calendar calendar) {
        etStartDate.setText(ResultActions.formatDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)));
    }

    public void setEndDate(Calendar calendar) {
        etEndDate.setText(ResultActions.formatDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)));
    }

    /**
     * h and m reach ResultActions.formatTime unchanged, for example the hour of day and minute
     * read from a tab's calendar.
     */
    public void setStartTime(int h, int m) {
        etStartTime.setText(ResultActions.formatTime(h, m));
    }

    public void setEndTime(int h, int m) {
        etEndTime.setText(ResultActions.formatTime(h, m));
    }

    /**
     * Only stores the chosen type as the active tab's static filterMode; nothing reloads until the
     * filter button is pressed.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        Fragment activeFragment = fragments.get(tabPosition);
        if(activeFragment instanceof HistoryCreateResultFragment) {
            HistoryCreateResultFragment.filterMode = ResultActions.remapType(position);
        } else if(activeFragment instanceof HistoryScanResultFragment) {
            HistoryScanResultFragment.filterMode = ResultActions.remapType(position);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {

    }

    /**
     * Both buttons hide while the drawer is open; the activity's button is hidden only if it is
     * visible.
     */
    @Override
    public void onDrawerOpened(View drawerView) {
        fabFilters.hide();
        if (activity.floatingActionButton.getVisibility() == View.VISIBLE)
            activity.floatingActionButton.hide();
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        // Reverses onDrawerOpened, showing the activity's button only when it is GONE.
        fabFilters.show();
        if (activity.floatingActionButton.getVisibility() == View.GONE)
            activity.floatingActionButton.show();
    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    @Override
    public void onStart() {
        super.onStart();
        // A drawer still open when the fragment starts again would otherwise have the activity's
        // button shown over it.
        if (drawerLayoutHistory.isDrawerOpen(5) && activity.floatingActionButton.getVisibility() == View.VISIBLE)
            activity.floatingActionButton.hide();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Restores the activity's button when leaving so the next screen does not inherit it
        // hidden.
        if (activity.floatingActionButton.getVisibility() == View.GONE)
            activity.floatingActionButton.show();
    }

    /**
     * Shows the empty message in place of the list when items is empty and the list otherwise,
     * clearing the message text; each view's visibility changes only when it differs.
     */
    public void updateEmptyView(RecyclerView recyclerView, TextView emptyView, List<HistoryItem> items) {
        if (items.size() == 0) {
            if (recyclerView.getVisibility() == View.VISIBLE) {
                recyclerView.setVisibility(View.GONE);
            }
            if (emptyView.getVisibility() == View.GONE) {
                emptyView.setVisibility(View.VISIBLE);
            }
            emptyView.setText(R.string.no_data_found);
        } else {
            if (recyclerView.getVisibility() == View.GONE) {
                recyclerView.setVisibility(View.VISIBLE);
            }
            if (emptyView.getVisibility() == View.VISIBLE) {
                emptyView.setVisibility(View.GONE);
            }
            emptyView.setText("");
        }
    }


    /**
     * Records the new tab, then syncs the drawer to that tab's static state: the spinner gains
     * Product for Scan and loses its last entry for Create, the delete-mode listener becomes that
     * tab's adapter, dates are copied, time fields stay empty unless a time was set, the spinner
     * shows the stored filterMode mapped back to a position, and any delete selection is cleared.
     */
    @Override
    public void onPageSelected(final int position) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                tabPosition = position;
                if (position == 0) {
                    // A new thread posts the work back to the UI thread, so it runs after this
                    // callback returns rather than inside it.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    spinnerItems.add("Product");

                                    spinnerAdapter.notifyDataSetChanged();

                                    activity.setDeleteModeListener(((HistoryScanResultFragment) fragments.get(tabPosition)).adapter);

                                    setStartDate(HistoryScanResultFragment.startDate);
                                    setEndDate(HistoryScanResultFragment.endDate);

                                    if (HistoryScanResultFragment.startTimeChanged)
                                        setStartTime(HistoryScanResultFragment.startDate.get(Calendar.HOUR_OF_DAY), HistoryScanResultFragment.startDate.get(Calendar.MINUTE));
                                    else
                                        etStartTime.setText("");


                                    if (HistoryScanResultFragment.endTimeChanged)
                                        setEndTime(HistoryScanResultFragment.endDate.get(Calendar.HOUR_OF_DAY), HistoryScanResultFragment.endDate.get(Calendar.MINUTE));
                                    else
                                        etEndTime.setText("");


                                    sNetworkType.setSelection(ResultActions.remapTypeInverse(HistoryScanResultFragment.filterMode));

                                    activity.deleteModeListener.clearSelection();
                                }
                            });

                        }
                    }).start();

                } else if (position == 1) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    // Removes the final entry, which is Product while the list
                                    // matches typeNames.
                                    spinnerItems.remove(spinnerItems.size() - 1);

                                    spinnerAdapter.notifyDataSetChanged();

                                    activity.setDeleteModeListener(((HistoryCreateResultFragment) fragments.get(tabPosition)).adapter);

                                    setStartDate(HistoryCreateResultFragment.startCalendar);
                                    setEndDate(HistoryCreateResultFragment.endCalendar);

                                    if (HistoryCreateResultFragment.startTimeSet)
                                        setStartTime(HistoryCreateResultFragment.startCalendar.get(Calendar.HOUR_OF_DAY), HistoryCreateResultFragment.startCalendar.get(Calendar.MINUTE));
                                    else
                                        etStartTime.setText("");


                                    if (HistoryCreateResultFragment.endTimeSet)
                                        setEndTime(HistoryCreateResultFragment.endCalendar.get(Calendar.HOUR_OF_DAY), HistoryCreateResultFragment.endCalendar.get(Calendar.MINUTE));
                                    else
                                        etEndTime.setText("");


                                    sNetworkType.setSelection(ResultActions.remapTypeInverse(HistoryCreateResultFragment.filterMode));


                                    activity.deleteModeListener.clearSelection();
                                }
                            });
                        }

                    }).start();

                }
            }

        });

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}

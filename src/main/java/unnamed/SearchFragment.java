/*
 * Runs a date-range earthquake search screen: the user picks from and to dates, a region and a
 * magnitude filter, and each change calls updateSearch. updateSearch checks the span against a day
 * limit that depends on magnitude and region, then fetches on a worker thread and posts the sorted
 * result to a RecentQuakeAdapter on the main thread. View fields are bound in onCreateView, wired
 * in onViewCreated and cleared in onDestroyView. Quakes, dates, region and sort choice stay on the
 * fragment between views. searchCount is shared between the UI thread and the fetch callbacks so
 * that only the latest search fills the list, and a sort dialog reorders current results without
 * fetching again.
 */
package unnamed;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evlalor.myearthquakealerts.R;
import com.evlalor.myearthquakealerts.controllers.EarthquakeActivity;
import com.evlalor.myearthquakealerts.controllers.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;

public class SearchFragment
extends Fragment {
    /**
     * Selected position in the magnitude spinner; updateSearch turns it into the longest allowed
     * span in days and also passes it to the fetch.
     */
    public int magnitudeIndex;
    public View rootView;
    public MainActivity activity;
    /**
     * Current results, replaced by a new list after each finished or rejected search and sorted in
     * place by sortQuakes; onViewCreated resets it to empty.
     */
    public ArrayList<Quake> quakes;
    public TextView dateFromText;
    public TextView dateToText;
    public LinearLayout dateFromLayout;
    public LinearLayout dateToLayout;
    public Spinner regionSpinner;
    public Spinner magnitudeSpinner;
    public LinearLayout noResultsLayout;
    public LinearLayout invalidParamsLayout;
    public LinearLayout invalidDatesLayout;
    public LinearLayout noInternetLayout;
    public ProgressBar progressBar;
    /**
     * Both dates stay null until picked, and while either is null updateSearch only hides the
     * status layouts. Each holds midnight of the chosen day.
     */
    public Calendar fromDate;
    public Calendar toDate;
    public RecentQuakeAdapter adapter;
    /**
     * One of regionValues: "0" to "6" for the fixed options, an ISO country code, or "US-"
     * followed by a state code.
     */
    public String regionCode;
    /**
     * Parallel arrays: regionLabels[i] is shown in the spinner and regionValues[i] is the code it
     * selects. They are built once and kept when the view is recreated.
     */
    public String[] regionValues;
    public String[] regionLabels;
    public RecyclerView searchList;
    /**
     * 0 sorts by time, 1 by distance, 2 by magnitude, matching the item order of the sort dialog;
     * any other value sorts by time.
     */
    public int sortOrder;
    // Counts the checks of updateSearch; only the fetch of the latest one may set the list.
    public int searchCount;

    /**
     * Shows a single-choice list with the current sortOrder checked. Picking an item stores its
     * index, sorts the current results in place and refreshes the adapter, without a new fetch.
     */
    public final void showSortDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.getActivity(), R.style.ThemeDialog);
        dialogBuilder.setTitle(this.getString(R.string.sort_by));
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener(){

            public void onClick(DialogInterface dialogInterface, int which) {
                SearchFragment.this.sortOrder = which;
                SearchFragment.this.sortQuakes();
                SearchFragment.this.adapter.setQuakes(SearchFragment.this.quakes);
                // cancel closes the dialog as soon as a choice is made, so no confirm button is
                // needed.
                dialogInterface.cancel();
            }
        };
        dialogBuilder.setSingleChoiceItems(R.array.recentSortOptions, this.sortOrder, onClickListener);
        dialogBuilder.create().show();
    }

    /**
     * Sorts quakes in place with the comparators nested in RecentFragment: by distance for 1, by
     * magnitude for 2, otherwise by time.
     */
    public final void sortQuakes() {
        if (this.sortOrder == 1) {
            Collections.sort(this.quakes, new RecentFragment.DistanceComparator());
        } else if (this.sortOrder == 2) {
            Collections.sort(this.quakes, new RecentFragment.MagnitudeComparator());
        } else {
            Collections.sort(this.quakes, new RecentFragment.TimeComparator());
        }
    }

    /**
     * Checks the chosen parameters and starts a fetch when they pass. It runs on the main thread,
     * since it changes view visibility and bumps searchCount, which the posted callbacks compare
     * on that thread.
     */
    public final void updateSearch() {
        block17: {
            int maxDays;
            long daysDiff;
            // Taken before any check, so even a rejected or incomplete search makes every earlier
            // pending fetch stale.
            final int search = ++this.searchCount;
            Log.d("MEA", "Check search parameters");
            // All four status layouts are hidden first, and at most one of them is shown again by
            // this search.
            this.noResultsLayout.setVisibility(View.GONE);
            this.invalidParamsLayout.setVisibility(View.GONE);
            this.noInternetLayout.setVisibility(View.GONE);
            this.invalidDatesLayout.setVisibility(View.GONE);
            // Without both dates nothing more happens: the list keeps its previous content and no
            // progress is shown.
            if (this.fromDate == null || this.toDate == null) break block17;
            boolean adOffered = false;
            // Indices 1 to 3 give index * 8.4 days, truncated: 1 -> 8, 2 -> 16, 3 -> 25. Index 4
            // gives 183, 5 gives 366, 6 gives 1096 and 7 gives 7301. Index 0 or any other value
            // falls back to 7.
            if (this.magnitudeIndex > 0 && this.magnitudeIndex < 4) {
                maxDays = (int)(this.magnitudeIndex * 1.2 * 7.0);
            } else {
                if (this.magnitudeIndex == 4) {
                    maxDays = 183;
                } else {
                    if (this.magnitudeIndex == 5) {
                        maxDays = 366;
                    } else {
                        if (this.magnitudeIndex == 6) {
                            maxDays = 1096;
                        } else {
                            maxDays = this.magnitudeIndex == 7 ? 7301 : 7;
                        }
                    }
                }
            }
            // Widens the limit by region, each result truncated: "1" by 1.4, "2" to "5" by 1.8,
            // "0" unchanged, and any other code, including "6", countries and US states, by 2.5.
            // For example, magnitude index 2 gives 16 days, so region "3" allows 28 and "FR"
            // allows 40.
            if (this.regionCode.equals("1")) {
                maxDays = (int)(maxDays * 1.4);
            } else if (!this.regionCode.equals("2") && !this.regionCode.equals("3") && !this.regionCode.equals("4") && !this.regionCode.equals("5")) {
                if (!this.regionCode.equals("0")) {
                    maxDays = (int)(maxDays * 2.5);
                }
            } else {
                maxDays = (int)(maxDays * 1.8);
            }
            // Span in whole days: the millisecond difference divided by one day, truncated toward
            // zero, so the 1st to the 20th of a month gives 19. A span above the limit is checked
            // first, and the negative case is reached only when the span is within the limit.
            if ((daysDiff = (this.toDate.getTime().getTime() - this.fromDate.getTime().getTime()) / DateUtils.DAY_IN_MILLIS) > maxDays) {
                this.invalidParamsLayout.setVisibility(View.VISIBLE);
                // A rejected search clears the list so old results do not stay under the error
                // message.
                this.quakes = new ArrayList<>();
                this.adapter.setQuakes(this.quakes);
            } else if (daysDiff < 0L) {
                this.invalidDatesLayout.setVisibility(View.VISIBLE);
                this.quakes = new ArrayList<>();
                this.adapter.setQuakes(this.quakes);
            } else {
                this.progressBar.setVisibility(View.VISIBLE);
                // Start time in seconds, read by the fetch thread to work out how long the load
                // took.
                final double loadStart = System.currentTimeMillis() / 1000.0;
                try {
                    // An interstitial is offered only when EarthquakeService.lastUpdate is more
                    // than three hours (10,800,000 ms) behind TimeDrift.now(), and AdManager
                    // decides whether one may be shown.
                    if (EarthquakeService.lastUpdate < TimeDrift.now() - 10800000L) {
                        if (AdManager.getInstance(this.activity).canShowInterstitial(this.activity, false)) {
                            adOffered = true;
                            // Shown 500 ms later on the main thread; activity is checked again
                            // because the fragment may have been detached by then.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable(){

                                @Override
                                public void run() {
                                    try {
                                        if (SearchFragment.this.activity != null) {
                                            AdManager.getInstance(SearchFragment.this.activity).showInterstitial(SearchFragment.this.activity);
                                        }
                                    }
                                    catch (Exception exception) {
                                        exception.printStackTrace();
                                    }
                                }
                            }, 500L);
                        }
                    }
                }
                catch (Exception exception) {
                    // A failure in the ad check is printed and the search goes on.
                    exception.printStackTrace();
                }
                // Copied into a final local so that the worker thread's code can read it.
                final boolean adShown = adOffered;
                new Thread(new Runnable(){

                    @Override
                    public void run() {
                        Log.d("MEA", "Update search...");
                        // Runs on a worker thread and reads the dates, region and magnitude as
                        // they stand now. Each change of parameters starts its own thread; a
                        // result is dropped once a later check has run.
                        final ArrayList<Quake> result = EarthquakeService.fetchEarthquakesInRange(SearchFragment.this.getActivity(), SearchFragment.this.fromDate.getTime(), SearchFragment.this.toDate.getTime(), SearchFragment.this.regionCode, SearchFragment.this.magnitudeIndex, false);
                        // onDetach clears activity, so a fetch that finishes after the fragment
                        // has left its activity returns without touching the UI.
                        if (SearchFragment.this.activity == null) {
                            return;
                        }
                        double loadEnd = System.currentTimeMillis() / 1000.0;
                        double loadDuration = loadEnd - loadStart;
                        // After an interstitial, keep the progress shown for at least 1.5 seconds in total
                        double delay;
                        if (adShown && loadDuration < 1.5) {
                            // For example, a 0.4 s load after an ad gives a 1.1 s wait, posted as
                            // 1100 ms; without an ad, the result is shown at once.
                            delay = 1.5 - loadDuration;
                        } else {
                            delay = 0.0;
                        }
                        if (delay > 0.0) {
                            // The delayed and immediate paths post the same UI update; only the
                            // timing differs.
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable(){

                                @Override
                                public void run() {
                                    try {
                                        // onDestroyView nulls the views, so the progress bar is
                                        // checked before use.
                                        if (SearchFragment.this.progressBar != null) {
                                            SearchFragment.this.progressBar.setVisibility(View.GONE);
                                        }
                                    }
                                    catch (Exception exception) {
                                        exception.printStackTrace();
                                    }
                                    try {
                                        // A later updateSearch call has run since this fetch
                                        // began, so this result is dropped.
                                        if (search != SearchFragment.this.searchCount) {
                                            return;
                                        }
                                        // A null result counts as a failed fetch and shows the
                                        // no-internet layout over an empty list, while an empty
                                        // result shows the no-results layout.
                                        if (result != null) {
                                            SearchFragment.this.quakes = result;
                                            // Results are ordered by the current sortOrder before
                                            // they are shown.
                                            SearchFragment.this.sortQuakes();
                                            SearchFragment.this.adapter.setQuakes(SearchFragment.this.quakes);
                                            if (SearchFragment.this.quakes.size() == 0) {
                                                SearchFragment.this.noResultsLayout.setVisibility(View.VISIBLE);
                                            } else {
                                                SearchFragment.this.noResultsLayout.setVisibility(View.GONE);
                                                SearchFragment.this.invalidParamsLayout.setVisibility(View.GONE);
                                                SearchFragment.this.noInternetLayout.setVisibility(View.GONE);
                                                SearchFragment.this.invalidDatesLayout.setVisibility(View.GONE);
                                            }
                                        } else {
                                            SearchFragment.this.quakes = new ArrayList<>();
                                            SearchFragment.this.adapter.setQuakes(SearchFragment.this.quakes);
                                            SearchFragment.this.noInternetLayout.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    catch (Exception exception) {
                                        // Any exception while updating the UI is printed and
                                        // swallowed.
                                        exception.printStackTrace();
                                    }
                                }
                            }, (long)(delay * 1000.0));
                        } else {
                            // runOnUiThread runs the update on the main thread, where searchCount
                            // is written, so the comparison below sees the latest value.
                            SearchFragment.this.activity.runOnUiThread(new Runnable(){

                                @Override
                                public void run() {
                                    try {
                                        if (SearchFragment.this.progressBar != null) {
                                            SearchFragment.this.progressBar.setVisibility(View.GONE);
                                        }
                                    }
                                    catch (Exception exception) {
                                        exception.printStackTrace();
                                    }
                                    try {
                                        if (search != SearchFragment.this.searchCount) {
                                            return;
                                        }
                                        if (result != null) {
                                            SearchFragment.this.quakes = result;
                                            SearchFragment.this.sortQuakes();
                                            SearchFragment.this.adapter.setQuakes(SearchFragment.this.quakes);
                                            if (SearchFragment.this.quakes.size() == 0) {
                                                SearchFragment.this.noResultsLayout.setVisibility(View.VISIBLE);
                                            } else {
                                                SearchFragment.this.noResultsLayout.setVisibility(View.GONE);
                                                SearchFragment.this.invalidParamsLayout.setVisibility(View.GONE);
                                                SearchFragment.this.noInternetLayout.setVisibility(View.GONE);
                                                SearchFragment.this.invalidDatesLayout.setVisibility(View.GONE);
                                            }
                                        } else {
                                            SearchFragment.this.quakes = new ArrayList<>();
                                            SearchFragment.this.adapter.setQuakes(SearchFragment.this.quakes);
                                            SearchFragment.this.noInternetLayout.setVisibility(View.VISIBLE);
                                        }
                                    }
                                    catch (Exception exception) {
                                        exception.printStackTrace();
                                    }
                                }
                            });
                        }
                    }
                }).start();
            }
        }
    }

    /**
     * Stores the host only if it is a MainActivity; otherwise activity is left unchanged.
     */
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof MainActivity) {
            this.activity = (MainActivity)activity;
        }
    }

    /**
     * Same check as the Activity overload, for the Context callback.
     */
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof MainActivity) {
            this.activity = (MainActivity)context;
        }
    }

    /**
     * Inflates the layout and binds every view field. The list uses a grid whose column count
     * comes from the earthquake_span_count integer resource, and it does not clip to its padding,
     * so content can scroll through the padded area.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.activity_search, container, false);
        this.dateFromLayout = (LinearLayout)this.rootView.findViewById(R.id.dateFrom);
        this.dateToLayout = (LinearLayout)this.rootView.findViewById(R.id.dateTo);
        this.dateFromText = (TextView)this.rootView.findViewById(R.id.dateFromText);
        this.dateToText = (TextView)this.rootView.findViewById(R.id.dateToText);
        this.regionSpinner = (Spinner)this.rootView.findViewById(R.id.region);
        this.magnitudeSpinner = (Spinner)this.rootView.findViewById(R.id.magnitude);
        this.progressBar = (ProgressBar)this.rootView.findViewById(R.id.spinner);
        this.noResultsLayout = (LinearLayout)this.rootView.findViewById(R.id.noResults);
        this.invalidParamsLayout = (LinearLayout)this.rootView.findViewById(R.id.invalidParams);
        this.noInternetLayout = (LinearLayout)this.rootView.findViewById(R.id.noInternet);
        this.invalidDatesLayout = (LinearLayout)this.rootView.findViewById(R.id.invalidDates);
        this.searchList = (RecyclerView)this.rootView.findViewById(R.id.searchList);
        this.searchList.setLayoutManager(new GridLayoutManager(inflater.getContext(), this.getResources().getInteger(R.integer.earthquake_span_count)));
        this.searchList.addItemDecoration(new EarthquakeItemSpacing(inflater.getContext()));
        this.searchList.setClipToPadding(false);
        // The list and the empty-state container share one CallbackHandler argument, and the
        // header uses another.
        ViewCompat.setOnApplyWindowInsetsListener(this.searchList, new CallbackHandler(7));
        ViewCompat.setOnApplyWindowInsetsListener(this.rootView.findViewById(R.id.header), new CallbackHandler(4));
        ViewCompat.setOnApplyWindowInsetsListener(this.rootView.findViewById(R.id.emptyStates), new CallbackHandler(7));
        return this.rootView;
    }

    /**
     * Drops every view reference so the fragment does not hold the old view tree; the callbacks
     * posted by updateSearch check progressBar for null because of this.
     */
    public void onDestroyView() {
        this.rootView = null;
        this.dateFromText = null;
        this.dateToText = null;
        this.dateFromLayout = null;
        this.dateToLayout = null;
        this.regionSpinner = null;
        this.magnitudeSpinner = null;
        this.progressBar = null;
        this.noResultsLayout = null;
        this.invalidParamsLayout = null;
        this.noInternetLayout = null;
        this.invalidDatesLayout = null;
        this.searchList = null;
        super.onDestroyView();
    }

    /**
     * Clearing activity is what makes a running fetch thread stop before it posts results.
     */
    public void onDetach() {
        super.onDetach();
        this.activity = null;
    }

    /**
     * Each step has its own try, so a failure setting currentPage does not skip the title, the up
     * arrow or handing the current results to the adapter again.
     */
    public void onResume() {
        super.onResume();
        try {
            MainActivity.currentPage = 1;
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
        try {
            this.activity.getSupportActionBar().setTitle(this.getString(R.string.search_title));
            this.activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            if (this.adapter != null) {
                this.adapter.setQuakes(this.quakes);
            }
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Runs each time the view is created. It resets the results, builds the region lists on first
     * use, wires the spinners, list clicks and date pickers, restores the previous choices and
     * runs a first search.
     */
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewCompat.requestApplyInsets(view);
        // Results start empty on every new view, even though dates and filters are kept.
        this.quakes = new ArrayList<>();
        if (this.regionCode == null) {
            this.regionCode = "0";
        }
        // The region arrays survive view recreation, so the locale scan runs only the first time.
        if (this.regionValues == null || this.regionLabels == null) {
            String[] tempCountries = Locale.getISOCountries();
            ArrayList<Locale> tempLocales = new ArrayList<Locale>();
            boolean hasXK = false;
            // Checks whether the platform's ISO list already contains XK, so that it is not added
            // twice.
            for (String tempCountry : tempCountries) {
                if (tempCountry.equals("XK")) {
                    hasXK = true;
                    break;
                }
            }
            int extra = hasXK ? 0 : 1;
            String[] tempCountryCodes = new String[tempCountries.length + extra];
            String[] tempRegion = new String[tempCountries.length + extra];
            for (String tempCountry : tempCountries) {
                Locale tempLocale = new Locale("", tempCountry);
                tempLocales.add(tempLocale);
            }
            // Kosovo is added by hand where the platform does not list it
            if (!hasXK) {
                try {
                    tempLocales.add(new Locale("", "XK"));
                }
                catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
            // Countries are ordered by AdminAreaTable.CountryComparator before their codes and
            // labels are copied out.
            Collections.sort(tempLocales, new AdminAreaTable.CountryComparator());
            int pos = 0;
            for (Locale tempLocale : tempLocales) {
                tempCountryCodes[pos] = tempLocale.getCountry();
                tempRegion[pos] = tempLocale.getDisplayCountry();
                ++pos;
            }
            // The extra 57 slots hold the 7 fixed options and the 50 US state entries; with 250
            // countries, each array has 307 slots.
            this.regionValues = new String[tempLocales.size() + 57];
            this.regionLabels = new String[tempLocales.size() + 57];
            // searchRegionOptions must hold at least seven labels, one for each fixed code "0" to
            // "6".
            String[] regionOptions = this.getResources().getStringArray(R.array.searchRegionOptions);
            this.regionValues[0] = "0";
            this.regionLabels[0] = regionOptions[0];
            this.regionValues[1] = "1";
            this.regionLabels[1] = regionOptions[1];
            this.regionValues[2] = "2";
            this.regionLabels[2] = regionOptions[2];
            this.regionValues[3] = "3";
            this.regionLabels[3] = regionOptions[3];
            this.regionValues[4] = "4";
            this.regionLabels[4] = regionOptions[4];
            this.regionValues[5] = "5";
            this.regionLabels[5] = regionOptions[5];
            this.regionValues[6] = "6";
            this.regionLabels[6] = regionOptions[6];
            // Countries begin right after the fixed entries, at index 7.
            int regionCounter = 7;
            for (Locale tempLocale : tempLocales) {
                this.regionValues[regionCounter] = tempLocale.getCountry();
                this.regionLabels[regionCounter] = tempLocale.getDisplayCountry();
                // The 50 states follow "US" directly, valued "US-" plus the state code and
                // labelled with six leading spaces so they appear indented under it. The continue
                // skips the increment already done inside the state loop.
                if (tempLocale.getCountry().equals("US")) {
                    ++regionCounter;
                    for (int i = 0; i < 50; ++i) {
                        this.regionValues[regionCounter] = "US-" + AdminAreaTable.usStateCodes[i];
                        this.regionLabels[regionCounter] = "      " + AdminAreaTable.usStateNames[i];
                        ++regionCounter;
                    }
                    continue;
                }
                ++regionCounter;
            }
        }
        // The spinner shows the labels, and the region listener maps the chosen position back to
        // regionValues.
        ArrayAdapter<CharSequence> regionAdapter = new ArrayAdapter<CharSequence>(this.activity, R.layout.spinner_item, this.regionLabels);
        regionAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.regionSpinner.setAdapter(regionAdapter);
        // The magnitude spinner's positions become magnitudeIndex as they are, so this array's
        // order must match the day limits in updateSearch.
        String[] values = this.getResources().getStringArray(R.array.searchMagnitudeOptions);
        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(this.activity, R.layout.spinner_item, values);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.magnitudeSpinner.setAdapter(adapter);
        // The adapter starts with the fragment's current list, and later results are handed over
        // with setQuakes.
        this.adapter = new RecentQuakeAdapter(this.activity, this.quakes);
        this.searchList.setAdapter(this.adapter);
        this.adapter.notifyDataSetChanged();
        this.adapter.listener = new RecentQuakeAdapter.OnItemClickListener(){

            public void onItemClick(Quake item) {
                // Opens EarthquakeActivity with the tapped Quake passed as an intent extra under
                // this key.
                Intent intent = new Intent(SearchFragment.this.getActivity(), EarthquakeActivity.class);
                intent.putExtra("com.example.myearthquakealerts.controllers.earthquake", item);
                SearchFragment.this.startActivity(intent);
            }
        };
        this.regionSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

            public void onNothingSelected(AdapterView<?> adapterView) {
            }

            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Guards the index into regionValues; the search still runs when the position is
                // out of range.
                if (position < SearchFragment.this.regionValues.length) {
                    SearchFragment.this.regionCode = SearchFragment.this.regionValues[position];
                }
                SearchFragment.this.updateSearch();
            }
        });
        this.magnitudeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

            public void onNothingSelected(AdapterView<?> adapterView) {
            }

            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                SearchFragment.this.magnitudeIndex = position;
                SearchFragment.this.updateSearch();
            }
        });
        // Captured once, so the date dialogs use the activity that hosted the view when it was set
        // up.
        final FragmentActivity fragmentActivity = this.getActivity();
        this.dateFromLayout.setOnClickListener(new View.OnClickListener(){

            public void onClick(View v) {
                Calendar c;
                DatePickerDialog dialog;
                DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener(){

                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        try {
                            Calendar c = Calendar.getInstance();
                            // clear() drops the time of day, so each date is taken at midnight and
                            // the span in updateSearch counts whole days.
                            c.clear();
                            c.set(year, month, day);
                            SearchFragment.this.fromDate = c;
                            SearchFragment.this.dateFromText.setText(DateFormat.format("MMM d, yyyy", SearchFragment.this.fromDate));
                            SearchFragment.this.updateSearch();
                        }
                        catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                };
                // The dialog opens on the current from date, or on today when none is set.
                if (SearchFragment.this.fromDate != null) {
                    c = SearchFragment.this.fromDate;
                } else {
                    c = Calendar.getInstance();
                }
                // MONTH is zero-based, as DatePickerDialog expects.
                dialog = new DatePickerDialog(fragmentActivity, dateSetListener, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                // Picker setup sits in a try so that the dialog is still shown if any of these
                // calls fails.
                try {
                    dialog.getDatePicker().setCalendarViewShown(false);
                    // The latest allowed date is now and the earliest is the Unix epoch.
                    dialog.getDatePicker().setMaxDate(Calendar.getInstance().getTime().getTime());
                    dialog.getDatePicker().setMinDate(0L);
                }
                catch (Exception exception) {
                }
                dialog.show();
            }

        });
        this.dateToLayout.setOnClickListener(new View.OnClickListener(){

            public void onClick(View v) {
                Calendar c;
                DatePickerDialog dialog;
                DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener(){

                    public void onDateSet(DatePicker view, int year, int month, int day) {
                        try {
                            Calendar c = Calendar.getInstance();
                            c.clear();
                            c.set(year, month, day);
                            SearchFragment.this.toDate = c;
                            SearchFragment.this.dateToText.setText(DateFormat.format("MMM d, yyyy", SearchFragment.this.toDate));
                            SearchFragment.this.updateSearch();
                        }
                        catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                };
                if (SearchFragment.this.toDate != null) {
                    c = SearchFragment.this.toDate;
                } else {
                    c = Calendar.getInstance();
                }
                dialog = new DatePickerDialog(fragmentActivity, dateSetListener, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                try {
                    dialog.getDatePicker().setCalendarViewShown(false);
                    dialog.getDatePicker().setMaxDate(Calendar.getInstance().getTime().getTime());
                    // The picker cannot go before the from date, though updateSearch still rejects
                    // a negative span if the from date is moved later.
                    if (SearchFragment.this.fromDate == null) {
                        dialog.getDatePicker().setMinDate(0L);
                    } else {
                        dialog.getDatePicker().setMinDate(SearchFragment.this.fromDate.getTime().getTime());
                    }
                }
                catch (Exception exception) {
                }
                dialog.show();
            }

        });
        // Restores the date texts and spinner positions from fields kept since the last view; an
        // exception here is printed and setup continues.
        try {
            if (this.fromDate != null) {
                this.dateFromText.setText(DateFormat.format("MMM d, yyyy", this.fromDate));
            }
            if (this.toDate != null) {
                this.dateToText.setText(DateFormat.format("MMM d, yyyy", this.toDate));
            }
            // The spinner position is the code's index among the region values.
            this.regionSpinner.setSelection(Arrays.asList(this.regionValues).indexOf(this.regionCode));
            this.magnitudeSpinner.setSelection(this.magnitudeIndex);
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
        // Progress starts hidden; updateSearch shows it only when a fetch starts.
        this.progressBar.setVisibility(View.GONE);
        try {
            this.updateSearch();
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
        // The menu provider is tied to the view's lifecycle, so it is removed along with the view.
        this.requireActivity().addMenuProvider(new SearchMenuProvider(this), this.getViewLifecycleOwner());
    }

}

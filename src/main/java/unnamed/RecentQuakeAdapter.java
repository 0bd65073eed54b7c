/*
 * Binds a list of Quake records to rows showing two place lines, magnitude, clock time, a relative
 * age label and a flag image, and can rewrite a leading "km" distance in either place line as
 * miles. The constructor and setQuakes cache the distance unit and the UTC flag from preferences,
 * so calling setQuakes is what picks up changes to those two. The 12-hour setting, and the UTC
 * setting used for the clock time, are read again on every bind. A tap on a row looks up the quake
 * at the holder's current position and passes it to the listener.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlalor.myearthquakealerts.R;

import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.TimeZone;

public final class RecentQuakeAdapter extends RecyclerView.Adapter {

    public final Context context;
    /**
     * Stays null until assigned; taps are ignored while it is null.
     */
    public OnItemClickListener listener;
    /**
     * Read only in the constructor and setQuakes; bind uses this cached value to decide on the
     * miles rewrite.
     */
    public CountryPrefs.DistanceUnit distanceUnit;
    /**
     * Cached like distanceUnit; bind uses it only for the "MMM d" day label.
     */
    public boolean timeInUtc;
    /**
     * May be null; getItemCount then reports 0 rows.
     */
    public ArrayList<Quake> quakes;

    public RecentQuakeAdapter(Context context, ArrayList<Quake> quakes) {
        this.context = context;
        this.quakes = quakes;
        distanceUnit = CountryPrefs.getDistanceUnit(context);
        timeInUtc = PreferencesHelper.getPreferences(context).getBoolean("time_type", false);
    }

    /**
     * Replaces the list, refreshes both cached preferences, then notifyDataSetChanged rebinds
     * every visible row with them.
     */
    public final void setQuakes(ArrayList<Quake> quakes) {
        this.quakes = quakes;
        this.distanceUnit = CountryPrefs.getDistanceUnit(context);
        this.timeInUtc = PreferencesHelper.getPreferences(context).getBoolean("time_type", false);
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        ArrayList<Quake> quakes = this.quakes;
        if (quakes == null) {
            return 0;
        }
        return quakes.size();
    }

    @Override
    public final long getItemId(int position) {
        // The id is the position, so it changes whenever items are inserted or reordered.
        return position;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        QuakeViewHolder quakeViewHolder = (QuakeViewHolder) holder;
        Quake quakeAtIndex = null;
        // A null list or out-of-range position leaves quakeAtIndex null, and the recycled row
        // keeps whatever it showed before.
        try {
            quakeAtIndex = this.quakes.get(position);
        } catch (Exception ignored) {
        }
        if (quakeAtIndex != null) {
            String title = quakeAtIndex.regionName;
            // Null names are replaced with "" on the Quake object itself, so the length checks
            // below cannot throw.
            if (title == null) {
                quakeAtIndex.regionName = "";
                title = "";
            }
            if (quakeAtIndex.localName == null) {
                quakeAtIndex.localName = "";
            }
            TextView titleView = quakeViewHolder.titleView;
            TextView magView = quakeViewHolder.magView;
            TextView subtitleView = quakeViewHolder.subtitleView;
            TextView hoursAwayView = quakeViewHolder.hoursAwayView;
            titleView.setText(title);
            subtitleView.setText(quakeAtIndex.localName);
            magView.setText(new DecimalFormat("0.00").format(quakeAtIndex.magnitude));
            // When one name is empty, the other name fills both lines.
            if (quakeAtIndex.regionName.length() == 0) {
                titleView.setText(quakeAtIndex.localName);
            }
            if (quakeAtIndex.localName.length() == 0) {
                subtitleView.setText(quakeAtIndex.regionName);
            }
            SimpleDateFormat timeFormat = PreferencesHelper.getPreferences(context).getBoolean("show_twelve_hours", false) ? new SimpleDateFormat("h:mma") : new SimpleDateFormat("HH:mm");
            // This reads the preference directly, while the day label further down uses the cached
            // timeInUtc field.
            if (PreferencesHelper.getPreferences(context).getBoolean("time_type", false)) {
                timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            } else {
                timeFormat.setTimeZone(TimeZone.getDefault());
            }
            quakeViewHolder.timeView.setText(timeFormat.format(quakeAtIndex.date));
            // Both times are cut to whole seconds as int. A timestamp after "now" gives a negative
            // difference and falls into the secs_ago branch.
            int nowSeconds = (int) (TimeDrift.now() / 1000);
            int secondsAgo = nowSeconds - ((int) (quakeAtIndex.date.getTime() / 1000));
            // Buckets: under 60 s counts seconds, under 3600 s minutes, under 86400 s hours,
            // anything older shows a date. For example, 7300 s gives hours = 2, so hrs_ago is
            // used.
            if (secondsAgo < 60) {
                if (secondsAgo == 1) {
                    hoursAwayView.setText(String.format(context.getString(R.string.sec_ago), secondsAgo));
                } else {
                    hoursAwayView.setText(String.format(context.getString(R.string.secs_ago), secondsAgo));
                }
            } else if (secondsAgo < 3600) {
                int minutes = secondsAgo / 60;
                // Because secondsAgo is at least 60 here, minutes < 2 means exactly 1 minute.
                if (minutes < 2) {
                    hoursAwayView.setText(String.format(context.getString(R.string.min_ago), minutes));
                } else {
                    hoursAwayView.setText(String.format(context.getString(R.string.mins_ago), minutes));
                }
            } else if (secondsAgo < 86400) {
                int hours = secondsAgo / 3600;
                if (hours < 2) {
                    hoursAwayView.setText(String.format(context.getString(R.string.hr_ago), hours));
                } else {
                    hoursAwayView.setText(String.format(context.getString(R.string.hrs_ago), hours));
                }
            } else {
                // With no zone set, the default zone is used unless timeInUtc is cached as true.
                SimpleDateFormat dayFormat = new SimpleDateFormat("MMM d");
                if (this.timeInUtc) {
                    dayFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                }
                hoursAwayView.setText(dayFormat.format(quakeAtIndex.date));
            }
            // Only the first space-separated word is checked, in both the title and the subtitle.
            // For example, "12km N of X" gives 12 × 0.621371 = 7.456, truncated to "7 miles N of
            // X". A word that does not parse, such as "nearkm", is left as it was.
            if (this.distanceUnit == CountryPrefs.DistanceUnit.DISTANCE_MILES) {
                for (TextView distanceView : new TextView[]{titleView, subtitleView}) {
                    String[] split = distanceView.getText().toString().split(" ");
                    if (split.length > 0) {
                        String first = split[0];
                        if (first.contains("km")) {
                            try {
                                String kilometres = first.replace("km", "");
                                // The cast truncates, so anything under 1.61 km becomes "0 miles".
                                long miles = (long) (Double.parseDouble(kilometres) * 0.621371);
                                if (miles == 1L) {
                                    split[0] = String.format("%d mile", miles);
                                } else {
                                    split[0] = String.format("%d miles", miles);
                                }
                                // Joins the words back with single spaces, keeping the order split
                                // produced.
                                String joined = "";
                                for (int index = 0; index < split.length; index++) {
                                    if (index > 0) {
                                        joined = joined + " ";
                                    }
                                    joined = joined + split[index];
                                }
                                distanceView.setText(joined);
                            } catch (Exception ignored) {
                            }
                        }
                    }
                }
            }
            ImageView flagView = quakeViewHolder.flagView;
            String countryCode = quakeAtIndex.countryCode;
            AssetManager assets = context.getAssets();
            InputStream inputStream = null;
            try {
                // An empty path means there is no asset for this code, and inputStream stays null.
                String path = FlagAssets.getPath(countryCode);
                if (!path.equals("")) {
                    inputStream = assets.open(path);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            flagView.setImageBitmap(BitmapFactory.decodeStream(inputStream));
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                // mutate() gives this row its own drawable state, so tinting one badge does not
                // recolour other rows that share the background resource. A magnitude of 5.0 or
                // more is magenta, and anything lower is the red hex colour.
                if (quakeAtIndex.magnitude >= 5.0d) {
                    magView.getBackground().mutate().setColorFilter(Color.MAGENTA, PorterDuff.Mode.SRC_IN);
                } else {
                    magView.getBackground().mutate().setColorFilter(Color.parseColor("#EE5851"), PorterDuff.Mode.SRC_IN);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View row = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.adapter_recent, viewGroup, false);
        return new QuakeViewHolder(row);
    }

    public interface OnItemClickListener {
        void onItemClick(Quake quake);
    }

    /**
     * Looks up the row's child views once per inflated row, and sets a click handler that resolves
     * the quake at tap time rather than at bind time.
     */
    public final class QuakeViewHolder extends RecyclerView.ViewHolder {

        public final TextView titleView;
        public final TextView subtitleView;
        public final TextView timeView;
        public final ImageView flagView;
        public final TextView magView;
        public final TextView hoursAwayView;

        public QuakeViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.title);
            subtitleView = view.findViewById(R.id.subtitle);
            flagView = view.findViewById(R.id.flag);
            magView = view.findViewById(R.id.mag);
            hoursAwayView = view.findViewById(R.id.hoursAway);
            timeView = view.findViewById(R.id.time);
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    Quake quakeAtIndex;
                    if (RecentQuakeAdapter.this.listener != null) {
                        // NO_POSITION is returned while the holder is being removed or its
                        // position is pending, and in that case nothing is sent.
                        int position = QuakeViewHolder.this.getBindingAdapterPosition();
                        if (position == RecyclerView.NO_POSITION) {
                            quakeAtIndex = null;
                        } else {
                            try {
                                quakeAtIndex = RecentQuakeAdapter.this.quakes.get(position);
                            } catch (Exception ignored) {
                                quakeAtIndex = null;
                            }
                        }
                        if (quakeAtIndex != null) {
                            RecentQuakeAdapter.this.listener.onItemClick(quakeAtIndex);
                        }
                    }
                }
            };
            view.setOnClickListener(clickListener);
        }
    }
}

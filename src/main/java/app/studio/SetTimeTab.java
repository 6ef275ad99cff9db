/*
 * Holds a chosen date and time in five public int fields, starting from the current clock, and
 * shows them as "HH:mm" and "MM/DD/YYYY" labels. Tapping a row opens a date or time picker whose
 * DateTimeSetListener writes the pick back into those fields and the labels. Tapping save turns
 * the fields, plus the epoch time they make, into JSON with Gson and stores it in shared
 * preferences. Every view lookup goes through findCachedView, whose map is cleared when the view
 * is destroyed so that stale views are not reused.
 */
package app.studio;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.video.backgroundvideorecorder.ui.base.BaseFragment;
import com.video.videorecord.backgroundvideorecorder.R;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.wdullaer.materialdatetimepicker.time.Timepoint;
import model.AutoRecordSettings;

import java.io.IOException;
import java.io.StringWriter;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TimeZone;

public final class SetTimeTab extends BaseFragment implements View.OnClickListener {
    /**
     * Hour is 0 to 23 and month is zero-based. DateTimeSetListener writes these fields directly,
     * and both the labels and the saved settings read them.
     */
    public int hour;
    public int minute;
    public int day;
    public int month;
    public int year;
    public Map<Integer, View> viewCache = new LinkedHashMap();

    @Override // com.video.backgroundvideorecorder.ui.base.BaseFragment
    public void onViewCreated(View view) {
        Calendar calendar = Calendar.getInstance();
        // MONTH is zero-based, so January is stored as 0.
        this.hour = calendar.get(Calendar.HOUR_OF_DAY);
        this.minute = calendar.get(Calendar.MINUTE);
        this.day = calendar.get(Calendar.DAY_OF_MONTH);
        this.month = calendar.get(Calendar.MONTH);
        this.year = calendar.get(Calendar.YEAR);
        // The labels must be filled after the fields are set, and only once the view exists,
        // because findCachedView needs getView().
        refreshLabels();
        ((TextView) findCachedView(R.id.text_save)).setOnClickListener(this);
        ((LinearLayout) findCachedView(R.id.layout_set_timer)).setOnClickListener(this);
        ((LinearLayout) findCachedView(R.id.layout_set_date)).setOnClickListener(this);
    }

    /**
     * Returns the cached view for the id, or looks it up under the root view and caches it. It
     * returns null when there is no view yet or the id is absent, and nulls are not cached, so a
     * later call tries again.
     */
    public View findCachedView(int id) {
        Map<Integer, View> cache = this.viewCache;
        View view = cache.get(Integer.valueOf(id));
        if (view == null) {
            View root = getView();
            view = root != null ? root.findViewById(id) : null;
            if (view != null) {
                cache.put(Integer.valueOf(id), view);
            }
        }
        return view;
    }

    /**
     * Builds the time label as HH:mm (7 and 5 become "07:05") and the date label as
     * month/day/year, with the month shifted from zero-based, so month 11 and day 25 become
     * "12/25/" followed by the year.
     */
    public final void refreshLabels() {
        String text;
        if (this.hour < 10) {
            StringBuilder sb = new StringBuilder("0");
            sb.append(this.hour);
            sb.append(':');
            text = sb.toString();
        } else {
            StringBuilder sb = new StringBuilder("");
            sb.append(this.hour);
            sb.append(':');
            text = sb.toString();
        }
        if (this.minute < 10) {
            StringBuilder sb = new StringBuilder(text);
            sb.append("0");
            sb.append(this.minute);
            text = sb.toString();
        } else {
            text = text + this.minute;
        }
        ((TextView) findCachedView(R.id.text_current_timer)).setText(text);
        // The test is against 9 rather than 10 because the shown value is month + 1: month 8 shows
        // "09", and month 9 shows "10".
        if (this.month < 9) {
            StringBuilder sb = new StringBuilder("0");
            sb.append(this.month + 1);
            sb.append('/');
            text = sb.toString();
        } else {
            StringBuilder sb = new StringBuilder("");
            sb.append(this.month + 1);
            sb.append('/');
            text = sb.toString();
        }
        if (this.day < 10) {
            StringBuilder sb = new StringBuilder(text);
            sb.append('0');
            sb.append(this.day);
            sb.append('/');
            text = sb.toString();
        } else {
            StringBuilder sb = new StringBuilder(text);
            sb.append(this.day);
            sb.append('/');
            text = sb.toString();
        }
        ((TextView) findCachedView(R.id.text_current_date)).setText(text + this.year);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_tab_set_time, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.viewCache.clear();
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // A null view, or an id other than the date row, the time row or save, does nothing.
        if (view != null) {
            int id = view.getId();
            if (id != R.id.layout_set_date) {
                if (id != R.id.layout_set_timer) {
                    if (id != R.id.text_save) {
                        return;
                    }
                    // The epoch value is computed here from the current fields, so a save made
                    // before any pick stores the time the tab was opened, rounded down to the
                    // minute.
                    AutoRecordSettings settings = new AutoRecordSettings(this.hour, this.minute, getPickedTimeMillis(), this.day, this.month, this.year);
                    com.google.gson.Gson serializer = new com.google.gson.Gson();
                    StringWriter stringWriter = new StringWriter();
                    try {
                        // lets the IOException catch below compile
                        if (false) {
                            throw (IOException) null;
                        }
                        com.google.gson.stream.JsonWriter jsonWriter = new com.google.gson.stream.JsonWriter(stringWriter);
                        // With nulls not serialized, null fields of the settings are left out of
                        // the JSON instead of written as null.
                        jsonWriter.setSerializeNulls(false);
                        serializer.toJson(settings, AutoRecordSettings.class, jsonWriter);
                    } catch (IOException e) {
                        // Gson's own JsonIOException is unchecked, so an I/O failure here escapes
                        // onClick as a runtime exception.
                        throw new com.google.gson.JsonIOException(e);
                    }
                    String json = stringWriter.toString();
                    SharedPreferences sharedPreferences = requireContext().getSharedPreferences("video_maker_preference", Context.MODE_PRIVATE);
                    // apply() writes in the background, and each save replaces the previous JSON
                    // under the same key.
                    sharedPreferences.edit().putString("pref_auto_record", json).apply();
                    return;
                }
                Calendar calendar = Calendar.getInstance();
                DateTimeSetListener listener = new DateTimeSetListener(this, 1);
                // The picker opens at the current clock time, not at the time already held in the
                // fields.
                int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
                int currentMinute = calendar.get(Calendar.MINUTE);
                TimePickerDialog timePicker = new TimePickerDialog();
                // Seconds start at 0 and the final true selects 24-hour mode, which matches the 0
                // to 23 hour field.
                timePicker.initialize(listener, currentHour, currentMinute, 0, true);
                timePicker.setVersion(TimePickerDialog.Version.VERSION_2);
                // The tag is only the nested class's name and is used to identify the dialog in
                // the child fragment manager.
                timePicker.show(getChildFragmentManager(), EmptyHolder.class.getName());
                return;
            }
            Calendar calendar = Calendar.getInstance();
            DateTimeSetListener listener = new DateTimeSetListener(this, 0);
            int currentYear = calendar.get(Calendar.YEAR);
            int currentMonth = calendar.get(Calendar.MONTH);
            int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog datePicker = new DatePickerDialog();
            // The initial date is built in the dialog's own time zone, so the picker shows today's
            // day as that zone sees it.
            Calendar initialDate = Calendar.getInstance(datePicker.getTimeZone());
            initialDate.set(Calendar.YEAR, currentYear);
            initialDate.set(Calendar.MONTH, currentMonth);
            initialDate.set(Calendar.DAY_OF_MONTH, currentDay);
            datePicker.initialize(listener, initialDate);
            datePicker.setVersion(DatePickerDialog.Version.VERSION_2);
            datePicker.show(getChildFragmentManager(), EmptyHolder.class.getName());
        }
    }

    /**
     * The picked date and time as epoch milliseconds.
     */
    public final long getPickedTimeMillis() {
        Calendar calendar = Calendar.getInstance();
        // The time is set in the default time zone with seconds at 0, and the next line zeroes the
        // milliseconds, so two saves in the same minute give the same value.
        calendar.set(this.year, this.month, this.day, this.hour, this.minute, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    @Override // com.video.backgroundvideorecorder.ui.base.BaseFragment
    public void clearViewCache() {
        this.viewCache.clear();
    }

    public static final class EmptyHolder {
    }
}

/*
 * Receives the picks from the date and time dialogs and copies them into the owning SetTimeTab's
 * public fields. It then rewrites the matching label as zero-padded text, the same format that
 * SetTimeTab.refreshLabels produces. Because the values land on the tab itself, a later save reads
 * whatever was picked last.
 */
package app.studio;

import android.widget.TextView;

import com.video.videorecord.backgroundvideorecorder.R;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

public final class DateTimeSetListener implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {
    public final SetTimeTab owner;

    public DateTimeSetListener(SetTimeTab setTimeTab, int mode) {
        this.owner = setTimeTab;
    }

    @Override // com.wdullaer.materialdatetimepicker.date.DatePickerDialog.OnDateSetListener
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        TextView textView;
        StringBuilder sb;
        SetTimeTab setTimeTab = this.owner;
        // These writes are what SetTimeTab.getPickedTimeMillis and its save action later read, so
        // they must happen before the label is built.
        setTimeTab.year = year;
        setTimeTab.month = monthOfYear;
        setTimeTab.day = dayOfMonth;
        // Pads to two digits. monthOfYear is zero-based, so April (3) and day 7 give "04/07/"
        // before the year.
        if (monthOfYear < 9) {
            sb = new StringBuilder();
            sb.append('0');
            sb.append(this.owner.month + 1);
            sb.append('/');
        } else {
            sb = new StringBuilder();
            sb.append(this.owner.month + 1);
            sb.append('/');
        }
        StringBuilder dateText = new StringBuilder(sb.toString());
        // Days below 10 get a leading zero, so the 7th adds "07/" and the 25th adds "25/".
        if (dayOfMonth < 10) {
            dateText.append('0');
            dateText.append(this.owner.day);
            dateText.append('/');
        } else {
            dateText.append(this.owner.day);
            dateText.append('/');
        }
        // The label is found through the owner's view cache, which returns null while the tab has
        // no view.
        textView = (TextView) this.owner.findCachedView(R.id.text_current_date);
        dateText.append(year);
        textView.setText(dateText.toString());
    }

    @Override // com.wdullaer.materialdatetimepicker.time.TimePickerDialog.OnTimeSetListener
    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
        TextView textView;
        StringBuilder sb;
        SetTimeTab setTimeTab = this.owner;
        setTimeTab.hour = hourOfDay;
        setTimeTab.minute = minute;
        // Hours are 0 to 23 and are padded the same way as the minutes, so 9 and 5 become "09:05".
        // Seconds from the dialog are ignored.
        if (hourOfDay < 10) {
            sb = new StringBuilder();
            sb.append('0');
            sb.append(this.owner.hour);
            sb.append(':');
        } else {
            sb = new StringBuilder("");
            sb.append(this.owner.hour);
            sb.append(':');
        }
        StringBuilder timeText = new StringBuilder(sb.toString());
        if (minute < 10) {
            timeText.append('0');
            timeText.append(this.owner.minute);
            timeText.append("");
        } else {
            timeText.append(this.owner.minute);
            timeText.append("");
        }
        textView = (TextView) this.owner.findCachedView(R.id.text_current_timer);
        textView.setText(timeText.toString());
    }
}

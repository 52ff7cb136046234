// Stand-in for com.wdullaer.materialdatetimepicker.time.TimePickerDialog (3.x shape): an
// android.app.DialogFragment with an hour and a minute wheel (NumberPickers stepped by the time
// interval) and Cancel/OK; OK hands the chosen time to the OnTimeSetListener (second 0).
package com.wdullaer.materialdatetimepicker.time;

import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Locale;

public class TimePickerDialog extends DialogFragment {

    public interface OnTimeSetListener {
        void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second);
    }

    private OnTimeSetListener callback;
    private DialogInterface.OnCancelListener onCancelListener;
    private int initialHour;
    private int initialMinute;
    private boolean is24HourMode;
    private int hourInterval = 1;
    private int minuteInterval = 1;
    private int accentColor = Color.rgb(0x00, 0x96, 0x88);

    private NumberPicker hourPicker;
    private NumberPicker minutePicker;
    private TextView header;

    public TimePickerDialog() {
    }

    public static TimePickerDialog newInstance(OnTimeSetListener callback, int hourOfDay, int minute, boolean is24HourMode) {
        TimePickerDialog dialog = new TimePickerDialog();
        dialog.callback = callback;
        dialog.initialHour = hourOfDay;
        dialog.initialMinute = minute;
        dialog.is24HourMode = is24HourMode;
        return dialog;
    }

    public void setStartTime(int hourOfDay, int minute) {
        initialHour = hourOfDay;
        initialMinute = minute;
    }

    /** Only hours that are multiples of hourInterval and minutes that are multiples of minuteInterval can be picked. */
    public void setTimeInterval(int hourInterval, int minuteInterval) {
        if (hourInterval < 1 || 24 % hourInterval != 0 || minuteInterval < 1 || 60 % minuteInterval != 0) {
            throw new IllegalArgumentException("Intervals must divide 24 hours and 60 minutes");
        }
        this.hourInterval = hourInterval;
        this.minuteInterval = minuteInterval;
    }

    public void setAccentColor(int color) {
        accentColor = Color.argb(255, Color.red(color), Color.green(color), Color.blue(color));
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        int pad = Math.round(16 * context.getResources().getDisplayMetrics().density);

        // The start time is moved to the nearest time the intervals allow.
        int totalMinutes = initialHour * 60 + initialMinute;
        int step = minuteInterval;
        totalMinutes = Math.round(totalMinutes / (float) step) * step % (24 * 60);
        int hour = totalMinutes / 60;
        int minute = totalMinutes % 60;
        hour = Math.round(hour / (float) hourInterval) * hourInterval % 24;

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        header = new TextView(context);
        header.setTextSize(32);
        header.setTextColor(Color.WHITE);
        header.setBackgroundColor(accentColor);
        header.setGravity(Gravity.CENTER);
        header.setPadding(pad, pad, pad, pad);
        root.addView(header, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        // Two NumberPicker wheels stand in for the library's clock face; in 12-hour mode the hour
        // wheel lists all 24 hours with AM/PM labels, where the library pairs a 12-hour dial with
        // a separate AM/PM choice.
        hourPicker = wheel(context, 24 / hourInterval, hourLabels(), hour / hourInterval);
        minutePicker = wheel(context, 60 / minuteInterval, minuteLabels(), minute / minuteInterval);
        wheels.addView(hourPicker);
        TextView colon = new TextView(context);
        colon.setText(":");
        colon.setTextSize(24);
        colon.setPadding(pad / 2, 0, pad / 2, 0);
        wheels.addView(colon);
        wheels.addView(minutePicker);
        root.addView(wheels, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.END);
        Button cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        cancel.setTextColor(accentColor);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().cancel();
            }
        });
        Button ok = new Button(context);
        ok.setText(android.R.string.ok);
        ok.setTextColor(accentColor);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onTimeSet(TimePickerDialog.this, selectedHour(), selectedMinute(), 0);
                }
                dismiss();
            }
        });
        buttons.addView(cancel);
        buttons.addView(ok);
        root.addView(buttons, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        NumberPicker.OnValueChangeListener showTime = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateHeader();
            }
        };
        hourPicker.setOnValueChangedListener(showTime);
        minutePicker.setOnValueChangedListener(showTime);
        updateHeader();
        return root;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (onCancelListener != null) {
            onCancelListener.onCancel(dialog);
        }
    }

    private NumberPicker wheel(Context context, int count, String[] labels, int value) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(0);
        picker.setMaxValue(count - 1);
        picker.setDisplayedValues(labels);
        picker.setValue(value);
        picker.setWrapSelectorWheel(true);
        return picker;
    }

    private String[] hourLabels() {
        String[] labels = new String[24 / hourInterval];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = hourLabel(i * hourInterval);
        }
        return labels;
    }

    private String[] minuteLabels() {
        String[] labels = new String[60 / minuteInterval];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.format(Locale.US, "%02d", i * minuteInterval);
        }
        return labels;
    }

    private String hourLabel(int hour) {
        if (is24HourMode) {
            return String.format(Locale.US, "%02d", hour);
        }
        int h = hour % 12 == 0 ? 12 : hour % 12;
        return h + (hour < 12 ? " AM" : " PM");
    }

    private int selectedHour() {
        return hourPicker.getValue() * hourInterval;
    }

    private int selectedMinute() {
        return minutePicker.getValue() * minuteInterval;
    }

    private void updateHeader() {
        int hour = selectedHour();
        String minute = String.format(Locale.US, "%02d", selectedMinute());
        if (is24HourMode) {
            header.setText(String.format(Locale.US, "%02d", hour) + ":" + minute);
        } else {
            int h = hour % 12 == 0 ? 12 : hour % 12;
            header.setText(h + ":" + minute + (hour < 12 ? " AM" : " PM"));
        }
    }
}

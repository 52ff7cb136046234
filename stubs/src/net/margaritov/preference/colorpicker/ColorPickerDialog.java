// Stand-in for net.margaritov.preference.colorpicker.ColorPickerDialog: a real android.app.Dialog
// with red/green/blue (and, if made visible, alpha) sliders, an optional hex field, the old and
// new colour side by side, and an OK button that hands the new colour to the listener.
package net.margaritov.preference.colorpicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import java.util.Locale;

public class ColorPickerDialog extends Dialog {

    public interface OnColorChangedListener {
        void onColorChanged(int color);
    }

    private OnColorChangedListener listener;
    private int color;
    private final SeekBar[] sliders = new SeekBar[4]; // alpha, red, green, blue
    private final LinearLayout alphaRow;
    private final EditText hexField;
    private final View newColorPanel;
    private boolean alphaSliderVisible;
    private boolean updating;

    public ColorPickerDialog(Context context, int initialColor) {
        super(context);
        color = initialColor;
        int pad = Math.round(16 * context.getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        LinearLayout panels = new LinearLayout(context);
        panels.setOrientation(LinearLayout.HORIZONTAL);
        View oldColorPanel = new View(context);
        oldColorPanel.setBackgroundColor(initialColor);
        newColorPanel = new View(context);
        panels.addView(oldColorPanel, new LinearLayout.LayoutParams(0, pad * 3, 1f));
        panels.addView(newColorPanel, new LinearLayout.LayoutParams(0, pad * 3, 1f));
        root.addView(panels, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        String[] names = {"A", "R", "G", "B"};
        LinearLayout[] rows = new LinearLayout[4];
        // Plain A/R/G/B sliders stand in for the library's saturation-value square, hue bar and
        // alpha bar.
        for (int i = 0; i < 4; i++) {
            rows[i] = new LinearLayout(context);
            rows[i].setOrientation(LinearLayout.HORIZONTAL);
            TextView name = new TextView(context);
            name.setText(names[i]);
            name.setPadding(0, 0, pad / 2, 0);
            rows[i].addView(name);
            sliders[i] = new SeekBar(context);
            sliders[i].setMax(255);
            sliders[i].setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (!updating) {
                        setColor(Color.argb(alphaSliderVisible ? sliders[0].getProgress() : 255,
                                sliders[1].getProgress(), sliders[2].getProgress(), sliders[3].getProgress()));
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
            rows[i].addView(sliders[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            root.addView(rows[i], new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        alphaRow = rows[0];
        alphaRow.setVisibility(View.GONE);

        hexField = new EditText(context);
        hexField.setSingleLine(true);
        hexField.setVisibility(View.GONE);
        hexField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (updating) {
                    return;
                }
                String hex = s.toString().trim();
                if (!hex.startsWith("#")) {
                    hex = "#" + hex;
                }
                // Only a complete #RRGGBB or #AARRGGBB value changes the colour.
                if (hex.length() == 7 || hex.length() == 9) {
                    try {
                        int parsed = Color.parseColor(hex);
                        setColor(alphaSliderVisible ? parsed : (parsed | 0xFF000000));
                    } catch (IllegalArgumentException e) {
                        // Not a colour: keep the current one.
                    }
                }
            }
        });
        root.addView(hexField, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Here an OK button confirms the colour; the library confirms it when the new-colour panel
        // is tapped.
        Button ok = new Button(context);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onColorChanged(color);
                }
                dismiss();
            }
        });
        root.addView(ok, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
        setColor(initialColor);
    }

    public void setAlphaSliderVisible(boolean visible) {
        alphaSliderVisible = visible;
        alphaRow.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (!visible) {
            setColor(color | 0xFF000000);
        } else {
            showColor();
        }
    }

    public void setHexValueEnabled(boolean enable) {
        hexField.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;
    }

    private void setColor(int newColor) {
        color = newColor;
        showColor();
    }

    /** Puts the current colour on the sliders, the hex field and the new-colour panel. */
    private void showColor() {
        updating = true;
        sliders[0].setProgress(Color.alpha(color));
        sliders[1].setProgress(Color.red(color));
        sliders[2].setProgress(Color.green(color));
        sliders[3].setProgress(Color.blue(color));
        String hex = alphaSliderVisible
                ? String.format(Locale.US, "#%08X", color)
                : String.format(Locale.US, "#%06X", color & 0xFFFFFF);
        if (!hex.equalsIgnoreCase(hexField.getText().toString())) {
            hexField.setText(hex);
        }
        newColorPanel.setBackgroundColor(color);
        updating = false;
    }
}

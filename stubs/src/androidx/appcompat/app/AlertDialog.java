// Stand-in for androidx.appcompat.app.AlertDialog: a real android.app.Dialog whose content (title,
// message, custom view, single-choice list, neutral/negative/positive buttons) is built in code.
package androidx.appcompat.app;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Unlike the androidx dialog, which inflates its layout from the theme, the content here is built
 * in code with fixed text sizes (20 and 16) and paddings in dp, and a theme id of 0 reaches Dialog
 * unchanged instead of being resolved through the alertDialogTheme attribute.
 */
public class AlertDialog extends Dialog implements DialogInterface {
    private CharSequence title;
    private CharSequence message;
    private View view;
    private CharSequence[] items;
    private int checkedItem = -1;
    private DialogInterface.OnClickListener itemsListener;
    // Indexed by -which: BUTTON_POSITIVE (-1), BUTTON_NEGATIVE (-2), BUTTON_NEUTRAL (-3).
    private final CharSequence[] buttonTexts = new CharSequence[4];
    private final DialogInterface.OnClickListener[] buttonListeners = new DialogInterface.OnClickListener[4];
    private final Button[] buttons = new Button[4];
    private TextView titleView;

    protected AlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /** The dialog's button for BUTTON_POSITIVE, BUTTON_NEGATIVE or BUTTON_NEUTRAL; null until the dialog is created (shown). */
    public Button getButton(int whichButton) {
        int index = -whichButton;
        if (index < 1 || index > 3) {
            return null;
        }
        return buttons[index];
    }

    /**
     * The title goes only to the title view; the androidx dialog also passes it to
     * Dialog.setTitle, which sets the window title.
     */
    @Override
    public void setTitle(CharSequence title) {
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
            titleView.setVisibility(title == null ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(buildContent());
    }

    private View buildContent() {
        Context context = getContext();
        int pad = dp(24);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(0, pad, 0, dp(8));

        titleView = new TextView(context);
        titleView.setId(android.R.id.title);
        titleView.setTextSize(20);
        titleView.setPadding(pad, 0, pad, dp(8));
        titleView.setText(title);
        titleView.setVisibility(title == null ? View.GONE : View.VISIBLE);
        root.addView(titleView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The message view always exists, hidden when there is no message, so that
        // findViewById(android.R.id.message) finds it.
        ScrollView messageScroll = new ScrollView(context);
        TextView messageView = new TextView(context);
        messageView.setId(android.R.id.message);
        messageView.setTextSize(16);
        messageView.setPadding(pad, 0, pad, dp(8));
        messageView.setText(message);
        messageScroll.addView(messageView);
        messageScroll.setVisibility(message == null ? View.GONE : View.VISIBLE);
        root.addView(messageScroll, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        if (items != null) {
            ListView list = new ListView(context);
            list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, items));
            if (checkedItem >= 0 && checkedItem < items.length) {
                list.setItemChecked(checkedItem, true);
            }
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                    if (itemsListener != null) {
                        itemsListener.onClick(AlertDialog.this, position);
                    }
                }
            });
            root.addView(list, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        }

        FrameLayout custom = new FrameLayout(context);
        custom.setId(android.R.id.custom);
        if (view != null) {
            custom.addView(view);
        } else {
            custom.setVisibility(View.GONE);
        }
        root.addView(custom, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Button bar: neutral on the left, negative then positive on the right. Every button
        // exists (hidden when it has no text), as getButton is asked for buttons never set.
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        bar.setPadding(dp(8), dp(8), dp(8), 0);
        bar.addView(createButton(context, DialogInterface.BUTTON_NEUTRAL, android.R.id.button3));
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 0, 1f));
        bar.addView(createButton(context, DialogInterface.BUTTON_NEGATIVE, android.R.id.button2));
        bar.addView(createButton(context, DialogInterface.BUTTON_POSITIVE, android.R.id.button1));
        root.addView(bar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    private Button createButton(Context context, final int which, int id) {
        Button button = new Button(context);
        button.setId(id);
        button.setText(buttonTexts[-which]);
        button.setVisibility(buttonTexts[-which] == null ? View.GONE : View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogInterface.OnClickListener listener = buttonListeners[-which];
                if (listener != null) {
                    listener.onClick(AlertDialog.this, which);
                }
                dismiss();
            }
        });
        buttons[-which] = button;
        return button;
    }

    private int dp(int value) {
        return Math.round(value * getContext().getResources().getDisplayMetrics().density);
    }

    public static class Builder {
        private final Context context;
        private final int themeResId;
        private CharSequence title;
        private CharSequence message;
        private View view;
        private CharSequence[] items;
        private int checkedItem = -1;
        private DialogInterface.OnClickListener itemsListener;
        private final CharSequence[] buttonTexts = new CharSequence[4];
        private final DialogInterface.OnClickListener[] buttonListeners = new DialogInterface.OnClickListener[4];
        private boolean cancelable = true;

        public Builder(Context context) {
            this(context, 0);
        }

        public Builder(Context context, int themeResId) {
            this.context = context;
            this.themeResId = themeResId;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setTitle(int titleId) {
            return setTitle(context.getText(titleId));
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            return setButton(DialogInterface.BUTTON_POSITIVE, text, listener);
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            return setPositiveButton(context.getText(textId), listener);
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            return setButton(DialogInterface.BUTTON_NEGATIVE, text, listener);
        }

        public Builder setSingleChoiceItems(CharSequence[] items, int checkedItem, DialogInterface.OnClickListener listener) {
            this.items = items;
            this.checkedItem = checkedItem;
            this.itemsListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        private Builder setButton(int which, CharSequence text, DialogInterface.OnClickListener listener) {
            buttonTexts[-which] = text;
            buttonListeners[-which] = listener;
            return this;
        }

        public AlertDialog create() {
            AlertDialog dialog = new AlertDialog(context, themeResId);
            dialog.title = title;
            dialog.message = message;
            dialog.view = view;
            dialog.items = items;
            dialog.checkedItem = checkedItem;
            dialog.itemsListener = itemsListener;
            System.arraycopy(buttonTexts, 0, dialog.buttonTexts, 0, buttonTexts.length);
            System.arraycopy(buttonListeners, 0, dialog.buttonListeners, 0, buttonListeners.length);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
            return dialog;
        }
    }
}

package mibeto.MeetingRoomSchedule;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.provider.MediaStore;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;
import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.multidex.MultiDex;

import mibeto.Constants.Constants;

public class Style_Settings extends AppCompatActivity {
    EditText Comp_Name;
    String Date_Format_Selected;
    String Font_Family_Selected_CED;
    String Font_Family_Selected_CEH;
    String Font_Family_Selected_NED;
    String Font_Family_Selected_NEH;
    String Font_Family_Selected_TH;
    String Font_Size_Value_CED;
    String Font_Size_Value_CEH;
    String Font_Size_Value_NED;
    String Font_Size_Value_NEH;
    String Font_Size_Value_TH;
    String Font_Style_Selected_CED;
    String Font_Style_Selected_CEH;
    String Font_Style_Selected_NED;
    String Font_Style_Selected_NEH;
    String Font_Style_Selected_TH;
    int LogoTitleBakgrndcolor;
    int NextEvntBakgrndcolor;
    String compNameFont;
    String compNameSize;
    String daySeparatorState;
    String mainScrnBakgrndColorStatus;
    String manualScreenSize;
    String noOfNextEventsDisplay;
    String rearrangeCompanyLogoState;
    String screenOrientation;
    String filePathBakGrnd = null;
    String filePathCompLogo = null;
    String compName = null;

    Switch EnlargeLogoSwitch ;

    String saveStr = "Save";
    String OK = "Ok";
    String DISCARD = "Discard";

    Boolean manualScreenSizeSelected = false;

    int colorToph = Color.parseColor("#FFFFFFFF");
    int colorCurrEventHeader = Color.parseColor("#FFFFFFFF");
    int colorCurrEventData = Color.parseColor("#FFFFFFFF");
    int colorNextEventHeader = Color.parseColor("#FFFFFFFF");
    int colorNextEventData = Color.parseColor("#FFFFFFFF");
    /**
     * Alpha 00 makes this default colour fully transparent.
     */
    int CurrMeetBackgrndcolor = Color.parseColor("#002E2E2E");
    /**
     * A six-digit colour gets alpha FF, so this default is opaque.
     */
    int MainScreenBackgrndcolor = Color.parseColor("#DFE2DB");
    /**
     * Alpha 0x84 is 132 of 255, about 52% opaque.
     */
    int StatusBarcolor = Color.parseColor("#842E3535");
    int StatusBarBusyColor = Color.parseColor(Constants.STATUS_BAR_BUSY_COLOR_VALUE);
    int TopEvntBakgrndcolor = Color.parseColor("#00A6A6A6");
    int LogoTitleFontcolor = Color.parseColor("#FF2E2E2E");

    String EnlargeLogoState;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // Runs after super so the base context is attached before MultiDex loads the secondary dex
        // files.
        MultiDex.install(this);
    }

    /**
     * When rearrangeCompanyLogoState is "true" in any case, enlarge is forced on and locked. Any
     * other value, including null, only unlocks the switch and leaves it as it is.
     */
    void fixIfDisplayOnlyLogo() {
        if ("true".equalsIgnoreCase(rearrangeCompanyLogoState)) {
            EnlargeLogoSwitch.setChecked(true);
            EnlargeLogoSwitch.setEnabled(false);
        } else {
            EnlargeLogoSwitch.setEnabled(true);
        }
    }
    private ActivityResultLauncher<Intent> pickImageLauncher;

    /**
     * Checks that some activity can handle ACTION_PICK before launching, so a device with no
     * gallery gets a message instead of a failed launch.
     */
    private void launchPhotoPicker() {
        Intent pickPhotoIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        pickPhotoIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        PackageManager packageManager = this.getPackageManager();
        try {
            boolean isAppInstalled = !packageManager.queryIntentActivities(pickPhotoIntent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
            if (isAppInstalled) {
                try {
                    pickImageLauncher.launch(pickPhotoIntent);
                } catch (Exception e) {
                    Toast.makeText(this, "Error: "+e.toString(), Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(this, "No image gallery app found to select images. Please install an app and try again.", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Toast.makeText(this, "Error: "+e.toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The match ignores case. Returns 0, the first item, when nothing matches, when value is null
     * (equalsIgnoreCase(null) is false) or when the spinner is empty.
     */
    private int getIndex(Spinner spinner, String value) {
        int index = 0;
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equalsIgnoreCase(value)) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * The permission checked depends on the API level. Every branch uses request code 101, which
     * onRequestPermissionsResult must match. Below API 23 permissions are granted at install, so
     * the check reflects only the manifest.
     */
    private void checkAndRequestPermissions() {
        // API level 33 and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this,Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED) {
                launchPhotoPicker();
            } else {
                ActivityCompat.requestPermissions(this, new
                        String[]{Manifest.permission.READ_MEDIA_IMAGES}, 101);
            }
        }
        // API level 29 and above, below 33
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE) ==
                    PackageManager.PERMISSION_GRANTED) {
                launchPhotoPicker();
            } else {
                ActivityCompat.requestPermissions(this, new String[]
                        {Manifest.permission.READ_EXTERNAL_STORAGE}, 101);
            }
        }
        // API level 23 and above, below 29
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                    PackageManager.PERMISSION_GRANTED) {
                launchPhotoPicker();
            } else {
                ActivityCompat.requestPermissions(this, new String[]
                        {Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
            }
        }
        // Below API level 23
        else {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                launchPhotoPicker();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 101);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 101) {
            // Only one permission is ever requested, so only the first result is checked. An empty
            // array, as when the request is interrupted, counts as denied.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                launchPhotoPicker();
            } else {
                Toast.makeText(this, getString(R.string.grantStoragePermission), Toast.LENGTH_LONG).show();

            }
        }
    }

    private void openPricePage() {
        Intent intent2 = new Intent(this, PriceInfo.class);
        startActivity(intent2);
    }

    boolean modification = false;

    /**
     * The alert appears only when modification is true; otherwise Back works as usual.
     */
    @Override
    public void onBackPressed()
    {
        //alert dialogue box appears only if there is modification - else normal Back button functionality occurs
        if (modification) {
            String msg = getString(R.string.StyleSettingsMessage3);
            // Mode 0 is private mode. The message is kept under "ModifyingMessage" in the same
            // file the settings are saved to.
            SharedPreferences pref = getSharedPreferences("MyPreferenceFile", 0); // 0 - for private mode
            SharedPreferences.Editor editor = pref.edit();
            editor.putString("ModifyingMessage", msg);
            editor.apply();

            AlertDialog.Builder builder = new AlertDialog.Builder(Style_Settings.this);

            // The dialog is not cancelable, so it closes only through Save or Discard. Save is the
            // negative button and Discard the positive one.
            builder.setCancelable(false)
                    .setTitle(getString(R.string.StyleSettingsTitle))
                    .setMessage(msg)
                    .setNegativeButton(saveStr, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            SaveAndExitFn();
                            dialog.dismiss();
                        }
                    })
                    .setPositiveButton(DISCARD, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Clearing the flag before calling onBackPressed again makes the
                            // second call go straight to super.onBackPressed, so Discard leaves
                            // without saving and without looping.
                            modification = false;
                            onBackPressed();
                        }
                    });

            AlertDialog alertDialog = builder.create();

            alertDialog.show();

            Window window = alertDialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(20, 20, 10, 0); //substitute parameters for left, top, right, bottom

            // The message view and the buttons exist only after show(), so these lookups must stay
            // below alertDialog.show().
            TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
            textView.setTextSize(20);

            Button OkBtn = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            OkBtn.setTextSize(20);
            OkBtn.setPadding(20, 0, 20, 0);
            OkBtn.setLayoutParams(params);
            OkBtn.setBackgroundResource(R.drawable.rounded_corner_gray_backgrnd);
            OkBtn.setTextColor(Integer.parseInt(String.valueOf(Color.parseColor("#ffffff"))));

            Button CancelBtn = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            // params is the same object already given to the Ok button, so changing its margins
            // here also changes the Ok button's layout params.
            params.setMargins(0, 20, 20, 0); //substitute parameters for left, top, right, bottom
            CancelBtn.setTextSize(20);
            CancelBtn.setPadding(20, 0, 20, 0);
            CancelBtn.setLayoutParams(params);
            CancelBtn.setBackgroundResource(R.drawable.rounded_corner_gray_backgrnd);
            CancelBtn.setTextColor(Integer.parseInt(String.valueOf(Color.parseColor("#ffffff"))));
        }
        else {
            super.onBackPressed();
        }
    }

    /**
     * Clears modification first, so Back does not prompt again once the values are stored.
     */
    private void SaveAndExitFn() {
        modification = false;
        // The company name is read from the EditText only here, at save time.
        compName = Comp_Name.getText().toString() ;
        SharedPreferences pref = getSharedPreferences("MyPreferenceFile", 0); // 0 - for private mode
        SharedPreferences.Editor editor = pref.edit();

        //permanent values and temporary values
        editor.putString("Font_Size_Toph",Font_Size_Value_TH);
        editor.putString("Font_Style_Toph",Font_Style_Selected_TH );
        editor.putString("Font_Family_Toph",Font_Family_Selected_TH );
        // Colours are stored as the decimal string of the ARGB int. "#FFFFFFFF" parses to
        // 0xFFFFFFFF, which is -1, so this key holds "-1". Readers must parse it back as an int,
        // not as a hex colour.
        editor.putString("color_Toph", String.valueOf(colorToph));


        editor.putString("Font_Size_CEH",Font_Size_Value_CEH);
        editor.putString("Font_Style_CEH",Font_Style_Selected_CEH );
        editor.putString("Font_Family_CEH",Font_Family_Selected_CEH );
        editor.putString("color_CEH", String.valueOf(colorCurrEventHeader));


        editor.putString("Font_Size_CED",Font_Size_Value_CED);
        editor.putString("Font_Style_CED",Font_Style_Selected_CED );
        editor.putString("Font_Family_CED",Font_Family_Selected_CED );
        editor.putString("color_CED", String.valueOf(colorCurrEventData));

        editor.putString("Font_Size_NEH",Font_Size_Value_NEH);
        editor.putString("Font_Style_NEH",Font_Style_Selected_NEH );
        editor.putString("Font_Family_NEH",Font_Family_Selected_NEH );
        editor.putString("color_NEH", String.valueOf(colorNextEventHeader));


        editor.putString("Font_Size_NED",Font_Size_Value_NED);
        editor.putString("Font_Style_NED",Font_Style_Selected_NED );
        editor.putString("Font_Family_NED",Font_Family_Selected_NED );
        editor.putString("color_NED", String.valueOf(colorNextEventData));

        editor.putString("dateFormat", Date_Format_Selected);

        editor.putString("CurrMeetBackgrndcolor", String.valueOf(CurrMeetBackgrndcolor));
        editor.putString("MainScreenBackgrndcolor", String.valueOf(MainScreenBackgrndcolor));
        editor.putString("StatusBarcolor", String.valueOf(StatusBarcolor));
        editor.putString("StatusBarBusycolor", String.valueOf(StatusBarBusyColor));
        editor.putString("TopEvntBakgrndcolor", String.valueOf(TopEvntBakgrndcolor));
        editor.putString("NextEvntBakgrndcolor", String.valueOf(NextEvntBakgrndcolor));
        editor.putString("LogoTitleBakgrndcolor", String.valueOf(LogoTitleBakgrndcolor));
        editor.putString("LogoTitleFontcolor", String.valueOf(LogoTitleFontcolor));


        editor.putString("MainScreenBackgrndColorStatus", mainScrnBakgrndColorStatus);

        editor.putString("CompanyName", compName);

        editor.putString("filepath", filePathBakGrnd);
        editor.putString("filepath2", filePathCompLogo);

        editor.putString("compNameSize", compNameSize);

        editor.putString("noOfNextEventsDisplay", noOfNextEventsDisplay);

        editor.putString("EnlargeLogoState", EnlargeLogoState);
        editor.putString("daySeparatorState", daySeparatorState);

        editor.putString("compNameFont", compNameFont);

        editor.putString("screenOrientation", screenOrientation);

        editor.putString("manualScreenSize", manualScreenSize);
        // This is the only value stored as a boolean, so it must be read with getBoolean, not
        // getString.
        editor.putBoolean("manualScreenSizeSelected", manualScreenSizeSelected) ;

        String toastMessage = getString(R.string.StyleSettingsToast2);
        Toast.makeText(getApplicationContext(), toastMessage, Toast.LENGTH_SHORT).show();

        //for preview Activity
        editor.putString("Font_Size_Toph_Pre",Font_Size_Value_TH);
        editor.putString("Font_Style_Toph_Pre",Font_Style_Selected_TH );
        editor.putString("Font_Family_Toph_Pre",Font_Family_Selected_TH );
        editor.putString("color_Toph_Pre", String.valueOf(colorToph));


        editor.putString("Font_Size_CEH_Pre",Font_Size_Value_CEH);
        editor.putString("Font_Style_CEH_Pre",Font_Style_Selected_CEH );
        editor.putString("Font_Family_CEH_Pre",Font_Family_Selected_CEH );
        editor.putString("color_CEH_Pre", String.valueOf(colorCurrEventHeader));


        editor.putString("Font_Size_CED_Pre",Font_Size_Value_CED);
        editor.putString("Font_Style_CED_Pre",Font_Style_Selected_CED );
        editor.putString("Font_Family_CED_Pre",Font_Family_Selected_CED );
        editor.putString("color_CED_Pre", String.valueOf(colorCurrEventData));

        editor.putString("Font_Size_NEH_Pre",Font_Size_Value_NEH);
        editor.putString("Font_Style_NEH_Pre",Font_Style_Selected_NEH );
        editor.putString("Font_Family_NEH_Pre",Font_Family_Selected_NEH );
        editor.putString("color_NEH_Pre", String.valueOf(colorNextEventHeader));


        editor.putString("Font_Size_NED_Pre",Font_Size_Value_NED);
        editor.putString("Font_Style_NED_Pre",Font_Style_Selected_NED );
        editor.putString("Font_Family_NED_Pre",Font_Family_Selected_NED );
        editor.putString("color_NED_Pre", String.valueOf(colorNextEventData));


        editor.putString("compNameSizePre", compNameSize);

        editor.putString("noOfNextEventsDisplayPre", noOfNextEventsDisplay);

        // One apply() commits both the permanent and the preview keys together. It writes in the
        // background, so the toast above may show before the file is written.
        editor.apply();



        Intent intent2 = new Intent(getApplicationContext(), MainActivity.class);
        intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent2.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent2);
    }

    /**
     * LinkMovementMethod lets clickable spans in msg respond to taps. Without it, links in the
     * help text are inert.
     */
    private void HelpImagePopUpSpanned(Spanned msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(Style_Settings.this);
        builder.setCancelable(false)
                .setMessage(msg)
                .setPositiveButton(OK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alertDialog = builder.create();

        alertDialog.show();

        Window window = alertDialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();

        TextView textView = (TextView) alertDialog.findViewById(android.R.id.message);
        textView.setTextSize(20);
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(20, 20, 10, 0); //substitute parameters for left, top, right, bottom



        Button OkBtn = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        OkBtn.setTextSize(20);
        OkBtn.setLayoutParams(params);
        OkBtn.setPadding(20, 0, 20, 0);
        OkBtn.setBackgroundResource(R.drawable.rounded_corner_gray_backgrnd);
        OkBtn.setTextColor(Integer.parseInt(String.valueOf(Color.parseColor("#ffffff"))));
    }

    /**
     * Builds message1, the tinted icon, a space, then message2.
     */
    public SpannableStringBuilder createAttendeesIcon(float fontSize, int color, String message1, String message2) {
        Drawable iconImage = getDrawableAccordingToFontSize(fontSize);
        // SRC_IN keeps the icon's alpha shape and replaces its colour, so the drawn icon takes the
        // text colour passed in. The filter must be set before draw() below or the bitmap keeps
        // the original colour.
        iconImage.setColorFilter(color, PorterDuff.Mode.SRC_IN);

        // The bitmap takes the drawable's intrinsic size, so the icon size comes from the chosen
        // resource, not from fontSize itself.
        Bitmap bitmap = Bitmap.createBitmap(iconImage.getIntrinsicWidth(), iconImage.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        iconImage.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        iconImage.draw(canvas);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(message1);
        int startIndex = builder.length();
        // These two characters only reserve room for the icon. Their glyphs never show: one is
        // coloured transparent and the other is covered by the ImageSpan.
        builder.append("OO");
        int endIndex = builder.length();
        ForegroundColorSpan transparentColorSpan = new ForegroundColorSpan(Color.TRANSPARENT);
        // EXCLUSIVE_EXCLUSIVE keeps message2, appended after this, from picking up the transparent
        // colour.
        builder.setSpan(transparentColorSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The image replaces only the second "O". The first stays as invisible text, a gap between
        // message1 and the icon. For message1 "Room" (length 4), startIndex is 4, endIndex is 6,
        // and the image covers index 5 to 6.
        builder.setSpan(new ImageSpan(this, bitmap), builder.length()-1, builder.length(), 0);
        builder.append(" "+message2);

        return builder;
    }

    /**
     * Only exact sizes 12, 16, 20 … 100 (steps of 4) pick a matching icon. Any other value, such
     * as 14, 30.5 or NaN, keeps the 28px default.
     */
    private Drawable getDrawableAccordingToFontSize(float fontSize) {
        Drawable iconImage = getResources().getDrawable(R.drawable.group_28px);
        // Float.compare is an exact match, so 12.0001 counts as unmatched and falls back to 28px.
        if (Float.compare(fontSize, 12) == 0) {
            iconImage = getResources().getDrawable( R.drawable.group_12px);
        } else if (Float.compare(fontSize, 16) == 0) {
            iconImage = getResources().getDrawable( R.drawable.group_16px);
        } else if (Float.compare(fontSize, 20) == 0) {
            iconImage = getResources().getDrawable( R.drawable.group_20px);
        } else if (Float.compare(fontSize, 24) == 0) {
            iconImage = getResources().getDrawable( R.drawable.group_24px);
        } else if (Float.compare(fontSize, 28) == 0) {
            iconImage = getResources().getDrawable(R.drawable.group_28px);
        } else if (Float.compare(fontSize, 32) == 0) {
            iconImage = getResources().getDrawable( R.drawable.group_32px);
        } else if (Float.compare(fontSize, 36) == 0) {
            iconImage = getResources().getDrawable( R.drawable.group_36px);
        } else if (Float.compare(fontSize, 40) == 0) {
            iconImage = getResources().getDrawable( R.drawable.group_40px);
        } else if (Float.compare(fontSize, 44) == 0) {
            iconImage = getResources().getDrawable( R.drawable.group_44px);
        } else if (Float.compare(fontSize, 48) == 0) {
            iconImage = getResources().getDrawable( R.drawable.group_48px);
        } else if (Float.compare(fontSize, 52) == 0) {
            iconImage = getResources().getDrawable( R.drawable.group_52px);
        } else if (Float.compare(fontSize, 56) == 0) {
            iconImage = getResources().getDrawable( R.drawable.group_56px);
        } else if (Float.compare(fontSize, 60) == 0) {
            iconImage = getResources().getDrawable( R.drawable.group_60px);
        } else if (Float.compare(fontSize, 64) == 0) {
            iconImage = getResources().getDrawable( R.drawable.group_64px);
        } else if (Float.compare(fontSize, 68) == 0) {
            iconImage = getResources().getDrawable( R.drawable.group_68px);
        } else if (Float.compare(fontSize, 72) == 0) {
            iconImage = getResources().getDrawable( R.drawable.group_72px);
        } else if (Float.compare(fontSize, 76) == 0) {
            iconImage = getResources().getDrawable( R.drawable.group_76px);
        } else if (Float.compare(fontSize, 80) == 0) {
            iconImage = getResources().getDrawable( R.drawable.group_80px);
        } else if (Float.compare(fontSize, 84) == 0) {
            iconImage = getResources().getDrawable( R.drawable.group_84px);
        } else if (Float.compare(fontSize, 88) == 0) {
            iconImage = getResources().getDrawable( R.drawable.group_88px);
        } else if (Float.compare(fontSize, 92) == 0) {
            iconImage = getResources().getDrawable( R.drawable.group_92px);
        } else if (Float.compare(fontSize, 96) == 0) {
            iconImage = getResources().getDrawable( R.drawable.group_96px);
        } else if (Float.compare(fontSize, 100) == 0) {
            iconImage = getResources().getDrawable( R.drawable.group_100px);
        }
        return iconImage;
    }


}

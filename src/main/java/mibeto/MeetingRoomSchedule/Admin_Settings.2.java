package mibeto.MeetingRoomSchedule;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.nfc.NfcAdapter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.text.method.LinkMovementMethod;
import android.util.Base64;
import android.util.Log;
import android.view.FrameMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.database.FirebaseDatabase;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import mibeto.roomdisplay.powerbutton.KioskJobService;
import mibeto.roomdisplay.powerbutton.KioskService;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * settings screen for the room display; every value is read from and written to the
 * "MyPreferenceFile" preferences, yes/no values as "true" or "false" strings, and most options are
 * gated by a matching ...Purchased key, opening PriceInfo when it is missing
 */
public class Admin_Settings extends Activity {
    /**
     * the code the complete-registration button compares against; loaded when the screen opens and
     * read again on resend
     */
    String ActCode1;
    TextView Bullet10;
    TextView Bullet11;
    TextView Bullet12;
    TextView Bullet8;
    TextView Bullet9;
    EditText CheckedinBy;
    Switch ConnDetailsSwitch;
    EditText ContactInfo;
    EditText CurrentEvent;
    EditText CurrentlyAvailable;
    EditText DisplayDefaultSub;
    String DisplayDefaultSubState;
    Switch DisplayDefaultSubSwitch;
    EditText FirstName;
    ImageButton HelpImage1;
    ImageButton HelpImage10;
    ImageButton HelpImage12;
    ImageButton HelpImage13;
    ImageButton HelpImage14;
    ImageButton HelpImage15;
    ImageButton HelpImage16;
    ImageButton HelpImage17;
    ImageButton HelpImage18;
    ImageButton HelpImage19;
    ImageButton HelpImage2;
    ImageButton HelpImage20;
    ImageButton HelpImage21;
    ImageButton HelpImage22;
    ImageButton HelpImage23;
    ImageButton HelpImage24;
    ImageButton HelpImage25;
    ImageButton HelpImage26;
    ImageButton HelpImage27;
    ImageButton HelpImage28;
    ImageButton HelpImage3;
    ImageButton HelpImage30;
    ImageButton HelpImage4;
    ImageButton HelpImage5;
    ImageButton HelpImage6;
    ImageButton HelpImage7;
    ImageButton HelpImage8;
    ImageButton HelpImage9;
    ImageButton HelpImageButtons;
    ImageButton HelpImageDisplay;
    ImageButton HelpImageDisplayAttendees;
    ImageButton HelpImageRearrangeCompanyLogo;
    ImageButton HelpSendAdminWebDetails;
    String HideEmailsFromSummaryState;
    Switch HideEmailsFromSummarySwitch;
    EditText LastName;
    /**
     * kept as fields so the show-more button can move v14 and LinearLayout3 after onCreate
     */
    RelativeLayout.LayoutParams LayoutParamsLinearLayout3;
    RelativeLayout.LayoutParams LayoutParamsV14;
    String LedStripsState;
    Switch LedStripsSwitch;
    LinearLayout LinearLayout1;
    LinearLayout LinearLayout3;
    EditText MeetBookFromTabSub;
    EditText NextEvents;
    /**
     * parallel event counts kept as numeric strings such as "1"; they are parsed with
     * Integer.parseInt wherever they are checked
     */
    String NoOfAllDayEvents;
    String NoOfRegularEvents;
    TextView PriceInfo10;
    TextView PriceInfo11;
    TextView PriceInfo8;
    TextView PriceInfo9;
    Button RemovePasswordButton;
    String ShowDescriptionFromEventsState;
    Switch ShowDescriptionFromEventsSwitch;
    String ShowOnlyAcceptedEventsState;
    Switch ShowOnlyAcceptedEventsSwitch;
    String ShowPrivateSubjectState;
    Switch ShowPrivateSubjectSwitch;
    String ShowTodaysNextEventsState;
    Switch ShowTodaysNextEventsSwitch;
    TextView TV2;
    TextView TVAllDayEvent;
    TextView TVAutoelease;
    TextView TVCancelEventUpdate;
    TextView TVCheckInACtivation;
    TextView TVDateFormat;
    TextView TVDisplayOfParallel;
    TextView TVHideEmailsFromSummary;
    TextView TVHideMenuBar;
    TextView TVLocation;
    TextView TVReadMore;
    TextView TVRegularEvent;
    TextView TVRfidUsers;
    TextView TVShowOnlyAcceptedEvents;
    TextView TVShowTodaysNextEvents;
    TextView TVUpdateAttendee;
    TextView TVUpdateOrganizer;
    TextView TVUpdateReportingPerson;
    TextView TVafternoonBlockEndTime;
    TextView TVafternoonBlockEndTimeHeading;
    TextView TVafternoonBlockStartTime;
    TextView TVafternoonBlockStartTimeHeading;
    TextView TVattendeeInfoEmail;
    TextView TVattendees;
    TextView TVdailyBlocks;
    TextView TVfullDayBlockEndTime;
    TextView TVfullDayBlockEndTimeHeading;
    TextView TVfullDayBlockStartTime;
    TextView TVfullDayBlockStartTimeHeading;
    TextView TVledStrips;
    TextView TVmainScreenOrientation;
    TextView TVmorningBlockEndTime;
    TextView TVmorningBlockEndTimeHeading;
    TextView TVmorningBlockStartTime;
    TextView TVmorningBlockStartTimeHeading;
    TextView TVscreenOffTimer;
    TextView TVscreenOnTimer;
    TextView TVseatCapacity;
    TextView TVsendAdminWebDetails;
    String acousticSignalState;
    Switch acousticSignalSwitch;
    ScrollView adminScrollBar;
    String afternoonBlockEndTime;
    String afternoonBlockStartTime;
    Spinner allDayEventsSpinner;
    RelativeLayout allDayLayout;
    String appPassword;
    String attendeeInfoEmailState;
    Switch attendeeInfoEmailSwitch;
    String attendeeInfoOnScreenState;
    Switch attendeeInfoOnScreenSwitch;
    String attendeesState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_settings);

        buttonpwd = (Button) findViewById(R.id.btnpwd);
        buttonclr1 = (Button) findViewById(R.id.btnClr1 );
        buttonclr2 = (Button) findViewById(R.id.btnClr2 );
        btnRestCstmHdr = (Button) findViewById(R.id.btnRestCstmHdr);

        registerButton = (Button) findViewById(R.id.btnRegister);
        completeRegisterButton = (Button) findViewById(R.id.btnCompRegister);
        resendCodeButton = (Button) findViewById(R.id.btnResendCode);
        RemovePasswordButton = (Button) findViewById(R.id.btnRemovePass);
        btnShowMoreLess =(Button) findViewById(R.id.showMoreLess);
        buttonSendAdminWebDetails = (Button) findViewById(R.id.b_sendAdminWebDetails);

        txtpwd1 = (EditText) findViewById(R.id.editPwd1);
        txtpwd2 = (EditText) findViewById(R.id.editPwd2);
        FirstName = (EditText) findViewById(R.id.editFname);
        LastName = (EditText) findViewById(R.id.editLname);
        txtemail1 = (EditText) findViewById(R.id.editEmail);
        txtemail2 = (EditText) findViewById(R.id.editEmail2);
        txtActivation = (EditText) findViewById(R.id.editEmailConfCode);
        location = (EditText)findViewById(R.id.etLocation);
        seatCapacity= (EditText)findViewById(R.id.et_seatCapacity);
        MeetBookFromTabSub = (EditText)findViewById(R.id.etMeetBookFromTabSub);
        flightBoardGroupPwd = (EditText)findViewById(R.id.etFlightBoardGroupPassword);
        DisplayDefaultSub = (EditText)findViewById(R.id.DisplayDefaultSub);
        CurrentlyAvailable = (EditText)findViewById(R.id.etCurrentlyavailable);
        CheckedinBy = (EditText)findViewById(R.id.etCheckedInBy);
        CurrentEvent = (EditText)findViewById(R.id.etCurrentEvent);
        NextEvents = (EditText)findViewById(R.id.etNextEvent);
        ContactInfo = (EditText)findViewById(R.id.etContactInfo);

        reportingPersonEmail = (EditText)findViewById(R.id.ReportingPersonEmail);


        HelpImage1 = (ImageButton) findViewById(R.id.HelpImage1);
        HelpImage2 = (ImageButton) findViewById(R.id.HelpImage2);
        HelpImage3 = (ImageButton) findViewById(R.id.HelpImage3);
        HelpImage4 = (ImageButton) findViewById(R.id.HelpImage4);
        HelpImage5 = (ImageButton) findViewById(R.id.HelpImage5);
        HelpImage6 = (ImageButton) findViewById(R.id.HelpImage6);
        HelpImage7 = (ImageButton) findViewById(R.id.HelpImage7);
        HelpImage8 = (ImageButton) findViewById(R.id.HelpImage8);
        HelpImage9 = (ImageButton) findViewById(R.id.HelpImage9);
        HelpImage10 = (ImageButton) findViewById(R.id.HelpImage10);
        HelpImage12 = (ImageButton) findViewById(R.id.HelpImage12);
        HelpImage13 = (ImageButton) findViewById(R.id.HelpImage13);
        HelpImage14 = (ImageButton) findViewById(R.id.HelpImage14);
        HelpImage15 = (ImageButton) findViewById(R.id.HelpImage15);
        HelpImage16 = (ImageButton) findViewById(R.id.HelpImage16);
        HelpImage17 = (ImageButton) findViewById(R.id.HelpImage17);
        HelpImage18 = (ImageButton) findViewById(R.id.HelpImage18);
        HelpImage19 = (ImageButton) findViewById(R.id.HelpImage19);
        HelpImage20 = (ImageButton) findViewById(R.id.HelpImage20);
        HelpImage21 = (ImageButton) findViewById(R.id.HelpImage21);
        HelpImage22 = (ImageButton) findViewById(R.id.HelpImage22);
        HelpImage23 = (ImageButton) findViewById(R.id.HelpImage23);
        HelpImage24 = (ImageButton) findViewById(R.id.HelpImage24);
        HelpImage25 = (ImageButton) findViewById(R.id.HelpImage25);
        HelpImage26 = (ImageButton) findViewById(R.id.HelpImage26);
        HelpImage27 = (ImageButton) findViewById(R.id.HelpImage27);
        HelpImage28 = (ImageButton) findViewById(R.id.HelpImage28);
        HelpImageDisplay = (ImageButton) findViewById(R.id.HelpImageDisplay);
        HelpImageButtons = (ImageButton) findViewById(R.id.HelpImageButtons);
        HelpImageDisplayAttendees = (ImageButton) findViewById(R.id.HelpImageDisplayAttendees);
        HelpImageRearrangeCompanyLogo = (ImageButton) findViewById(R.id.HelpImageDisplayOnlyLogo);
        HelpImage30 = (ImageButton) findViewById(R.id.HelpImage30);
        HelpSendAdminWebDetails=(ImageButton) findViewById(R.id.iv_sendAdminWebDetails);


        uploadConfigBtnImage = (ImageView) findViewById(R.id.uploadConfigBtnImage);
        downloadConfigBtnImage = (ImageView) findViewById(R.id.downloadConfigBtnImage);

        LinearLayout1 = (LinearLayout)findViewById(R.id.linearLayout1);
        LinearLayout3 = (LinearLayout)findViewById(R.id.linearLayout3);
        cstmheaderlayout = (LinearLayout) findViewById(R.id.cstmheadlayout);
        regularLayout = (RelativeLayout) findViewById(R.id.regularEventlayout);
        allDayLayout = (RelativeLayout) findViewById(R.id.allDayEventlayout);
        hideMenuBarLayout=(RelativeLayout) findViewById(R.id.rl_hideMenuBar);
        autoReleaseLayout = (RelativeLayout)findViewById(R.id.spAutoReleaseLayout);
        checkinAutoReleaseLayout = (LinearLayout) findViewById(R.id.ll_checkinAutoRelease);
        screenTimerLayout = (LinearLayout) findViewById(R.id.ll_screenTimer);
        linearLayout1 = (LinearLayout) findViewById(R.id.ll_linearLayout1);
        linearLayout2 = (LinearLayout)findViewById(R.id.ll_linearLayout2);
        linearLayout3 = (LinearLayout)findViewById(R.id.ll_linearLayout3);
        linearLayout4 = (LinearLayout)findViewById(R.id.ll_linearLayout4);
        linearLayout5 = (LinearLayout)findViewById(R.id.ll_linearLayout5);
        backendLayout=(RelativeLayout)findViewById(R.id.rl_backend);


        TV2 = (TextView)findViewById(R.id.textView2);
        cstmHeadrNames = (TextView) findViewById(R.id.textView24);
        bookroomTextView = (TextView)findViewById(R.id.textViewBookroom);
        receiveEmailTV = (TextView)findViewById(R.id.receiveEmailTV);
        Bullet8 = (TextView)findViewById(R.id.subBullet8);
        Bullet9 = (TextView)findViewById(R.id.subBullet9);
        Bullet10 = (TextView)findViewById(R.id.subBullet10);
        Bullet11 = (TextView)findViewById(R.id.subBullet11);
        Bullet12 = (TextView)findViewById(R.id.subBullet12);
        PriceInfo8 = (TextView)findViewById(R.id.subPriceInfo8);
        PriceInfo9 = (TextView)findViewById(R.id.subPriceInfo9);
        PriceInfo10 = (TextView)findViewById(R.id.subPriceInfo10);
        PriceInfo11 = (TextView)findViewById(R.id.subPriceInfo11);
        infoAdmin7 = (TextView)findViewById(R.id.InfoAdmin7);
        TVReadMore = (TextView)findViewById(R.id.readMore);
        TVDisplayOfParallel = (TextView)findViewById(R.id.textView13);
        TVRegularEvent = (TextView)findViewById(R.id.textView14);
        TVAllDayEvent = (TextView)findViewById(R.id.textView15);
        TVLocation = (TextView)findViewById(R.id.textView23);
        TVseatCapacity = (TextView)findViewById(R.id.tv_seatCapacity);
        TVCheckInACtivation = (TextView)findViewById(R.id.textView21);
        TVAutoelease = (TextView)findViewById(R.id.textView22);
        TVDateFormat = (TextView)findViewById(R.id.textView11);
        TVmainScreenOrientation= (TextView)findViewById(R.id.mainScreenOrientation);
        TVHideEmailsFromSummary= (TextView)findViewById(R.id.HideEmailsFromSummary);
        TVShowTodaysNextEvents = (TextView)findViewById(R.id.ShowTodaysNextEvents);
        TVShowOnlyAcceptedEvents= (TextView)findViewById(R.id.ShowOnlyAcceptedEvents);
        TVdailyBlocks = (TextView)findViewById(R.id.tv_dailyBlocks);
        TVattendees = (TextView)findViewById(R.id.textViewAttendees);
        TVCancelEventUpdate= (TextView)findViewById(R.id.textViewCancelEventUpdate);
        TVscreenOnTimer = (TextView)findViewById(R.id.tv_screenOnTime);
        TVscreenOffTimer = (TextView)findViewById(R.id.tv_screenOffTime);
        TVmorningBlockStartTime= (TextView)findViewById(R.id.tv_morningStartTime);
        TVmorningBlockEndTime= (TextView)findViewById(R.id.tv_morningEndTime);
        TVafternoonBlockStartTime= (TextView)findViewById(R.id.tv_afternoonStartTime);
        TVafternoonBlockEndTime= (TextView)findViewById(R.id.tv_afternoonEndTime);
        TVfullDayBlockStartTime= (TextView)findViewById(R.id.tv_fullDayStartTime);
        TVfullDayBlockEndTime= (TextView)findViewById(R.id.tv_fullDayEndTime);
        TVmorningBlockStartTimeHeading= (TextView)findViewById(R.id.tv_morningStartTimeHeading);
        TVmorningBlockEndTimeHeading= (TextView)findViewById(R.id.tv_morningEndTimeHeading);
        TVafternoonBlockStartTimeHeading= (TextView)findViewById(R.id.tv_afternoonStartTimeHeading);
        TVafternoonBlockEndTimeHeading= (TextView)findViewById(R.id.tv_afternoonEndTimeHeading);
        TVfullDayBlockStartTimeHeading= (TextView)findViewById(R.id.tv_fullDayStartTimeHeading);
        TVfullDayBlockEndTimeHeading= (TextView)findViewById(R.id.tv_fullDayEndTimeHeading);
        TVsendAdminWebDetails= (TextView)findViewById(R.id.tv_sendAdminWebDetails);
        TVUpdateOrganizer = (TextView)findViewById(R.id.textViewUpdateOrganizer);
        TVUpdateAttendee = (TextView)findViewById(R.id.textViewUpdateAttendee);
        TVUpdateReportingPerson = (TextView)findViewById(R.id.textViewUpdateReportingPerson);
        TVattendeeInfoEmail = (TextView)findViewById(R.id.tv_attendeeInfoEmail);
        TVledStrips = (TextView)findViewById(R.id.textViewLedStrips);
        TVHideMenuBar = (TextView)findViewById(R.id.textViewHideMenuBar);
        TVRfidUsers = (TextView)findViewById(R.id.textViewRfidAuth);
        v2 = (View)findViewById(R.id.vsrvr2);
        v3 = (View)findViewById(R.id.vsrvr3);
        v4 = (View)findViewById(R.id.vsrvr4);
        v5=(View)findViewById(R.id.vsrvr5);
        v6= (View)findViewById(R.id.vsrvr6);
        v7= (View)findViewById(R.id.vsrvr7);
        v8= (View)findViewById(R.id.vsrvr8);
        v11=(View) findViewById(R.id.vsrvr11);
        v12 = (View)findViewById(R.id.vsrvr12);
        v13 = (View)findViewById(R.id.vsrvr13);
        v14=(View) findViewById(R.id.vsrvr14);
        v15=(View) findViewById(R.id.vsrvr15);


        checkInSwitch = (Switch)findViewById((R.id.check_In_Switch));
        bookRoomSwitch = (Switch)findViewById((R.id.BookRoom_Switch));
        mainScreenOrientSwitch = (Switch)findViewById((R.id.mainScreenOrientationSwitch));
        HideEmailsFromSummarySwitch = (Switch)findViewById((R.id.HideEmailsFromSummarySwitch));
        ShowTodaysNextEventsSwitch = (Switch)findViewById((R.id.ShowTodaysNextEventsSwitch));
        ShowOnlyAcceptedEventsSwitch = (Switch)findViewById(R.id.ShowOnlyAcceptedEventsSwitch);
        attendeeInfoOnScreenSwitch = (Switch)findViewById(R.id.DisplayAttendeesSwitch);
        rearrangeCompanyLogoSwitch = (Switch)findViewById(R.id.DisplayOnlyLogoSwitch);
        ShowPrivateSubjectSwitch = (Switch)findViewById(R.id.ShowPrivateSubjectSwitch);
        attendeesSwitch = (Switch)findViewById(R.id.attendees_Switch);
        organizerSwitch = (Switch)findViewById(R.id.organizer_Switch);
        releaseSwitch = (Switch)findViewById((R.id.release_Switch));
        flightBoardSwitch = (Switch)findViewById(R.id.flightBoard_Switch);
        ConnDetailsSwitch = (Switch)findViewById((R.id.ConnDetails_Switch));
        LedStripsSwitch = (Switch)findViewById((R.id.LedStrips_Switch));
        rfidAuthSwitch = (Switch)findViewById((R.id.RfidAuth_Switch));
        DisplayDefaultSubSwitch = (Switch)findViewById(R.id.DisplayDefaultSubSwitch);
        cancelEventUpdateSwitch = (Switch)findViewById((R.id.CancelEventUpdate_Switch));
        updateOrganizerSwitch = (Switch)findViewById((R.id.updateOrganizer_Switch));
        updateAttendeeSwitch = (Switch)findViewById((R.id.updateAttendee_Switch));
        updateReportingPersonSwitch = (Switch)findViewById((R.id.updateReportingPerson_Switch));
        attendeeInfoSwitch = (Switch) findViewById(R.id.s_attendeeInfo);
        attendeeInfoEmailSwitch = (Switch) findViewById(R.id.s_attendeeInfoEmail);
        hideMenuBarSwitch = (Switch) findViewById(R.id.HideMenuBar_Switch);
        screenOnOffTimerSwitch = (Switch) findViewById(R.id.screen_on_off_timer_Switch);
        acousticSignalSwitch = (Switch) findViewById(R.id.AcousticSignal_Switch);
        ShowDescriptionFromEventsSwitch = (Switch) findViewById(R.id.ShowDescriptionFromEventSwitch);
        dailyBlocksSwitch = (Switch) findViewById(R.id.sw_dailyBlocks);


        autoRelease = (Spinner)findViewById(R.id.spAutoRelease);
        dateFormatSpinner = (Spinner)findViewById(R.id.dateFormat);
        languageSpinner = (Spinner)findViewById(R.id.languageSpinner);
        regularEventsSpinner = (Spinner)findViewById(R.id.regularEvent);
        allDayEventsSpinner = (Spinner)findViewById(R.id.allDayEvent);

        adminScrollBar = (ScrollView)findViewById(R.id.adminSettScrollBar);


        Bullet8.setVisibility(View.GONE);
        Bullet9.setVisibility(View.GONE);
        Bullet10.setVisibility(View.GONE);
        Bullet11.setVisibility(View.GONE);
        Bullet12.setVisibility(View.GONE);
        PriceInfo8.setVisibility(View.GONE);
        PriceInfo9.setVisibility(View.GONE);
        PriceInfo10.setVisibility(View.GONE);
        PriceInfo11.setVisibility(View.GONE);
        infoAdmin7.setVisibility(View.GONE);

        RelativeLayout.LayoutParams layoutParams =   (RelativeLayout.LayoutParams) cstmheaderlayout.getLayoutParams();
        LayoutParamsV14= (RelativeLayout.LayoutParams) v14.getLayoutParams();
        LayoutParamsLinearLayout3 = (RelativeLayout.LayoutParams) LinearLayout3.getLayoutParams();
        LinearLayout.LayoutParams autoReleaseLayoutParams = (LinearLayout.LayoutParams)  TVAutoelease.getLayoutParams();

        firebaseAnalyticsClass = new FirebaseAnalyticsClass(getApplicationContext());
        firebaseAnalyticsClass.userProperty("Accessed_Screen_Prop","Admin_Settings");
        firebaseAnalyticsClass.analyticsInfo("Accessed_Screen","Admin settings");

        // both names point to the same preference file; priceInfo is read only for the
        // ...Purchased keys, admin_settings for the settings themselves
        final SharedPreferences admin_settings = getSharedPreferences("MyPreferenceFile",0);
        final SharedPreferences priceInfo = getSharedPreferences("MyPreferenceFile",0);
        // this editor is shared by most listeners below, so a commit or apply in one listener also
        // saves any puts another listener has left pending
        final SharedPreferences.Editor editor = admin_settings.edit();

        // yes/no settings are compared ignoring case against "true"; most default to off, while
        // bookroomState and releaseState default to on
        ActCode1 = admin_settings.getString("ActCode1","");
        appPassword = admin_settings.getString("aap_password","");
        savedAppPwd= admin_settings.getString("saved_app_password","");
        checkInState=admin_settings.getString("checkInState","false");
        bookroomState=admin_settings.getString("bookroomState","true");
        cancelEventUpdateState = admin_settings.getString("cancelEventUpdateState", "false");
        updateOrganizerState = admin_settings.getString("updateOrganizerState", "false");
        updateAttendeeState = admin_settings.getString("updateAttendeeState", "false");
        updateReportingPersonState = admin_settings.getString("updateReportingPersonState", "false");
        hideMenuBarState = admin_settings.getString("hideMenuBarState","false");
        screenOnOffTimerState = admin_settings.getString("screenOnOffTimerState","false");
        acousticSignalState = admin_settings.getString("acousticSignalState","false");
        ShowDescriptionFromEventsState = admin_settings.getString("ShowDescriptionFromEventsState","false");
        dailyBlocksState= admin_settings.getString("dailyBlocksState","false");

        // these times are read back as HH:mm by character position further down, so stored values
        // and hint defaults must keep that two-digit form
        screenOnTimerState=admin_settings.getString("screenOnTimerState",getString(R.string.tv_screenOnTimeHint));
        screenOffTimerState=admin_settings.getString("screenOffTimerState",getString(R.string.tv_screenOffTimeHint));
        morningBlockStartTime=admin_settings.getString("morningBlockStartTime",getString(R.string.tv_morningStartTimeHint));
        morningBlockEndTime=admin_settings.getString("morningBlockEndTime",getString(R.string.tv_morningEndTimeHint));
        afternoonBlockStartTime=admin_settings.getString("afternoonBlockStartTime",getString(R.string.tv_afternoonStartTimeHint));
        afternoonBlockEndTime=admin_settings.getString("afternoonBlockEndTime",getString(R.string.tv_afternoonEndTimeHint));
        fullDayBlockStartTime=admin_settings.getString("fullDayBlockStartTime",getString(R.string.tv_fullDayStartTimeHint));
        fullDayBlockEndTime=admin_settings.getString("fullDayBlockEndTime",getString(R.string.tv_fullDayEndTimeHint));

        reportingPersonEmail.setText(admin_settings.getString("reportingPersonEmail", ""));

        mainScreenOrientState = admin_settings.getString("mainScreenOrientState","portrait");
        HideEmailsFromSummaryState= admin_settings.getString("HideEmailsFromSummaryState","false");
        ShowTodaysNextEventsState = admin_settings.getString("ShowTodaysNextEventsState","false");
        ShowOnlyAcceptedEventsState = admin_settings.getString("ShowOnlyAcceptedEventsState","false");
        // attendeeInfoOnScreenState and ShowPrivateSubjectState default to on
        attendeeInfoOnScreenState = admin_settings.getString("attendeeInfoOnScreenState","true");
        rearrangeCompanyLogoState = admin_settings.getString("rearrangeCompanyLogoState","false");
        ShowPrivateSubjectState = admin_settings.getString("ShowPrivateSubjectState","true");
        attendeesState = admin_settings.getString("attendeesState","false");
        organizerState = admin_settings.getString("organizerState","false");
        connDetailsState = admin_settings.getString("connDetailsState","false");
        DisplayDefaultSubState = admin_settings.getString("DisplayDefaultSubState","false");
        flightBoardState=admin_settings.getString("flightBoardState","false");
        LedStripsState=admin_settings.getString("LedStripsState","false");
        rfidAuthState = admin_settings.getString("rfidAuthState","false");

        releaseState=admin_settings.getString("releaseState","true");
        autoReleaseTime=admin_settings.getString("autoReleaseTime","15");
        dateFormat=admin_settings.getString("dateFormat","Month day");
        language=admin_settings.getString("language","English");

        NoOfRegularEvents = admin_settings.getString("NoOfRegularEvents","1");
        NoOfAllDayEvents  = admin_settings.getString("NoOfAllDayEvents", "1");


       MeetBookFromTabSub.setText(admin_settings.getString("MeetBookFromTabSub",getString(R.string.BookRoomSubject)));
        DisplayDefaultSub.setText(admin_settings.getString("DisplayDefaultSub",getString(R.string.DisplayDefaultSub)));
        flightBoardGroupPwd.setText(admin_settings.getString("flightBoardGroupPwd",""));
        CheckedinBy.setText(admin_settings.getString("CheckedinBy",""));
        CurrentlyAvailable.setText(admin_settings.getString("CurrentlyAvailable",""));
        CurrentEvent.setText(admin_settings.getString("CurrentEvent",""));
        NextEvents.setText(admin_settings.getString("NextEvents",""));
        seatCapacity.setText(admin_settings.getString("seatCapacity","20"));


        ContactInfo.setText(admin_settings.getString("ContactInfo",""));

        // white label builds place the white label contact email between the two parts of the hint
        if(Toggle.toggle_WhiteLabel_OD)
        {
            String WhiteLabelEmail = admin_settings.getString("whiteLabelContactEmail","");
            String etContactInfoHeader1 = getString(R.string.W_L_etContactInfo1);
            String etContactInfoHeader2 = getString(R.string.W_L_etContactInfo2);
            String etphotoContactInfoHint = etContactInfoHeader1 +" "+ WhiteLabelEmail +" "+etContactInfoHeader2;
            ContactInfo.setHint(etphotoContactInfoHint);

        }
        else
        {
            ContactInfo.setHint(getString(R.string.etContactInfo));
        }

        // "empty" marks an email or name that was never stored; the other keys use ""
        String registerButtonPressed = admin_settings.getString("RegisterButtonPressed","false");
        String completeRegisterPressed = admin_settings.getString("CompleteRegisterButtonPressed","false");
        String aap_email_adminSetting = admin_settings.getString("aap_email_adminSetting","empty");
        String aap_email = admin_settings.getString("aap_email","empty");
        String firstname = admin_settings.getString("FirstName","empty");
        String lastname = admin_settings.getString("LastName","empty");
        String activationCode = admin_settings.getString("activationCode","");
        String savedFlightBoardGroupPwd= admin_settings.getString("flightBoardGroupPwd","");

        // demo mode reads attendee info from its own ...Demo keys, so the real settings are kept
        // apart
        if("true".equalsIgnoreCase(admin_settings.getString("demoSelected","")))
        {
            attendeeInfoState = admin_settings.getString("attendeeInfoStateDemo","true");
            attendeeInfoEmailState = admin_settings.getString("attendeeInfoEmailStateDemo","true");
        }
        else
        {
            attendeeInfoState = admin_settings.getString("attendeeInfoState","true");
            attendeeInfoEmailState = admin_settings.getString("attendeeInfoEmailState","true");
        }

        // demo mode under Toggle.toggle_HOS starts with a blank room name instead of the stored
        // one
        if("true".equalsIgnoreCase(admin_settings.getString("demoSelected","")) && Toggle.toggle_HOS)
        {
            location.setText("");
        }
        else {
            location.setText(admin_settings.getString("location", getString(R.string.RoomName)));
        }


        // frame timings are logged once, one second after start; FrameMetrics values are in
        // nanoseconds, so dividing by 10^6 gives milliseconds, e.g. 16600000 becomes 16.6
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                && Toggle.toggle_FrameMetrics) {
            final FrameMetrics[] metrics = new FrameMetrics[1];
            final Handler handler = new Handler();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                getWindow()
                        .addOnFrameMetricsAvailableListener(
                                new Window.OnFrameMetricsAvailableListener() {
                                    @Override
                                    public void onFrameMetricsAvailable(
                                            Window window,
                                            FrameMetrics frameMetrics,
                                            int dropCountSinceLastInvocation) {
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                            // the frameMetrics passed in is valid only during this
                                            // callback, so a copy is kept for the delayed log
                                            metrics[0] = new FrameMetrics(frameMetrics);
                                        }
                                    }
                                },
                                handler);
            }


            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                        Log.d("Metrics", "\n********* Admin Settings *********");
                        Log.d("Metrics", "ANIMATION_DURATION: " + metrics[0].getMetric(FrameMetrics.ANIMATION_DURATION)/Math.pow(10,6));
                        Log.d("Metrics", "COMMAND_ISSUE_DURATION: " + metrics[0].getMetric(FrameMetrics.COMMAND_ISSUE_DURATION)/Math.pow(10,6));
                        Log.d("Metrics", "DRAW_DURATION: " + metrics[0].getMetric(FrameMetrics.DRAW_DURATION)/Math.pow(10,6));
                        Log.d("Metrics", "FIRST_DRAW_FRAME: " + metrics[0].getMetric(FrameMetrics.FIRST_DRAW_FRAME)/Math.pow(10,6));
                        Log.d("Metrics", "INPUT_HANDLING_DURATION: " + metrics[0].getMetric(FrameMetrics.INPUT_HANDLING_DURATION)/Math.pow(10,6));
                        Log.d("Metrics", "LAYOUT_MEASURE_DURATION: " + metrics[0].getMetric(FrameMetrics.LAYOUT_MEASURE_DURATION)/Math.pow(10,6));
                        Log.d("Metrics", "SWAP_BUFFERS_DURATION: " + metrics[0].getMetric(FrameMetrics.SWAP_BUFFERS_DURATION)/Math.pow(10,6));
                        Log.d("Metrics", "SYNC_DURATION: " + metrics[0].getMetric(FrameMetrics.SYNC_DURATION)/Math.pow(10,6));
                        Log.d("Metrics", "TOTAL_DURATION: " + metrics[0].getMetric(FrameMetrics.TOTAL_DURATION)/Math.pow(10,6));
                        Log.d("Metrics", "UNKNOWN_DELAY_DURATION: " + metrics[0].getMetric(FrameMetrics.UNKNOWN_DELAY_DURATION)/Math.pow(10,6));

                        Log.d("Metrics", "*************************************\n");
                    }
                }
            }, 1000);
        }

        // Toggle.toggle_HOS builds hide the backend, check-in/auto-release, screen timer and LED
        // strip sections
        if(Toggle.toggle_HOS)
        {
          backendLayout.setVisibility(View.GONE);
          checkinAutoReleaseLayout.setVisibility(View.GONE);
          screenTimerLayout.setVisibility(View.GONE);
          linearLayout1.setVisibility(View.GONE);
          linearLayout4.setVisibility(View.GONE);
          linearLayout5.setVisibility(View.GONE);
          TVledStrips.setVisibility(View.GONE);
          HelpImage9.setVisibility(View.GONE);
          LedStripsSwitch.setVisibility(View.GONE);
        }

        if(Toggle.toggle_OD)
        {
            TVsendAdminWebDetails.setMovementMethod(LinkMovementMethod.getInstance());
            TVsendAdminWebDetails.setText(Html.fromHtml(getString(R.string.tv_sendAdminWebDetails)));

        buttonSendAdminWebDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // web details can be sent only after an email was entered on this screen;
                // otherwise the registration prompt is shown with its line breaks removed to fit a
                // toast
                String aap_email_adminSetting=admin_settings.getString("aap_email_adminSetting","");
                if (aap_email_adminSetting != null && !aap_email_adminSetting.equalsIgnoreCase("")) {

                    sendBackendAdminEmail(Admin_Settings.this,false);
                }else{

                    Toast.makeText(Admin_Settings.this,(getString(R.string.appRegTitle)).replace("\n",""),Toast.LENGTH_LONG).show();
                }

            }
        });
        }



        String readMore = getString(R.string.readMore);
        TVReadMore.setText(readMore);

        // on 24-hour devices the stored HH:mm text is shown as is; otherwise it is reformatted,
        // e.g. "14:30" shows as "2:30 PM" in an English locale; a parse failure skips the
        // remaining conversions, so those fields keep their previous text
        boolean format = DateFormat.is24HourFormat(this);
        if(format)
        {
            TVscreenOnTimer.setText(screenOnTimerState);
            TVscreenOffTimer.setText(screenOffTimerState);
            TVmorningBlockStartTime.setText(morningBlockStartTime);
            TVmorningBlockEndTime.setText(morningBlockEndTime);

            TVafternoonBlockStartTime.setText(afternoonBlockStartTime);
            TVafternoonBlockEndTime.setText(afternoonBlockEndTime);

            TVfullDayBlockStartTime.setText(fullDayBlockStartTime);
            TVfullDayBlockEndTime.setText(fullDayBlockEndTime);
        }
        else
        {
            try {
                SimpleDateFormat parseFormat = new SimpleDateFormat("HH:mm", new Locale(localeValue));
                SimpleDateFormat displayFormat = new SimpleDateFormat("h:mm a", new Locale(localeValue));
                TVscreenOnTimer.setText(displayFormat.format(parseFormat.parse(screenOnTimerState)));
                TVscreenOffTimer.setText(displayFormat.format(parseFormat.parse(screenOffTimerState)));

                TVmorningBlockStartTime.setText(displayFormat.format(parseFormat.parse(morningBlockStartTime)));
                TVmorningBlockEndTime.setText(displayFormat.format(parseFormat.parse(morningBlockEndTime)));

                TVafternoonBlockStartTime.setText(displayFormat.format(parseFormat.parse(afternoonBlockStartTime)));
                TVafternoonBlockEndTime.setText(displayFormat.format(parseFormat.parse(afternoonBlockEndTime)));

                TVfullDayBlockStartTime.setText(displayFormat.format(parseFormat.parse(fullDayBlockStartTime)));
                TVfullDayBlockEndTime.setText(displayFormat.format(parseFormat.parse(fullDayBlockEndTime)));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // button labels and localeValue follow the saved language only when multi-language is
        // bought; otherwise the English labels are used
        if("true".equalsIgnoreCase(admin_settings.getString("MultiLanguagePurchased","false")))
        {
            if(language.equalsIgnoreCase("English"))
            {
                saveStr = getString(R.string.SAVE);
                CANCEL = getString(R.string.Cancel);
                OK = getString(R.string.OK);
                localeValue= getString(R.string.localeValue);

            }
            else if(language.equalsIgnoreCase("Türkçe"))
            {
                saveStr = getString(R.string.SAVE_tr);
                CANCEL = getString(R.string.Cancel_tr);
                OK = getString(R.string.OK_tr);
                localeValue = getString(R.string.localeValue_tr);
            }
            else if(language.equalsIgnoreCase("Deutsch"))
            {
                saveStr = getString(R.string.SAVE_de);
                CANCEL = getString(R.string.Cancel_de);
                OK = getString(R.string.OK_de);
                localeValue = getString(R.string.localeValue_de);
            }
            else if(language.equalsIgnoreCase("P\u0443\u0441\u0441\u043a\u0438\u0439"))
            {
                saveStr = getString(R.string.SAVE_ru);
                CANCEL = getString(R.string.Cancel_ru);
                OK = getString(R.string.OK_ru);
                localeValue = getString(R.string.localeValue_ru);
            }
            else if(language.equalsIgnoreCase("Dansk"))
            {
                saveStr = getString(R.string.SAVE_da);
                CANCEL = getString(R.string.Cancel_da);
                OK = getString(R.string.OK_da);
                localeValue = getString(R.string.localeValue_da);
            }
            else if(language.equalsIgnoreCase("Français"))
            {
                saveStr = getString(R.string.SAVE_fr);
                CANCEL = getString(R.string.Cancel_fr);
                OK = getString(R.string.OK_fr);
                localeValue = getString(R.string.localeValue_fr);
            }
            else if(language.equalsIgnoreCase("Português"))
            {
                saveStr = getString(R.string.SAVE_pr);
                CANCEL = getString(R.string.Cancel_pr);
                OK = getString(R.string.OK_pr);
                localeValue = getString(R.string.localeValue_pr);
            }
            else if(language.equalsIgnoreCase("Norsk"))
            {
                saveStr = getString(R.string.SAVE_no);
                CANCEL = getString(R.string.Cancel_no);
                OK = getString(R.string.OK_no);
                localeValue = getString(R.string.localeValue_no);
            }
            else if(language.equalsIgnoreCase("Español"))
            {
                saveStr = getString(R.string.SAVE_sp);
                CANCEL = getString(R.string.Cancel_sp);
                OK = getString(R.string.OK_sp);
                localeValue = getString(R.string.localeValue_sp);
            }
            else if(language.equalsIgnoreCase("Dutch"))
            {
                saveStr = getString(R.string.SAVE_du);
                CANCEL = getString(R.string.Cancel_du);
                OK = getString(R.string.OK_du);
                localeValue = getString(R.string.localeValue_du);
            }
            else if(language.equalsIgnoreCase("Czech"))
            {
                saveStr = getString(R.string.SAVE_cz);
                CANCEL = getString(R.string.Cancel_cz);
                OK = getString(R.string.OK_cz);
                localeValue = getString(R.string.localeValue_cz);
            }
            else if(language.equalsIgnoreCase("Italian"))
            {
                saveStr = getString(R.string.SAVE_it);
                CANCEL = getString(R.string.Cancel_it);
                OK = getString(R.string.OK_it);
                localeValue = getString(R.string.localeValue_it);
            }

            // the saved language must match a spinner entry, or getPosition returns -1
            int language_position = ((ArrayAdapter)languageSpinner.getAdapter()).getPosition(language);
            languageSpinner.setSelection(language_position);

        }
        else
        {
            saveStr = getString(R.string.SAVE);
            CANCEL = getString(R.string.Cancel);
            OK = getString(R.string.OK);
            int language_position = ((ArrayAdapter)languageSpinner.getAdapter()).getPosition("English");
            languageSpinner.setSelection(language_position);
        }

        String checkedinBy  = admin_settings.getString("CheckedinBy","");
        String currentlyAvailable  = admin_settings.getString("CurrentlyAvailable","");
        String currentEvent= admin_settings.getString("CurrentEvent","");
        String nextEvents= admin_settings.getString("NextEvents","");
        String contactInfo=admin_settings.getString("ContactInfo","");
        String bookRoomSub= admin_settings.getString("MeetBookFromTabSub",getString(R.string.BookRoomSubject));
        String savedSeatCapacity= admin_settings.getString("seatCapacity","20");
        admin_settings.getString("autoReleaseTime","15");

              // everything up to the matching else is shown only when package1Purchased is "true";
              // the switch and text listeners are attached further down, so the setChecked and
              // setText calls in both branches change only what is shown and write nothing to
              // preferences
              if("true".equalsIgnoreCase(admin_settings.getString("package1Purchased","false")))
            {

                CheckedinBy.setText(checkedinBy);
                CurrentlyAvailable.setText(currentlyAvailable);
                CurrentEvent.setText(currentEvent);
                NextEvents.setText(nextEvents);
                MeetBookFromTabSub.setText(bookRoomSub);
                seatCapacity.setText(savedSeatCapacity);
                flightBoardGroupPwd.setText(savedFlightBoardGroupPwd);

                ContactInfo.setText(contactInfo);

                txtpwd1.setEnabled(true);
                txtpwd1.setBackground(getResources().getDrawable(R.drawable.color_edittext));
                txtpwd2.setEnabled(true);
                txtpwd2.setBackground(getResources().getDrawable(R.drawable.color_edittext));

                if("true".equalsIgnoreCase(admin_settings.getString("customHeaderPurchased","false")))
                {

                    CheckedinBy.setEnabled(true);
                    CurrentlyAvailable.setEnabled(true);
                    CurrentEvent.setEnabled(true);
                    NextEvents.setEnabled(true);

                    CheckedinBy.setBackground(getResources().getDrawable(R.drawable.color_edittext));
                    CurrentlyAvailable.setBackground(getResources().getDrawable(R.drawable.color_edittext));
                    CurrentEvent.setBackground(getResources().getDrawable(R.drawable.color_edittext));
                    NextEvents.setBackground(getResources().getDrawable(R.drawable.color_edittext));

                }

                if("true".equalsIgnoreCase(admin_settings.getString("MeetBookFromTabSubPurchased","false")))
                {

                    MeetBookFromTabSub.setEnabled(true);
                    MeetBookFromTabSub.setText(admin_settings.getString("MeetBookFromTabSub",getString(R.string.BookRoomSubject)));
                }

                if("true".equalsIgnoreCase(admin_settings.getString("seatCapacityPurchased","false")))
                {

                    seatCapacity.setEnabled(true);
                    seatCapacity.setText(admin_settings.getString("seatCapacity","20"));
                }

                // with check-in on, the auto-release time can be chosen, except in
                // Toggle.toggle_HOS builds where it stays disabled
                if(checkInState.equalsIgnoreCase("true"))
                {
                    checkInSwitch.setChecked(true);
                    if(Toggle.toggle_HOS){
                    autoRelease.setEnabled(false);
                    autoReleaseLayout.setBackground(getResources().getDrawable(R.drawable.rounded_corner_default_disabled));
                    }else {

                        autoRelease.setEnabled(true);
                        autoReleaseLayout.setBackground(getResources().getDrawable(R.drawable.rounded_corner_default));
                    }
                }
                else
                {
                    autoRelease.setEnabled(false);
                    autoReleaseLayout.setBackground(getResources().getDrawable(R.drawable.rounded_corner_default_disabled));
                }

                // the book-room subject can be edited only while book room is on
                if(bookroomState.equalsIgnoreCase("true"))
                {
                    bookRoomSwitch.setChecked(true);
                    MeetBookFromTabSub.setEnabled(true);
                    MeetBookFromTabSub.setBackground(getResources().getDrawable(R.drawable.color_edittext));
                }
                else
                {
                    MeetBookFromTabSub.setEnabled(false);
                    MeetBookFromTabSub.setBackground(getResources().getDrawable(R.drawable.color_edittext_disabled));
                }


                if(cancelEventUpdateState.equalsIgnoreCase("true"))
                {
                    cancelEventUpdateSwitch.setChecked(true);
                }
                else
                {
                    cancelEventUpdateSwitch.setChecked(false);
                }

                if(updateOrganizerState.equalsIgnoreCase("true"))
                {
                    updateOrganizerSwitch.setChecked(true);
                }
                else
                {
                    updateOrganizerSwitch.setChecked(false);
                }

                if(updateAttendeeState.equalsIgnoreCase("true"))
                {
                    updateAttendeeSwitch.setChecked(true);
                }
                else
                {
                    updateAttendeeSwitch.setChecked(false);
                }

                // the reporting person email can be edited only while that update target is on
                if(updateReportingPersonState.equalsIgnoreCase("true"))
                {
                    updateReportingPersonSwitch.setChecked(true);
                    reportingPersonEmail.setEnabled(true);
                    reportingPersonEmail.setBackground(getResources().getDrawable(R.drawable.color_edittext));
                }
                else
                {
                    updateReportingPersonSwitch.setChecked(false);
                    reportingPersonEmail.setEnabled(false);
                    reportingPersonEmail.setBackground(getResources().getDrawable(R.drawable.color_edittext_disabled));
                }

                 if(attendeeInfoState.equalsIgnoreCase("true"))
                   {
                       attendeeInfoSwitch.setChecked(true);
                   }
                  else
                   {
                       attendeeInfoSwitch.setChecked(false);
                   }

                if(attendeeInfoEmailState.equalsIgnoreCase("true"))
                {
                    attendeeInfoEmailSwitch.setChecked(true);
                }
                else
                {
                    attendeeInfoEmailSwitch.setChecked(false);
                }

                if(attendeeInfoOnScreenState.equalsIgnoreCase("true"))
                {
                    attendeeInfoOnScreenSwitch.setChecked(true);
                }
                else
                {
                    attendeeInfoOnScreenSwitch.setChecked(false);
                }

                if(hideMenuBarState.equalsIgnoreCase("true"))
                {
                    hideMenuBarSwitch.setChecked(true);
                }
                else
                {
                    hideMenuBarSwitch.setChecked(false);
                }

                if(attendeesState.equalsIgnoreCase("true"))
                {
                    attendeesSwitch.setChecked(true);
                }
                else
                {
                    attendeesSwitch.setChecked(false);
                }

                if(organizerState.equalsIgnoreCase("true"))
                {
                    organizerSwitch.setChecked(true);
                }
                else
                {
                    organizerSwitch.setChecked(false);
                }

                // the on and off times can be picked only while the screen timer is on
                if(screenOnOffTimerState.equalsIgnoreCase("true"))
                {
                    screenOnOffTimerSwitch.setChecked(true);
                    TVscreenOnTimer.setEnabled(true);
                    TVscreenOnTimer.setBackground(getResources().getDrawable(R.drawable.color_edittext));
                    TVscreenOffTimer.setEnabled(true);
                    TVscreenOffTimer.setBackground(getResources().getDrawable(R.drawable.color_edittext));

                }
                else
                {
                    screenOnOffTimerSwitch.setChecked(false);
                    TVscreenOnTimer.setEnabled(false);
                    TVscreenOnTimer.setBackground(getResources().getDrawable(R.drawable.color_edittext_disabled));
                    TVscreenOffTimer.setEnabled(false);
                    TVscreenOffTimer.setBackground(getResources().getDrawable(R.drawable.color_edittext_disabled));
                }

                if(acousticSignalState.equalsIgnoreCase("true"))
                {
                    acousticSignalSwitch.setChecked(true);

                }
                else
                {
                    acousticSignalSwitch.setChecked(false);

                }


                if(ShowDescriptionFromEventsState.equalsIgnoreCase("true"))
                {
                    ShowDescriptionFromEventsSwitch.setChecked(true);
                }
                else
                {
                    ShowDescriptionFromEventsSwitch.setChecked(false);
                }
    
                if(ShowOnlyAcceptedEventsState.equalsIgnoreCase("true"))
                {
                    ShowOnlyAcceptedEventsSwitch.setChecked(true);
                }
                else
                {
                    ShowOnlyAcceptedEventsSwitch.setChecked(false);
                }

                // the six block time fields and their headings are shown only while daily blocks
                // are on
                if(dailyBlocksState.equalsIgnoreCase("true"))
                {
                    dailyBlocksSwitch.setChecked(true);
                    TVmorningBlockStartTimeHeading.setVisibility(View.VISIBLE);
                    TVmorningBlockStartTime.setVisibility(View.VISIBLE);
                    TVmorningBlockStartTime.setBackground(getResources().getDrawable(R.drawable.color_edittext));
                    TVmorningBlockEndTimeHeading.setVisibility(View.VISIBLE);
                    TVmorningBlockEndTime.setVisibility(View.VISIBLE);
                    TVmorningBlockEndTime.setBackground(getResources().getDrawable(R.drawable.color_edittext));
                    TVafternoonBlockStartTimeHeading.setVisibility(View.VISIBLE);
                    TVafternoonBlockStartTime.setVisibility(View.VISIBLE);
                    TVafternoonBlockStartTime.setBackground(getResources().getDrawable(R.drawable.color_edittext));
                    TVafternoonBlockEndTimeHeading.setVisibility(View.VISIBLE);
                    TVafternoonBlockEndTime.setVisibility(View.VISIBLE);
                    TVafternoonBlockEndTime.setBackground(getResources().getDrawable(R.drawable.color_edittext));
                    TVfullDayBlockStartTimeHeading.setVisibility(View.VISIBLE);
                    TVfullDayBlockStartTime.setVisibility(View.VISIBLE);
                    TVfullDayBlockStartTime.setBackground(getResources().getDrawable(R.drawable.color_edittext));
                    TVfullDayBlockEndTimeHeading.setVisibility(View.VISIBLE);
                    TVfullDayBlockEndTime.setVisibility(View.VISIBLE);
                    TVfullDayBlockEndTime.setBackground(getResources().getDrawable(R.drawable.color_edittext));
                }
                else
                {
                    dailyBlocksSwitch.setChecked(false);
                    TVmorningBlockStartTimeHeading.setVisibility(View.GONE);
                    TVmorningBlockStartTime.setVisibility(View.GONE);
                    TVmorningBlockStartTime.setBackground(getResources().getDrawable(R.drawable.color_edittext_disabled));
                    TVmorningBlockEndTimeHeading.setVisibility(View.GONE);
                    TVmorningBlockEndTime.setVisibility(View.GONE);
                    TVmorningBlockEndTime.setBackground(getResources().getDrawable(R.drawable.color_edittext_disabled));
                    TVafternoonBlockStartTimeHeading.setVisibility(View.GONE);
                    TVafternoonBlockStartTime.setVisibility(View.GONE);
                    TVafternoonBlockStartTime.setBackground(getResources().getDrawable(R.drawable.color_edittext_disabled));
                    TVafternoonBlockEndTimeHeading.setVisibility(View.GONE);
                    TVafternoonBlockEndTime.setVisibility(View.GONE);
                    TVafternoonBlockEndTime.setBackground(getResources().getDrawable(R.drawable.color_edittext_disabled));
                    TVfullDayBlockStartTimeHeading.setVisibility(View.GONE);
                    TVfullDayBlockStartTime.setVisibility(View.GONE);
                    TVfullDayBlockStartTime.setBackground(getResources().getDrawable(R.drawable.color_edittext_disabled));
                    TVfullDayBlockEndTime.setVisibility(View.GONE);
                    TVfullDayBlockEndTimeHeading.setVisibility(View.GONE);
                    TVfullDayBlockEndTime.setBackground(getResources().getDrawable(R.drawable.color_edittext_disabled));
                }

                // the cancel-update option is shown checked only with at least one target; with
                // none it is unchecked and its targets hidden, and preferences are left as they
                // are
                if (updateOrganizerSwitch.isChecked() == false && updateAttendeeSwitch.isChecked() == false && updateReportingPersonSwitch.isChecked() == false) {
                    cancelEventUpdateSwitch.setChecked(false);
                    TVUpdateOrganizer.setVisibility(View.GONE);
                    TVUpdateAttendee.setVisibility(View.GONE);
                    TVUpdateReportingPerson.setVisibility(View.GONE);
                    updateOrganizerSwitch.setVisibility(View.GONE);
                    updateAttendeeSwitch.setVisibility(View.GONE);
                    updateReportingPersonSwitch.setVisibility(View.GONE);
                    reportingPersonEmail.setVisibility(View.GONE);
                }

          // the attendee email option is shown only while attendee info or the email option itself
          // is on
          if(attendeeInfoSwitch.isChecked()==false && attendeeInfoEmailSwitch.isChecked()==false)
            {
              TVattendeeInfoEmail.setVisibility(View.GONE);
              attendeeInfoEmailSwitch.setVisibility(View.GONE);
            }

                // the group password can be edited only while the flight board is on
                if(flightBoardState.equalsIgnoreCase("true"))
                {
                    flightBoardSwitch.setChecked(true);
                    flightBoardGroupPwd.setEnabled(true);
                    flightBoardGroupPwd.setBackground(getResources().getDrawable(R.drawable.color_edittext));
                }
                else
                {
                    flightBoardGroupPwd.setEnabled(false);
                    flightBoardGroupPwd.setBackground(getResources().getDrawable(R.drawable.color_edittext_disabled));
                }

                // the switch is checked only for a stored "true"; otherwise it keeps its state
                // from the layout, as do LED strips, RFID and logo mode below
                if(releaseState.equalsIgnoreCase("true"))
                {
                    releaseSwitch.setChecked(true);
                }

                if("true".equalsIgnoreCase(admin_settings.getString("ContactInfoPurchased","false")))
                {

                    ContactInfo.setEnabled(true);
                    ContactInfo.setBackground(getResources().getDrawable(R.drawable.color_edittext));
                }

                if(LedStripsState.equalsIgnoreCase("true"))
                {
                    LedStripsSwitch.setChecked(true);
                }

                if(rfidAuthState.equalsIgnoreCase("true"))
                {
                    rfidAuthSwitch.setChecked(true);
                }

                if(rearrangeCompanyLogoState.equalsIgnoreCase("true"))
                {
                    rearrangeCompanyLogoSwitch.setChecked(true);
                }
                else
                {
                    rearrangeCompanyLogoSwitch.setChecked(false);
                }
            }
            else
            {
                // without package1 the fields are blanked and the switches unchecked on screen
                // only; the stored values are not touched, so they show again once the package is
                // bought
                CheckedinBy.setText("");
                CurrentlyAvailable.setText("");
                CurrentEvent.setText("");
                NextEvents.setText("");
                MeetBookFromTabSub.setText(getString(R.string.BookRoomSubject));
                seatCapacity.setText("20");
                flightBoardGroupPwd.setText("");
                ContactInfo.setText("");

                txtpwd1.setEnabled(false);
                txtpwd1.setBackground(getResources().getDrawable(R.drawable.color_edittext_disabled));
                txtpwd2.setEnabled(false);
                txtpwd2.setBackground(getResources().getDrawable(R.drawable.color_edittext_disabled));

                CheckedinBy.setEnabled(false);
                CurrentlyAvailable.setEnabled(false);
                CurrentEvent.setEnabled(false);
                NextEvents.setEnabled(false);
                ContactInfo.setEnabled(false);

                CheckedinBy.setBackground(getResources().getDrawable(R.drawable.color_edittext_disabled));
                CurrentlyAvailable.setBackground(getResources().getDrawable(R.drawable.color_edittext_disabled));
                CurrentEvent.setBackground(getResources().getDrawable(R.drawable.color_edittext_disabled));
                NextEvents.setBackground(getResources().getDrawable(R.drawable.color_edittext_disabled));
                ContactInfo.setBackground(getResources().getDrawable(R.drawable.color_edittext_disabled));

                bookRoomSwitch.setChecked(false);
                MeetBookFromTabSub.setEnabled(false);
                MeetBookFromTabSub.setBackground(getResources().getDrawable(R.drawable.color_edittext_disabled));

                seatCapacity.setEnabled(false);
                seatCapacity.setBackground(getResources().getDrawable(R.drawable.color_edittext_disabled));

                checkInSwitch.setChecked(false);
                autoRelease.setEnabled(false);
                autoReleaseLayout.setBackground(getResources().getDrawable(R.drawable.rounded_corner_default_disabled));

                releaseSwitch.setChecked(false);
                cancelEventUpdateSwitch.setChecked(false);
                updateOrganizerSwitch.setChecked(false);
                updateAttendeeSwitch.setChecked(false);
                updateReportingPersonSwitch.setChecked(false);
                screenOnOffTimerSwitch.setChecked(false);

                acousticSignalSwitch.setChecked(false);
                ShowDescriptionFromEventsSwitch.setChecked(false);
                ShowOnlyAcceptedEventsSwitch.setChecked(false);

                dailyBlocksSwitch.setChecked(false);

                reportingPersonEmail.setEnabled(false);
                reportingPersonEmail.setBackground(getResources().getDrawable(R.drawable.color_edittext_disabled));

                TVUpdateOrganizer.setVisibility(View.GONE);
                TVUpdateAttendee.setVisibility(View.GONE);
                TVUpdateReportingPerson.setVisibility(View.GONE);
                updateOrganizerSwitch.setVisibility(View.GONE);
                updateAttendeeSwitch.setVisibility(View.GONE);
                updateReportingPersonSwitch.setVisibility(View.GONE);
                reportingPersonEmail.setVisibility(View.GONE);
                TVattendeeInfoEmail.setVisibility(View.GONE);

                hideMenuBarSwitch.setChecked(false);

                attendeeInfoOnScreenSwitch.setChecked(false);
                attendeesSwitch.setChecked(false);
                organizerSwitch.setChecked(false);

                flightBoardSwitch.setChecked(false);
                flightBoardGroupPwd.setEnabled(false);
                flightBoardGroupPwd.setBackground(getResources().getDrawable(R.drawable.color_edittext_disabled));

                LedStripsSwitch.setChecked(false);
                rfidAuthSwitch.setChecked(false);

                TVscreenOnTimer.setEnabled(false);
                TVscreenOnTimer.setBackground(getResources().getDrawable(R.drawable.color_edittext_disabled));
                TVscreenOffTimer.setEnabled(false);
                TVscreenOffTimer.setBackground(getResources().getDrawable(R.drawable.color_edittext_disabled));

                TVmorningBlockStartTimeHeading.setVisibility(View.GONE);
                TVmorningBlockStartTime.setVisibility(View.GONE);
                TVmorningBlockStartTime.setBackground(getResources().getDrawable(R.drawable.color_edittext_disabled));
                TVmorningBlockEndTimeHeading.setVisibility(View.GONE);
                TVmorningBlockEndTime.setVisibility(View.GONE);
                TVmorningBlockEndTime.setBackground(getResources().getDrawable(R.drawable.color_edittext_disabled));

                TVafternoonBlockStartTimeHeading.setVisibility(View.GONE);
                TVafternoonBlockStartTime.setVisibility(View.GONE);
                TVafternoonBlockStartTime.setBackground(getResources().getDrawable(R.drawable.color_edittext_disabled));
                TVafternoonBlockEndTimeHeading.setVisibility(View.GONE);
                TVafternoonBlockEndTime.setVisibility(View.GONE);
                TVafternoonBlockEndTime.setBackground(getResources().getDrawable(R.drawable.color_edittext_disabled));


                TVfullDayBlockStartTimeHeading.setVisibility(View.GONE);
                TVfullDayBlockStartTime.setVisibility(View.GONE);
                TVfullDayBlockStartTime.setBackground(getResources().getDrawable(R.drawable.color_edittext_disabled));
                TVfullDayBlockEndTime.setVisibility(View.GONE);
                TVfullDayBlockEndTimeHeading.setVisibility(View.GONE);
                TVfullDayBlockEndTime.setBackground(getResources().getDrawable(R.drawable.color_edittext_disabled));

                rearrangeCompanyLogoSwitch.setChecked(false);
                // without package1, demo mode still shows the saved attendee info choices; outside
                // demo the email option is hidden and unchecked
                if("true".equalsIgnoreCase(admin_settings.getString("demoSelected","")))
                {
                if(attendeeInfoState.equalsIgnoreCase("true"))
                {
                    attendeeInfoSwitch.setChecked(true);
                }
                else
                {
                    attendeeInfoSwitch.setChecked(false);
                }

                if(attendeeInfoEmailState.equalsIgnoreCase("true"))
                {
                    attendeeInfoEmailSwitch.setChecked(true);
                }
                else
                {
                    attendeeInfoEmailSwitch.setChecked(false);
                }
                }else
                {
                    TVattendeeInfoEmail.setVisibility(View.GONE);
                    attendeeInfoEmailSwitch.setVisibility(View.GONE);
                    attendeeInfoEmailSwitch.setChecked(false);
                }
           // the email option stays hidden while both attendee switches are off
           if(attendeeInfoSwitch.isChecked()==false && attendeeInfoEmailSwitch.isChecked()==false) {
                   TVattendeeInfoEmail.setVisibility(View.GONE);
                   attendeeInfoEmailSwitch.setVisibility(View.GONE);
               }
            }

        // any orientation value other than "portrait" shows the switch as on
        if(mainScreenOrientState.equalsIgnoreCase("portrait"))
        {
            mainScreenOrientSwitch.setChecked(false);
        }
        else
        {
            mainScreenOrientSwitch.setChecked(true);
        }

        // these compare against "false", so an unexpected stored value shows as on, the reverse of
        // the checks above
        if(HideEmailsFromSummaryState.equalsIgnoreCase("false"))
        {
            HideEmailsFromSummarySwitch.setChecked(false);
        }
        else
        {
            HideEmailsFromSummarySwitch.setChecked(true);
        }

        if(attendeeInfoOnScreenState.equalsIgnoreCase("true"))
        {
            attendeeInfoOnScreenSwitch.setChecked(true);
        }
        else
        {
            attendeeInfoOnScreenSwitch.setChecked(false);
        }

        if (ShowTodaysNextEventsState.equalsIgnoreCase("false")) {
            ShowTodaysNextEventsSwitch.setChecked(false);
        } else {
            ShowTodaysNextEventsSwitch.setChecked(true);
        }

        if (ShowPrivateSubjectState.equalsIgnoreCase("false")) {
            ShowPrivateSubjectSwitch.setChecked(false);
        } else {
            ShowPrivateSubjectSwitch.setChecked(true);
        }

        if(connDetailsState.equalsIgnoreCase("false"))
        {
            ConnDetailsSwitch.setChecked(false);
        }
        else
        {
            ConnDetailsSwitch.setChecked(true);
        }

        // the default subject can be edited only while its switch is on
        if(DisplayDefaultSubState.equalsIgnoreCase("false"))
        {
            DisplayDefaultSubSwitch.setChecked(false);
            DisplayDefaultSub.setEnabled(false);
            DisplayDefaultSub.setBackground(getResources().getDrawable(R.drawable.color_edittext_disabled));
        }
        else
        {
            DisplayDefaultSubSwitch.setChecked(true);
            DisplayDefaultSub.setEnabled(true);
            DisplayDefaultSub.setBackground(getResources().getDrawable(R.drawable.color_edittext));
        }

        releaseSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                final SharedPreferences sp = getSharedPreferences("MyPreferenceFile",0);
                final SharedPreferences.Editor edt = sp.edit();

                // purchase gate used by most switches below: a stored "true" or an empty string
                // counts as bought, while a missing key reads as "false" and the switch is reset
                // and PriceInfo opened instead
                if ("true".equalsIgnoreCase(priceInfo.getString("releasePurchased", "false"))
                        || "".equalsIgnoreCase(priceInfo.getString("releasePurchased", "false"))) {
                    if (isChecked) {
                        // the release buttons and the logo-only layout cannot both be on; while
                        // logo mode is active, the user must choose which one to keep
                        if(rearrangeCompanyLogoSwitch.isChecked() == false) {
                            edt.putString("releaseState", "true");
                        } else {
                            final AlertDialog alertDialog;
                            View view = LayoutInflater.from(Admin_Settings.this).inflate(R.layout.confirmation_box_grey, null);
                            TextView message = (TextView) view.findViewById(R.id.message);
                            Button okButton = (Button) view.findViewById(R.id.ok);
                            Button cancelButton = (Button) view.findViewById(R.id.cancel);

                            message.setText(getString(R.string.rearrangeCompanyLogoMessage));
                            okButton.setText(getString(R.string.keepButtonsMessage));
                            cancelButton.setText(getString(R.string.deactivateButtonsMessage));

                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setCancelable(false);
                            builder.setView(view);

                            alertDialog = builder.create();

                            // cancel carries the "deactivate buttons" label: unchecking this
                            // switch re-enters this listener with isChecked false, which stores
                            // releaseState "false" and commits
                            cancelButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    alertDialog.dismiss();
                                    releaseSwitch.setChecked(false);
                                    saveInteractiveButtonsState();
                                    deactivateInteractiveButtons();
                                    Toast.makeText(getApplicationContext(), getString(R.string.buttonsDeactivatedMessage), Toast.LENGTH_LONG).show();
                                }
                            });

                            // ok carries the "keep buttons" label: logo mode is turned off and
                            // release turned on; the outer commit already ran before the dialog
                            // was answered, so these puts are saved by the apply below
                            okButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    alertDialog.dismiss();
                                    edt.putString("rearrangeCompanyLogoState", "false");
                                    rearrangeCompanyLogoSwitch.setChecked(false);
                                    edt.putString("releaseState", "true");
                                    releaseSwitch.setChecked(true);
                                    edt.apply();
                                }
                            });
                            alertDialog.show();

                        }
                    } else {
                        edt.putString("releaseState", "false");
                    }
                    // this commit runs at once, before any dialog answer; in the dialog path
                    // nothing has been put yet, so there the release state is written only by a
                    // dialog button
                    edt.commit();
                }else{
                    releaseSwitch.setChecked(false);
                    Intent i = new Intent(getApplicationContext(), PriceInfo.class);
                    startActivity(i);
                }
            }
        });

        screenOnOffTimerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                final SharedPreferences sp = getSharedPreferences("MyPreferenceFile", 0);
                final SharedPreferences.Editor edt = sp.edit();

                if("true".equalsIgnoreCase(priceInfo.getString("screenOnOffTimerPurchased","false"))
                        || "".equalsIgnoreCase(priceInfo.getString("screenOnOffTimerPurchased","false"))){

                    if (isChecked) {
                        // from Android 6 on, writing SCREEN_OFF_TIMEOUT needs the user's
                        // WRITE_SETTINGS grant; without it the user is sent to the grant screen
                        // and the switch is reset
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (Settings.System.canWrite(Admin_Settings.this)) {
                                try {
                                    int screenOffTimeoutDefault = 0;
                                    // the current system timeout is saved before the timer takes
                                    // over, so turning the timer off can put it back; the value is
                                    // in milliseconds, e.g. 30000 for 30 seconds
                                    screenOffTimeoutDefault = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
                                    Log.d("screenOnOffTimer", " screenOffTimeoutDefault:  Android 6+ " + screenOffTimeoutDefault);
                                    edt.putInt("screenOffTimeoutDefault", screenOffTimeoutDefault);
                                } catch (Settings.SettingNotFoundException e) {
                                    Log.d("screenOnOffTimer", " exc:  " + e);
                                    e.printStackTrace();
                                }
                                edt.putString("screenOnOffTimerState", "true");
                                TVscreenOnTimer.setEnabled(true);
                                TVscreenOnTimer.setBackground(getResources().getDrawable(R.drawable.color_edittext));

                                TVscreenOffTimer.setEnabled(true);
                                TVscreenOffTimer.setBackground(getResources().getDrawable(R.drawable.color_edittext));
                            } else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(Admin_Settings.this);
                                builder.setCancelable(false).setMessage(getString(R.string.AdminSettingsMessage40)).setPositiveButton(OK, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        checkSystemSettingsPermission();
                                    }
                                });
                                AlertDialog alertDialog1 = builder.create();
                                alertDialog1.show();
                                Window window = alertDialog1.getWindow();
                                WindowManager.LayoutParams wlp = window.getAttributes();

                                // a dialog's message view and buttons exist only after show(), so
                                // the styling comes after it; the same order is used by the other
                                // info dialogs below
                                TextView textView = (TextView) alertDialog1.findViewById(android.R.id.message);
                                textView.setTextSize(20);
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                params.setMargins(20, 20, 10, 0);
                                Button positive = alertDialog1.getButton(AlertDialog.BUTTON_POSITIVE);
                                positive.setTextSize(20);
                                positive.setLayoutParams(params);
                                positive.setPadding(20, 0, 20, 0);
                                positive.setBackgroundResource(R.drawable.rounded_corner_gray_backgrnd);
                                positive.setTextColor(Integer.parseInt(String.valueOf(Color.parseColor("#ffffff"))));
                                // unchecking here re-enters this listener with isChecked false;
                                // since canWrite is still false, no timeout is written and only
                                // the state "false" is stored
                                screenOnOffTimerSwitch.setChecked(false);

                            }
                        } else {
                            try {
                                int screenOffTimeoutDefault = 0;
                                screenOffTimeoutDefault = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
                                Log.d("screenOnOffTimer", " screenOffTimeoutDefault:  Android 6- " + screenOffTimeoutDefault);
                                edt.putInt("screenOffTimeoutDefault", screenOffTimeoutDefault);
                            } catch (Settings.SettingNotFoundException e) {
                                Log.d("screenOnOffTimer", " exc:  " + e);
                                e.printStackTrace();
                            }
                            edt.putString("screenOnOffTimerState", "true");
                            TVscreenOnTimer.setEnabled(true);
                            TVscreenOnTimer.setBackground(getResources().getDrawable(R.drawable.color_edittext));

                            TVscreenOffTimer.setEnabled(true);
                            TVscreenOffTimer.setBackground(getResources().getDrawable(R.drawable.color_edittext));
                        }
                    } else {
                        try {
                            // turning the timer off writes back the timeout saved when it was
                            // turned on; if none was saved, the current system value is written
                            // back unchanged
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                if (Settings.System.canWrite(Admin_Settings.this)) {
                                    int screenOffTimeoutDefault = 0;
                                    screenOffTimeoutDefault = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
                                    Log.d("screenOnOffTimer", " screenOffTimeoutDefault:  Android 6+ " + sp.getInt("screenOffTimeoutDefault", screenOffTimeoutDefault));
                                    Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, sp.getInt("screenOffTimeoutDefault", screenOffTimeoutDefault));
                                }
                            } else {
                                int screenOffTimeoutDefault = 0;
                                screenOffTimeoutDefault = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
                                Log.d("screenOnOffTimer", " screenOffTimeoutDefault:  Android 6- " + sp.getInt("screenOffTimeoutDefault", screenOffTimeoutDefault));
                                Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, sp.getInt("screenOffTimeoutDefault", screenOffTimeoutDefault));
                            }
                        } catch (Exception e) {
                            // a failed restore is only logged; the switch still turns off and its
                            // time fields are disabled
                            Log.d("screenOnOffTimer", " exc:  " + e);
                            e.printStackTrace();
                        }
                        edt.putString("screenOnOffTimerState", "false");
                        TVscreenOnTimer.setEnabled(false);
                        TVscreenOnTimer.setBackground(getResources().getDrawable(R.drawable.color_edittext_disabled));

                        TVscreenOffTimer.setEnabled(false);
                        TVscreenOffTimer.setBackground(getResources().getDrawable(R.drawable.color_edittext_disabled));

                    }
                    edt.commit();

                }else {

                    screenOnOffTimerSwitch.setChecked(false);
                    Intent i = new Intent(getApplicationContext(), PriceInfo.class);
                    startActivity(i);
                }

            }
        });

        acousticSignalSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                getSharedPreferences("MyPreferenceFile", 0);

                if("true".equalsIgnoreCase(priceInfo.getString("acousticSignalPurchased","false"))
                        || "".equalsIgnoreCase(priceInfo.getString("acousticSignalPurchased","false"))){

                    if (isChecked) {
                        editor.putString("acousticSignalState", "true");
                    } else {
                        editor.putString("acousticSignalState", "false");
                    }
                    editor.commit();

                }else {
                    acousticSignalSwitch.setChecked(false);
                    Intent i = new Intent(getApplicationContext(), PriceInfo.class);
                    startActivity(i);
                }
            }
        });

        ShowDescriptionFromEventsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                getSharedPreferences("MyPreferenceFile", 0);

                if("true".equalsIgnoreCase(priceInfo.getString("ShowDescriptionFromEventsPurchased","false"))
                        || "".equalsIgnoreCase(priceInfo.getString("ShowDescriptionFromEventsPurchased","false"))){

                    if (isChecked) {
                        editor.putString("ShowDescriptionFromEventsState", "true");
                    } else {
                        editor.putString("ShowDescriptionFromEventsState", "false");
                    }
                    editor.commit();

                }else {
                    ShowDescriptionFromEventsSwitch.setChecked(false);
                    Intent i = new Intent(getApplicationContext(), PriceInfo.class);
                    startActivity(i);
                }
            }
        });

        ShowOnlyAcceptedEventsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                getSharedPreferences("MyPreferenceFile", 0);

                if("true".equalsIgnoreCase(priceInfo.getString("ShowOnlyAcceptedEventsPurchased","false"))
                        || "".equalsIgnoreCase(priceInfo.getString("ShowOnlyAcceptedEventsPurchased","false"))){

                    if (isChecked) {
                        editor.putString("ShowOnlyAcceptedEventsState", "true");
                    } else {
                        editor.putString("ShowOnlyAcceptedEventsState", "false");
                    }
                    editor.commit();

                }else {
                    ShowOnlyAcceptedEventsSwitch.setChecked(false);
                    Intent i = new Intent(getApplicationContext(), PriceInfo.class);
                    startActivity(i);
                }
            }
        });

        dailyBlocksSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                getSharedPreferences("MyPreferenceFile", 0);

                if("true".equalsIgnoreCase(priceInfo.getString("dailyBlocksPurchased","false"))
                        || "".equalsIgnoreCase(priceInfo.getString("dailyBlocksPurchased","false"))){

                    // the block time fields are shown and editable only while daily blocks are on;
                    // their stored times are kept when the fields are hidden
                    if (isChecked) {
                        editor.putString("dailyBlocksState", "true");
                        TVmorningBlockStartTimeHeading.setVisibility(View.VISIBLE);
                        TVmorningBlockStartTime.setVisibility(View.VISIBLE);
                        TVmorningBlockStartTime.setBackground(getResources().getDrawable(R.drawable.color_edittext));
                        TVmorningBlockEndTimeHeading.setVisibility(View.VISIBLE);
                        TVmorningBlockEndTime.setVisibility(View.VISIBLE);
                        TVmorningBlockEndTime.setBackground(getResources().getDrawable(R.drawable.color_edittext));

                        TVafternoonBlockStartTimeHeading.setVisibility(View.VISIBLE);
                        TVafternoonBlockStartTime.setVisibility(View.VISIBLE);
                        TVafternoonBlockStartTime.setBackground(getResources().getDrawable(R.drawable.color_edittext));
                        TVafternoonBlockEndTimeHeading.setVisibility(View.VISIBLE);
                        TVafternoonBlockEndTime.setVisibility(View.VISIBLE);
                        TVafternoonBlockEndTime.setBackground(getResources().getDrawable(R.drawable.color_edittext));

                        TVfullDayBlockStartTimeHeading.setVisibility(View.VISIBLE);
                        TVfullDayBlockStartTime.setVisibility(View.VISIBLE);
                        TVfullDayBlockStartTime.setBackground(getResources().getDrawable(R.drawable.color_edittext));
                        TVfullDayBlockEndTimeHeading.setVisibility(View.VISIBLE);
                        TVfullDayBlockEndTime.setVisibility(View.VISIBLE);
                        TVfullDayBlockEndTime.setBackground(getResources().getDrawable(R.drawable.color_edittext));
                    } else {

                        editor.putString("dailyBlocksState", "false");
                        TVmorningBlockStartTimeHeading.setVisibility(View.GONE);
                        TVmorningBlockStartTime.setVisibility(View.GONE);
                        TVmorningBlockStartTime.setBackground(getResources().getDrawable(R.drawable.color_edittext_disabled));
                        TVmorningBlockEndTimeHeading.setVisibility(View.GONE);
                        TVmorningBlockEndTime.setVisibility(View.GONE);
                        TVmorningBlockEndTime.setBackground(getResources().getDrawable(R.drawable.color_edittext_disabled));

                        TVafternoonBlockStartTimeHeading.setVisibility(View.GONE);
                        TVafternoonBlockStartTime.setVisibility(View.GONE);
                        TVafternoonBlockStartTime.setBackground(getResources().getDrawable(R.drawable.color_edittext_disabled));
                        TVafternoonBlockEndTimeHeading.setVisibility(View.GONE);
                        TVafternoonBlockEndTime.setVisibility(View.GONE);
                        TVafternoonBlockEndTime.setBackground(getResources().getDrawable(R.drawable.color_edittext_disabled));

                        TVfullDayBlockStartTimeHeading.setVisibility(View.GONE);
                        TVfullDayBlockStartTime.setVisibility(View.GONE);
                        TVfullDayBlockStartTime.setBackground(getResources().getDrawable(R.drawable.color_edittext_disabled));
                        TVfullDayBlockEndTime.setVisibility(View.GONE);
                        TVfullDayBlockEndTimeHeading.setVisibility(View.GONE);
                        TVfullDayBlockEndTime.setBackground(getResources().getDrawable(R.drawable.color_edittext_disabled));
                    }
                    editor.commit();

                }else {

                    dailyBlocksSwitch.setChecked(false);
                    Intent i = new Intent(getApplicationContext(), PriceInfo.class);
                    startActivity(i);
                }
            }
        });

        TVscreenOnTimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                 Calendar now = Calendar.getInstance();
                 final SharedPreferences sp = getSharedPreferences("MyPreferenceFile", 0);
                 final SharedPreferences.Editor edt = sp.edit();

                 Date date = new Date();
                 int minutes = date.getMinutes();
                 // rounds the picker's starting time up to the next quarter hour: at 10:07, 7 % 15
                 // = 7, so 15 - 7 = 8 minutes are added and the picker opens at 10:15; at exactly
                 // 10:15 a full 15 minutes are added, so the start is always later than now
                 int minutesInAlloteTime = minutes % 15;
                 now.setTime(date);
                 // Calendar.add carries across midnight, so 23:50 becomes 00:00 of the next day;
                 // only hour and minute are passed to the picker, so the date change is dropped
                 now.add(Calendar.MINUTE, 15 - minutesInAlloteTime);

                final int hours = now.get(now.HOUR_OF_DAY);
                final int minute = now.get(now.MINUTE);
                final int seconds = now.get(now.SECOND);
                String dateFormat=sp.getString("dateFormat", "Month day");
                boolean format=DateFormat.is24HourFormat(Admin_Settings.this);
                int stepSize;
                // debug builds step the minute wheel by 5, others by 15; the rounding above always
                // uses 15, so the first value offered is still on a quarter hour
                if (Toggle.toggle_Debug){stepSize = 5;}else{stepSize = 15;}
                final TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {

                        // %02d keeps the stored form at HH:mm, e.g. hour 7 and minute 5 become
                        // "07:05"; the block pickers below read stored times back with
                        // substring(0, 2) and substring(3, 5), so this width must not change
                        String hourString = String.format("%02d", hourOfDay);
                        String minuteString = String.format("%02d", minute);
                        String screenOnTime = hourString+":"+minuteString;

                            screenOnTimerState=screenOnTime;

                        if(DateFormat.is24HourFormat(Admin_Settings.this)){
                            TVscreenOnTimer.setText(screenOnTime);
                        }else {
                            try {
                                SimpleDateFormat parseFormat = new SimpleDateFormat("HH:mm", new Locale(localeValue));
                                SimpleDateFormat displayFormat = new SimpleDateFormat("h:mm a", new Locale(localeValue));
                                TVscreenOnTimer.setText(displayFormat.format(parseFormat.parse(screenOnTime)));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }

                        edt.putString("screenOnTimerState",screenOnTimerState);
                        edt.apply();

                    }
                }, hours, minute, DateFormat.is24HourFormat(Admin_Settings.this));

                // the first argument is the hour interval and the second the minute interval, so
                // only the minute wheel is stepped
                timePickerDialog.setTimeInterval(1,stepSize);
                timePickerDialog.setAccentColor(Color.parseColor("#FF17375E"));
                timePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        timePickerDialog.dismiss();
                    }
                });

                timePickerDialog.show(getFragmentManager(), "Time Picker");

            }

        });

        TVscreenOffTimer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Calendar now = Calendar.getInstance();
                final SharedPreferences sp = getSharedPreferences("MyPreferenceFile", 0);
                final SharedPreferences.Editor edt = sp.edit();

                Date date = new Date();
                int minutes = date.getMinutes();
                int minutesInAlloteTime = minutes % 15;
                now.setTime(date);
                now.add(Calendar.MINUTE, 15 - minutesInAlloteTime);

                final int hours = now.get(now.HOUR_OF_DAY);
                final int minute = now.get(now.MINUTE);
                final int seconds = now.get(now.SECOND);
                String dateFormat=sp.getString("dateFormat", "Month day");
                boolean format=DateFormat.is24HourFormat(Admin_Settings.this);
                int stepSize;
                if (Toggle.toggle_Debug){stepSize = 5;}else{stepSize = 15;}
                final TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {

                        String hourString = String.format("%02d", hourOfDay);
                        String minuteString = String.format("%02d", minute);
                        String screenOffTime = hourString+":"+minuteString;

                       screenOffTimerState=screenOffTime;

                        if(DateFormat.is24HourFormat(Admin_Settings.this)){
                            TVscreenOffTimer.setText(screenOffTime);
                        }else {

                            try {
                                SimpleDateFormat parseFormat = new SimpleDateFormat("HH:mm", new Locale(localeValue));
                                SimpleDateFormat displayFormat = new SimpleDateFormat("h:mm a", new Locale(localeValue));
                                TVscreenOffTimer.setText(displayFormat.format(parseFormat.parse(screenOffTime)));
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }

                        edt.putString("screenOffTimerState",screenOffTimerState);
                        edt.apply();

                    }
                }, hours, minute, DateFormat.is24HourFormat(Admin_Settings.this));

                timePickerDialog.setTimeInterval(1,stepSize);
                timePickerDialog.setAccentColor(Color.parseColor("#FF17375E"));
                timePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        timePickerDialog.dismiss();
                    }
                });
                timePickerDialog.show(getFragmentManager(), "Time Picker");

            }

        });


        TVmorningBlockStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Calendar now = Calendar.getInstance();
                final SharedPreferences sp = getSharedPreferences("MyPreferenceFile", 0);
                final SharedPreferences.Editor edt = sp.edit();

                Date date = new Date();
                int minutes = date.getMinutes();
                int minutesInAlloteTime = minutes % 15;
                now.setTime(date);
                now.add(Calendar.MINUTE, 15 - minutesInAlloteTime);

                final int hours = now.get(now.HOUR_OF_DAY);
                final int minute = now.get(now.MINUTE);
                final int seconds = now.get(now.SECOND);
                String dateFormat=sp.getString("dateFormat", "Month day");
                boolean format=DateFormat.is24HourFormat(Admin_Settings.this);
                int stepSize;
                if (Toggle.toggle_Debug){stepSize = 5;}else{stepSize = 15;}
                final TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {

                        String hourString = String.format("%02d", hourOfDay);
                        String minuteString = String.format("%02d", minute);
                        String morningBlockStartTime_ =hourString+":"+minuteString;

                        try {
                            Calendar morningBlockEndTime = Calendar.getInstance();
                            // the stored end time is read at fixed positions of an HH:mm string; a
                            // stored value or hint default in any other shape throws here, and the
                            // catch below drops the pick without saving or showing a toast
                            int endHour=Integer.parseInt(sp.getString("morningBlockEndTime",getString(R.string.tv_morningEndTimeHint)).substring(0, 2));
                            int endMinute=Integer.parseInt(sp.getString("morningBlockEndTime",getString(R.string.tv_morningEndTimeHint)).substring(3, 5));
                            morningBlockEndTime.set(Calendar.HOUR_OF_DAY, endHour);
                            morningBlockEndTime.set(Calendar.MINUTE, endMinute);

                            // both calendars come from getInstance, so they share today's date and
                            // only hour and minute are replaced; seconds and milliseconds stay as
                            // they were when each calendar was created
                            Calendar TimeProvided = Calendar.getInstance();
                            TimeProvided.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hourString));
                            TimeProvided.set(Calendar.MINUTE, Integer.parseInt(minuteString));

                            // a start is kept only if the stored end is later: with the end at
                            // "12:00", picking 11:45 is shown and saved, while picking 12:30 only
                            // shows the toast and leaves the old start in place
                            if (morningBlockEndTime.after(TimeProvided)) {
                                morningBlockStartTime=morningBlockStartTime_;
                    if(DateFormat.is24HourFormat(Admin_Settings.this)){
                        TVmorningBlockStartTime.setText(morningBlockStartTime);
                    }else {
                        try {
                            SimpleDateFormat parseFormat = new SimpleDateFormat("HH:mm", new Locale(localeValue));
                            SimpleDateFormat displayFormat = new SimpleDateFormat("h:mm a", new Locale(localeValue));
                            TVmorningBlockStartTime.setText(displayFormat.format(parseFormat.parse(morningBlockStartTime)));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    edt.putString("morningBlockStartTime", morningBlockStartTime);
                    edt.apply();
                            }else{
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(Admin_Settings.this, "Morning block start time should be less than the morning block end time", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }




                    }
                }, hours, minute, DateFormat.is24HourFormat(Admin_Settings.this));


                timePickerDialog.setTimeInterval(1,stepSize);
                timePickerDialog.setAccentColor(Color.parseColor("#FF17375E"));
                timePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        timePickerDialog.dismiss();
                    }
                });
                timePickerDialog.show(getFragmentManager(), "Time Picker");

            }

        });
        TVmorningBlockEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Calendar now = Calendar.getInstance();
                final SharedPreferences sp = getSharedPreferences("MyPreferenceFile", 0);
                final SharedPreferences.Editor edt = sp.edit();

                Date date = new Date();
                int minutes = date.getMinutes();
                int minutesInAlloteTime = minutes % 15;
                now.setTime(date);
                now.add(Calendar.MINUTE, 15 - minutesInAlloteTime);

                final int hours = now.get(now.HOUR_OF_DAY);
                final int minute = now.get(now.MINUTE);
                final int seconds = now.get(now.SECOND);
                String dateFormat=sp.getString("dateFormat", "Month day");
                boolean format=DateFormat.is24HourFormat(Admin_Settings.this);
                int stepSize;
                if (Toggle.toggle_Debug){stepSize = 5;}else{stepSize = 15;}
                final TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {

                        String hourString = String.format("%02d", hourOfDay);
                        String minuteString = String.format("%02d", minute);
                        String morningBlockEndTime_ =hourString+":"+minuteString;

                        try {


                            Calendar morningBlockStartTime = Calendar.getInstance();
                            int startHour=Integer.parseInt(sp.getString("morningBlockStartTime",getString(R.string.tv_morningStartTimeHint)).substring(0, 2));
                            int startMinute=Integer.parseInt(sp.getString("morningBlockStartTime",getString(R.string.tv_morningStartTimeHint)).substring(3, 5));
                            morningBlockStartTime.set(Calendar.HOUR_OF_DAY, startHour);
                            morningBlockStartTime.set(Calendar.MINUTE, startMinute);

                            Calendar TimeProvided = Calendar.getInstance();
                            TimeProvided.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hourString));
                            TimeProvided.set(Calendar.MINUTE, Integer.parseInt(minuteString));

                            // the end is checked against the stored start, not against the text
                            // shown, e.g. with a start of "08:00" a pick of 09:00 is saved and
                            // 07:30 is refused
                            if (TimeProvided.after(morningBlockStartTime)) {
                                morningBlockEndTime=morningBlockEndTime_;
                                if(DateFormat.is24HourFormat(Admin_Settings.this)){
                                    TVmorningBlockEndTime.setText(morningBlockEndTime);
                                }else {
                                    try {
                                        SimpleDateFormat parseFormat = new SimpleDateFormat("HH:mm", new Locale(localeValue));
                                        SimpleDateFormat displayFormat = new SimpleDateFormat("h:mm a", new Locale(localeValue));
                                        TVmorningBlockEndTime.setText(displayFormat.format(parseFormat.parse(morningBlockEndTime)));
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                }
                                edt.putString("morningBlockEndTime",morningBlockEndTime);
                                edt.apply();
                            }else{
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(Admin_Settings.this, "Morning block end time should be greater than the morning block start time", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }



                    }
                }, hours, minute, DateFormat.is24HourFormat(Admin_Settings.this));


                timePickerDialog.setTimeInterval(1,stepSize);
                timePickerDialog.setAccentColor(Color.parseColor("#FF17375E"));
                timePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        timePickerDialog.dismiss();
                    }
                });
                timePickerDialog.show(getFragmentManager(), "Time Picker");



            }

        });

        TVafternoonBlockStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Calendar now = Calendar.getInstance();
                final SharedPreferences sp = getSharedPreferences("MyPreferenceFile", 0);
                final SharedPreferences.Editor edt = sp.edit();

                Date date = new Date();
                int minutes = date.getMinutes();
                int minutesInAlloteTime = minutes % 15;
                now.setTime(date);
                now.add(Calendar.MINUTE, 15 - minutesInAlloteTime);

                final int hours = now.get(now.HOUR_OF_DAY);
                final int minute = now.get(now.MINUTE);
                final int seconds = now.get(now.SECOND);
                String dateFormat=sp.getString("dateFormat", "Month day");
                boolean format=DateFormat.is24HourFormat(Admin_Settings.this);
                int stepSize;
                if (Toggle.toggle_Debug){stepSize = 5;}else{stepSize = 15;}
                final TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {

                        String hourString = String.format("%02d", hourOfDay);
                        String minuteString = String.format("%02d", minute);
                        String afternoonBlockStartTime_ =hourString+":"+minuteString;

                        try {                     

                            Calendar afternoonBlockEndTime = Calendar.getInstance();
                            int endHour=Integer.parseInt(sp.getString("afternoonBlockEndTime",getString(R.string.tv_afternoonEndTimeHint)).substring(0, 2));
                            int endMinute=Integer.parseInt(sp.getString("afternoonBlockEndTime",getString(R.string.tv_afternoonEndTimeHint)).substring(3, 5));
                            afternoonBlockEndTime.set(Calendar.HOUR_OF_DAY, endHour);
                            afternoonBlockEndTime.set(Calendar.MINUTE, endMinute);

                            Calendar TimeProvided = Calendar.getInstance();
                            TimeProvided.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hourString));
                            TimeProvided.set(Calendar.MINUTE, Integer.parseInt(minuteString));


                            // same rule as the morning start: the afternoon start is saved only
                            // when the stored afternoon end is later
                            if (afternoonBlockEndTime.after(TimeProvided )){

                                afternoonBlockStartTime=afternoonBlockStartTime_;
                                if(DateFormat.is24HourFormat(Admin_Settings.this)){
                                    TVafternoonBlockStartTime.setText(afternoonBlockStartTime);
                                }else {
                                    try {
                                        SimpleDateFormat parseFormat = new SimpleDateFormat("HH:mm", new Locale(localeValue));
                                        SimpleDateFormat displayFormat = new SimpleDateFormat("h:mm a", new Locale(localeValue));
                                        TVafternoonBlockStartTime.setText(displayFormat.format(parseFormat.parse(afternoonBlockStartTime)));
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                }
                                edt.putString("afternoonBlockStartTime",afternoonBlockStartTime);
                                edt.apply();
                            }else
                            {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(Admin_Settings.this, "Afternoon block start time should be less than the afternoon block end time", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    }
                }, hours, minute, DateFormat.is24HourFormat(Admin_Settings.this));


                timePickerDialog.setTimeInterval(1,stepSize);
                timePickerDialog.setAccentColor(Color.parseColor("#FF17375E"));
                timePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        timePickerDialog.dismiss();
                    }
                });
                timePickerDialog.show(getFragmentManager(), "Time Picker");



            }

        });

        TVafternoonBlockEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Calendar now = Calendar.getInstance();
                final SharedPreferences sp = getSharedPreferences("MyPreferenceFile", 0);
                final SharedPreferences.Editor edt = sp.edit();

                Date date = new Date();
                int minutes = date.getMinutes();
                int minutesInAlloteTime = minutes % 15;
                now.setTime(date);
                now.add(Calendar.MINUTE, 15 - minutesInAlloteTime);

                final int hours = now.get(now.HOUR_OF_DAY);
                final int minute = now.get(now.MINUTE);
                final int seconds = now.get(now.SECOND);
                String dateFormat=sp.getString("dateFormat", "Month day");
                boolean format=DateFormat.is24HourFormat(Admin_Settings.this);
                int stepSize;
                if (Toggle.toggle_Debug){stepSize = 5;}else{stepSize = 15;}
                final TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {

                        String hourString = String.format("%02d", hourOfDay);
                        String minuteString = String.format("%02d", minute);
                        String afternoonBlockEndTime_ =hourString+":"+minuteString;

                        try {

                            Calendar afternoonBlockStartTime = Calendar.getInstance();
                            int startHour=Integer.parseInt(sp.getString("afternoonBlockStartTime",getString(R.string.tv_afternoonStartTimeHint)).substring(0, 2));
                            int startMinute=Integer.parseInt(sp.getString("afternoonBlockStartTime",getString(R.string.tv_afternoonStartTimeHint)).substring(3, 5));
                            afternoonBlockStartTime.set(Calendar.HOUR_OF_DAY, startHour);
                            afternoonBlockStartTime.set(Calendar.MINUTE, startMinute);

                            Calendar TimeProvided = Calendar.getInstance();
                            TimeProvided.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hourString));
                            TimeProvided.set(Calendar.MINUTE, Integer.parseInt(minuteString));

                            // same rule as the morning end: the afternoon end is saved only when
                            // it is later than the stored afternoon start
                            if (TimeProvided.after(afternoonBlockStartTime)) {

                                afternoonBlockEndTime = afternoonBlockEndTime_;

                                if(DateFormat.is24HourFormat(Admin_Settings.this)){
                                    TVafternoonBlockEndTime.setText(afternoonBlockEndTime);
                                }else {
                                    try {
                                        SimpleDateFormat parseFormat = new SimpleDateFormat("HH:mm", new Locale(localeValue));
                                        SimpleDateFormat displayFormat = new SimpleDateFormat("h:mm a", new Locale(localeValue));
                                        TVafternoonBlockEndTime.setText(displayFormat.format(parseFormat.parse(afternoonBlockEndTime)));
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                }

                                edt.putString("afternoonBlockEndTime",afternoonBlockEndTime);
                                edt.apply();
                            }else
                            {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(Admin_Settings.this, "Afternoon block end time should be greater than the afternoon block start time", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    }
                }, hours, minute, DateFormat.is24HourFormat(Admin_Settings.this));


                timePickerDialog.setTimeInterval(1,stepSize);
                timePickerDialog.setAccentColor(Color.parseColor("#FF17375E"));
                timePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        timePickerDialog.dismiss();
                    }
                });
                timePickerDialog.show(getFragmentManager(), "Time Picker");

            }

        });

        TVfullDayBlockStartTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Calendar now = Calendar.getInstance();
                final SharedPreferences sp = getSharedPreferences("MyPreferenceFile", 0);
                final SharedPreferences.Editor edt = sp.edit();

                Date date = new Date();
                int minutes = date.getMinutes();
                int minutesInAlloteTime = minutes % 15;
                now.setTime(date);
                now.add(Calendar.MINUTE, 15 - minutesInAlloteTime);

                final int hours = now.get(now.HOUR_OF_DAY);
                final int minute = now.get(now.MINUTE);
                final int seconds = now.get(now.SECOND);
                String dateFormat=sp.getString("dateFormat", "Month day");
                boolean format=DateFormat.is24HourFormat(Admin_Settings.this);
                int stepSize;
                if (Toggle.toggle_Debug){stepSize = 5;}else{stepSize = 15;}
                final TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {

                        String hourString = String.format("%02d", hourOfDay);
                        String minuteString = String.format("%02d", minute);
                        String fullDayBlockStartTime_ =hourString+":"+minuteString;

                        try {

                            Calendar fullDayBlockEndTime = Calendar.getInstance();
                            int endHour=Integer.parseInt(sp.getString("fullDayBlockEndTime",getString(R.string.tv_fullDayEndTimeHint)).substring(0, 2));
                            int endMinute=Integer.parseInt(sp.getString("fullDayBlockEndTime",getString(R.string.tv_fullDayEndTimeHint)).substring(3, 5));
                            fullDayBlockEndTime.set(Calendar.HOUR_OF_DAY, endHour);
                            fullDayBlockEndTime.set(Calendar.MINUTE, endMinute);

                            Calendar TimeProvided = Calendar.getInstance();
                            TimeProvided.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hourString));
                            TimeProvided.set(Calendar.MINUTE, Integer.parseInt(minuteString));

                            // same rule as the morning start, applied to the full-day block
                            if (fullDayBlockEndTime .after(TimeProvided)) {

                                fullDayBlockStartTime = fullDayBlockStartTime_;
                                if(DateFormat.is24HourFormat(Admin_Settings.this)){
                                    TVfullDayBlockStartTime.setText(fullDayBlockStartTime);
                                }else {
                                    try {
                                        SimpleDateFormat parseFormat = new SimpleDateFormat("HH:mm", new Locale(localeValue));
                                        SimpleDateFormat displayFormat = new SimpleDateFormat("h:mm a", new Locale(localeValue));
                                        TVfullDayBlockStartTime.setText(displayFormat.format(parseFormat.parse(fullDayBlockStartTime)));
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                }
                                edt.putString("fullDayBlockStartTime",fullDayBlockStartTime);
                                edt.apply();
                            }else{
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(Admin_Settings.this, "Fullday block start time should be less than the fullday block end time", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }



                    }
                }, hours, minute, DateFormat.is24HourFormat(Admin_Settings.this));


                timePickerDialog.setTimeInterval(1,stepSize);
                timePickerDialog.setAccentColor(Color.parseColor("#FF17375E"));
                timePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        timePickerDialog.dismiss();
                    }
                });
                timePickerDialog.show(getFragmentManager(), "Time Picker");

            }

        });

        TVfullDayBlockEndTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Calendar now = Calendar.getInstance();
                final SharedPreferences sp = getSharedPreferences("MyPreferenceFile", 0);
                final SharedPreferences.Editor edt = sp.edit();

                Date date = new Date();
                int minutes = date.getMinutes();
                int minutesInAlloteTime = minutes % 15;
                now.setTime(date);
                now.add(Calendar.MINUTE, 15 - minutesInAlloteTime);

                final int hours = now.get(now.HOUR_OF_DAY);
                final int minute = now.get(now.MINUTE);
                final int seconds = now.get(now.SECOND);
                String dateFormat=sp.getString("dateFormat", "Month day");
                boolean format=DateFormat.is24HourFormat(Admin_Settings.this);
                int stepSize;
                if (Toggle.toggle_Debug){stepSize = 5;}else{stepSize = 15;}
                final TimePickerDialog timePickerDialog = TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {

                        String hourString = String.format("%02d", hourOfDay);
                        String minuteString = String.format("%02d", minute);
                        String fullDayBlockEndTime_ =hourString+":"+minuteString;

                        try {

                            Calendar fullDayBlockStartTime = Calendar.getInstance();
                            int startHour=Integer.parseInt(sp.getString("fullDayBlockStartTime",getString(R.string.tv_fullDayStartTimeHint)).substring(0, 2));
                            int startMinute=Integer.parseInt(sp.getString("fullDayBlockStartTime",getString(R.string.tv_fullDayStartTimeHint)).substring(3, 5));
                            fullDayBlockStartTime.set(Calendar.HOUR_OF_DAY, startHour);
                            fullDayBlockStartTime.set(Calendar.MINUTE, startMinute);

                            Calendar TimeProvided = Calendar.getInstance();
                            TimeProvided.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hourString));
                            TimeProvided.set(Calendar.MINUTE, Integer.parseInt(minuteString));

                            // same rule as the morning end, applied to the full-day block
                            if (TimeProvided.after(fullDayBlockStartTime)) {

                                fullDayBlockEndTime = fullDayBlockEndTime_;
                                if(DateFormat.is24HourFormat(Admin_Settings.this)){
                                    TVfullDayBlockEndTime.setText(fullDayBlockEndTime);
                                }else
                                {
                                    try {
                                        SimpleDateFormat parseFormat = new SimpleDateFormat("HH:mm", new Locale(localeValue));
                                        SimpleDateFormat displayFormat = new SimpleDateFormat("h:mm a", new Locale(localeValue));
                                        TVfullDayBlockEndTime.setText(displayFormat.format(parseFormat.parse(fullDayBlockEndTime)));
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }

                                }

                                edt.putString("fullDayBlockEndTime",fullDayBlockEndTime);
                                edt.apply();
                            }else
                            {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(Admin_Settings.this, "Fullday block end time should be greater than the fullday block start time", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    }
                }, hours, minute, DateFormat.is24HourFormat(Admin_Settings.this));


                timePickerDialog.setTimeInterval(1,stepSize);
                timePickerDialog.setAccentColor(Color.parseColor("#FF17375E"));
                timePickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        timePickerDialog.dismiss();
                    }
                });
                timePickerDialog.show(getFragmentManager(), "Time Picker");

            }

        });

        attendeeInfoSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                final SharedPreferences sp = getSharedPreferences("MyPreferenceFile", 0);
                final SharedPreferences.Editor edt = sp.edit();

                if("true".equalsIgnoreCase(priceInfo.getString("attendeeInfoPurchased","false"))
                        || "".equalsIgnoreCase(priceInfo.getString("attendeeInfoPurchased","false")) || "true".equalsIgnoreCase(sp.getString("demoSelected","")))
                {

                    // demo mode keeps its own attendee info keys, so toggling in demo never
                    // changes the real settings; if the feature is also bought, both sets are
                    // written below
                    if("true".equalsIgnoreCase(sp.getString("demoSelected","")))
                    {
                        if (isChecked) {

                            edt.putString("attendeeInfoStateDemo", "true");
                            TVattendeeInfoEmail.setVisibility(View.VISIBLE);
                            attendeeInfoEmailSwitch.setVisibility(View.VISIBLE);

                        } else {
                            // turning attendee info off also turns off the email option that
                            // depends on it, and hides that option
                            edt.putString("attendeeInfoStateDemo", "false");
                            edt.putString("attendeeInfoEmailStateDemo", "false");
                            TVattendeeInfoEmail.setVisibility(View.GONE);
                            attendeeInfoEmailSwitch.setVisibility(View.GONE);

                        }
                    }

                    if("true".equalsIgnoreCase(priceInfo.getString("attendeeInfoPurchased","false"))
                            || "".equalsIgnoreCase(priceInfo.getString("attendeeInfoPurchased","false")))
                    {
                        if (isChecked) {
                            edt.putString("attendeeInfoState", "true");
                            TVattendeeInfoEmail.setVisibility(View.VISIBLE);
                            attendeeInfoEmailSwitch.setVisibility(View.VISIBLE);
                        }
                        else {

                            edt.putString("attendeeInfoState", "false");
                            edt.putString("attendeeInfoEmailState", "false");
                            TVattendeeInfoEmail.setVisibility(View.GONE);
                            attendeeInfoEmailSwitch.setVisibility(View.GONE);
                        }

                    }

                    edt.commit();

                }else {

                    attendeeInfoSwitch.setChecked(false);
                    Intent i = new Intent(getApplicationContext(), PriceInfo.class);
                    startActivity(i);}

            }
        });

        attendeeInfoEmailSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                final SharedPreferences sp = getSharedPreferences("MyPreferenceFile", 0);
                final SharedPreferences.Editor edt = sp.edit();

                // in demo mode only the ...Demo email key is written, otherwise only the real one
                if("true".equalsIgnoreCase(priceInfo.getString("attendeeInfoEmailPurchased","false"))
                        || "".equalsIgnoreCase(priceInfo.getString("attendeeInfoEmailPurchased","false")) || "true".equalsIgnoreCase(sp.getString("demoSelected","")) ){
                    if ("true".equalsIgnoreCase(sp.getString("demoSelected","")))
                    {
                         if (isChecked) {

                            edt.putString("attendeeInfoEmailStateDemo", "true");

                    } else {
                            edt.putString("attendeeInfoEmailStateDemo", "false");

                    }
                    }else
                    {
                        if (isChecked) {
                            edt.putString("attendeeInfoEmailState", "true");

                        } else {

                            edt.putString("attendeeInfoEmailState", "false");

                        }

                    }

                    edt.commit();

                }else {

                    attendeeInfoEmailSwitch.setChecked(false);
                    Intent i = new Intent(getApplicationContext(), PriceInfo.class);
                    startActivity(i);}

            }
        });

        hideMenuBarSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                final SharedPreferences sp = getSharedPreferences("MyPreferenceFile", 0);
                final SharedPreferences.Editor edt = sp.edit();

                if("true".equalsIgnoreCase(priceInfo.getString("hideMenuBarPurchased","false"))
                        || "".equalsIgnoreCase(priceInfo.getString("hideMenuBarPurchased","false"))){

                    if (isChecked)
                    {

                        edt.putString("hideMenuBarState", "true");

                    }
                    else
                    {
                        edt.putString("hideMenuBarState", "false");
                    }
                    edt.commit();

                }else {
                    hideMenuBarSwitch.setChecked(false);
                    Intent i = new Intent(getApplicationContext(), PriceInfo.class);
                    startActivity(i);
                }

            }
        });

        cancelEventUpdateSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                final SharedPreferences sp = getSharedPreferences("MyPreferenceFile", 0);
                final SharedPreferences.Editor edt = sp.edit();

                if("true".equalsIgnoreCase(priceInfo.getString("cancelEventUpdatePurchased","false"))
                        || "".equalsIgnoreCase(priceInfo.getString("cancelEventUpdatePurchased","false"))){

                    if (isChecked) {
                        edt.putString("cancelEventUpdateState", "true");
                        edt.putString("updateOrganizerState", "true"); //the organizer update is selected by default
                        TVUpdateOrganizer.setVisibility(View.VISIBLE);
                        TVUpdateAttendee.setVisibility(View.VISIBLE);
                        TVUpdateReportingPerson.setVisibility(View.VISIBLE);
                        reportingPersonEmail.setVisibility(View.VISIBLE);
                        // setChecked(true) runs the organizer listener, which stores organizer
                        // "true" and attendee "false" and commits through its own editor
                        updateOrganizerSwitch.setChecked(true);
                        updateOrganizerSwitch.setVisibility(View.VISIBLE);
                        updateAttendeeSwitch.setVisibility(View.VISIBLE);
                        updateReportingPersonSwitch.setVisibility(View.VISIBLE);
                    } else {
                        // turning the cancel update off clears all three update targets, both in
                        // preferences and on screen
                        edt.putString("cancelEventUpdateState", "false");
                        edt.putString("updateOrganizerState", "false");
                        edt.putString("updateAttendeeState", "false");
                        edt.putString("updateReportingPersonState", "false");
                        TVUpdateOrganizer.setVisibility(View.GONE);
                        TVUpdateAttendee.setVisibility(View.GONE);
                        TVUpdateReportingPerson.setVisibility(View.GONE);
                        updateOrganizerSwitch.setVisibility(View.GONE);
                        updateAttendeeSwitch.setVisibility(View.GONE);
                        updateReportingPersonSwitch.setVisibility(View.GONE);
                        reportingPersonEmail.setVisibility(View.GONE);
                        updateOrganizerSwitch.setChecked(false);
                        updateAttendeeSwitch.setChecked(false);
                        updateReportingPersonSwitch.setChecked(false);
                    }
                    edt.commit();

                }else {
                    cancelEventUpdateSwitch.setChecked(false);
                    Intent i = new Intent(getApplicationContext(), PriceInfo.class);
                    startActivity(i);
                }

            }
        });

        updateOrganizerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                final SharedPreferences sp = getSharedPreferences("MyPreferenceFile", 0);
                final SharedPreferences.Editor edt = sp.edit();

                if("true".equalsIgnoreCase(priceInfo.getString("updateOrganizerPurchased","false"))
                        || "".equalsIgnoreCase(priceInfo.getString("updateOrganizerPurchased","false"))){

                    // organizer and attendee updates exclude each other: checking one unchecks the
                    // other, and that switch's listener stores its "false"; the reporting person
                    // option is independent of both
                    if (isChecked) {

                        edt.putString("updateOrganizerState", "true");
                        edt.putString("updateAttendeeState", "false");
                        updateAttendeeSwitch.setChecked(false);

                    } else {
                        edt.putString("updateOrganizerState", "false");
                        updateOrganizerSwitch.setChecked(false);
                    }
                    edt.commit();

                }else {

                    updateOrganizerSwitch.setChecked(false);
                    Intent i = new Intent(getApplicationContext(), PriceInfo.class);
                    startActivity(i);
                }

            }
        });

        updateAttendeeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                final SharedPreferences sp = getSharedPreferences("MyPreferenceFile", 0);
                final SharedPreferences.Editor edt = sp.edit();

                if("true".equalsIgnoreCase(priceInfo.getString("updateAttendeePurchased","false"))
                        || "".equalsIgnoreCase(priceInfo.getString("updateAttendeePurchased","false"))){

                    // mirror of the organizer rule: checking the attendee update turns the
                    // organizer update off
                    if (isChecked) {

                        edt.putString("updateAttendeeState", "true");
                        edt.putString("updateOrganizerState", "false");
                        updateOrganizerSwitch.setChecked(false);

                    } else
                        {
                        edt.putString("updateAttendeeState", "false");
                    }
                    edt.commit();
                }else {

                    updateAttendeeSwitch.setChecked(false);
                    Intent i = new Intent(getApplicationContext(), PriceInfo.class);
                    startActivity(i);
                }

            }
        });

        updateReportingPersonSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                final SharedPreferences sp = getSharedPreferences("MyPreferenceFile", 0);
                final SharedPreferences.Editor edt = sp.edit();

                if("true".equalsIgnoreCase(priceInfo.getString("updateReportingPersonPurchased","false"))
                        || "".equalsIgnoreCase(priceInfo.getString("updateReportingPersonPurchased","false"))){

                    // the reporting person email can be edited only while this option is on
                    if (isChecked) {

                        edt.putString("updateReportingPersonState", "true");
                        reportingPersonEmail.setEnabled(true);
                        reportingPersonEmail.setBackground(getResources().getDrawable(R.drawable.color_edittext));

                    } else {
                        edt.putString("updateReportingPersonState", "false");

                        reportingPersonEmail.setEnabled(false);
                        reportingPersonEmail.setBackground(getResources().getDrawable(R.drawable.color_edittext_disabled));
                    }
                    edt.commit();

                }else {
                    updateReportingPersonSwitch.setChecked(false);
                    Intent i = new Intent(getApplicationContext(), PriceInfo.class);
                    startActivity(i);
                }

            }
        });

        autoRelease.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {

                // the stored value is the item text, e.g. "15"; Spinner reports its first
                // selection after layout, so this runs when the screen opens and saves the current
                // value again
                autoReleaseTime = autoRelease.getSelectedItem().toString();
                editor.putString("autoReleaseTime", autoReleaseTime);
                editor.commit();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // getPosition returns -1 when the stored text is not an item of the adapter
        int position = ((ArrayAdapter)autoRelease.getAdapter()).getPosition(autoReleaseTime);
        autoRelease.setSelection(position);

        languageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {

                if("true".equalsIgnoreCase(priceInfo.getString("MultiLanguagePurchased","false")))
                {
                    language = languageSpinner.getSelectedItem().toString();
                    editor.putString("language", language);
                    editor.commit();

                    // only the button labels change here; localeValue keeps what onCreate set from
                    // the saved language
                    if(language.equalsIgnoreCase("English"))
                    {
                        saveStr = getString(R.string.SAVE);
                        CANCEL = getString(R.string.Cancel);
                        OK = getString(R.string.OK);
                    }
                    else if(language.equalsIgnoreCase("Türkçe"))
                    {
                        saveStr = getString(R.string.SAVE_tr);
                        CANCEL = getString(R.string.Cancel_tr);
                        OK = getString(R.string.OK_tr);
                    }
                    else if(language.equalsIgnoreCase("Deutsch"))
                    {
                        saveStr = getString(R.string.SAVE_de);
                        CANCEL = getString(R.string.Cancel_de);
                        OK = getString(R.string.OK_de);
                    }
                    else if(language.equalsIgnoreCase("P\u0443\u0441\u0441\u043a\u0438\u0439"))
                    {
                        saveStr = getString(R.string.SAVE_ru);
                        CANCEL = getString(R.string.Cancel_ru);
                        OK = getString(R.string.OK_ru);
                    }
                    else if(language.equalsIgnoreCase("Dansk"))
                    {
                        saveStr = getString(R.string.SAVE_da);
                        CANCEL = getString(R.string.Cancel_da);
                        OK = getString(R.string.OK_da);
                    }
                    else if(language.equalsIgnoreCase("Français"))
                    {
                        saveStr = getString(R.string.SAVE_fr);
                        CANCEL = getString(R.string.Cancel_fr);
                        OK = getString(R.string.OK_fr);
                    }
                    else if(language.equalsIgnoreCase("Português"))
                    {
                        saveStr = getString(R.string.SAVE_pr);
                        CANCEL = getString(R.string.Cancel_pr);
                        OK = getString(R.string.OK_pr);
                    }
                    else if(language.equalsIgnoreCase("Norsk"))
                    {
                        saveStr = getString(R.string.SAVE_no);
                        CANCEL = getString(R.string.Cancel_no);
                        OK = getString(R.string.OK_no);
                    }
                    else if(language.equalsIgnoreCase("Español"))
                    {
                        saveStr = getString(R.string.SAVE_sp);
                        CANCEL = getString(R.string.Cancel_sp);
                        OK = getString(R.string.OK_sp);
                    }
                    else if(language.equalsIgnoreCase("Dutch"))
                    {
                        saveStr = getString(R.string.SAVE_du);
                        CANCEL = getString(R.string.Cancel_du);
                        OK = getString(R.string.OK_du);
                    }
                    else if(language.equalsIgnoreCase("Czech"))
                    {
                        saveStr = getString(R.string.SAVE_cz);
                        CANCEL = getString(R.string.Cancel_cz);
                        OK = getString(R.string.OK_cz);
                    }
                    else if(language.equalsIgnoreCase("Italian"))
                    {
                        saveStr = getString(R.string.SAVE_it);
                        CANCEL = getString(R.string.Cancel_it);
                        OK = getString(R.string.OK_it);
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        languageSpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // the spinner opens PriceInfo while multi-language is not bought; returning false
                // lets the spinner still handle the touch
                if("false".equalsIgnoreCase(priceInfo.getString("MultiLanguagePurchased","false")))
                {
                    Intent intent = new Intent(getApplicationContext(), PriceInfo.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                return false;
            }
        });

        dateFormatSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {

                // stores the item text, e.g. the default "Month day"
                dateFormat = dateFormatSpinner.getSelectedItem().toString();
                editor.putString("dateFormat", dateFormat);
                editor.commit();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // getPosition returns -1 when the stored format is not an item of the adapter
        int dateFormat_position = ((ArrayAdapter)dateFormatSpinner.getAdapter()).getPosition(dateFormat);
        dateFormatSpinner.setSelection(dateFormat_position);

        regularEventsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {

                // the items are parsed with Integer.parseInt below, so every entry of this spinner
                // must be a whole number
                NoOfRegularEvents = regularEventsSpinner.getSelectedItem().toString();

                checkInState=admin_settings.getString("checkInState","false");

                // check-in and more than one parallel regular event are kept apart; checkInState
                // is read from preferences here, not from the switch
                if(Integer.parseInt(NoOfRegularEvents) > 1 && checkInState.equalsIgnoreCase("true"))
                {

                    final AlertDialog alertDialog;
                    View view1 = LayoutInflater.from(Admin_Settings.this).inflate(R.layout.confirmation_box_grey, null);
                    TextView message = (TextView)view1.findViewById(R.id.message);
                    Button okButton = (Button)view1.findViewById(R.id.ok);
                    Button cancelButton = (Button)view1.findViewById(R.id.cancel);

                    message.setText(getString(R.string.AdminSettingsMessage7));
                    okButton.setText(getString(R.string.AdminSettingsCheckInON));
                    cancelButton.setText(getString(R.string.AdminSettingsCheckInOff));

                    AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
                    builder1.setView(view1);
                    builder1.setCancelable(false);

                    alertDialog = builder1.create();

                    // the "check-in off" button keeps the chosen count and turns check-in and
                    // auto-release off; unchecking the check-in switch also runs that switch's
                    // listener
                    cancelButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alertDialog.dismiss();
                            Toast.makeText(getApplicationContext(), "check-in/Auto-Release deactivated", Toast.LENGTH_LONG).show();
                            editor.putString("checkInState", "false");
                            editor.putString("autoReleaseState", "false");
                            editor.putString("NoOfRegularEvents", NoOfRegularEvents);
                            checkInSwitch.setChecked(false);
                            autoRelease.setEnabled(false);
                            autoReleaseLayout.setBackground(getResources().getDrawable(R.drawable.rounded_corner_default_disabled));
                            editor.apply();
                       }
                    });

                    // the "check-in on" button sets the count back to 1; setSelection re-enters
                    // this listener with "1", which stores that value, and logo mode is turned off
                    // as with any check-in activation
                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            alertDialog.dismiss();

                            int position = ((ArrayAdapter)regularEventsSpinner.getAdapter()).getPosition("1");
                            regularEventsSpinner.setSelection(position);

                            editor.putString("NoOfRegularEvents", "1");

                            if(Toggle.toggle_HOS){
                                editor.putString("autoReleaseState", "false");
                                autoRelease.setEnabled(false);
                                autoReleaseLayout.setBackground(getResources().getDrawable(R.drawable.rounded_corner_default_disabled));
                            }else
                            {

                                autoRelease.setEnabled(true);
                                autoReleaseLayout.setBackground(getResources().getDrawable(R.drawable.rounded_corner_default));
                            }
                            rearrangeCompanyLogoSwitch.setChecked(false);
                            editor.putString("rearrangeCompanyLogoState","false");
                            editor.apply();
                        }
                    });
                    alertDialog.show();
                }
                else if(Integer.parseInt(NoOfRegularEvents) > 1 && checkInState.equalsIgnoreCase("false")) {

                    editor.putString("NoOfRegularEvents", NoOfRegularEvents);

                }else if(Integer.parseInt(NoOfRegularEvents) == 1)
                {
                    editor.putString("NoOfRegularEvents", "1");
                }
                // in the dialog path nothing has been put yet, so the new count is saved only once
                // a dialog button is pressed
                editor.commit();
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        int regularEvents_position = ((ArrayAdapter)regularEventsSpinner.getAdapter()).getPosition(NoOfRegularEvents);
        regularEventsSpinner.setSelection(regularEvents_position);

        allDayEventsSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {

                    NoOfAllDayEvents = allDayEventsSpinner.getSelectedItem().toString();
                editor.putString("NoOfAllDayEvents", NoOfAllDayEvents);
                editor.commit();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        int allDayEvents_position = ((ArrayAdapter)allDayEventsSpinner.getAdapter()).getPosition(NoOfAllDayEvents);
        allDayEventsSpinner.setSelection(allDayEvents_position);

        // every change is stored with apply, so the saved room name always follows the field; the
        // fields below are stored the same way
        location.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }
            @Override
            public void afterTextChanged(Editable s)
            {
                editor.putString("location", location.getText().toString());
                editor.apply();
            }
        });

        seatCapacity.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }
            @Override
            public void afterTextChanged(Editable s)
            {
                String getSeatCapacity= seatCapacity.getText().toString();
                try{
                    // only whole numbers are stored; an empty field or "12a" shows the toast and
                    // keeps the last saved capacity, while Integer.parseInt also accepts a sign,
                    // so "-5" is stored
                    Integer.parseInt(getSeatCapacity);
                    editor.putString("seatCapacity", getSeatCapacity);
                    editor.apply();

                }
                catch (Exception e)
                {
                    Toast.makeText(Admin_Settings.this,"Please enter number only",Toast.LENGTH_LONG).show();
                }

            }
        });

        MeetBookFromTabSub.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }
            @Override
            public void afterTextChanged(Editable s)
            {
                editor.putString("MeetBookFromTabSub", MeetBookFromTabSub.getText().toString());
                editor.apply();
            }
        });

        DisplayDefaultSub.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }
            @Override
            public void afterTextChanged(Editable s)
            {
                editor.putString("DisplayDefaultSub", DisplayDefaultSub.getText().toString());
                editor.apply();
            }
        });
        reportingPersonEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }
            @Override
            public void afterTextChanged(Editable s)
            {
                String reportingPersonEmailText= reportingPersonEmail.getText().toString();
                // spaces are removed and the address is lowercased before it is stored; the field
                // itself keeps the text as typed
                reportingPersonEmailText=reportingPersonEmailText.replaceAll(" ","");
                reportingPersonEmailText=reportingPersonEmailText.toLowerCase();

                editor.putString("reportingPersonEmail", reportingPersonEmailText);
                editor.apply();
            }
        });


        flightBoardGroupPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }
            @Override
            public void afterTextChanged(Editable s)
            {
                // characters that are not allowed in a database path are removed
                String groupPwd= flightBoardGroupPwd.getText().toString();
                if(groupPwd.contains(".")|| groupPwd.contains("#")|| groupPwd.contains("$")||
                        groupPwd.contains("[")|| groupPwd.contains("]"))
                {
                    groupPwd=groupPwd.replaceAll("\\.","");
                    groupPwd=groupPwd.replaceAll("#","");
                    groupPwd=groupPwd.replaceAll("\\$","");
                    groupPwd=groupPwd.replaceAll("\\[","");
                    groupPwd=groupPwd.replaceAll("]","");
                    Spanned alertMsg = Html.fromHtml(getString(R.string.invalidSpecialCharacter).replace("\n", "<br>"));
                    HelpImagePopUp(alertMsg);
                    // setText runs this watcher again with the cleaned text, which no longer
                    // matches the check above and is saved; setSelection keeps the cursor at the
                    // end after the text is replaced
                    flightBoardGroupPwd.setText(groupPwd);
                    flightBoardGroupPwd.setSelection(flightBoardGroupPwd.getText().length());
                }

                editor.putString("flightBoardGroupPwd", groupPwd);
                editor.apply();
            }
        });

        CheckedinBy.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }
            @Override
            public void afterTextChanged(Editable s)
            {
                editor.putString("CheckedinBy", CheckedinBy.getText().toString());
                editor.apply();
            }
        });

        CurrentlyAvailable.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }
            @Override
            public void afterTextChanged(Editable s)
            {
                editor.putString("CurrentlyAvailable", CurrentlyAvailable.getText().toString());
                editor.apply();
            }
        });

        CurrentEvent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }
            @Override
            public void afterTextChanged(Editable s)
            {
                editor.putString("CurrentEvent", CurrentEvent.getText().toString());
                editor.apply();
            }
        });

        NextEvents.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }
            @Override
            public void afterTextChanged(Editable s)
            {
                editor.putString("NextEvents", NextEvents.getText().toString());
                editor.apply();
            }
        });

        ContactInfo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }
            @Override
            public void afterTextChanged(Editable s)
            {
                editor.putString("ContactInfo", ContactInfo.getText().toString());
                editor.apply();
            }
        });

        if(!Toggle.toggle_BookRoom)
        {
            bookRoomSwitch.setVisibility(View.GONE);
            // this put has no commit of its own; it is saved by the next commit or apply on the
            // shared editor, such as the spinner listeners that run once after layout
            editor.putString("bookroomState", "false");
            bookroomTextView.setVisibility(View.GONE);
        }

        if(!Toggle.toggle_CstmHdr)
        {
            CheckedinBy.setVisibility(View.GONE);
            CurrentlyAvailable.setVisibility(View.GONE);
            CurrentEvent.setVisibility(View.GONE);
            NextEvents.setVisibility(View.GONE);
            btnRestCstmHdr.setVisibility(View.GONE);
            cstmHeadrNames.setVisibility(View.GONE);
        }

        if(!Toggle.toggle_HideEmailsFromSummary)
        {

            HideEmailsFromSummarySwitch.setVisibility(View.GONE);
            TVHideEmailsFromSummary.setVisibility(View.GONE);

        }else {
            HideEmailsFromSummarySwitch.setVisibility(View.VISIBLE);
            TVHideEmailsFromSummary.setVisibility(View.VISIBLE);

        }

        if(!Toggle.toggle_ShowTodaysNextEvents)
        {

            ShowTodaysNextEventsSwitch.setVisibility(View.GONE);
            TVShowTodaysNextEvents.setVisibility(View.GONE);

        }else {
            ShowTodaysNextEventsSwitch.setVisibility(View.VISIBLE);
            TVShowTodaysNextEvents.setVisibility(View.VISIBLE);

        }


        if(!Toggle.toggle_MainScreenMode)
        {
            mainScreenOrientSwitch.setVisibility(View.GONE);
            TVmainScreenOrientation.setVisibility(View.GONE);
        }
        else
        {
            mainScreenOrientSwitch.setVisibility(View.VISIBLE);
            TVmainScreenOrientation.setVisibility(View.VISIBLE);

        }

        if(!Toggle.toggle_NoOfCurrEvents)
        {
            regularLayout.setVisibility(View.GONE);
            allDayLayout.setVisibility(View.GONE);
            TVDisplayOfParallel.setVisibility(View.GONE);
            TVRegularEvent.setVisibility(View.GONE);
            TVAllDayEvent.setVisibility(View.GONE);
            // the custom header block sits below the date format section when the event-count
            // controls are hidden, otherwise below the default subject; addRule replaces an
            // earlier BELOW rule on the same params
            layoutParams.addRule(RelativeLayout.BELOW, R.id.datefrmatelayout);
            cstmheaderlayout.setLayoutParams(layoutParams);

        }
        else
        {
            layoutParams.addRule(RelativeLayout.BELOW, R.id.DisplayDefaultSub);
            cstmheaderlayout.setLayoutParams(layoutParams);
            regularLayout.setVisibility(View.VISIBLE);
            allDayLayout.setVisibility(View.VISIBLE);
            TVDisplayOfParallel.setVisibility(View.VISIBLE);
            TVRegularEvent.setVisibility(View.VISIBLE);
            TVAllDayEvent.setVisibility(View.VISIBLE);
        }

        // registration not started yet
        if(registerButtonPressed.equalsIgnoreCase("false"))
        {
            completeRegisterButton.setVisibility(View.GONE);
            resendCodeButton.setVisibility(View.GONE);
            txtActivation.setVisibility(View.GONE);
            HelpImage18.setVisibility(View.GONE);
            v5.setVisibility(View.GONE);
            v6.setVisibility(View.GONE);
            v11.setVisibility(View.GONE);
        }
        else
        {
            // registration was started
            v7.setVisibility(View.GONE);
            v8.setVisibility(View.VISIBLE);

            txtemail2.setVisibility(View.GONE);
            HelpImage2.setVisibility(View.GONE);
            registerButton.setVisibility(View.GONE);
            FirstName.setEnabled(false);
            LastName.setEnabled(false);
            receiveEmailTV.setVisibility(View.GONE);
            buttonclr1.setVisibility(View.GONE);

            v15.setVisibility(View.GONE);

            String registrationMethod=admin_settings.getString("registrationMethod","");

            // "activationCode" registrations count as finished once CompleteRegisterButtonPressed
            // is "true", "firebaseVerificationLink" ones once firebaseUserEmailVerified is "true"
            if(registrationMethod.equalsIgnoreCase("activationCode")) {

                if (completeRegisterPressed.equalsIgnoreCase("true")) {
                    // registration completed with the activation code
                    TV2.setVisibility(View.VISIBLE);
                    TVHideMenuBar.setVisibility(View.VISIBLE);
                    TVRfidUsers.setVisibility(View.VISIBLE);

                    txtemail1.setEnabled(false);
                    FirstName.setEnabled(false);
                    LastName.setEnabled(false);

                    txtemail2.setVisibility(View.GONE);
                    HelpImage2.setVisibility(View.GONE);
                    registerButton.setVisibility(View.GONE);

                    v2.setVisibility(View.VISIBLE);
                    v3.setVisibility(View.VISIBLE);
                    v5.setVisibility(View.VISIBLE);
                    v8.setVisibility(View.VISIBLE);
                    v12.setVisibility(View.VISIBLE);
                    buttonclr2.setVisibility(View.VISIBLE);
                    buttonpwd.setVisibility(View.VISIBLE);
                    txtpwd1.setVisibility(View.VISIBLE);
                    txtpwd2.setVisibility(View.VISIBLE);

                    v4.setVisibility(View.GONE);
                    v7.setVisibility(View.GONE);
                    txtActivation.setVisibility(View.GONE);
                    HelpImage18.setVisibility(View.GONE);
                    LinearLayout1.setVisibility(View.GONE);
                    buttonclr1.setVisibility(View.GONE);
                    v11.setVisibility(View.GONE);
                    v6.setVisibility(View.GONE);

                    LinearLayout3.setVisibility(View.VISIBLE);
                    btnShowMoreLess.setVisibility(View.GONE);

                    // with the show-more button hidden, v14 is anchored below the expanded
                    // LinearLayout3
                    LayoutParamsV14.addRule(RelativeLayout.BELOW, R.id.linearLayout3);
                    v14.setLayoutParams(LayoutParamsV14);

                    if(Toggle.toggle_OD){
                        TVsendAdminWebDetails.setVisibility(View.VISIBLE);
                        HelpSendAdminWebDetails.setVisibility(View.VISIBLE);
                        buttonSendAdminWebDetails.setVisibility(View.VISIBLE);
                    }

                } else {
                    // waiting for the activation code
                    v6.setVisibility(View.VISIBLE);
                    txtActivation.setVisibility(View.VISIBLE);
                    HelpImage18.setVisibility(View.VISIBLE);
                    completeRegisterButton.setVisibility(View.VISIBLE);
                    resendCodeButton.setVisibility(View.VISIBLE);
                    v11.setVisibility(View.VISIBLE);
                    buttonclr1.setVisibility(View.VISIBLE);
                    txtActivation.setVisibility(View.VISIBLE);
                    HelpImage18.setVisibility(View.VISIBLE);
                    txtActivation.requestFocus();
                    receiveEmailTV.setVisibility(View.GONE);
                    v5.setVisibility(View.GONE);
                    v11.setVisibility(View.VISIBLE);

                }
            }
            else  if(registrationMethod.equalsIgnoreCase("firebaseVerificationLink"))
            {


                if(admin_settings.getString("firebaseUserEmailVerified","false").equalsIgnoreCase("true"))
                {
                    TV2.setVisibility(View.VISIBLE);
                    TVHideMenuBar.setVisibility(View.VISIBLE);
                    TVRfidUsers.setVisibility(View.VISIBLE);

                    txtemail1.setEnabled(false);
                    FirstName.setEnabled(false);
                    LastName.setEnabled(false);

                    txtemail2.setVisibility(View.GONE);
                    HelpImage2.setVisibility(View.GONE);
                    registerButton.setVisibility(View.GONE);

                    v2.setVisibility(View.VISIBLE);
                    v3.setVisibility(View.VISIBLE);
                    v5.setVisibility(View.VISIBLE);
                    v8.setVisibility(View.VISIBLE);
                    v12.setVisibility(View.VISIBLE);
                    buttonclr2.setVisibility(View.VISIBLE);
                    buttonpwd.setVisibility(View.VISIBLE);
                    txtpwd1.setVisibility(View.VISIBLE);
                    txtpwd2.setVisibility(View.VISIBLE);

                    v4.setVisibility(View.GONE);
                    v7.setVisibility(View.GONE);
                    txtActivation.setVisibility(View.GONE);
                    HelpImage18.setVisibility(View.GONE);
                    LinearLayout1.setVisibility(View.GONE);
                    buttonclr1.setVisibility(View.GONE);
                    v11.setVisibility(View.GONE);
                    v6.setVisibility(View.GONE);

                    LinearLayout3.setVisibility(View.VISIBLE);
                    btnShowMoreLess.setVisibility(View.GONE);

                    LayoutParamsV14.addRule(RelativeLayout.BELOW, R.id.linearLayout3);
                    v14.setLayoutParams(LayoutParamsV14);

                    if(Toggle.toggle_OD){
                        TVsendAdminWebDetails.setVisibility(View.VISIBLE);
                        HelpSendAdminWebDetails.setVisibility(View.VISIBLE);
                        buttonSendAdminWebDetails.setVisibility(View.VISIBLE);
                    }
                }
                else
                {
                    completeRegisterButton.setVisibility(View.VISIBLE);
                    // until the link is confirmed, the complete button stays disabled and the
                    // resend button sends the verification mail again
                    completeRegisterButton.setEnabled(false);
                    resendCodeButton.setVisibility(View.VISIBLE);
                    resendCodeButton.setText(getString(R.string.verificationEmailResend));
                    completeRegisterButton.setBackground(getResources().getDrawable(R.drawable.rounded_corner_default_disabled));
                    resendCodeButton.setBackground(getResources().getDrawable(R.drawable.rounded_corner_small));
                    v11.setVisibility(View.VISIBLE);
                    buttonclr1.setVisibility(View.VISIBLE);
                    receiveEmailTV.setVisibility(View.GONE);
                    v5.setVisibility(View.GONE);
                    v11.setVisibility(View.VISIBLE);
                }


            }
        }

        // aap_email takes precedence over aap_email_adminSetting; "empty" is the default that
        // marks a key never written
        if(!(aap_email_adminSetting.equalsIgnoreCase("empty")) || !(aap_email.equalsIgnoreCase("empty")))
        {
            if(!(aap_email.equalsIgnoreCase("empty")))
            {
                txtemail1.setText(aap_email);
                txtemail2.setText(aap_email);
                FirstName.setText(firstname);
                LastName.setText(lastname);
            }
            else if(!(aap_email_adminSetting.equalsIgnoreCase("empty")))
            {
                txtemail1.setText(aap_email_adminSetting);
                txtemail2.setText(aap_email_adminSetting);
                FirstName.setText(firstname);
                LastName.setText(lastname);

            }
        }

        // without an app password there is nothing to remove, and the hide-menu-bar option is
        // hidden
        if(appPassword.equalsIgnoreCase("")){
            RemovePasswordButton.setVisibility(View.GONE);
            v13.setVisibility(View.GONE);
            hideMenuBarLayout.setVisibility(View.GONE);

        }
        else {
            buttonpwd.setTextColor(Color.WHITE);
            buttonpwd.setBackgroundResource(R.drawable.rounded_corner_default);
            txtpwd1.setText(appPassword);
            txtpwd2.setText(appPassword);
            hideMenuBarLayout.setVisibility(View.VISIBLE);
        }


        txtActivation.setText(activationCode);

        checkInSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                SharedPreferences sp = getSharedPreferences("MyPreferenceFile",0);
                NoOfRegularEvents = sp.getString("NoOfRegularEvents","1");

                if ("true".equalsIgnoreCase(priceInfo.getString("checkInPurchased", "false"))
                        || "".equalsIgnoreCase(priceInfo.getString("checkInPurchased", "false"))) {

                    if (isChecked) {

                        // check-in is turned on directly only with one parallel regular event;
                        // with more, the user chooses between check-in and the event count
                        if(Integer.parseInt(NoOfRegularEvents) == 1) {
                            if (Toggle.toggle_HOS) {

                                autoRelease.setEnabled(false);
                                autoReleaseLayout.setBackground(getResources().getDrawable(R.drawable.rounded_corner_default_disabled));
                                editor.putString("autoReleaseState", "false");
                                editor.apply();
                            }else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(Admin_Settings.this);
                                // outside Toggle.toggle_HOS builds the auto-release spinner is
                                // enabled only after this dialog is confirmed, while
                                // autoReleaseState is put as "true" right away
                                builder.setCancelable(false)
                                        .setMessage(getString(R.string.AdminSettingsMessage5))
                                        .setPositiveButton(OK, new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();

                                                autoRelease.setEnabled(true);
                                                autoReleaseLayout.setBackground(getResources().getDrawable(R.drawable.rounded_corner_default));

                                            }
                                        });
                                AlertDialog alertDialog1 = builder.create();
                                alertDialog1.show();
                                Window window = alertDialog1.getWindow();
                                WindowManager.LayoutParams wlp = window.getAttributes();

                                TextView textView = (TextView) alertDialog1.findViewById(android.R.id.message);
                                textView.setTextSize(20);
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                params.setMargins(20, 20, 10, 0);
                                Button positive = alertDialog1.getButton(AlertDialog.BUTTON_POSITIVE);
                                positive.setTextSize(20);
                                positive.setLayoutParams(params);
                                positive.setPadding(20, 0, 20, 0);
                                positive.setBackgroundResource(R.drawable.rounded_corner_gray_backgrnd);
                                positive.setTextColor(Integer.parseInt(String.valueOf(Color.parseColor("#ffffff"))));
                                editor.putString("autoReleaseState", "true");
                            }
                            editor.putString("checkInState", "true");
                            // turning check-in on always turns logo mode off; setChecked runs that
                            // switch's listener as well
                            rearrangeCompanyLogoSwitch.setChecked(false);
                            editor.putString("rearrangeCompanyLogoState","false");
                            editor.apply();
                        }else if(Integer.parseInt(NoOfRegularEvents) > 1){

                            final AlertDialog alertDialog;
                            View view = LayoutInflater.from(Admin_Settings.this).inflate(R.layout.confirmation_box_grey, null);
                            TextView message = (TextView)view.findViewById(R.id.message);
                            Button okButton = (Button)view.findViewById(R.id.ok);
                            Button cancelButton = (Button)view.findViewById(R.id.cancel);

                            message.setText(getString(R.string.AdminSettingsMessage7));
                            okButton.setText(getString(R.string.AdminSettingsCheckInON));
                            cancelButton.setText(getString(R.string.AdminSettingsCheckInOff));

                            AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
                            builder1.setView(view);
                            builder1.setCancelable(false);

                            alertDialog = builder1.create();

                            cancelButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    alertDialog.dismiss();
                                    checkInSwitch.setChecked(false);
                                    autoRelease.setEnabled(false);
                                    autoReleaseLayout.setBackground(getResources().getDrawable(R.drawable.rounded_corner_default_disabled));
                                        Toast.makeText(getApplicationContext(), "check-in/Auto-Release deactivated", Toast.LENGTH_LONG).show();
                                        editor.putString("checkInState", "false");
                                        editor.putString("autoReleaseState", "false");
                                        editor.apply();

                                }
                            });

                            okButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    alertDialog.dismiss();

                                    // Toggle.toggle_HOS builds never enable auto-release, even
                                    // with check-in on
                                    if(Toggle.toggle_HOS) {
                                        autoRelease.setEnabled(false);
                                        autoReleaseLayout.setBackground(getResources().getDrawable(R.drawable.rounded_corner_default_disabled));
                                        editor.putString("autoReleaseState", "false");
                                    }else {
                                        autoRelease.setEnabled(true);
                                        autoReleaseLayout.setBackground(getResources().getDrawable(R.drawable.rounded_corner_default));
                                        editor.putString("autoReleaseState", "true");
                                    }

                                        // selecting "1" also runs the regular events listener,
                                        // which stores the count of 1
                                        int position = ((ArrayAdapter)regularEventsSpinner.getAdapter()).getPosition("1");
                                        regularEventsSpinner.setSelection(position);
                                        editor.putString("checkInState", "true");
                                        editor.putString("NoOfRegularEvents", "1");
                                        checkInSwitch.setChecked(true);
                                        rearrangeCompanyLogoSwitch.setChecked(false);
                                        editor.putString("rearrangeCompanyLogoState","false");
                                        editor.apply();
                                }
                            });
                            alertDialog.show();
                        }
                    }
                    else
                    {
                        // turning check-in off always turns auto-release off with it
                        editor.putString("checkInState", "false");
                        editor.putString("autoReleaseState", "false");
                        autoRelease.setEnabled(false);
                        autoReleaseLayout.setBackground(getResources().getDrawable(R.drawable.rounded_corner_default_disabled));
                    }
                    // this commit runs before any dialog answer; the dialog buttons save their own
                    // changes through apply
                    editor.commit();
                }else {
                    checkInSwitch.setChecked(false);
                    autoRelease.setEnabled(false);
                    autoReleaseLayout.setBackground(getResources().getDrawable(R.drawable.rounded_corner_default_disabled));
                    Intent i = new Intent(getApplicationContext(), PriceInfo.class);
                    startActivity(i);
                }

            }
        });

        ShowTodaysNextEventsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                final SharedPreferences sp = getSharedPreferences("MyPreferenceFile", 0);

                // this switch has no purchase gate; the dialog only informs, and the new state is
                // stored whether or not it is read
                if (isChecked) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(Admin_Settings.this);
                    builder.setCancelable(false)
                            .setMessage(getString(R.string.AdminSettingsMessage11))
                            .setPositiveButton(OK, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    AlertDialog alertDialog1 = builder.create();
                    alertDialog1.show();
                    Window window = alertDialog1.getWindow();
                    WindowManager.LayoutParams wlp = window.getAttributes();

                    TextView textView = (TextView) alertDialog1.findViewById(android.R.id.message);
                    textView.setTextSize(20);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(20, 20, 10, 0);
                    Button positive = alertDialog1.getButton(AlertDialog.BUTTON_POSITIVE);
                    positive.setTextSize(20);
                    positive.setLayoutParams(params);
                    positive.setPadding(20, 0, 20, 0);
                    positive.setBackgroundResource(R.drawable.rounded_corner_gray_backgrnd);
                    positive.setTextColor(Integer.parseInt(String.valueOf(Color.parseColor("#ffffff"))));


                    editor.putString("ShowTodaysNextEventsState", "true");

                } else {

                    editor.putString("ShowTodaysNextEventsState", "false");

                }

                editor.commit();
            }
        });

        ShowPrivateSubjectSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                final SharedPreferences sp = getSharedPreferences("MyPreferenceFile", 0);

                    // no purchase gate and no dialog; the state is stored directly
                    if (isChecked) {

                        editor.putString("ShowPrivateSubjectState", "true");


                    } else {

                        editor.putString("ShowPrivateSubjectState", "false");

                    }

                editor.commit();
            }
        });

        organizerSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                final SharedPreferences sp = getSharedPreferences("MyPreferenceFile", 0);

                if("true".equalsIgnoreCase(priceInfo.getString("organizerPurchased","false"))
                        || "".equalsIgnoreCase(priceInfo.getString("organizerPurchased","false"))){

                    // the organizer and attendee displays exclude each other; the other switch is
                    // turned off only when this dialog is confirmed, and its own listener then
                    // stores its "false"
                    if (isChecked) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(Admin_Settings.this);
                        builder.setCancelable(false)
                                .setMessage(getString(R.string.AdminSettingsMessage48))
                                .setPositiveButton(OK, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                         attendeesSwitch.setChecked(false);
                                        editor.putString("attendeesState","false");
                                    }
                                });
                        AlertDialog alertDialog1 = builder.create();
                        alertDialog1.show();
                        Window window = alertDialog1.getWindow();
                        WindowManager.LayoutParams wlp = window.getAttributes();

                        TextView textView = (TextView) alertDialog1.findViewById(android.R.id.message);
                        textView.setTextSize(20);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.setMargins(20, 20, 10, 0);
                        Button positive = alertDialog1.getButton(AlertDialog.BUTTON_POSITIVE);
                        positive.setTextSize(20);
                        positive.setLayoutParams(params);
                        positive.setPadding(20, 0, 20, 0);
                        positive.setBackgroundResource(R.drawable.rounded_corner_gray_backgrnd);
                        positive.setTextColor(Integer.parseInt(String.valueOf(Color.parseColor("#ffffff"))));

                        editor.putString("organizerState", "true");


                    } else {

                        editor.putString("organizerState", "false");

                        }

                    editor.commit();

                }else {

                    organizerSwitch.setChecked(false);
                    Intent i = new Intent(getApplicationContext(), PriceInfo.class);
                    startActivity(i);
                }
            }
        });

        attendeesSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                final SharedPreferences sp = getSharedPreferences("MyPreferenceFile", 0);

                if("true".equalsIgnoreCase(priceInfo.getString("attendeesPurchased","false"))
                        || "".equalsIgnoreCase(priceInfo.getString("attendeesPurchased","false"))){

                    if (isChecked) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(Admin_Settings.this);
                        builder.setCancelable(false)
                                .setMessage(getString(R.string.AdminSettingsMessage18))
                                .setPositiveButton(OK, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        organizerSwitch.setChecked(false);
                                        editor.putString("organizerState","false");
                                    }
                                });
                        AlertDialog alertDialog1 = builder.create();
                        alertDialog1.show();
                        Window window = alertDialog1.getWindow();
                        WindowManager.LayoutParams wlp = window.getAttributes();

                        TextView textView = (TextView) alertDialog1.findViewById(android.R.id.message);
                        textView.setTextSize(20);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.setMargins(20, 20, 10, 0);
                        Button positive = alertDialog1.getButton(AlertDialog.BUTTON_POSITIVE);
                        positive.setTextSize(20);
                        positive.setLayoutParams(params);
                        positive.setPadding(20, 0, 20, 0);
                        positive.setBackgroundResource(R.drawable.rounded_corner_gray_backgrnd);
                        positive.setTextColor(Integer.parseInt(String.valueOf(Color.parseColor("#ffffff"))));

                        editor.putString("attendeesState", "true");


                    } else
                    {

                        editor.putString("attendeesState", "false");

                     }

                    editor.commit();

                }else
                {

                    attendeesSwitch.setChecked(false);
                    Intent i = new Intent(getApplicationContext(), PriceInfo.class);
                    startActivity(i);
                }
            }
        });

        ConnDetailsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                final SharedPreferences sp = getSharedPreferences("MyPreferenceFile", 0);

                    // connDetailsState is kept in step with the stored value
                    if (isChecked) {
                        editor.putString("connDetailsState", "true");
                        connDetailsState = "true";
                    } else {
                        editor.putString("connDetailsState", "false");
                        connDetailsState = "false";
                    }
                    editor.commit();
                }
        });

        DisplayDefaultSubSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                final SharedPreferences sp = getSharedPreferences("MyPreferenceFile", 0);

                // the default subject field is editable only while this switch is on
                if (isChecked) {
                    editor.putString("DisplayDefaultSubState", "true");
                    DisplayDefaultSub.setEnabled(true);
                    DisplayDefaultSub.setBackground(getResources().getDrawable(R.drawable.color_edittext));
                } else {
                    editor.putString("DisplayDefaultSubState", "false");
                    DisplayDefaultSub.setEnabled(false);
                    DisplayDefaultSub.setBackground(getResources().getDrawable(R.drawable.color_edittext_disabled));
                }
                editor.commit();
            }
        });

        // captured once when the screen opens, so re-enabling the flight board brings back this
        // value and not one typed later
        final String prev_flightBoardGroupPwd= savedFlightBoardGroupPwd;

        flightBoardSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                final SharedPreferences sp = getSharedPreferences("MyPreferenceFile", 0);

                if("true".equalsIgnoreCase(priceInfo.getString("FlightBoardPurchased","false"))
                        || "".equalsIgnoreCase(priceInfo.getString("FlightBoardPurchased","false"))){
                    if (isChecked) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(Admin_Settings.this);
                        builder.setCancelable(false)
                                .setMessage(getString(R.string.AdminSettingsMessage19))
                                .setPositiveButton(OK, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        flightBoardGroupPwd.setEnabled(true);
                                        flightBoardGroupPwd.setBackground(getResources().getDrawable(R.drawable.color_edittext));
                                        // setText runs the group password watcher, which cleans
                                        // the text and stores it again
                                        flightBoardGroupPwd.setText(prev_flightBoardGroupPwd);
                                    }
                                });
                        AlertDialog alertDialog1 = builder.create();
                        alertDialog1.show();
                        Window window = alertDialog1.getWindow();
                        WindowManager.LayoutParams wlp = window.getAttributes();

                        TextView textView = (TextView) alertDialog1.findViewById(android.R.id.message);
                        textView.setTextSize(20);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.setMargins(20, 20, 10, 0);
                        Button positive = alertDialog1.getButton(AlertDialog.BUTTON_POSITIVE);
                        positive.setTextSize(20);
                        positive.setLayoutParams(params);
                        positive.setPadding(20, 0, 20, 0);
                        positive.setBackgroundResource(R.drawable.rounded_corner_gray_backgrnd);
                        positive.setTextColor(Integer.parseInt(String.valueOf(Color.parseColor("#ffffff"))));

                        // flightBoardState is stored at once, while the password field is enabled
                        // only after the dialog is confirmed
                        editor.putString("flightBoardState", "true");


                    } else {
                        editor.putString("flightBoardState", "false");
                        flightBoardGroupPwd.setEnabled(false);
                        flightBoardGroupPwd.setBackground(getResources().getDrawable(R.drawable.color_edittext_disabled));
                    }
                    editor.commit();
                }else {
                        flightBoardSwitch.setChecked(false);
                        Intent i = new Intent(getApplicationContext(), PriceInfo.class);
                        startActivity(i);
                    }

                }
        });

        LedStripsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


                if("true".equalsIgnoreCase(priceInfo.getString("LedStripsPurchased","false"))
                        || "".equalsIgnoreCase(priceInfo.getString("LedStripsPurchased","false"))){
                    if (isChecked) {
                        editor.putString("LedStripsState", "true");
                        // each build code in Toggle.toggle_LedDevice maps to one stored device
                        // key, and an unknown code stores an empty key; turning the strips off
                        // clears the key as well
                        if(Toggle.toggle_LedDevice.equalsIgnoreCase("P"))
                        {
                            editor.putString("LedStripsDevice", "philips");
                        }
                        else if(Toggle.toggle_LedDevice.equalsIgnoreCase("H2"))
                        {
                            editor.putString("LedStripsDevice", "hopestar2");
                        }
                        else if(Toggle.toggle_LedDevice.equalsIgnoreCase("H"))
                        {
                            editor.putString("LedStripsDevice", "hopestar");
                        }
                        else if(Toggle.toggle_LedDevice.equalsIgnoreCase("Q"))
                        {
                            editor.putString("LedStripsDevice", "qbic");
                        }
                        else if(Toggle.toggle_LedDevice.equalsIgnoreCase("I"))
                        {
                            editor.putString("LedStripsDevice", "innes");
                        }
                        else if(Toggle.toggle_LedDevice.equalsIgnoreCase("G"))
                        {
                            editor.putString("LedStripsDevice", "geekland");
                        }
                        else if(Toggle.toggle_LedDevice.equalsIgnoreCase("RYS"))
                        {
                            editor.putString("LedStripsDevice", "rockchip_ys");
                        }
                        else
                        {
                            editor.putString("LedStripsDevice", "");
                        }
                        LedStripsState = "true";


                    } else {
                        editor.putString("LedStripsState", "false");
                        editor.putString("LedStripsDevice", "");
                        LedStripsState = "false";
                    }
                    editor.commit();
                }else {
                    LedStripsSwitch.setChecked(false);
                    Intent i = new Intent(getApplicationContext(), PriceInfo.class);
                    startActivity(i);
                }

            }
        });

        rfidAuthSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if("true".equalsIgnoreCase(priceInfo.getString("rfidAuthPurchased","false"))
                        || "".equalsIgnoreCase(priceInfo.getString("rfidAuthPurchased","false"))){
                    if (isChecked) {

                        try {
                            // RFID sign-in needs an NFC adapter and a non-empty user list already
                            // fetched by MainActivity; otherwise the switch is reset and "false"
                            // stored
                            NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(context);
                            if (nfcAdapter != null) {
                                if(MainActivity.rfidFetchedUserDetailsList != null && MainActivity.rfidFetchedUserDetailsList.size()!=0){
                                    editor.putString("rfidAuthState", "true");
                                    rfidAuthState = "true";
                                }
                                else
                                {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(Admin_Settings.this);
                                    builder.setCancelable(false)
                                            .setMessage(getString(R.string.AdminSettingsMessage50))
                                            .setPositiveButton(OK, new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                    editor.putString("rfidAuthState", "false");
                                                    rfidAuthState = "false";
                                                    // setChecked(false) re-enters this listener with
                                                    // isChecked false, which stores "false" again and
                                                    // commits the put made just above
                                                    rfidAuthSwitch.setChecked(false);
                                                }
                                            });
                                    AlertDialog alertDialog1 = builder.create();
                                    alertDialog1.show();
                                    Window window = alertDialog1.getWindow();
                                    WindowManager.LayoutParams wlp = window.getAttributes();

                                    TextView textView = (TextView) alertDialog1.findViewById(android.R.id.message);
                                    textView.setTextSize(20);
                                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                    params.setMargins(20, 20, 10, 0);
                                    Button positive = alertDialog1.getButton(AlertDialog.BUTTON_POSITIVE);
                                    positive.setTextSize(20);
                                    positive.setLayoutParams(params);
                                    positive.setPadding(20, 0, 20, 0);
                                    positive.setBackgroundResource(R.drawable.rounded_corner_gray_backgrnd);
                                    positive.setTextColor(Integer.parseInt(String.valueOf(Color.parseColor("#ffffff"))));
                                }

                            } else {

                                Toast.makeText(getApplicationContext(), getString(R.string.AdminSettingsToast16), Toast.LENGTH_LONG).show();
                                editor.putString("rfidAuthState", "false");
                                rfidAuthState = "false";
                                rfidAuthSwitch.setChecked(false);
                            }
                        }catch(Exception e){
                            e.printStackTrace();
                        }

                    } else {
                        editor.putString("rfidAuthState", "false");
                        rfidAuthState = "false";
                    }
                    editor.commit();
                }else {
                    rfidAuthSwitch.setChecked(false);
                    Intent i = new Intent(getApplicationContext(), PriceInfo.class);
                    startActivity(i);
                }

            }
        });

        attendeeInfoOnScreenSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                final SharedPreferences sp = getSharedPreferences("MyPreferenceFile", 0);

                if("true".equalsIgnoreCase(priceInfo.getString("attendeeInfoOnScreenPurchased","false"))
                        || "".equalsIgnoreCase(priceInfo.getString("attendeeInfoOnScreenPurchased","false"))){
                if (isChecked) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Admin_Settings.this);
                    builder.setCancelable(false)
                            .setMessage(getString(R.string.AdminSettingsMessageDisplayAttendeesSwitch))
                            .setPositiveButton(OK, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    AlertDialog alertDialog1 = builder.create();
                    alertDialog1.show();
                    Window window = alertDialog1.getWindow();
                    WindowManager.LayoutParams wlp = window.getAttributes();

                    TextView textView = (TextView) alertDialog1.findViewById(android.R.id.message);
                    textView.setTextSize(20);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(20,20, 10, 0);
                    Button positive = alertDialog1.getButton(AlertDialog.BUTTON_POSITIVE);
                    positive .setTextSize(20);
                    positive.setLayoutParams(params);
                    positive.setPadding(20, 0 , 20, 0);
                    positive.setBackgroundResource(R.drawable.rounded_corner_gray_backgrnd);
                    positive.setTextColor(Integer.parseInt(String.valueOf(Color.parseColor("#ffffff"))));

                    editor.putString("attendeeInfoOnScreenState", "true");


                } else {

                    editor.putString("attendeeInfoOnScreenState", "false");

                    }

                editor.commit();
                }else {
                    attendeeInfoOnScreenSwitch.setChecked(false);
                    Intent i = new Intent(getApplicationContext(), PriceInfo.class);
                    startActivity(i);}

            }
        });

        rearrangeCompanyLogoSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                final SharedPreferences sp = getSharedPreferences("MyPreferenceFile", 0);

                if("true".equalsIgnoreCase(priceInfo.getString("rearrangeCompanyLogoPurchased","false"))
                        || "".equalsIgnoreCase(priceInfo.getString("rearrangeCompanyLogoPurchased","false"))){
                    if (isChecked) {

                        // logo mode is turned on directly only when book room, release and
                        // check-in are all off; otherwise the user chooses below
                        if(bookRoomSwitch.isChecked() == false && releaseSwitch.isChecked() == false && checkInSwitch.isChecked() == false) {
                            editor.putString("rearrangeCompanyLogoState", "true");
                            editor.apply();
                            editor.commit();
                            saveInteractiveButtonsState();
                        }else {
                            final AlertDialog alertDialog;
                            View view = LayoutInflater.from(Admin_Settings.this).inflate(R.layout.confirmation_box_grey, null);
                            TextView message = (TextView) view.findViewById(R.id.message);
                            Button okButton = (Button) view.findViewById(R.id.ok);
                            Button cancelButton = (Button) view.findViewById(R.id.cancel);

                            message.setText(getString(R.string.rearrangeCompanyLogoMessage));
                            okButton.setText(getString(R.string.keepButtonsMessage));
                            cancelButton.setText(getString(R.string.deactivateButtonsMessage));

                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setView(view);
                            builder.setCancelable(false);

                            alertDialog = builder.create();

                            // the "deactivate buttons" button keeps logo mode, saves the current
                            // button states and turns the buttons off
                            cancelButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    alertDialog.dismiss();
                                    saveInteractiveButtonsState();
                                    deactivateInteractiveButtons();
                                    editor.putString("rearrangeCompanyLogoState","true");
                                    editor.apply();
                                    Toast.makeText(getApplicationContext(), getString(R.string.buttonsDeactivatedMessage), Toast.LENGTH_LONG).show();
                                }
                            });

                            // the "keep buttons" button unchecks logo mode; that re-enters this
                            // listener with isChecked false, which restores the saved button
                            // states
                            okButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    alertDialog.dismiss();
                                    rearrangeCompanyLogoSwitch.setChecked(false);
                                    editor.putString("rearrangeCompanyLogoState","false");
                                    editor.apply();
                                }
                            });
                            alertDialog.show();
                        }
                    } else {
                        // turning logo mode off restores the button states saved when it was
                        // turned on
                        editor.putString("rearrangeCompanyLogoState", "false");
                        applyInteractiveButtonsOldState();
                    }
                    editor.commit();
                }else {
                    rearrangeCompanyLogoSwitch.setChecked(false);
                    Intent i = new Intent(getApplicationContext(), PriceInfo.class);
                    startActivity(i);}

            }
        });

        HideEmailsFromSummarySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                final SharedPreferences sp = getSharedPreferences("MyPreferenceFile", 0);

                if (isChecked) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(Admin_Settings.this);
                    builder.setCancelable(false)
                            .setMessage(getString(R.string.AdminSettingsMessage9))
                            .setPositiveButton(OK, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    AlertDialog alertDialog1 = builder.create();
                    alertDialog1.show();
                    Window window = alertDialog1.getWindow();
                    WindowManager.LayoutParams wlp = window.getAttributes();

                    TextView textView = (TextView) alertDialog1.findViewById(android.R.id.message);
                    textView.setTextSize(20);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(20, 20, 10, 0);
                    Button positive = alertDialog1.getButton(AlertDialog.BUTTON_POSITIVE);
                    positive.setTextSize(20);
                    positive.setLayoutParams(params);
                    positive.setPadding(20, 0, 20, 0);
                    positive.setBackgroundResource(R.drawable.rounded_corner_gray_backgrnd);
                    positive.setTextColor(Integer.parseInt(String.valueOf(Color.parseColor("#ffffff"))));


                    editor.putString("HideEmailsFromSummaryState", "true");

                } else {

                    editor.putString("HideEmailsFromSummaryState", "false");

                }

                editor.commit();
            }
        });

        bookRoomSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                final SharedPreferences.Editor edt = getSharedPreferences("MyPreferenceFile", 0).edit();

                if("true".equalsIgnoreCase(priceInfo.getString("BookRoomPurchased","false"))
                        || "".equalsIgnoreCase(priceInfo.getString("BookRoomPurchased","false"))){
                    if (isChecked) {

                       // book room follows the same rule as release: while logo mode is active,
                       // the user must choose between the two
                       if(rearrangeCompanyLogoSwitch.isChecked() == false) {
                            MeetBookFromTabSub.setEnabled(true);
                            MeetBookFromTabSub.setBackground(getResources().getDrawable(R.drawable.color_edittext));
                            edt.putString("bookroomState", "true");
                       } else {
                           final AlertDialog alertDialog;
                           View view = LayoutInflater.from(Admin_Settings.this).inflate(R.layout.confirmation_box_grey, null);
                           TextView message = (TextView) view.findViewById(R.id.message);
                           Button okButton = (Button) view.findViewById(R.id.ok);
                           Button cancelButton = (Button) view.findViewById(R.id.cancel);

                           message.setText(getString(R.string.rearrangeCompanyLogoMessage));
                           okButton.setText(getString(R.string.keepButtonsMessage));
                           cancelButton.setText(getString(R.string.deactivateButtonsMessage));

                           AlertDialog.Builder builder = new AlertDialog.Builder(context);
                           builder.setView(view);
                           builder.setCancelable(false);

                           alertDialog = builder.create();

                           cancelButton.setOnClickListener(new View.OnClickListener() {
                               @Override
                               public void onClick(View view) {
                                   alertDialog.dismiss();
                                   bookRoomSwitch.setChecked(false);
                                   saveInteractiveButtonsState();
                                   deactivateInteractiveButtons();

                                   Toast.makeText(getApplicationContext(), getString(R.string.buttonsDeactivatedMessage), Toast.LENGTH_LONG).show();
                               }
                           });
                           okButton.setOnClickListener(new View.OnClickListener() {
                               @Override
                               public void onClick(View view) {
                                   alertDialog.dismiss();
                                   edt.putString("rearrangeCompanyLogoState","false");
                                   rearrangeCompanyLogoSwitch.setChecked(false);

                                   bookRoomSwitch.setChecked(true);
                                   edt.putString("bookroomState", "true");
                                   MeetBookFromTabSub.setEnabled(true);
                                   MeetBookFromTabSub.setBackground(getResources().getDrawable(R.drawable.color_edittext));
                                   edt.apply();
                               }
                           });
                           alertDialog.show();

                       }
                    } else {
                        edt.putString("bookroomState", "false");
                        MeetBookFromTabSub.setEnabled(false);
                        MeetBookFromTabSub.setBackground(getResources().getDrawable(R.drawable.color_edittext_disabled));
                    }
                    edt.commit();
                }else {

                    bookRoomSwitch.setChecked(false);
                    Intent i = new Intent(getApplicationContext(), PriceInfo.class);
                    startActivity(i);}

            }
        });

        buttonpwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


               final SharedPreferences sp = getSharedPreferences("MyPreferenceFile", 0);
                final SharedPreferences.Editor edt = sp.edit();

                // the kiosk password needs KioskPurchased to be "true"; unlike the switch gates,
                // an empty value does not count here
                if(sp.getString("KioskPurchased", "false").equalsIgnoreCase("true"))
                {

                    String pwd1 = txtpwd1.getText().toString();
                    String pwd2 = txtpwd2.getText().toString();

                    // a kiosk password can only be set once the app is registered
                    if (sp.getString("aap_email", "empty").equalsIgnoreCase("empty") && !(sp.getBoolean("allowWithoutVerification", false) && !sp.getString("aap_email_adminSetting", "empty").equalsIgnoreCase("empty"))) {

                        // registration means a stored aap_email, or allowWithoutVerification
                        // together with an email entered on this screen
                        AlertDialog.Builder builder = new AlertDialog.Builder(Admin_Settings.this);
                        builder.setCancelable(false)
                                .setMessage(getString(R.string.appRegTitle))
                                .setPositiveButton(OK, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        AlertDialog alertDialog1 = builder.create();
                        alertDialog1.show();
                        Window window = alertDialog1.getWindow();
                        WindowManager.LayoutParams wlp = window.getAttributes();

                        TextView textView = (TextView) alertDialog1.findViewById(android.R.id.message);
                        textView.setTextSize(20);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.setMargins(20, 20, 10, 0);
                        Button positive = alertDialog1.getButton(AlertDialog.BUTTON_POSITIVE);
                        positive.setTextSize(20);
                        positive.setLayoutParams(params);
                        positive.setPadding(20, 0, 20, 0);
                        positive.setBackgroundResource(R.drawable.rounded_corner_gray_backgrnd);
                        positive.setTextColor(Integer.parseInt(String.valueOf(Color.parseColor("#FFFFFF"))));

                    }
                    else if("true".equalsIgnoreCase(sp.getString("demoSelected","")))
                    {
                        AlertDialog.Builder builder = new AlertDialog.Builder(Admin_Settings.this);
                        builder.setCancelable(false)
                                .setMessage(getString(R.string.AdminSettingsToast15))
                                .setPositiveButton(OK, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                        AlertDialog alertDialog1 = builder.create();
                        alertDialog1.show();
                        Window window = alertDialog1.getWindow();
                        WindowManager.LayoutParams wlp = window.getAttributes();

                        TextView textView = (TextView) alertDialog1.findViewById(android.R.id.message);
                        textView.setTextSize(20);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        params.setMargins(20, 20, 10, 0);
                        Button positive = alertDialog1.getButton(AlertDialog.BUTTON_POSITIVE);
                        positive.setTextSize(20);
                        positive.setLayoutParams(params);
                        positive.setPadding(20, 0, 20, 0);
                        positive.setBackgroundResource(R.drawable.rounded_corner_gray_backgrnd);
                        positive.setTextColor(Integer.parseInt(String.valueOf(Color.parseColor("#FFFFFF"))));
                    }
                    else {

                        // both entries need at least 4 characters; an empty entry also fails the
                        // length test
                        if (pwd1.length() < 4 || pwd2.length() < 4 || TextUtils.isEmpty(pwd1) || TextUtils.isEmpty(pwd2)) {
                            Toast.makeText(getApplicationContext(), getString(R.string.AdminSettingsToast1), Toast.LENGTH_LONG).show();
                        }
                        if (pwd1.length() >= 4 && pwd2.length() >= 4) { //checking the length of both the password Strings whether it is greater or equal to 4
                            // matching entries lead to the kiosk warning, and only its ok button
                            // goes on to addPermissionsOverlay
                            if (pwd1.equals(pwd2)) {

                                LayoutInflater inflaterDialog = LayoutInflater.from(context);
                                View promptView= inflaterDialog.inflate(R.layout.kiosk_warning_layout, null);

                                final TextView title = (TextView) promptView.findViewById(R.id.title);
                                final Button retryButton = (Button) promptView.findViewById(R.id.ok);
                                final Button cancelButton = (Button) promptView.findViewById(R.id.cancel);

                                retryButton.setText(OK);
                                cancelButton.setText(CANCEL);
                                final AlertDialog.Builder alert = new AlertDialog.Builder(context);
                                alert.setView(promptView);
                                alert.setCancelable(false);

                                title.setText(getString(R.string.AdminSettingsMessage42));


                                cancelButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // cancel clears both entries, so the password has to be
                                        // typed again
                                        alertDialogKioskWarning.dismiss();
                                        txtpwd2.setText("");
                                        txtpwd1.setText("");
                                        txtpwd2.requestFocus();
                                        if(txtpwd2.hasFocus())
                                        {
                                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                            imm.hideSoftInputFromWindow(txtpwd2.getWindowToken(), 0);
                                        }
                                    }
                                });

                                retryButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        alertDialogKioskWarning.dismiss();
                                        addPermissionsOverlay();
                                    }
                                });


                                // both buttons refer to alertDialogKioskWarning, which is assigned
                                // here before the dialog is shown and so before either button can
                                // be pressed
                                alertDialogKioskWarning = alert.create();
                                alertDialogKioskWarning.show();

                            } else {
                                Toast.makeText(getApplicationContext(), getString(R.string.AdminSettingsToast5), Toast.LENGTH_LONG).show();
                            }
                        }
                    }

                }else
                {
                    Intent i = new Intent(getApplicationContext(), PriceInfo.class);
                    startActivity(i);
                }



            }
        });

        // setText("") runs each header field's watcher, so the cleared headers are stored too
        btnRestCstmHdr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if("true".equalsIgnoreCase(priceInfo.getString("customHeaderPurchased","false"))){
                    CheckedinBy.setText("");
                    CurrentlyAvailable.setText("");
                    CurrentEvent.setText("");
                    NextEvents.setText("");
                }
                else
                {
                    Intent i = new Intent(getApplicationContext(), PriceInfo.class);
                    startActivity(i);
                }

            }
        });

        RemovePasswordButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final SharedPreferences sp = getSharedPreferences("MyPreferenceFile", 0);
                final SharedPreferences.Editor edt = sp.edit();

                if(sp.getString("KioskPurchased", "false").equalsIgnoreCase("true"))
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Admin_Settings.this);
                    String warningMessage = getString(R.string.AdminSettingsMessage1);
                    // the warning text is also stored in MESSAGE_PREF under
                    // "AdminSettingWarningMessageNoPass"
                    SharedPreferences msp = getSharedPreferences(MainActivity.MESSAGE_PREF, 0);
                    final SharedPreferences.Editor medt = msp.edit();
                    medt.putString("AdminSettingWarningMessageNoPass",warningMessage);
                    medt.commit();
                    builder.setCancelable(false).setTitle(getString(R.string.AdminSettingsTitle3)).setMessage(warningMessage)
                            .setNegativeButton(CANCEL, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setPositiveButton(OK, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // from Android 8 on the kiosk flag sits on KioskJobService, before
                            // that on KioskService; only the matching flag is cleared
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                KioskJobService.runningKiosk =false;

                            }else {
                                KioskService.runningKiosk =false;
                            }

                            edt.putString("aap_password", "");
                            // app_password_status_changed records that the password was removed;
                            // hide menu bar is shown only with a password, so it is turned off and
                            // hidden as well
                            edt.putString("app_password_status_changed", "true");
                            edt.putString("hideMenuBarState", "false");
                            hideMenuBarSwitch.setChecked(false);
                            hideMenuBarSwitch.setVisibility(View.GONE);
                            TVHideMenuBar.setVisibility(View.GONE);
                            HelpImage23.setVisibility(View.GONE);
                            edt.apply();

                            AlertDialog.Builder builder = new AlertDialog.Builder(Admin_Settings.this);
                            builder.setCancelable(false).setTitle(getString(R.string.AdminSettingsToast9)).setMessage(getString(R.string.AdminSettingsMessage22))
                                    .setPositiveButton(OK, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            Intent i = new Intent(getApplicationContext(), MainActivity.class);
                                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                            i.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                            startActivity(i);

                                        }});

                            AlertDialog alertDialog1 = builder.create();
                            alertDialog1.show();
                            Window window = alertDialog1.getWindow();
                            WindowManager.LayoutParams wlp = window.getAttributes();

                            TextView textView = (TextView) alertDialog1.findViewById(android.R.id.message);
                            textView.setTextSize(20);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                            params.setMargins(20,20, 10, 0);
                            Button positive = alertDialog1.getButton(AlertDialog.BUTTON_POSITIVE);
                            positive.setTextSize(20);
                            positive.setLayoutParams(params);
                            positive.setPadding(20, 0 , 20, 0);
                            positive.setBackgroundResource(R.drawable.rounded_corner_gray_backgrnd);
                            positive.setTextColor(Integer.parseInt(String.valueOf(Color.parseColor("#ffffff"))));

                    }
                    });

                    AlertDialog alertDialog1 = builder.create();
                    alertDialog1.show();
                    Window window = alertDialog1.getWindow();
                    WindowManager.LayoutParams wlp = window.getAttributes();

                    TextView textView = (TextView) alertDialog1.findViewById(android.R.id.message);
                    textView.setTextSize(20);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(20,20, 0, 0);
                    Button negative = alertDialog1.getButton(AlertDialog.BUTTON_NEGATIVE);
                    negative.setTextSize(20);
                    negative.setPadding(20, 0 , 20, 0);
                    negative.setLayoutParams(params);
                    negative.setBackgroundResource(R.drawable.rounded_corner_gray_backgrnd);
                    negative.setTextColor(Integer.parseInt(String.valueOf(Color.parseColor("#ffffff"))));


                    Button positive = alertDialog1.getButton(AlertDialog.BUTTON_POSITIVE);
                    params.setMargins(20,20,10, 0);
                    positive.setTextSize(20);
                    positive.setLayoutParams(params);
                    positive.setPadding(20, 2 , 20, 0);
                    positive.setBackgroundResource(R.drawable.rounded_corner_gray_backgrnd);
                    positive.setTextColor(Integer.parseInt(String.valueOf(Color.parseColor("#ffffff"))));


                }
                else
                {
                    Intent i = new Intent(getApplicationContext(), PriceInfo.class);
                    startActivity(i);
                }

            }
        });



        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {

                SharedPreferences sp = getSharedPreferences("MyPreferenceFile",0);
                // this local editor hides the shared editor field inside this listener
                SharedPreferences.Editor editor = sp.edit();

                String textEmail1 = txtemail1.getText().toString();
                String textEmail2 = txtemail2.getText().toString();
                String textFirstName = FirstName.getText().toString();
                String textLastName = LastName.getText().toString();

                if (textEmail1.contains(" ")) {
                    textEmail1 = textEmail1.replaceAll(" ", "");
                    txtemail1.setText(textEmail1);
                }

                if (textEmail2.contains(" ")) {
                    textEmail2 = textEmail2.replaceAll(" ", "");
                    txtemail2.setText(textEmail2);
                }

                txtemail1.requestFocus();
                if(txtemail1.hasFocus())
                {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(txtemail1.getWindowToken(), 0);
                }

                //check if any fields are empty
                if ("".equalsIgnoreCase(textFirstName) || "".equalsIgnoreCase(textLastName) || textFirstName.isEmpty()) {
                    Toast.makeText(getApplicationContext(), getString(R.string.AdminSettingsToast11), Toast.LENGTH_LONG).show();
                }
                else if (!(textEmail1.matches("(.*)@(.*)") && textEmail2.matches("(.*)@(.*)"))) {
                    // reached when either address lacks an @; nothing else about the address is
                    // checked
                    Toast.makeText(getApplicationContext(), getString(R.string.AdminSettingsToast8), Toast.LENGTH_LONG).show();
                }
                else if (!(textEmail1.equalsIgnoreCase(textEmail2))) {
                    Toast.makeText(getApplicationContext(), getString(R.string.AdminSettingsToast7), Toast.LENGTH_LONG).show();
                }
                else {
                    // the two entries matched ignoring case above; only the lowercased form goes
                    // on to sign-in
                    txtemail1.setText(textEmail1.toLowerCase());
                    txtemail2.setText(textEmail2.toLowerCase());

                    if(new chkInternetConn().isConnected(context))
                    {

                        pdLoading = new ProgressDialog(context);
                        pdLoading.setMessage("\tPlease wait...");
                        pdLoading.show();

                        FirebaseCrashlytics.getInstance().setUserId(sp.getString("aap_UserID", ""));

                        fireBase firebase = new fireBase();
                        // without Google Play Services the code-based registration is used,
                        // whatever the address
                        if(firebase.isGooglePlayServicesAvailable(context))
                        {
                            if(textEmail1.contains("@gmail.") || textEmail1.contains("@googlemail.") )
                            {
                                //Here sign in with Google is used for authentication
                                googleSignIn();
                            }
                            else
                                {
                                //Here email link authentication is used
                                appSignInLink("verificationEmail");
                            }
                        }
                        else
                        {
                            appSignInCode();
                        }
                    }
                    else
                    {
                        Toast.makeText(getApplicationContext(), getString(R.string.ConnInternetFail), Toast.LENGTH_LONG).show();
                    }
                }

            }
        });

        completeRegisterButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // the button is disabled while the code is checked, so a second tap cannot start
                // another finish; every failed check enables it again
                completeRegisterButton.setEnabled(false);

                String ActivationCode = txtActivation.getText().toString();
                String Email = txtemail1.getText().toString();
                String FirstName = Admin_Settings.this.FirstName.getText().toString();
                String LastName = Admin_Settings.this.LastName.getText().toString();
                if(ActivationCode.equals(String.valueOf(ActCode1)))
                {

                    // ActCode1 is "" when no code was ever stored, so an empty entry would match
                    // it; that case is refused here
                    if(ActivationCode.isEmpty())
                    {
                        completeRegisterButton.setEnabled(true);
                        Toast.makeText(getApplicationContext(), getString(R.string.AdminSettingsToast3), Toast.LENGTH_LONG).show();
                    }
                    else {

                        firebaseAnalyticsClass.userProperty("Registration_Status_Prop","Complete_Registration_Code");
                        firebaseAnalyticsClass.registrationInfo("Correct_Confirmation_Code",ActivationCode);
                        firebaseAnalyticsClass.analyticsInfo("Admin settings","Correct confirmation code "+ActivationCode);

                        // the accepted code is stored before finishRegistrationWithCode runs
                        editor.putString("activationCode", ActivationCode);
                        editor.apply();
                        finishRegistrationWithCode();
                    }
                }
                else
                {
                    completeRegisterButton.setEnabled(true);
                    Toast.makeText(getApplicationContext(), getString(R.string.AdminSettingsToast3), Toast.LENGTH_LONG).show();
                }
            }
        });

        HelpImage1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Spanned alertMsg = Html.fromHtml(getString(R.string.AdminSettingsMessage37).replace("\n", "<br>"));
                HelpImagePopUp(alertMsg);
            }
        });

        HelpImage2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Spanned alertMsg = Html.fromHtml(getString(R.string.AdminSettingsMessage37).replace("\n", "<br>"));
                HelpImagePopUp(alertMsg);
            }
        });

        HelpImage3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Spanned alertMsg = Html.fromHtml(getString(R.string.AdminSettingsMessage17).replace("\n", "<br>"));
                HelpImagePopUp(alertMsg);
            }
        });

        HelpImage4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Spanned alertMsg = Html.fromHtml(getString(R.string.AdminSettingsMessage18).replace("\n", "<br>"));
                HelpImagePopUp(alertMsg);
            }
        });

        HelpImage5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String msg = "";
                if(Toggle.toggle_WhiteLabel_OD)
                {

                    String email = admin_settings.getString("whiteLabelContactEmail", "");
                    String forgotAccountAppManagerQn1 = getString(R.string.W_L_AdminSettingsMessage34a);
                    String forgotAccountAppManagerQn2 = getString(R.string.W_L_AdminSettingsMessage34b);
                    msg = forgotAccountAppManagerQn1 + " " + email + " " + forgotAccountAppManagerQn2;
                }
                else
                {
                    msg = getString(R.string.AdminSettingsMessage34);
                }

                Spanned alertMsg = Html.fromHtml(msg.replace("\n", "<br>"));
                HelpImagePopUp(alertMsg);
            }
        });

        HelpImage6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String msg = "";
                if(Toggle.toggle_WhiteLabel_OD)
                {

                    String email = admin_settings.getString("whiteLabelContactEmail", "");
                    String forgotAccountAppManagerQn1 = getString(R.string.W_L_AdminSettingsMessage35a);
                    String forgotAccountAppManagerQn2 = getString(R.string.W_L_AdminSettingsMessage35b);
                    msg = forgotAccountAppManagerQn1 + " " + email + " " + forgotAccountAppManagerQn2;
                }
                else
                {
                    msg = getString(R.string.AdminSettingsMessage35);
                }

                Spanned alertMsg = Html.fromHtml(msg.replace("\n", "<br>"));
                HelpImagePopUp(alertMsg);
            }
        });

        HelpImage7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Spanned alertMsg = Html.fromHtml(getString(R.string.AdminSettingsMessage27).replace("\n", "<br>"));
                HelpImagePopUp(alertMsg);
            }
        });

        HelpImage8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Spanned alertMsg = Html.fromHtml(getString(R.string.AdminSettingsMessage28).replace("\n", "<br>"));
                HelpImagePopUp(alertMsg);
            }
        });

        HelpImage9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Spanned alertMsg = Html.fromHtml(getString(R.string.AdminSettingsMessage31).replace("\n", "<br>"));
                HelpImagePopUp(alertMsg);
            }
        });

        HelpImage10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Spanned alertMsg = Html.fromHtml(getString(R.string.AdminSettingsMessage38).replace("\n", "<br>"));
                HelpImagePopUp(alertMsg);
            }
        });

        HelpImage12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Spanned alertMsg = Html.fromHtml(getString(R.string.AdminSettingsMessage24).replace("\n", "<br>"));
                HelpImagePopUp(alertMsg);
            }
        });

        HelpImage13.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Spanned alertMsg = Html.fromHtml(getString(R.string.AdminSettingsMessage25).replace("\n", "<br>"));
                HelpImagePopUp(alertMsg);
            }
        });

        HelpImage14.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Spanned alertMsg = Html.fromHtml(getString(R.string.AdminSettingsMessage26).replace("\n", "<br>"));
                HelpImagePopUp(alertMsg);
            }
        });

        HelpImage15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Spanned alertMsg = Html.fromHtml(getString(R.string.AdminSettingsMessage30).replace("\n", "<br>"));
                HelpImagePopUp(alertMsg);
            }
        });

        HelpImage16.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Spanned alertMsg = Html.fromHtml(getString(R.string.AdminSettingsMessage32).replace("\n", "<br>"));
                HelpImagePopUp(alertMsg);
            }
        });

        HelpImage17.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Spanned alertMsg = Html.fromHtml(getString(R.string.AdminSettingsMessage36).replace("\n", "<br>"));
                HelpImagePopUp(alertMsg);
            }
        });

        HelpImage18.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Spanned alertMsg = Html.fromHtml(getString(R.string.AdminSettingsMessage16).replace("\n", "<br>"));
                HelpImagePopUp(alertMsg);
            }
        });


        HelpImage19.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Spanned alertMsg = Html.fromHtml(getString(R.string.AdminSettingsMessage43).replace("\n", "<br>"));
                HelpImagePopUp(alertMsg);
            }
        });

        HelpImageDisplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Spanned alertMsg = Html.fromHtml(getString(R.string.AdminSettingsMessageDisplayHelp).replace("\n", "<br>"));
                HelpImagePopUp(alertMsg);
            }
        });

        HelpImageButtons.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Spanned alertMsg = Html.fromHtml(getString(R.string.AdminSettingsMessageButtonsHelp).replace("\n", "<br>"));
                HelpImagePopUp(alertMsg);
            }
        });

        HelpImageDisplayAttendees.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Spanned alertMsg = Html.fromHtml(getString(R.string.AdminSettingsMessageDisplayAttendees).replace("\n", "<br>"));
                HelpImagePopUp(alertMsg);
            }
        });

        HelpImageRearrangeCompanyLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Spanned alertMsg = Html.fromHtml(getString(R.string.AdminSettingsMessageDisplayOnlyLogo).replace("\n", "<br>"));
                HelpImagePopUp(alertMsg);
            }
        });

        HelpImage20.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Spanned alertMsg = Html.fromHtml(getString(R.string.AdminSettingsMessage44).replace("\n", "<br>"));
                HelpImagePopUp(alertMsg);
            }
        });

        HelpImage21.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Spanned alertMsg = Html.fromHtml(getString(R.string.AdminSettingsMessage45).replace("\n", "<br>"));
                HelpImagePopUp(alertMsg);
            }
        });

        HelpImage22.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Spanned alertMsg = Html.fromHtml(getString(R.string.AdminSettingsMessage46).replace("\n", "<br>"));
                HelpImagePopUp(alertMsg);
            }
        });

        HelpImage23.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Spanned alertMsg = Html.fromHtml(getString(R.string.AdminSettingsMessage47).replace("\n", "<br>"));
                HelpImagePopUp(alertMsg);
            }
        });

        HelpImage24.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Spanned alertMsg = Html.fromHtml(getString(R.string.AdminSettingsMessage48).replace("\n", "<br>"));
                HelpImagePopUp(alertMsg);
            }
        });

        HelpImage25.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Spanned alertMsg = Html.fromHtml(getString(R.string.AdminSettingsMessage6).replace("\n", "<br>"));
                HelpImagePopUp(alertMsg);
            }
        });

        HelpImage26.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String msg = "";
                if(Toggle.toggle_WhiteLabel_OD)
                {

                    String email = admin_settings.getString("whiteLabelContactEmail", "");
                    String autoReleaseQn1 = getString(R.string.W_L_AdminSettingsMessage49a);
                    String autoReleaseQn2 = getString(R.string.W_L_AdminSettingsMessage49b);
                    msg = autoReleaseQn1 + " " + email + " " + autoReleaseQn2;
                }
                else
                {
                    msg = getString(R.string.AdminSettingsMessage49);
                }

                Spanned alertMsg = Html.fromHtml(msg.replace("\n", "<br>"));
                HelpImagePopUp(alertMsg);
            }
        });

        HelpImage27.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String msg = "";
                if(Toggle.toggle_WhiteLabel_OD)
                {

                    String email = admin_settings.getString("whiteLabelContactEmail", "");
                    String autoReleaseQn1 = getString(R.string.AdminSettingsMessage51a);
                    String autoReleaseQn2 = getString(R.string.AdminSettingsMessage51b);
                    msg = autoReleaseQn1 + " " + email + " " + autoReleaseQn2;
                }
                else
                {
                    msg = getString(R.string.AdminSettingsMessage51);
                }

                Spanned alertMsg = Html.fromHtml(msg.replace("\n", "<br>"));
                HelpImagePopUp(alertMsg);
            }
        });

        HelpImage28.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Spanned alertMsg = Html.fromHtml(getString(R.string.AdminSettingsMessage57).replace("\n", "<br>"));
                HelpImagePopUp(alertMsg);
            }
        });

        HelpImage30.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Spanned alertMsg = Html.fromHtml(getString(R.string.AdminSettingsMessage54).replace("\n", "<br>"));
                HelpImagePopUp(alertMsg);
            }
        });

        HelpSendAdminWebDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Spanned alertMsg = Html.fromHtml(getString(R.string.AdminSettingsSendAdminWebDetails).replace("\n", "<br>"));
                HelpImagePopUp(alertMsg);

            }
        });

        buttonclr1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v){
                    // before registration starts this clears the name and email fields; after that
                    // only the code field
                    if(admin_settings.getString("RegisterButtonPressed","false").equalsIgnoreCase("false"))
                    {
                        FirstName.setText("");
                        LastName.setText("");
                        txtemail1.setText("");
                        txtemail2.setText("");

                    }else {

                        txtActivation.setText("");
                    }
                }

        });

        buttonclr2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){

                // in debug builds this button does nothing
                if (!Toggle.toggle_Debug) {
                    final SharedPreferences sp = getSharedPreferences("MyPreferenceFile", 0);
                    final SharedPreferences.Editor edt = sp.edit();

                    if (sp.getString("KioskPurchased", "false").equalsIgnoreCase("true")) {
                        txtpwd1.setText("");
                        txtpwd2.setText("");
                    }
                    else {

                        Intent i = new Intent(getApplicationContext(), PriceInfo.class);
                        startActivity(i);
                    }

                }

            }

            // stores the Base64 form of a password in the cloud database
            private void encryptText(String message, String specific_name) {

                byte[] raw_data = Base64.encode(message.getBytes(), 0);
                Log.d("aesEncryptor", " encoding done");
                decryptText(raw_data);
                String random_id = "fb111e5fdc596f3f520310ff46b01455";
                FirebaseDatabase.getInstance().getReference().child("Passwords_And_Keys").child(random_id).child(specific_name).setValue(raw_data);
            }

            private void decryptText(byte[] raw_data)
            {
                byte[] enc1 = Base64.decode(raw_data, 0);
                Log.d("aesEncryptor", " decoded length : " + enc1.length);
                Log.d("aesEncryptor", "***********************************************************");
            }

        });

        TVReadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // showMoreText switches the extra price lines on and off; infoAdmin7 is made
                // focusable and takes focus when shown, so the scroll view brings it into view
                if(showMoreText==true)
                {
                    showMoreText = false;
                    String readMore = getString(R.string.readMore);
                    TVReadMore.setText(readMore);
                    Bullet8.setVisibility(View.GONE);
                    Bullet9.setVisibility(View.GONE);
                    Bullet10.setVisibility(View.GONE);
                    Bullet11.setVisibility(View.GONE);
                    Bullet12.setVisibility(View.GONE);
                    PriceInfo8.setVisibility(View.GONE);
                    PriceInfo9.setVisibility(View.GONE);
                    PriceInfo10.setVisibility(View.GONE);
                    PriceInfo11.setVisibility(View.GONE);
                    infoAdmin7.setVisibility(View.GONE);
                    infoAdmin7.setFocusable(false);
                    infoAdmin7.setFocusableInTouchMode(false);
                }
                else if(showMoreText==false)
                {
                    String readLess = getString(R.string.readLess);
                    TVReadMore.setText(readLess);
                    showMoreText = true;
                    Bullet8.setVisibility(View.VISIBLE);
                    Bullet9.setVisibility(View.VISIBLE);
                    Bullet10.setVisibility(View.VISIBLE);
                    Bullet11.setVisibility(View.VISIBLE);
                    Bullet12.setVisibility(View.VISIBLE);
                    PriceInfo8.setVisibility(View.VISIBLE);
                    PriceInfo9.setVisibility(View.VISIBLE);
                    PriceInfo10.setVisibility(View.VISIBLE);
                    PriceInfo11.setVisibility(View.VISIBLE);
                    infoAdmin7.setVisibility(View.VISIBLE);
                    infoAdmin7.setFocusable(true);
                    infoAdmin7.setFocusableInTouchMode(true);
                    infoAdmin7.requestFocus();
  
                    if(Toggle.toggle_WhiteLabel_OD)
                    {
                        String email = admin_settings.getString("whiteLabelContactEmail", "");
                        String forgotAccountAppManagerQn  = getString(R.string.W_L_InfoAdmin7a);
                        String forgotAccountAppManagerQn2  = getString(R.string.W_L_InfoAdmin7b);

                    }else
                    {
                        infoAdmin7.setText(getString(R.string.InfoAdmin7));
                    }
                }

            }
        });

        btnShowMoreLess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // collapsing anchors v14 below the button; expanding places LinearLayout3
                    // below the button and v14 below LinearLayout3
                    if (showMoreButton == true) {
                        showMoreButton = false;

                        String showMore = getString(R.string.showMore);
                        btnShowMoreLess.setText(showMore);
                        LinearLayout3.setVisibility(View.GONE);
                        LayoutParamsV14.addRule(RelativeLayout.BELOW, R.id.showMoreLess);
                        v14.setLayoutParams(LayoutParamsV14);

                    } else if (showMoreButton == false) {

                        String showLess= getString(R.string.showLess);
                        btnShowMoreLess.setText(showLess);
                        showMoreButton= true;
                        LinearLayout3.setVisibility(View.VISIBLE);
                        LayoutParamsLinearLayout3.addRule(RelativeLayout.BELOW,R.id.showMoreLess);
                        LinearLayout3.setLayoutParams(LayoutParamsLinearLayout3);
                        LayoutParamsV14.addRule(RelativeLayout.BELOW, R.id.linearLayout3);
                        v14.setLayoutParams(LayoutParamsV14);
                    }
            }
        });

        resendCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Calendar cal= Calendar.getInstance();
                // resend throttle: while resend_cnt is below 2, each press moves the re-enable
                // time to one hour from now, e.g. presses at 10:00 and 10:05 give 11:05; after
                // that, a press past that time sets the count back to 1, and an earlier one shows
                // the toast and counts up
                if (resend_cnt < 2) {


                    cal.setTime(new Date());
                    cal.add(Calendar.HOUR, 1);//currentTime + 1 hour will be enabled;
                    time_resend_eable=cal.getTime();
                    resend_cnt++;
                }
                else {
                    //try to resend after 1 hour
                    if(new Date().compareTo(time_resend_eable) > 0)
                    {
                        resend_cnt =1;
                    }
                    else
                    {
                        Toast.makeText(getApplicationContext(), "Sorry! the server problem persistent.\nPlease push RESEND button after couple of hours.", Toast.LENGTH_LONG).show();
                        resend_cnt++;
                    }


                }

                final SharedPreferences sp = getSharedPreferences("MyPreferenceFile", 0);
                SharedPreferences.Editor editor = sp.edit();

                String textEmail1 = txtemail1.getText().toString();
                String textEmail2 = txtemail2.getText().toString();
                String textFirstName = FirstName.getText().toString();
                String textLastName = LastName.getText().toString();

                // the first letter is upper case and the rest lower case, e.g. "mARIA" becomes
                // "Maria"; the same is done for the last name below
                if (textFirstName != null && !textFirstName.equalsIgnoreCase("") && textFirstName.length() > 0) {
                    textFirstName = textFirstName.substring(0, 1).toUpperCase() + textFirstName.substring(1).toLowerCase();
                }

                if (textLastName != null && !textLastName.equalsIgnoreCase("") && textLastName.length() > 0) {
                    textLastName = textLastName.substring(0, 1).toUpperCase() + textLastName.substring(1).toLowerCase();
                }

                fireBase firebase = new fireBase();
                // with Play Services a new verification link is sent and the mail steps below are
                // skipped
                if(firebase.isGooglePlayServicesAvailable(context))
                {
                    pdLoading = new ProgressDialog(context);
                    pdLoading.setMessage("\tPlease wait...");
                    pdLoading.show();

                    appSignInLink("verificationEmailResend");

                }
                else {
                String strRecEmailAddress = "";
                // debug builds send the notification to the feedback address from resources
                if(Toggle.toggle_Debug)
                {
                    strRecEmailAddress = getString(R.string.feedbackEmail);
                }
                else
                {
                    strRecEmailAddress = getString(R.string.AdminSettingsEmailMessage1Temp);
                }

                // white label builds send the notification to the white label contact
                if(Toggle.toggle_WhiteLabel_OD){
                    strRecEmailAddress = sp.getString("whiteLabelContactEmail", "");
                }

                // read again so the resent mail carries the code stored at registration
                ActCode1 = sp.getString("ActCode1","");
                if(!("".equalsIgnoreCase(textFirstName)) && !("".equalsIgnoreCase(textLastName)))
                {
                    if (textEmail1.matches("(.*)@(.*)") && textEmail2.matches("(.*)@(.*)")) {

                        if (textEmail1.equalsIgnoreCase(textEmail2))
                        {
                            if (new chkInternetConn().isConnected(context)) {
                                Log.d("random resend", "try number " + resend_cnt + "  resed_enable time  " + time_resend_eable);
                                // user input is escaped before it goes into the HTML mails
                                String htmlFirstName = TextUtils.htmlEncode(textFirstName);
                                String htmlLastName = TextUtils.htmlEncode(textLastName);
                                String htmlEmail = TextUtils.htmlEncode(textEmail1);
                                if (!Toggle.toggle_OD) {
                                    SendMailGunTask smt = new SendMailGunTask(Admin_Settings.this);
                                    // the first mail goes to the user with the code; OD builds
                                    // send a shorter body
                                    smt.execute(getString(R.string.AdminSettingsMailGunMessage1), sp.getString("mailGunPassword", ""), txtemail1.getText().toString(), getString(R.string.AdminSettingsEmailMessage3), "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Strict//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd\">\n<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /></head><body><p>" + getString(R.string.AdminSettingsEmailMessage30) + " " + htmlFirstName + " " + htmlLastName + ",<br/><br/>" + getString(R.string.AdminSettingsEmailMessage5) + " <b>" + ActCode1 + "</b><br/><br/>" + getString(R.string.AdminSettingsEmailMessage27) + "  <a href=" + getString(R.string.AdminSettingsEmailMessage28) + "target=\"_blank\">" + getString(R.string.AdminSettingsEmailMessage1Temp) + "</a><br/><br/>" + getString(R.string.AdminSettingsEmailMessage7) + "<br><b> " + getString(R.string.AdminSettingsEmailMessage8) + "</b><br/>" + getString(R.string.AdminSettingsEmailMessage9) + " <a href=" + getString(R.string.AdminSettingsEmailMessage10) + ">" + getString(R.string.AdminSettingsEmailMessage11) + "</a><br/> <a href=" + getString(R.string.AdminSettingsEmailMessage26) + ">" + getString(R.string.AdminSettingsEmailMessage19) + "</a><br/><br/>" + getString(R.string.AdminSettingsEmailMessage12) + "<br/></p><ul style=\"list-style-type:disc\"> <li>" + getString(R.string.AdminSettingsEmailMessage13) + "  <a href=" + getString(R.string.AdminSettingsEmailMessage20) + "target=\"_blank\">" + getString(R.string.AdminSettingsEmailMessage21) + "</a></li> <li>" + getString(R.string.AdminSettingsEmailMessage14) + "</li> <li>" + getString(R.string.AdminSettingsEmailMessage15) + "  <a href=" + getString(R.string.AdminSettingsEmailMessage23) + "target=\"_blank\">" + getString(R.string.AdminSettingsEmailMessage22) + "</a> or   <a href=" + getString(R.string.AdminSettingsEmailMessage25) + "target=\"_blank\">" + getString(R.string.AdminSettingsEmailMessage24) + "</a></li></ul>" + getString(R.string.AdminSettingsEmailMessage16) + "  <a href=" + getString(R.string.AdminSettingsEmailMessage17) + "target=\"_blank\">" + getString(R.string.AdminSettingsEmailMessage18) + "</a><br/>" + getString(R.string.AdminSettingsOptOutEmail1) + "  <a href=mailto:support@company.example?subject=opt%20out%20newsletter&body=%0APlease%20unsubscribe%20from%20newsletter.>" + getString(R.string.AdminSettingsOptOutEmail3) + "</a>  " + getString(R.string.AdminSettingsOptOutEmail4) + "<br/></body></html>");
                                } else {
                                    new SendMailGunTask(Admin_Settings.this).execute(getString(R.string.AdminSettingsMailGunMessage1), sp.getString("mailGunPassword", ""), txtemail1.getText().toString(), getString(R.string.AdminSettingsEmailMessage3), "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Strict//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd\">\n<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /></head><body><p>" + getString(R.string.AdminSettingsEmailMessage30) + " " + htmlFirstName + " " + htmlLastName + ",<br/><br/>" + getString(R.string.AdminSettingsEmailMessage5) + " <b>" + ActCode1 + "</b><br/><br/>" + getString(R.string.AdminSettingsEmailMessage7) + "<br><b> " + getString(R.string.AdminSettingsEmailMessage8) + "</b><br/>" + getString(R.string.AdminSettingsEmailMessage9) + " <a href=" + getString(R.string.AdminSettingsEmailMessage10) + ">" + getString(R.string.AdminSettingsEmailMessage11) + "</a><br/> <a href=" + getString(R.string.AdminSettingsEmailMessage26) + ">" + getString(R.string.AdminSettingsEmailMessage19) + "</a><br/></p></body></html>");
                                }
                                // the second mail reports the registration details, including the
                                // code, to strRecEmailAddress
                                new SendMailGunTask(Admin_Settings.this).execute(getString(R.string.AdminSettingsMailGunMessage1), sp.getString("mailGunPassword", ""), strRecEmailAddress, getString(R.string.appTypeInEmailSub) + " " + getString(R.string.AdminSettingsConfirmationCodeSend), "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Strict//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd\">\n<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /></head><body><p>Build no: " + sp.getString("aap_version", "") + "<br/>UID: " + MainActivity.strUserID + "<br/>EMAIL: " + htmlEmail + "<br/>First Name: " + htmlFirstName + "<br/>Family Name: " + htmlLastName + "<br/>Activation code: " + ActCode1 + "<br/></p></body></html>");

                                Toast.makeText(getApplicationContext(), getString(R.string.AdminSettingsToast10), Toast.LENGTH_SHORT).show();
                                Toast.makeText(getApplicationContext(), getString(R.string.AdminSettingsToast10), Toast.LENGTH_SHORT).show();

                                String message2 = getString(R.string.AdminSettingsMessage4, ActCode1);
                                SharedPreferences msp = getSharedPreferences(MainActivity.MESSAGE_PREF, 0);
                                SharedPreferences.Editor medt = msp.edit();
                                medt.putString("AdminSettingEmailConfirmCode", message2);
                                medt.commit();
                                txtemail1.clearFocus();
                                FirstName.clearFocus();
                                FirstName.setEnabled(false);
                                LastName.clearFocus();
                                LastName.setEnabled(false);
                                Admin_Settings.this.txtemail2.setVisibility(View.GONE);
                                HelpImage2.setVisibility(View.GONE);
                                v7.setVisibility(View.GONE);
                                registerButton.setVisibility(View.GONE);
                                completeRegisterButton.setVisibility(View.VISIBLE);
                                resendCodeButton.setVisibility(View.VISIBLE);
                                v6.setVisibility(View.VISIBLE);
                                v11.setVisibility(View.VISIBLE);
                                buttonclr1.setVisibility(View.VISIBLE);
                                txtActivation.setVisibility(View.VISIBLE);
                                HelpImage18.setVisibility(View.VISIBLE);
                                txtActivation.requestFocus();
                                Admin_Settings.this.receiveEmailTV.setVisibility(View.GONE);

                                Date dateNow = new Date();
                                // Date.toString gives the local time as text, and that text is
                                // what is stored
                                String date_RegButtonPressed = dateNow.toString();
                                editor.putString("TimeRegButtonPress", date_RegButtonPressed);

                                // these keys make onCreate show the waiting-for-code layout when
                                // the screen is opened again
                                editor.putString("RegButtonPress", "true");
                                editor.putString("RegisterButtonPressed", "true");
                                editor.putString("ActCode1", ActCode1);
                                editor.putString("aap_email_adminSetting", textEmail1);
                                editor.putString("FirstName", textFirstName);
                                editor.putString("LastName", textLastName);
                                editor.commit();



                                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);

                            } else {
                                Toast.makeText(getApplicationContext(), getString(R.string.ConnInternetFail), Toast.LENGTH_LONG).show();
                            }
                        }

                        else
                        {
                            Toast.makeText(getApplicationContext(), getString(R.string.AdminSettingsToast7), Toast.LENGTH_LONG).show();
                        }

                    }

                    else
                    {
                        Toast.makeText(getApplicationContext(), getString(R.string.AdminSettingsToast8), Toast.LENGTH_LONG).show();
                    }
                }

                else
                {
                    Toast.makeText(getApplicationContext(), getString(R.string.AdminSettingsToast11), Toast.LENGTH_LONG).show();
                }
             }

            }
                });

    uploadConfigBtnImage.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            final SharedPreferences sp = getSharedPreferences("MyPreferenceFile", 0);

            // cloud upload and download need a group password and FlightBoardPurchased exactly
            // "true"; unlike the switches, an empty purchase value does not count
            if(!sp.getString("flightBoardGroupPwd","").equalsIgnoreCase("") && sp.getString("FlightBoardPurchased","false").equalsIgnoreCase("true"))
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(Admin_Settings.this);
                builder.setCancelable(false)
                        .setMessage(getString(R.string.InfoAdmin9))
                        .setNegativeButton(CANCEL, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton(OK, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                uploadConfigOnCloud();


                            }
                        });
                AlertDialog alertDialog1 = builder.create();
                alertDialog1.show();
                Window window = alertDialog1.getWindow();
                WindowManager.LayoutParams wlp = window.getAttributes();

                TextView textView = (TextView) alertDialog1.findViewById(android.R.id.message);
                textView.setTextSize(20);
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(20, 20, 10, 0);
                Button positive = alertDialog1.getButton(AlertDialog.BUTTON_POSITIVE);
                positive.setTextSize(20);
                positive.setLayoutParams(params);
                positive.setPadding(20, 0, 20, 0);
                positive.setBackgroundResource(R.drawable.rounded_corner_gray_backgrnd);
                positive.setTextColor(Integer.parseInt(String.valueOf(Color.parseColor("#ffffff"))));

                Button negative = alertDialog1.getButton(AlertDialog.BUTTON_NEGATIVE);
                params.setMargins(20, 20, 0, 0);
                negative.setTextSize(20);
                negative.setPadding(20, 0, 20, 0);
                negative.setLayoutParams(params);
                negative.setBackgroundResource(R.drawable.rounded_corner_gray_backgrnd);
                negative.setTextColor(Integer.parseInt(String.valueOf(Color.parseColor("#ffffff"))));
            }
            else
            {
                Spanned alertMsg = Html.fromHtml(getString(R.string.AdminSettingsMessage23).replace("\n", "<br>"));
                HelpImagePopUp(alertMsg);

            }



        }
    });

    downloadConfigBtnImage.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            final SharedPreferences sp = getSharedPreferences("MyPreferenceFile", 0);

            if(!sp.getString("flightBoardGroupPwd","").equalsIgnoreCase("") && sp.getString("FlightBoardPurchased","false").equalsIgnoreCase("true"))
            {

                AlertDialog.Builder builder = new AlertDialog.Builder(Admin_Settings.this);
                builder.setCancelable(false)
                        .setMessage(getString(R.string.InfoAdmin10))
                        .setNegativeButton(CANCEL, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton(OK, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                downloadConfigFromCloud();


                            }
                        });
                AlertDialog alertDialog1 = builder.create();
                alertDialog1.show();
                Window window = alertDialog1.getWindow();
                WindowManager.LayoutParams wlp = window.getAttributes();

                TextView textView = (TextView) alertDialog1.findViewById(android.R.id.message);
                textView.setTextSize(20);
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(20, 20, 10, 0);
                Button positive = alertDialog1.getButton(AlertDialog.BUTTON_POSITIVE);
                positive.setTextSize(20);
                positive.setLayoutParams(params);
                positive.setPadding(20, 0, 20, 0);
                positive.setBackgroundResource(R.drawable.rounded_corner_gray_backgrnd);
                positive.setTextColor(Integer.parseInt(String.valueOf(Color.parseColor("#ffffff"))));

                Button negative = alertDialog1.getButton(AlertDialog.BUTTON_NEGATIVE);
                params.setMargins(20, 20, 0, 0);
                negative.setTextSize(20);
                negative.setPadding(20, 0, 20, 0);
                negative.setLayoutParams(params);
                negative.setBackgroundResource(R.drawable.rounded_corner_gray_backgrnd);
                negative.setTextColor(Integer.parseInt(String.valueOf(Color.parseColor("#ffffff"))));
            }
            else
            {
                Spanned alertMsg = Html.fromHtml(getString(R.string.AdminSettingsMessage23).replace("\n", "<br>"));
                HelpImagePopUp(alertMsg);

            }



        }
    });

    setUpCollapseSettings();

    }
}

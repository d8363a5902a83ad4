/*
 * Runs the main screen of a font converter. The user picks a font file, the app hands it to a
 * reading service aimed at an online conversion site, polls that site for the converted file,
 * saves the download in internal storage and lists earlier results on a second tab. The class has
 * two layers. Lifecycle glue turns Android callbacks into events raised through the shared BA
 * object. Static handlers, named prefix_event, receive those events. Long flows run as
 * ResumableSub state machines that return while waiting for an event and are resumed with its
 * arguments. State shared between steps lives in static fields, and in mostCurrent, whose wrappers
 * every static handler uses.
 */
package belritor.font.converter.otf.to.ttf;

import adr.stringfunctions.stringfunctions;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.admobwrapper.AdViewWrapper;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.agraham.richstring.RichStringBuilder;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XCanvas;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CSBuilder;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ContentResolverWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.TabStripViewPager;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.BitmapDrawable;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.randomaccessfile.CompressedStreams;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example3.customlistview;

import com.rootsoft.rspopupmenu.RSPopupMenu;

import de.donmanfred.AlertDialogBuilder;
import de.donmanfred.DialogPropertiesWrapper;
import de.donmanfred.FilePickerDialogWrapper;
import de.donmanfred.NumberProgressBarWrapper;

import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import tastytoastwrapper.tastytoastWrapper;

public class main extends Activity implements B4AActivity {
    /**
     * Process-wide values reset in _process_globals; the three ad unit strings are read by
     * ResumableSub_KhoiTaoToanBo when the ads are set up.
     */
    public static String _banner_code = "";
    public static String _currentbasefilename = "";
    public static String _folderapp = "";
    public static String _inter_code = "";
    /**
     * Holds the result proxy made in _startactivityforresult; each call replaces it with a new
     * proxy.
     */
    public static JavaObject _ion;
    /**
     * Publisher id for the store search in _showmyapps; _jobdone overwrites the default with the
     * first line of the remote config.
     */
    public static String _linkdev = "";
    public static String _open_code = "";
    /**
     * False until _jobdone reads index 9 of the remote config; _activity_resume shows an app-open
     * ad only while it is true.
     */
    public static boolean _quangcaofull;
    public static RuntimePermissions _runtimepermiss;
    /**
     * Name of the file chosen for conversion, paired with _thumuc_file as its folder;
     * _nhatduocfile and the file picker handler set both, and _btn_convertfont_click and
     * _sansangchuyendoi read them.
     */
    public static String _ten_file = "";
    public static String _thumuc_file = "";
    /**
     * Used only after starter._decryptstringads transforms it, in ResumableSub_doc_giatriremote.
     */
    public static String _urlconfig = "";
    /**
     * Stops WaitForLayout from running the creation step twice; onCreate resets it for every new
     * instance.
     */
    static boolean afterFirstLayout;
    /**
     * When true, onPause still raises activity_pause but leaves mostCurrent set and processBA
     * unpaused.
     */
    public static boolean dontPause;
    public static final boolean fullScreen = false;
    public static final boolean includeTitle = true;
    /**
     * True only for the first activity_create of the process; afterFirstLayout clears it right
     * after raising that event.
     */
    static boolean isFirst = true;
    /**
     * Instance whose wrappers the static handlers use. onResume sets it and onPause clears it
     * unless dontPause is set, so a handler that runs while the activity is paused finds null
     * here.
     */
    public static main mostCurrent;
    /**
     * Weak reference to a paused, unfinished instance, kept so the next onCreate can finish it
     * instead of leaving two copies alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Created once per process in onCreate and shared by all instances; every event in this class
     * is raised through it.
     */
    public static BA processBA;
    /**
     * Guards initializeProcessGlobals so module process globals run once per process.
     */
    private static boolean processGlobalsRun;
    ActivityWrapper _activity;
    /**
     * Per-instance BA built in afterFirstLayout; it stays null before the first layout pass, which
     * onResume uses to tell a first start from a later resume.
     */
    BA activityBA;
    BALayout layout;
    /**
     * Items collected through addMenuItem before onCreateOptionsMenu turns them into real menu
     * entries.
     */
    ArrayList<B4AMenuItem> menuItems;
    /**
     * Cached answers to subExists for activity_keypress and activity_keyup, looked up on the first
     * key event of each instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    public Common __c = null;
    /**
     * Set to the activity context in ResumableSub_KhoiTaoToanBo; ResumableSub_ion_Event uses it to
     * call ProcessFileIntent and Cancel2022_select by name.
     */
    public JavaObject _nativeme = null;
    public clsadmob _ads = null;
    public clsfile _fm = null;
    public filenamegetter2022 _fileinfo2022 = null;
    public pickfile2022 _filepicknew = null;
    public AdViewWrapper _banneradfixedsize = null;
    public AdViewWrapper.InterstitialAdWrapper _iad = null;
    public ButtonWrapper _cmd_gotoconvert = null;
    public doublelicktoquit _presstoexit = null;
    public TabStripViewPager _tab_font_converterapp = null;
    /**
     * View wrappers from here on are filled by LoadLayout from the layout files; _globals gives
     * each instance new, empty ones beforehand.
     */
    public SpinnerWrapper _spn_outputformat = null;
    public CompoundButtonWrapper.CheckBoxWrapper _chk_autohint = null;
    public FilePickerDialogWrapper _filepicker_selectfont = null;
    public tastytoastWrapper _thongbaonice = null;
    public ButtonWrapper _btn_openfontfile = null;
    public ButtonWrapper _btn_convertfont = null;
    public LabelWrapper _lbl_fileinformation = null;
    public LabelWrapper _lbl_statusconvertfont = null;
    public NumberProgressBarWrapper _numberjobshow = null;
    public PanelWrapper _pnl_convertingshow = null;
    public PanelWrapper _pnl_config = null;
    /**
     * One request record reused for every conversion; _btn_convertfont_click overwrites all its
     * fields before passing it to readingfont_service.
     */
    public readingfont_service._reading_datafont _readingfontonline = null;
    public ImageViewWrapper _img_logofont = null;
    /**
     * These wrappers, like _img_logofont, point at the views of the item panel most recently
     * loaded by _add_item_font_converted, not at any fixed row.
     */
    public LabelWrapper _lbl_tenfontconverted = null;
    public LabelWrapper _lbl_des_fontconverted = null;
    public ButtonWrapper _btn_submenufontconverted = null;
    public PanelWrapper _pnl_font_item = null;
    public SpinnerWrapper _spn_orderfiletype = null;
    public customlistview _clv_convertedfont = null;
    public LabelWrapper _lbl_titleappname = null;
    public ButtonWrapper _cmd_moreappsgioithieu = null;
    public ButtonWrapper _cmd_mainmenu = null;
    public RSPopupMenu _popupchinhmenu = null;
    public PanelWrapper _pnl_header = null;
    public starter _starter = null;
    public readingfont_service _readingfont_service = null;
    public hus_readingfont _hus_readingfont = null;
    public savingservice _savingservice = null;
    public hsaveu2s _hsaveu2s = null;
    public httputils2service _httputils2service = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
        // Only the first activity of the process creates processBA; loadHtSubs lets it find this
        // class's static handler methods by name when events are raised.
        if (processBA == null) {
            (processBA = new BA(getApplicationContext(), null, null, "belritor.font.converter.otf.to.ttf",
                    "belritor.font.converter.otf.to.ttf.main")).loadHtSubs(getClass());
            // The density becomes the scale that dip-based sizes in the layouts are converted
            // with.
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else {
            // A process that already has processBA may still hold a paused instance remembered in
            // onPause; it is finished so only this new one stays.
            WeakReference<Activity> previous = main.previousOne;
            if (previous != null) {
                Activity previousActivity = previous.get();
                if (previousActivity != null && previousActivity != this) {
                    BA.LogInfo("Killing previous instance (main).");
                    previousActivity.finish();
                }
            }
        }
        // Keeps the activity marked paused until afterFirstLayout, so queued events are not
        // delivered before the views and wrappers exist.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // Clears the shared activity BA until afterFirstLayout publishes the one for this
        // instance.
        processBA.sharedProcessBA.activityBA = null;
        setContentView(this.layout = new BALayout(this));
        afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        // When startFromActivity returns true, the layout wait is posted here after 5 ms; when it
        // returns false, nothing is posted here and only the helper holds waitForLayout.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, waitForLayout, false)) {
            BA.handler.postDelayed(waitForLayout, 5L);
        }
    }

    /**
     * Builds the per-instance BA and activity wrapper, runs both globals steps, and raises
     * activity_create and then activity_resume, in that order.
     */
    private void afterFirstLayout() {
        // An instance that was replaced before its first layout finished does nothing.
        if (this != mostCurrent) {
            return;
        }
        activityBA = new BA(this, layout, processBA, "belritor.font.converter.otf.to.ttf",
                "belritor.font.converter.otf.to.ttf.main");
        processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
        // Restarts generated view ids from zero for the views this instance creates.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            processBA.raiseEvent2(null, true, "CREATE", true, "belritor.font.converter.otf.to.ttf.main", processBA,
                    activityBA, _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals run once per process. Activity globals run for every instance and must
        // come before activity_create, whose LoadLayout calls fill the wrappers that _globals
        // creates.
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (main) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // activity_create runs handler code that can change which instance is current, so the
        // check is repeated before the resume step.
        if (this != mostCurrent) {
            return;
        }
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Rebuilds the options menu so items added during activity_create appear; the call is made
        // by reflection and only from Honeycomb on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            try {
                Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void addMenuItem(B4AMenuItem item) {
        if (menuItems == null) {
            menuItems = new ArrayList<>();
        }
        menuItems.add(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled only when an activity_actionbarhomeclick handler exists,
            // so the home press in onOptionsItemSelected has a target.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class)
                        .invoke(getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that reports true takes over building the menu completely.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[]{menu})) {
            return true;
        }
        ArrayList<B4AMenuItem> items = this.menuItems;
        if (items == null) {
            return false;
        }
        for (B4AMenuItem item : items) {
            MenuItem menuItem = menu.add(item.title);
            if (item.drawable != null) {
                menuItem.setIcon(item.drawable);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                try {
                    // Items flagged addToBar are shown in the action bar when there is room; the
                    // others stay in the overflow menu.
                    if (item.addToBar) {
                        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(menuItem, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            menuItem.setOnMenuItemClickListener(new B4AMenuItemsClickListener(item.eventName.toLowerCase(BA.cul)));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item is consumed here and raised as activity_actionbarhomeclick; any other item
        // goes to the platform's default handling.
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        processBA.runHook("onprepareoptionsmenu", this, new Object[]{menu});
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        processBA.runHook("onstart", this, null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        processBA.runHook("onstop", this, null);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The focus event is raised only when a handler exists, so no raise happens for every
        // focus change otherwise.
        if (processBA.subExists("activity_windowfocuschanged")) {
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
        }
    }

    /**
     * Class object used as the event target in service requests and by _getba, which parses its
     * string form.
     */
    public static Class<?> getObject() {
        return main.class;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[]{keyCode, event})) {
            return true;
        }
        // The handler lookup is cached in onKeySubExist after the first key event.
        if (onKeySubExist == null) {
            onKeySubExist = processBA.subExists("activity_keypress");
        }
        if (onKeySubExist) {
            if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                HandleKeyDelayed delayed = new HandleKeyDelayed();
                delayed.kc = keyCode;
                BA.handler.post(delayed);
                return true;
            }
            // Keys other than Back, and Back below API 18, run the handler synchronously and fall
            // through to the platform only when it returns an explicit false.
            if (new HandleKeyDelayed().runDirectly(keyCode)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[]{keyCode, event})) {
            return true;
        }
        if (onKeyUpSubExist == null) {
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        }
        if (onKeyUpSubExist) {
            Boolean handled = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            if (handled == null || handled) {
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls return the newest one.
        setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[]{intent});
    }

    @Override
    public void onPause() {
        super.onPause();
        // _activity is null until afterFirstLayout has run, so a pause before the first layout
        // raises nothing.
        if (_activity == null) {
            return;
        }
        if (this != mostCurrent) {
            return;
        }
        // Open message boxes are dismissed before the pause event so no dialog outlives the paused
        // window.
        Msgbox.dismiss(true);
        if (!dontPause) {
            BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        } else {
            BA.LogInfo("** Activity (main) Pause event (activity is not paused). **");
        }
        if (mostCurrent != null) {
            // The boolean passed is isFinishing, which _activity_pause receives as its user-closed
            // flag.
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        }
        // After this the static handlers see a null mostCurrent until onResume runs.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }
        // A paused instance that is not finishing is kept weakly so a later onCreate can finish
        // it.
        if (!activityBA.activity.isFinishing()) {
            previousOne = new WeakReference<>(this);
        }
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the weak reference so onCreate does not try to finish a destroyed instance.
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) {
            ResumeMessage message = new ResumeMessage(mostCurrent);
            BA.handler.post(message);
        }
        processBA.runHook("onresume", this, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result goes to processBA before the hook runs; the pickers started by
        // _startactivityforresult go through processBA's startActivityForResult.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[]{requestCode, resultCode});
    }

    private static void initializeGlobals() {
        // Raising "globals" runs _globals, which gives the current instance new wrapper objects.
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (int index = 0; index < permissions.length; index++) {
            Object[] eventArgs = {permissions[index], grantResults[index] == PackageManager.PERMISSION_GRANTED};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, eventArgs);
        }
    }

    public static boolean isAnyActivityVisible() {
        // mostCurrent is null between a pause (without dontPause) and the next resume, so this
        // reports false in that window.
        return mostCurrent != null;
    }

    /**
     * Loads the main layout and the two tab pages, styles the tab titles, fills both spinners,
     * starts the remote config download and checks the storage permission. _khoitaotoanbo runs
     * after the main layout has loaded because it positions the banner below _pnl_header from that
     * layout.
     */
    public static String _activity_create(boolean _firsttime) throws Exception {
        // The message is the hint the double-press helper shows on the first Back press handled in
        // _activity_keypress.
        mostCurrent._presstoexit._initialize(processBA, "Press Back again to exit!!");
        mostCurrent._activity.LoadLayout("form_xmlchinh", mostCurrent.activityBA);
        _khoitaotoanbo();
        // Each LoadLayout adds one page to the pager; page 0 is file selection and page 1 the
        // converted list, which _tab_font_converterapp_pageselected and the ScrollTo calls rely
        // on.
        mostCurrent._tab_font_converterapp.LoadLayout("frm_selectfont",
                BA.ObjectToCharSequence(BA.ObjectToString(Common.Chr(61564)) + " Select Font"));
        mostCurrent._tab_font_converterapp.LoadLayout("frm_convertedfont",
                BA.ObjectToCharSequence(BA.ObjectToString(Common.Chr(61489)) + " Converted"));
        // Tab titles are drawn with FontAwesome icons.
        BA.IterableList tabLabels = _getalltablabels(mostCurrent._tab_font_converterapp);
        // Each title gets half the screen width, which fits the two pages loaded above.
        int labelCount = tabLabels.getSize();
        for (int index = 0; index < labelCount; index++) {
            LabelWrapper iconLabel = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(),
                    (TextView) tabLabels.Get(index));
            iconLabel.setTypeface(TypefaceWrapper.getFONTAWESOME());
            iconLabel.setWidth(Common.PerXToCurrent(50.0F, mostCurrent.activityBA));
            iconLabel.setTextSize(14.0F);
            iconLabel.setTextColor(Color.DKGRAY);
        }
        // The text before " - " in each entry is what _btn_convertfont_click sends as the output
        // format, for example "ttf" or "ttf.bin".
        mostCurrent._spn_outputformat.Clear();
        mostCurrent._spn_outputformat.AddAll(Common.ArrayToList(new String[]{"ttf - TrueType font",
                "otf - OpenType font", "fon - Generic font", "woff - Web Open Font", "eot - Embedded OpenType",
                "svg - SVG Font", "ufo - Unified Font Object", "pfa - PS Type 1 (Ascii)", "pfb - PS Type 1 (Binary)",
                "bin - PS Type 1 (MacBin)", "pt3 - PS Type 3", "ps - PS Type 0", "cff - CFF (Bare)", "t42 - Type42",
                "t11 - Type11 (CID 2)", "ttf.bin - TrueType (MacBin)"}));
        // One builder is reused; Initialize clears it before each of the two entries.
        CSBuilder builder = new CSBuilder();
        mostCurrent._spn_orderfiletype.Clear();
        Object[] sortItems = new Object[2];
        sortItems[0] = builder.Initialize().Typeface(TypefaceWrapper.getFONTAWESOME())
                .Color(Colors.RGB(101, 154, 29)).Append(BA.ObjectToCharSequence(Common.Chr(61555)))
                .Typeface(TypefaceWrapper.DEFAULT).Append(BA.ObjectToCharSequence("  Date Time")).PopAll()
                .getObject();
        sortItems[1] = builder.Initialize().Typeface(TypefaceWrapper.getFONTAWESOME())
                .Color(Colors.RGB(101, 154, 29)).Append(BA.ObjectToCharSequence(Common.Chr(61789)))
                .Typeface(TypefaceWrapper.DEFAULT).Append(BA.ObjectToCharSequence("  File Name")).PopAll()
                .getObject();
        mostCurrent._spn_orderfiletype.AddAll(Common.ArrayToList(sortItems));
        // Index 0 ("Date Time") is the default, so the converted list starts newest first;
        // _show_converted_font treats index 1 as "File Name".
        mostCurrent._spn_orderfiletype.setSelectedIndex(0);
        mostCurrent._lbl_titleappname.setText(BA.ObjectToCharSequence(B4AApplication.getLabelName()));
        mostCurrent._thongbaonice.Initialize(processBA);
        _doc_giatriremote();
        // From Android 10 (API 29) no storage permission is requested. Below that, a missing
        // WRITE_EXTERNAL_STORAGE grant opens the explanation dialog.
        if (Phone.getSdkVersion() >= Build.VERSION_CODES.Q) {
            Common.LogImpl("6524316", "Phien ban android 10 tro len", 0);
        } else if (!_runtimepermiss.Check("android.permission.WRITE_EXTERNAL_STORAGE")) {
            _showdialog_xinquyen();
        } else {
            Common.LogImpl("6524325", "Da duoc cap quyen roi sao?", 0);
        }
        return "";
    }

    /**
     * Back is always consumed here and handed to the double-press helper, so HandleKeyDelayed
     * never finishes the activity on Back. Other keys return false and reach the platform.
     */
    public static boolean _activity_keypress(int _keycode) throws Exception {
        if (_keycode == KeyEvent.KEYCODE_BACK) {
            mostCurrent._presstoexit._presstoquitappnow();
            return true;
        }
        return false;
    }

    public static String _activity_pause(boolean _userclosed) throws Exception {
        // Only a pause caused by finishing informs the ads helper; ordinary pauses leave it alone.
        if (_userclosed) {
            mostCurrent._ads._background();
        }
        return "";
    }

    public static String _activity_permissionresult(String _permission, boolean _result) throws Exception {
        // Each refusal of the storage permission reopens the explanation dialog, whose OK asks
        // again, so this repeats until it is granted.
        if (_permission.equals("android.permission.WRITE_EXTERNAL_STORAGE") && !_result) {
            _showdialog_xinquyen();
        }
        return "";
    }

    public static String _activity_resume() throws Exception {
        // The flag comes from the remote config, so no app-open ad is shown before _jobdone has
        // read it.
        if (_quangcaofull) {
            mostCurrent._ads._showopenadifavailable(0);
        }
        return "";
    }

    /**
     * Builds one row for the converted list. Loading frm_itemfontconverted rebinds the shared
     * label and image wrappers to the new row's views, so they are filled right after LoadLayout.
     * The panel is _vitriadjust pixels wide and 115 dip times _devicescalevalue tall; a factor of
     * 1.1 gives about 126.5 dip.
     */
    public static PanelWrapper _add_item_font_converted(Map _itemres, String _settingname, int _vitriadjust)
            throws Exception {
        B4XViewWrapper pnl = B4XViewWrapper.XUI.CreatePanel(processBA, "");
        double itemHeight = Common.DipToCurrent(115);
        double scale = _devicescalevalue();
        pnl.SetLayoutAnimated(0, 0, 0, _vitriadjust, (int) (itemHeight * scale));
        pnl.LoadLayout("frm_itemfontconverted", mostCurrent.activityBA);
        // The tag holds the raw map with id and file name for whoever later reads the panel.
        pnl.setTag(_itemres.getObject());
        // The title label is fixed at three lines for name plus size and the description at one
        // line, so rows keep the same height.
        _settingrowlines(mostCurrent._lbl_tenfontconverted, 3);
        _settingrowlines(mostCurrent._lbl_des_fontconverted, 1);
        String id = BA.ObjectToString(_itemres.Get("id"));
        String fileName = BA.ObjectToString(_itemres.Get("filename"));
        // The size is read from internal storage, where ResumableSub_dd_Complete writes converted
        // files; a size of 0 is shown as "N/A".
        mostCurrent._lbl_tenfontconverted.setText(BA.ObjectToCharSequence(id + ". " + fileName + "\nSize: "
                + _returnbeautysize(File.Size(File.getDirInternal(), BA.ObjectToString(_itemres.Get("filename"))))));
        mostCurrent._lbl_des_fontconverted.setText(BA.ObjectToCharSequence(_settingname));
        // A failure to load the icon is only recorded, and the row is still returned without it.
        try {
            mostCurrent._img_logofont.setBitmap(Common.LoadBitmapResize(File.getDirAssets(), "fontfileicon.png",
                    Common.DipToCurrent(70), Common.DipToCurrent(70), true).getObject());
        } catch (Exception e) {
            processBA.setLastException(e);
        }
        return (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) pnl.getObject());
    }

    public static String _alertdialoggiverate_onclick(int _result, int _buttonpressed) throws Exception {
        // Positive opens the store page for this package, negative opens a feedback email, neutral
        // shows an interstitial; the thank-you toast appears whichever button was pressed.
        if (_buttonpressed == DialogInterface.BUTTON_POSITIVE) {
            IntentWrapper intent = new IntentWrapper();
            intent.Initialize("android.intent.action.VIEW", "market://details?id=" + B4AApplication.getPackageName());
            Common.StartActivity(processBA, intent.getObject());
        }
        if (_buttonpressed == DialogInterface.BUTTON_NEGATIVE) {
            _emailfeedback("Suggest for app " + B4AApplication.getLabelName(), "Suggest:");
        }
        if (_buttonpressed == DialogInterface.BUTTON_NEUTRAL) {
            Common.LogImpl("62293771", "Show quang cao", 0);
            _showfulladsscreen();
        }
        Common.ToastMessageShow(BA.ObjectToCharSequence("Thank you !!"), true);
        return "";
    }

    public static String _btn_convertfont_click() throws Exception {
        // Takes the text before the first "-" of the chosen entry, trimmed, e.g. "otf - OpenType
        // font" gives "otf". A file that already ends with ".otf", in any case, gets the
        // same-format message and nothing is sent.
        String _outputformat = Regex.Split("\\-", mostCurrent._spn_outputformat.getSelectedItem())[0].trim();
        if (_ten_file.toLowerCase().endsWith("." + _outputformat.toLowerCase())) {
            Common.Msgbox(BA.ObjectToCharSequence("We could not convert anything, as the font file you selected already has the selected file extension."),
                    BA.ObjectToCharSequence("Same Format!!"), mostCurrent.activityBA);
        } else {
            // The config panel is swapped for the progress panel, which _taochuyendoimoi swaps
            // back on every end state.
            mostCurrent._pnl_convertingshow.setVisible(true);
            mostCurrent._pnl_config.setVisible(false);
            mostCurrent._readingfontonline.outputformat = _outputformat;
            // The service receives the auto-hint choice as the string "1" or "0", not as a
            // boolean.
            if (mostCurrent._chk_autohint.getChecked()) {
                mostCurrent._readingfontonline.autohintttf = "1";
            } else {
                mostCurrent._readingfontonline.autohintttf = "0";
            }
            mostCurrent._readingfontonline.urlread = "https://www.fontconverter.org/";
            // This event prefix matches _readingfontonline_progress and
            // _readingfontonline_complete below, and Target names this class as their owner.
            mostCurrent._readingfontonline.EventName = "readingfontonline";
            mostCurrent._readingfontonline.Target = getObject();
            mostCurrent._readingfontonline.directory = _thumuc_file;
            mostCurrent._readingfontonline.filenameval = _ten_file;
            // CallSubDelayed2 runs StartReadingOnlineFont once the service is running, starting it
            // if needed, with the filled record as its argument.
            Common.CallSubDelayed2(processBA, readingfont_service.getObject(), "StartReadingOnlineFont",
                    mostCurrent._readingfontonline);
        }
        return "";
    }

    public static String _btn_openfontfile_click() throws Exception {
        // Goes through the document picker flow in ResumableSub_SelectFile, not the library picker
        // from _showopenfile.
        _selectfile();
        return "";
    }

    /**
     * Accepts a name whose lowercased ending is one of 18 font extensions, so "A.TTF" passes and
     * "font.ttf.zip" does not. The list matches the filter in _showopenfile, so an extension added
     * to one belongs in the other.
     */
    public static boolean _chekcisfontfile(String _filename) throws Exception {
        if (_filename.toLowerCase().endsWith(".ttf")) {
            return true;
        }
        if (_filename.toLowerCase().endsWith(".otf")) {
            return true;
        }
        if (_filename.toLowerCase().endsWith(".pfb")) {
            return true;
        }
        if (_filename.toLowerCase().endsWith(".dfont")) {
            return true;
        }
        if (_filename.toLowerCase().endsWith(".otb")) {
            return true;
        }
        if (_filename.toLowerCase().endsWith(".fon")) {
            return true;
        }
        if (_filename.toLowerCase().endsWith(".fnt")) {
            return true;
        }
        if (_filename.toLowerCase().endsWith(".svg")) {
            return true;
        }
        if (_filename.toLowerCase().endsWith(".ttc")) {
            return true;
        }
        if (_filename.toLowerCase().endsWith(".bdf")) {
            return true;
        }
        if (_filename.toLowerCase().endsWith(".sfd")) {
            return true;
        }
        if (_filename.toLowerCase().endsWith(".cff")) {
            return true;
        }
        if (_filename.toLowerCase().endsWith(".pfa")) {
            return true;
        }
        if (_filename.toLowerCase().endsWith(".ofm")) {
            return true;
        }
        if (_filename.toLowerCase().endsWith(".acfm")) {
            return true;
        }
        if (_filename.toLowerCase().endsWith(".amfm")) {
            return true;
        }
        if (_filename.toLowerCase().endsWith(".cha")) {
            return true;
        }
        if (_filename.toLowerCase().endsWith(".chr")) {
            return true;
        }
        return false;
    }

    /**
     * Stores the clicked file name as the list view's tag, which
     * _popup_itemfont_menu_menuitemclick and _dialogremovefile_onclick read back. The popup is
     * anchored to the second child of the item's panel and offers ids 1 Share, 2 Delete and 6
     * Save.
     */
    public static String _clv_convertedfont_itemclick(int _index, Object _value) throws Exception {
        String _filename = BA.ObjectToString(_value);
        mostCurrent._clv_convertedfont._asview().setTag(_filename);
        RSPopupMenu _mn = new RSPopupMenu();
        PanelWrapper _pnl = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
                (ViewGroup) mostCurrent._clv_convertedfont._getpanel(_index).GetView(0).getObject());
        _mn.Initialize(mostCurrent.activityBA, "popup_itemfont_menu", _pnl.GetView(1));
        _createitemmenurspopup(_mn, 1, 1, BA.ObjectToString(Common.Chr(61920)) + "  Share", Color.BLACK);
        _createitemmenurspopup(_mn, 2, 2, BA.ObjectToString(Common.Chr(61944)) + "  Delete", Color.RED);
        _createitemmenurspopup(_mn, 6, 6, BA.ObjectToString(Common.Chr(61639)) + "  Save", Color.BLACK);
        _mn.Show();
        return "";
    }

    /**
     * Rebuilds the popup each time it opens. The first number of each item is the id
     * _popupchinhmenu_menuitemclick switches on; the second orders the rows, from "Convert New
     * Font" (id 0) first to "App Directory" (id 8) last.
     */
    public static String _cmd_mainmenu_click() throws Exception {
        mostCurrent._popupchinhmenu.Initialize(mostCurrent.activityBA, "PopupChinhMenu",
                (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                        (View) mostCurrent._cmd_mainmenu.getObject()));
        _createitemmenurspopup(mostCurrent._popupchinhmenu, 0, 0,
                BA.ObjectToString(Common.Chr(61686)) + "  Convert New Font", Color.BLACK);
        _createitemmenurspopup(mostCurrent._popupchinhmenu, 2, 3,
                BA.ObjectToString(Common.Chr(61920)) + "  Share App", Color.BLACK);
        _createitemmenurspopup(mostCurrent._popupchinhmenu, 3, 4,
                BA.ObjectToString(Common.Chr(61445)) + "  Rate app", Color.BLACK);
        _createitemmenurspopup(mostCurrent._popupchinhmenu, 4, 5,
                BA.ObjectToString(Common.Chr(62074)) + "  Feedback", Color.BLACK);
        _createitemmenurspopup(mostCurrent._popupchinhmenu, 5, 6,
                BA.ObjectToString(Common.Chr(61550)) + "  Privacy Policy", Color.BLACK);
        _createitemmenurspopup(mostCurrent._popupchinhmenu, 7, 7,
                BA.ObjectToString(Common.Chr(61449)) + "  Other Apps", Color.BLACK);
        _createitemmenurspopup(mostCurrent._popupchinhmenu, 8, 8,
                BA.ObjectToString(Common.Chr(61563)) + "  App Directory", Color.BLACK);
        mostCurrent._popupchinhmenu.Show();
        return "";
    }

    public static String _cmd_moreappsgioithieu_click() throws Exception {
        _showmoremyapps();
        return "";
    }

    /**
     * Adds a row through the platform's Menu.add(groupId, itemId, order, title), reached with
     * JavaObject. _idmenu becomes the id reported to the click handler and _id_row the sort order.
     * The title is a rich string so FontAwesome characters in the caption draw as icons.
     */
    public static String _createitemmenurspopup(RSPopupMenu _rspp, int _idmenu, int _id_row, String _caption,
            int _color) throws Exception {
        JavaObject _javaobjec = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _rspp.getObject());
        _javaobjec.RunMethodJO("getMenu", (Object[]) Common.Null)
                .RunMethod("add", new Object[]{0, _idmenu, _id_row, _createrichstringitempop(_caption, _color).getObject()});
        return "";
    }

    /**
     * Colour, FontAwesome typeface and 1.1 times relative size all span the whole string, so icon
     * and caption share the same style.
     */
    public static RichStringBuilder.RichString _createrichstringitempop(String _str, int _color) throws Exception {
        RichStringBuilder.RichString _strSel = new RichStringBuilder.RichString();
        _strSel.Initialize(BA.ObjectToCharSequence(_str));
        _strSel.Color(_color, 0, _strSel.getLength())
                .TypefaceCustom(TypefaceWrapper.getFONTAWESOME(), 0, _strSel.getLength())
                .RelativeSize(1.1F, 0, _strSel.getLength());
        return _strSel;
    }

    public static void _dd_complete(hjsave _job) throws Exception {
        // Each finished download gets a new state machine; passing a null result starts it at
        // state 0.
        new ResumableSub_dd_Complete(null, _job).resume(processBA, null);
    }

    /**
     * Shows download progress: 102400 of 204800 bytes gives "Saving 50%-100KB / 200KB" and a bar
     * at 50. The bar value is the formatted percentage parsed back, so it is rounded to a whole
     * number.
     */
    public static String _dd_progress(long _count, long _total) throws Exception {
        double received = _count;
        double total = _total;
        double percent = received / total * 100.0;
        mostCurrent._lbl_statusconvertfont.setText(BA.ObjectToCharSequence("Saving " + Common.NumberFormat(percent, 0, 0)
                + "%-" + Common.NumberFormat(received / 1024.0, 0, 0) + "KB / "
                + Common.NumberFormat(total / 1024.0, 0, 0) + "KB"));
        mostCurrent._numberjobshow.setProgress((int) Double.parseDouble(Common.NumberFormat(percent, 0, 0)));
        mostCurrent._numberjobshow.setProgressTextSize(25.0F);
        mostCurrent._numberjobshow.setSuffix("%");
        mostCurrent._numberjobshow.setVisible(true);
        mostCurrent._numberjobshow.setProgressTextVisible(true);
        return "";
    }

    /**
     * Size factor from the screen's width plus height in dip, compared with 750 dip: ((w + h) /
     * 750 - 1) * 0.3 + 1, where dip100 / 100 is pixels per dip. A 360 x 640 dip screen gives 1000
     * / 750 = 1.333, so 1 + 0.333 * 0.3 = 1.1; a sum of exactly 750 gives 1.0, and smaller screens
     * give less than 1.
     */
    public static double _devicescalevalue() throws Exception {
        double dip100 = Common.DipToCurrent(100);
        double screenSum = Common.PerXToCurrent(100.0F, mostCurrent.activityBA)
                + Common.PerYToCurrent(100.0F, mostCurrent.activityBA);
        double baseSize = 800;
        return (screenSum / (dip100 / 100.0) / (baseSize - 50.0) - 1.0) * 0.3 + 1.0;
    }

    public static String _dialogremovefile_onclick(int _result, int _buttonpressed) throws Exception {
        // Only "Yes" deletes. The name comes from the tag set in _clv_convertedfont_itemclick, and
        // the list is rebuilt even if the delete threw.
        if (_buttonpressed == DialogInterface.BUTTON_POSITIVE) {
            String _filexoa = BA.ObjectToString(mostCurrent._clv_convertedfont._asview().getTag());
            try {
                File.Delete(File.getDirInternal(), _filexoa);
            } catch (Exception e) {
                processBA.setLastException(e);
            }
            _show_converted_font();
        }
        return "";
    }

    /**
     * Lists the plain files of _dir, skipping directories, as _filenameanddatetime records, sorted
     * by name ascending or by modification time descending so the newest comes first. An empty
     * folder gives an empty list because the loop bound is then -1.
     */
    public static List _displayfilebydateandname(String _dir, boolean _sortbyname) throws Exception {
        List _files = File.ListFiles(_dir);
        List _folder = new List();
        _folder.Initialize();
        int _numfiles = _files.getSize() - 1;
        for (int _i = 0; _i <= _numfiles; _i++) {
            if (!File.IsDirectory(_dir, BA.ObjectToString(_files.Get(_i)))) {
                _filenameanddatetime _fd = new _filenameanddatetime();
                _fd.FileNameStr = BA.ObjectToString(_files.Get(_i));
                _fd.DateValue = File.LastModified(_dir, _fd.FileNameStr);
                _folder.Add(_fd);
            }
        }
        if (_sortbyname) {
            _folder.SortType("FileNameStr", true);
        } else {
            _folder.SortType("DateValue", false);
        }
        return _folder;
    }

    /**
     * Starts the remote config download and returns at once. The sub completes with "OK" as soon
     * as the request is sent, and the response itself is handled in _jobdone.
     */
    public static Common.ResumableSubWrapper _doc_giatriremote() throws Exception {
        ResumableSub_doc_giatriremote rsub = new ResumableSub_doc_giatriremote(null);
        rsub.resume(processBA, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    public static String _emailfeedback(String _settitle, String _item) throws Exception {
        // An exception while building or starting the email intent is recorded and reported with a
        // short toast instead of being passed on.
        try {
            Phone.Email _email = new Phone.Email();
            _email.To.Add("feedback@fontapp.example");
            _email.Subject = _settitle;
            _email.Body = _item;
            Common.StartActivity(processBA, _email.GetIntent());
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.ToastMessageShow(BA.ObjectToCharSequence("Has error when send email!"), false);
        }
        return "";
    }

    public static String _filepicker_selectfont_onselectedfilepaths(String[] _selectedfiles) throws Exception {
        Common.LogImpl("61048577", "filepicker_selectfont(" + Common.SmartStringFormatter("", _selectedfiles.length) + ")", 0);
        // A non-empty selection uses only its first path; an empty one skips straight to
        // dismissing the picker.
        if (_selectedfiles.length - 1 >= 0) {
            Common.LogImpl("61048579", "" + Common.SmartStringFormatter("", _selectedfiles[0]), 0);
            _thumuc_file = _getfolderfromfullpath(_selectedfiles[0]);
            _ten_file = _getfilenamefromfullpath(_selectedfiles[0]);
            // 15 MB limit
            if (File.Size(_thumuc_file, _ten_file) <= 15728640L) {
                Common.LogImpl("61048583", "Da san sang chuyen doi", 0);
                mostCurrent._thongbaonice.showSuccessToast("Ready to convert!!!");
                _sansangchuyendoi();
            } else {
                _thongbaoloidofilequalon();
            }
        }
        mostCurrent._filepicker_selectfont.dismiss();
        return "";
    }

    /**
     * Draws one FontAwesome glyph centred on a 32 dip square canvas and returns it as a drawable
     * for dialog icons. The baseline is center - height / 2 - top, and top is negative above the
     * baseline: a glyph 20 high with top -16 on a canvas centred at 16 is drawn at 16 - 10 + 16 =
     * 22, so its box spans 6 to 26.
     */
    public static BitmapDrawable _fontawesometobitmap(String _str, float _size, int _c) throws Exception {
        PanelWrapper _p2 = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
                (ViewGroup) B4XViewWrapper.XUI.CreatePanel(processBA, "").getObject());
        _p2.SetLayoutAnimated(0, 0, 0, Common.DipToCurrent(32), Common.DipToCurrent(32));
        B4XCanvas _cv = new B4XCanvas();
        _cv.Initialize((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _p2.getObject()));
        B4XViewWrapper.B4XFont _font = B4XViewWrapper.XUI.CreateFont(TypefaceWrapper.getFONTAWESOME(), _size);
        B4XCanvas.B4XRect _r = _cv.MeasureText(_str, _font);
        // The panel is square, so the horizontal centre also serves as the vertical one.
        double center = _cv.getTargetRect().getCenterX();
        double textHeight = _r.getHeight();
        double textTop = _r.getTop();
        _cv.DrawText(processBA, _str, _cv.getTargetRect().getCenterX(), (int) (center - textHeight / 2.0 - textTop),
                _font, _c, BA.getEnumFromString(Paint.Align.class, "CENTER"));
        B4XViewWrapper.B4XBitmapWrapper _b2 = _cv.CreateBitmap();
        BitmapDrawable _bmaa = new BitmapDrawable();
        _bmaa.Initialize(_b2.getObject());
        // The canvas is released only after CreateBitmap has copied its content into the returned
        // drawable.
        _cv.Release();
        return _bmaa;
    }

    /**
     * Reaches the tab titles by reading the pager's internal fields "tabStrip" and then
     * "tabsContainer" by name, so it depends on those names inside the library. Only TextView
     * children are returned, in tab order.
     */
    public static List _getalltablabels(TabStripViewPager _tabs) throws Exception {
        JavaObject _jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _tabs);
        Reflection _r = new Reflection();
        _r.Target = _jo.GetField("tabStrip");
        BA.IterableList _b_views = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(),
                (ViewGroup) _r.GetField("tabsContainer"));
        List _tablabels = new List();
        _tablabels.Initialize();
        int viewCount = _b_views.getSize();
        for (int index = 0; index < viewCount; index++) {
            ConcreteViewWrapper _b = (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                    (View) _b_views.Get(index));
            if (_b.getObjectOrNull() instanceof TextView) {
                _tablabels.Add(_b.getObject());
            }
        }
        return _tablabels;
    }

    /**
     * Reads the static processBA field of this class by its class name through JavaObject, giving
     * the same object as processBA.
     */
    public static JavaObject _getba() throws Exception {
        JavaObject _jo = new JavaObject();
        // Strips the leading "class " from the class description.
        _jo.InitializeStatic(BA.ObjectToString(getObject()).substring(6));
        return _jo.GetFieldJO("processBA");
    }

    /**
     * Drops the folder and the last extension: "/x/font.otf" gives "font". A name without a dot
     * makes lastIndexOf return -1, and substring then throws StringIndexOutOfBoundsException.
     */
    public static String _getbasename(String _filename) throws Exception {
        String name = _getfilename(_filename);
        return name.substring(0, name.lastIndexOf("."));
    }

    public static JavaObject _getcontext() throws Exception {
        // The "context" field of processBA is read by reflection and wrapped for JavaObject calls
        // such as _fileinfo2022's initialization.
        return (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _getba().GetField("context"));
    }

    public static String _getfilename(String _fullpath) throws Exception {
        // Text after the last "/"; with no slash, lastIndexOf gives -1, and adding 1 returns the
        // whole string.
        return _fullpath.substring(_fullpath.lastIndexOf("/") + 1);
    }

    public static String _getfilenamefromfullpath(String _fullfolderpath) throws Exception {
        // Same rule as _getfilename: "/a/b/font.ttf" gives "font.ttf".
        return _fullfolderpath.substring(_fullfolderpath.lastIndexOf("/") + 1);
    }

    /**
     * Folder part of a path: "/storage/fonts/a.ttf" gives "/storage/fonts", and "/a.ttf" gives "/"
     * because a slash at index 0 keeps one character. A path without any slash makes lastIndexOf
     * -1, and substring throws.
     */
    public static String _getfolderfromfullpath(String _fullfolderpath) throws Exception {
        if (_fullfolderpath.equals("/")) {
            return "/";
        }
        int lastSlash = _fullfolderpath.lastIndexOf("/");
        String trimmed = lastSlash == _fullfolderpath.length() - 1
                ? _fullfolderpath.substring(0, lastSlash) : _fullfolderpath;
        return trimmed.substring(0, lastSlash != 0 ? lastSlash : 1);
    }

    /**
     * Same steps as _getfolderfromfullpath; the Save action uses it to split the combined source
     * path back into a folder.
     */
    public static String _getpath(String _filename) throws Exception {
        if (_filename.equals("/")) {
            return "/";
        }
        int lastSlash = _filename.lastIndexOf("/");
        String trimmed = lastSlash == _filename.length() - 1 ? _filename.substring(0, lastSlash) : _filename;
        return trimmed.substring(0, lastSlash != 0 ? lastSlash : 1);
    }

    /**
     * The dialog's event prefix "alertdialoggiverate" routes the button to
     * _alertdialoggiverate_onclick; it cannot be cancelled, so one of its three buttons has to be
     * pressed.
     */
    public static String _giveme5stars() throws Exception {
        AlertDialogBuilder _dlg = new AlertDialogBuilder();
        _dlg.Initialize(mostCurrent.activityBA, "alertdialoggiverate");
        _dlg.setCancelable(false).setNeutralButton(BA.ObjectToCharSequence("Cancel"))
                .setNegativeButton(BA.ObjectToCharSequence("1-4 Stars"))
                .setPositiveButton(BA.ObjectToCharSequence("5 Stars"))
                .setIcon2(_fontawesometobitmap(BA.ObjectToString(Common.Chr(61575)), 30.0F, Colors.RGB(9, 119, 210)).getObject())
                .setTitle(BA.ObjectToCharSequence("Rate app"))
                .setMessage(BA.ObjectToCharSequence("I'm a new programmer, programming is my passion, if you like the app you can rate 5 stars or give suggestions!"))
                .show();
        return "";
    }

    /**
     * Gives the current instance new wrapper objects. LoadLayout later binds layout views to the
     * wrappers whose names match, and the helper classes are initialized afterwards in
     * ResumableSub_KhoiTaoToanBo.
     */
    public static String _globals() throws Exception {
        mostCurrent._nativeme = new JavaObject();
        mostCurrent._ads = new clsadmob();
        mostCurrent._fm = new clsfile();
        mostCurrent._fileinfo2022 = new filenamegetter2022();
        mostCurrent._filepicknew = new pickfile2022();
        mostCurrent._banneradfixedsize = new AdViewWrapper();
        mostCurrent._iad = new AdViewWrapper.InterstitialAdWrapper();
        mostCurrent._cmd_gotoconvert = new ButtonWrapper();
        mostCurrent._presstoexit = new doublelicktoquit();
        mostCurrent._tab_font_converterapp = new TabStripViewPager();
        mostCurrent._spn_outputformat = new SpinnerWrapper();
        mostCurrent._chk_autohint = new CompoundButtonWrapper.CheckBoxWrapper();
        mostCurrent._filepicker_selectfont = new FilePickerDialogWrapper();
        mostCurrent._thongbaonice = new tastytoastWrapper();
        mostCurrent._btn_openfontfile = new ButtonWrapper();
        mostCurrent._btn_convertfont = new ButtonWrapper();
        mostCurrent._lbl_fileinformation = new LabelWrapper();
        mostCurrent._lbl_statusconvertfont = new LabelWrapper();
        mostCurrent._numberjobshow = new NumberProgressBarWrapper();
        mostCurrent._pnl_convertingshow = new PanelWrapper();
        mostCurrent._pnl_config = new PanelWrapper();
        mostCurrent._readingfontonline = new readingfont_service._reading_datafont();
        mostCurrent._img_logofont = new ImageViewWrapper();
        mostCurrent._lbl_tenfontconverted = new LabelWrapper();
        mostCurrent._lbl_des_fontconverted = new LabelWrapper();
        mostCurrent._btn_submenufontconverted = new ButtonWrapper();
        mostCurrent._pnl_font_item = new PanelWrapper();
        mostCurrent._spn_orderfiletype = new SpinnerWrapper();
        mostCurrent._clv_convertedfont = new customlistview();
        mostCurrent._lbl_titleappname = new LabelWrapper();
        mostCurrent._cmd_moreappsgioithieu = new ButtonWrapper();
        mostCurrent._cmd_mainmenu = new ButtonWrapper();
        mostCurrent._popupchinhmenu = new RSPopupMenu();
        mostCurrent._pnl_header = new PanelWrapper();
        return "";
    }

    public static String _iad_adclosed() throws Exception {
        // Starts loading the next interstitial after one is closed, so _showfulladsscreen can find
        // one ready; a load failure is only recorded.
        try {
            mostCurrent._iad.LoadAd(mostCurrent.activityBA);
        } catch (Exception e) {
            processBA.setLastException(e);
        }
        return "";
    }

    public static Common.ResumableSubWrapper _ion_event(String _methodname, Object[] _args) throws Exception {
        // The returned wrapper lets a caller wait for the sub's completion; the routing is done in
        // ResumableSub_ion_Event.
        ResumableSub_ion_Event rsub = new ResumableSub_ion_Event(null, _methodname, _args);
        rsub.resume(processBA, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * Reads the remote config, one value per line. Index 0 is the publisher id. Index 1 "1" forces
     * an update with message 3 and link 2. Index 4 "1" offers another app with text 5 and link 6.
     * Index 9 sets _quangcaofull. Too few lines throws inside the try and keeps what was assigned
     * before the failing index.
     */
    public static String _jobdone(httpjob _job) throws Exception {
        if (_job._success && _job._jobname.equals("docjob")) {
            try {
                _linkdev = Regex.Split("\n", _job._getstring())[0];
                if (Regex.Split("\n", _job._getstring())[1].equals("1")) {
                    // Msgbox is modal, so the update link opens only after the message is
                    // dismissed.
                    Common.Msgbox(BA.ObjectToCharSequence(Regex.Split("\n", _job._getstring())[3]),
                            BA.ObjectToCharSequence("Update new version"), mostCurrent.activityBA);
                    IntentWrapper updateIntent = new IntentWrapper();
                    updateIntent.Initialize("android.intent.action.VIEW", Regex.Split("\n", _job._getstring())[2]);
                    Common.StartActivity(processBA, updateIntent.getObject());
                    mostCurrent._activity.Finish();
                }
                if (Regex.Split("\n", _job._getstring())[4].equals("1")) {
                    CharSequence message = BA.ObjectToCharSequence(Regex.Split("\n", _job._getstring())[5]);
                    CharSequence title = BA.ObjectToCharSequence("New Interesred Apps");
                    // Msgbox2 returns the pressed button, and only OK opens the link at index 6
                    // and finishes the activity.
                    int answer = Common.Msgbox2(message, title, "OK", "Cancel", "", (Bitmap) Common.Null,
                            mostCurrent.activityBA);
                    if (answer == DialogInterface.BUTTON_POSITIVE) {
                        IntentWrapper appIntent = new IntentWrapper();
                        appIntent.Initialize("android.intent.action.VIEW", Regex.Split("\n", _job._getstring())[6]);
                        Common.StartActivity(processBA, appIntent.getObject());
                        mostCurrent._activity.Finish();
                    }
                }
                // Values such as "true" or "false" on this line switch the app-open ad in
                // _activity_resume on or off.
                _quangcaofull = BA.ObjectToBoolean(Regex.Split("\n", _job._getstring())[9]);
            } catch (Exception e) {
                processBA.setLastException(e);
            }
        }
        return "";
    }

    public static void _khoitaotoanbo() throws Exception {
        // Runs the setup state machine; everything before its first wait has happened by the time
        // this returns.
        new ResumableSub_KhoiTaoToanBo(null).resume(processBA, null);
    }

    /**
     * Records the copied file's folder and name for conversion. Files up to 15 MB enable
     * conversion; larger ones show the size error and reset the screen.
     */
    public static String _nhatduocfile(String _dir, String _file_name) throws Exception {
        Common.LogImpl("6655361", "co the lay thang luon o day", 0);
        Common.LogImpl("6655362", _dir + "/" + _file_name, 0);
        _thumuc_file = _dir;
        _ten_file = _file_name;
        // 15 MB limit
        if (File.Size(_thumuc_file, _ten_file) <= 15728640L) {
            Common.LogImpl("6655370", "Da san sang chuyen doi", 0);
            mostCurrent._thongbaonice.showSuccessToast("Ready to convert!!!");
            _sansangchuyendoi();
        } else {
            _thongbaoloidofilequalon();
        }
        return "";
    }

    /**
     * Reacts to the ids added in _clv_convertedfont_itemclick (1 Share, 6 Save, 2 Delete) for the
     * file stored in the list view's tag, and returns false in every case.
     */
    public static boolean _popup_itemfont_menu_menuitemclick(int _itemid) throws Exception {
        String _filename = BA.ObjectToString(mostCurrent._clv_convertedfont._asview().getTag());
        Common.LogImpl("62752515", BA.NumberToString(_itemid), 0);
        if (_itemid == 1) {
            Common.LogImpl("62752518", "Share file here " + _filename, 0);
            mostCurrent._fm._opensharefile(false, _filename, mostCurrent._fm._travemimetype(_filename));
        }
        if (_itemid == 6) {
            // Builds the source path from starter._thumucluu plus the file name, splits it back
            // into folder and name, and lets the user choose a destination through _saveas with a
            // generic binary MIME type.
            String fullPath = File.Combine(starter._thumucluu, _filename);
            _saveas(File.OpenInput(_getpath(fullPath), _getfilename(fullPath)), "application/octet-stream",
                    _getfilename(fullPath));
        }
        if (_itemid == 2) {
            // Delete only opens a Yes/No dialog whose event prefix routes the answer to
            // _dialogremovefile_onclick.
            AlertDialogBuilder _dlg = new AlertDialogBuilder();
            _dlg.Initialize(mostCurrent.activityBA, "dialogremovefile");
            _dlg.setCancelable(true).setNegativeButton(BA.ObjectToCharSequence("No"))
                    .setPositiveButton(BA.ObjectToCharSequence("Yes"))
                    .setIcon2(_fontawesometobitmap(BA.ObjectToString(Common.Chr(61736)), 30.0F, Color.RED).getObject())
                    .setTitle(BA.ObjectToCharSequence("Delete"))
                    .setMessage(BA.ObjectToCharSequence("Do you want to delete?")).show();
        }
        return false;
    }

    /**
     * Switches on the ids set in _cmd_mainmenu_click: 0 returns to the first tab and resets it, 2
     * shares the store link through a chooser, 3 asks for a rating, 4 opens feedback, 5 opens the
     * policy page, 7 opens more apps, 8 names the save folder; false is always returned.
     */
    public static boolean _popupchinhmenu_menuitemclick(int _itemid) throws Exception {
        if (_itemid == 0) {
            mostCurrent._tab_font_converterapp.ScrollTo(0, true);
            _taochuyendoimoi();
        }
        if (_itemid == 2) {
            _sharegoodmessage(B4AApplication.getLabelName()
                    + " is a very good app! You can download here : https://play.google.com/store/apps/details?id="
                    + B4AApplication.getPackageName(), "choose");
        }
        if (_itemid == 3) {
            _giveme5stars();
            return false;
        }
        if (_itemid == 4) {
            _emailfeedback("About app : " + B4AApplication.getLabelName(), "Some things need improve: ");
        }
        if (_itemid == 5) {
            Common.StartActivity(processBA, Phone.PhoneIntents.OpenBrowser("https://fontapp.example/policy"));
        }
        if (_itemid == 7) {
            _showmoremyapps();
        }
        if (_itemid == 8) {
            Common.Msgbox(BA.ObjectToCharSequence("All Fonts Files are saved on folder Your Phone/Font-Converter!!!"),
                    BA.ObjectToCharSequence("Folder App"), mostCurrent.activityBA);
        }
        return false;
    }

    /**
     * processGlobalsRun is set before the module calls, so a failure part way is not retried; a
     * checked exception is rethrown wrapped in RuntimeException.
     */
    public static void initializeProcessGlobals() {
        if (!processGlobalsRun) {
            processGlobalsRun = true;
            try {
                _process_globals();
                starter._process_globals();
                readingfont_service._process_globals();
                hus_readingfont._process_globals();
                savingservice._process_globals();
                hsaveu2s._process_globals();
                httputils2service._process_globals();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Gives every process-level field its starting value; it runs once per process through
     * initializeProcessGlobals.
     */
    public static String _process_globals() throws Exception {
        _quangcaofull = false;
        _urlconfig = "myyux?44yzumfs3ytu4f2tsjiwn{j4xrfwyfuu8=4";
        _runtimepermiss = new RuntimePermissions();
        _folderapp = "Font-Converter";
        _thumuc_file = "";
        _ten_file = "";
        _linkdev = "FontToolsDev";
        _ion = new JavaObject();
        _banner_code = "YOUR_BANNER_AD_UNIT_ID";
        _inter_code = "YOUR_INTERSTITIAL_AD_UNIT_ID";
        _open_code = "YOUR_APP_OPEN_AD_UNIT_ID";
        _currentbasefilename = "";
        return "";
    }

    public static void _readingfontonline_complete(hj_font_readingdata _job) throws Exception {
        // Each reply of the reading service starts a new polling state machine, so every
        // conversion counts its own polls.
        new ResumableSub_readingfontonline_Complete(null, _job).resume(processBA, null);
    }

    /**
     * Same progress display as _dd_progress but labelled "Reading"; unlike that one, any exception
     * while updating the views is recorded and swallowed.
     */
    public static String _readingfontonline_progress(long _count, long _total) throws Exception {
        try {
            double received = _count;
            double total = _total;
            double percent = received / total * 100.0;
            mostCurrent._lbl_statusconvertfont.setText(BA.ObjectToCharSequence("Reading "
                    + Common.NumberFormat(percent, 0, 0) + "%-" + Common.NumberFormat(received / 1024.0, 0, 0)
                    + "KB / " + Common.NumberFormat(total / 1024.0, 0, 0) + "KB"));
            mostCurrent._numberjobshow.setProgress((int) Double.parseDouble(Common.NumberFormat(percent, 0, 0)));
            mostCurrent._numberjobshow.setProgressTextSize(25.0F);
            mostCurrent._numberjobshow.setSuffix("%");
            mostCurrent._numberjobshow.setVisible(true);
            mostCurrent._numberjobshow.setProgressTextVisible(true);
        } catch (Exception e) {
            processBA.setLastException(e);
        }
        return "";
    }

    /**
     * Picks the unit from the floored base-1024 logarithm: 1536 bytes gives 1 and "1.50 KB", 500
     * bytes gives 0 and "500.00 B". Zero returns "N/A" first because its logarithm is minus
     * infinity and would make no usable unit index.
     */
    public static String _returnbeautysize(float _f) throws Exception {
        String[] _units = {" B", " KB", " MB", " GB", " TB", " PB", " EB", " ZB", " YB"};
        if (_f == 0.0F) {
            return "N/A";
        }
        int _l = (int) Common.Floor(Common.Logarithm(_f, 1024.0));
        return Common.NumberFormat(_f / Common.Power(1024.0, _l), 2, 2) + _units[_l];
    }

    public static String _sansangchuyendoi() throws Exception {
        // Prepares the first tab for a picked file: the convert button appears and the label shows
        // folder, name and readable size.
        mostCurrent._lbl_statusconvertfont.setText(BA.ObjectToCharSequence("Starting to convert..."));
        mostCurrent._btn_convertfont.setVisible(true);
        mostCurrent._lbl_fileinformation.setText(BA.ObjectToCharSequence("File: " + _thumuc_file + "/" + _ten_file
                + "\nSize: " + _returnbeautysize(File.Size(_thumuc_file, _ten_file))));
        return "";
    }

    public static Common.ResumableSubWrapper _saveas(File.InputStreamWrapper _in, String _mimetype, String _title)
            throws Exception {
        ResumableSub_SaveAs rsub = new ResumableSub_SaveAs(null, _in, _mimetype, _title);
        rsub.resume(processBA, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * Keeps the download URL in the convert button's tag, where ResumableSub_dd_Complete reads the
     * file name from it. The download is queued in savingservice with prefix "dd", which matches
     * _dd_progress and _dd_complete.
     */
    public static String _savefont(String _urls) throws Exception {
        savingservice._downloaddata _ddd = new savingservice._downloaddata();
        _ddd.url = _urls;
        mostCurrent._btn_convertfont.setTag(_urls);
        _ddd.EventName = "dd";
        _ddd.Target = getObject();
        Common.CallSubDelayed2(processBA, savingservice.getObject(), "StartDownload", _ddd);
        return "";
    }

    public static void _selectfile() throws Exception {
        // Starts the picker flow; the chosen file arrives later in _nhatduocfile if every check
        // passes.
        new ResumableSub_SelectFile(null).resume(processBA, null);
    }

    public static String _settingrowlines(LabelWrapper _lblx, int _rowline) throws Exception {
        // Calls TextView.setLines on the label, fixing its height to exactly that many lines.
        JavaObject _j = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _lblx.getObject());
        _j.RunMethod("setLines", new Object[]{_rowline});
        return "";
    }

    public static String _sharegoodmessage(String _messagetoshare, String _packagename) throws Exception {
        JavaObject _jo = new JavaObject();
        _jo.InitializeContext(processBA);
        // switchObjectToInt returns 0 only when the lowercased name equals "choose", so "choose"
        // in any case is passed on as "choose" and every other name as an empty string.
        String _nameintent = BA.switchObjectToInt(_packagename.toLowerCase(), "choose") != 0 ? "" : "choose";
        // intsharetext is called by name on an object initialized with the process context, and
        // the intent it returns is started.
        IntentWrapper _i = (IntentWrapper) AbsObjectWrapper.ConvertToWrapper(new IntentWrapper(),
                (Intent) _jo.RunMethod("intsharetext", (Object[]) new String[]{_messagetoshare, _nameintent}));
        Common.StartActivity(processBA, _i.getObject());
        return "";
    }

    /**
     * Rebuilds the converted list from internal storage in the order chosen in _spn_orderfiletype.
     * Each row's map has a 1-based id and the file name, and the file name is also the row value
     * _clv_convertedfont_itemclick receives.
     */
    public static String _show_converted_font() throws Exception {
        mostCurrent._clv_convertedfont._clear();
        // Index 1 of the order spinner is "File Name".
        boolean _sortbyname = mostCurrent._spn_orderfiletype.getSelectedIndex() == 1;
        List _dulieua = _displayfilebydateandname(File.getDirInternal(), _sortbyname);
        int _limit = _dulieua.getSize() - 1;
        for (int _i = 0; _i <= _limit; _i++) {
            _filenameanddatetime _fd = (_filenameanddatetime) _dulieua.Get(_i);
            Map _itemres = new Map();
            _itemres.Initialize();
            _itemres.Put("id", _i + 1);
            _itemres.Put("filename", _fd.FileNameStr);
            // The description shows the modification time and then the date, in the device's
            // formats.
            String description = DateTime.Time(_fd.DateValue) + " - " + DateTime.Date(_fd.DateValue);
            mostCurrent._clv_convertedfont._add((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                    _add_item_font_converted(_itemres, description,
                            mostCurrent._clv_convertedfont._asview().getWidth()).getObject()),
                    _fd.FileNameStr);
        }
        // Jumping to the first row only when rows exist keeps an empty list from being asked for
        // item 0.
        if (mostCurrent._clv_convertedfont._getsize() > 0) {
            mostCurrent._clv_convertedfont._jumptoitem(0);
        }
        return "";
    }

    public static void _showdialog_xinquyen() throws Exception {
        // Runs the explanation dialog and, after OK, the permission request.
        new ResumableSub_showdialog_xinquyen(null).resume(processBA, null);
    }

    public static String _showfulladsscreen() throws Exception {
        // Shows the interstitial only when one is loaded, and starts loading another either way.
        if (mostCurrent._iad.getReady()) {
            mostCurrent._iad.Show(mostCurrent.activityBA);
        } else {
            Common.LogImpl("63932164", "no Iad is available", 0);
        }
        mostCurrent._iad.LoadAd(mostCurrent.activityBA);
        return "";
    }

    public static void _showmoremyapps() throws Exception {
        // Asks first, then opens the store search for _linkdev only if the user agrees.
        new ResumableSub_showmoremyapps(null).resume(processBA, null);
    }

    public static String _showmoremyapps_promptclick() throws Exception {
        Common.LogImpl("63211265", "Can phai thay doi sau khi da loading...", 0);
        return "";
    }

    /**
     * Opens the store search for the publisher id; a failure to start it is recorded and reported
     * with a toast.
     */
    public static String _showmyapps(String _sellerid) throws Exception {
        try {
            IntentWrapper _i = new IntentWrapper();
            _i.Initialize("android.intent.action.VIEW", "market://search?q=pub:" + _sellerid);
            Common.StartActivity(processBA, _i.getObject());
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.ToastMessageShow(BA.ObjectToCharSequence("Has error to open!"), false);
        }
        return "";
    }

    /**
     * Configures the library file picker to start at the external storage root and list only the
     * 18 extensions that _chekcisfontfile accepts; its choice arrives in
     * _filepicker_selectfont_onselectedfilepaths.
     */
    public static String _showopenfile() throws Exception {
        DialogPropertiesWrapper _properties = new DialogPropertiesWrapper();
        _properties.Initialize(processBA, "", File.getDirRootExternal(), 0, 0,
                new String[]{".ttf", ".otf", ".pfb", ".dfont", ".otb", ".fon", ".fnt", ".svg", ".ttc", ".bdf", ".sfd",
                        ".cff", ".pfa", ".ofm", ".acfm", ".amfm", ".cha", ".chr"});
        mostCurrent._filepicker_selectfont.Initialize(mostCurrent.activityBA, "filepicker_selectfont");
        mostCurrent._filepicker_selectfont.setProperties(_properties.getObject());
        mostCurrent._filepicker_selectfont.show();
        return "";
    }

    public static String _spn_orderfiletype_itemclick(int _position, Object _value) throws Exception {
        // Any change of sort order rebuilds the whole list.
        _show_converted_font();
        return "";
    }

    /**
     * Starts _intent1 through processBA with a proxy from CreateEvent that implements
     * IOnActivityResult under the prefix "ion". It then raises ion_event with the method name and
     * an argument array whose index 0 is the result code and index 1 the returned intent.
     */
    public static String _startactivityforresult(IntentWrapper _intent1) throws Exception {
        JavaObject _processba = _getba();
        // The result comes back through the "ion" event.
        _processba.RunMethod("startActivityForResult",
                new Object[]{(_ion = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(),
                        _processba.CreateEvent(processBA, "anywheresoftware.b4a.IOnActivityResult", "ion", Common.Null)))
                        .getObject(), _intent1.getObject()});
        return "";
    }

    public static String _tab_font_converterapp_pageselected(int _position) throws Exception {
        // Page 1 is the converted tab, so opening it always rereads internal storage.
        if (_position == 1) {
            _show_converted_font();
        }
        return "";
    }

    /**
     * Returns the first tab to its starting state: config panel shown, progress panel and bar
     * hidden, texts cleared. The convert button stays hidden until _sansangchuyendoi shows it for
     * a new file.
     */
    public static String _taochuyendoimoi() throws Exception {
        mostCurrent._lbl_fileinformation.setText(BA.ObjectToCharSequence(""));
        mostCurrent._btn_convertfont.setVisible(false);
        mostCurrent._btn_openfontfile.setVisible(true);
        mostCurrent._lbl_statusconvertfont.setText(BA.ObjectToCharSequence(""));
        mostCurrent._numberjobshow.setVisible(false);
        mostCurrent._pnl_convertingshow.setVisible(false);
        mostCurrent._pnl_config.setVisible(true);
        return "";
    }

    public static String _thongbaoloidofilequalon() throws Exception {
        // Shows the size error, then resets the screen so a new file can be picked.
        mostCurrent._thongbaonice.showErrorToast("File's size is >15MB! Please select other file!!");
        Common.LogImpl("61114114", "tao chuyen doi moi", 0);
        _taochuyendoimoi();
        return "";
    }

    /**
     * Builds an ACTION_SEND plain-text intent; for "choose" it is wrapped in a chooser titled
     * "Share using", otherwise it targets the named package. It is public so JavaObject can call
     * it by name.
     */
    public Intent intsharetext(String _str, String _packagename) {
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        intent.putExtra("android.intent.extra.TEXT", _str);
        if (_packagename == "choose") {
            return Intent.createChooser(intent, "Share using");
        }
        intent.setPackage(_packagename);
        return intent;
    }

    /**
     * Reports a cancelled pick as open2022file_result(false, "", ""), which resumes
     * ResumableSub_SelectFile at its result state.
     */
    public void Cancel2022_select() {
        processBA.raiseEventFromDifferentThread(this, null, 0, "open2022file_result", false,
                new Object[]{false, "", ""});
    }

    /**
     * Turns the picker result into open2022file_result. A file URI gives dir "" and its path; a
     * content URI gives dir "ContentDir" and the URI string, which File routines open through the
     * content resolver. Any other scheme, a non-OK result or a missing URI reports (false, "",
     * "").
     */
    public void ProcessFileIntent(int _result, Intent _data) {
        String _dir = null;
        String _fullfilename;
        if (_result == Activity.RESULT_OK && _data != null && _data.getData() != null) {
            try {
                Uri _uri = _data.getData();
                String _dirpath = _uri.getScheme();
                if ("file".equals(_dirpath)) {
                    _fullfilename = _uri.getPath();
                    _dir = "";
                } else if ("content".equals(_dirpath)) {
                    _dir = "ContentDir";
                    _fullfilename = _uri.toString();
                } else {
                    _fullfilename = null;
                }
            } catch (Exception e) {
                // An exception while reading the URI is rethrown unchecked rather than reported as
                // a failed pick.
                throw new RuntimeException(e);
            }
        } else {
            _fullfilename = null;
        }
        if (_dir != null && _fullfilename != null) {
            processBA.raiseEventFromDifferentThread(this, null, 0, "open2022file_result", false,
                    new Object[]{true, _dir, _fullfilename});
        } else {
            processBA.raiseEventFromDifferentThread(this, null, 0, "open2022file_result", false,
                    new Object[]{false, "", ""});
        }
    }

    /**
     * Empty handler for the event that ResumableSub_dd_Complete waits for after the gallery step.
     */
    public static void _addtogallery_complete() throws Exception {
    }

    public static String _btn_submenufontconverted_click() throws Exception {
        return "";
    }

    /**
     * Named after the event File.CopyAsync raises; the waiting ResumableSub_SelectFile takes the
     * success flag.
     */
    public static void _complete(boolean success) throws Exception {
    }

    /**
     * Named after the event ResumableSub_KhoiTaoToanBo waits for after MobileAds initialization.
     */
    public static void _mobileads_ready() throws Exception {
    }

    /**
     * Named after the event the async message boxes raise; the waiting subs read the button from
     * it.
     */
    public static void _msgbox_result(int result) throws Exception {
    }

    /**
     * Named after the event raised by ProcessFileIntent and Cancel2022_select;
     * ResumableSub_SelectFile receives its three values.
     */
    public static void _open2022file_result(boolean success, String dir, String fullfilename) throws Exception {
    }

    /**
     * Asks whether to open the store listing. State 0 shows the dialog and waits for
     * msgbox_result, 5 stores the button, 1 branches, and 3 opens the listing only for "Yes".
     */
    public static class ResumableSub_showmoremyapps extends BA.ResumableSub {
        int _result = 0;
        main parent;

        public ResumableSub_showmoremyapps(main parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        // The last argument false makes the dialog non-cancellable, so a button
                        // press is what ends the wait.
                        Common.Msgbox2Async(BA.ObjectToCharSequence("View can find more our interesting apps from Play Store"),
                                BA.ObjectToCharSequence("More apps"), "Yes", "Cancel", "",
                                (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(
                                        new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null),
                                processBA, false);
                        Common.WaitFor("msgbox_result", processBA, this, null);
                        this.state = 5;
                        return;
                    case 1:
                        this.state = 4;
                        if (_result == DialogInterface.BUTTON_POSITIVE) {
                            this.state = 3;
                        }
                        break;
                    case 3:
                        this.state = 4;
                        _showmyapps(_linkdev);
                        break;
                    case 4:
                        this.state = -1;
                        break;
                    case 5:
                        this.state = 1;
                        // result[0] is the pressed button, compared in state 1 with
                        // DialogInterface.BUTTON_POSITIVE.
                        _result = (Integer) result[0];
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Explains why storage is needed and, when OK is pressed, requests WRITE_EXTERNAL_STORAGE; the
     * answer arrives in _activity_permissionresult. The dialog has only an OK button and cannot be
     * cancelled.
     */
    public static class ResumableSub_showdialog_xinquyen extends BA.ResumableSub {
        int _result = 0;
        main parent;

        public ResumableSub_showdialog_xinquyen(main parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        Common.Msgbox2Async(BA.ObjectToCharSequence("Because app need to save converted FONT file on your phone! So app need this permission! Please allow it to app can work"),
                                BA.ObjectToCharSequence("Please allow permission to save Font"), "OK", "", "",
                                B4AApplication.getIcon(), processBA, false);
                        Common.WaitFor("msgbox_result", processBA, this, null);
                        this.state = 5;
                        return;
                    case 1:
                        this.state = 4;
                        if (_result == DialogInterface.BUTTON_POSITIVE) {
                            this.state = 3;
                        }
                        break;
                    case 3:
                        this.state = 4;
                        // CheckAndRequest asks only if the permission is not already granted.
                        _runtimepermiss.CheckAndRequest(processBA, "android.permission.WRITE_EXTERNAL_STORAGE");
                        break;
                    case 4:
                        this.state = -1;
                        break;
                    case 5:
                        this.state = 1;
                        _result = (Integer) result[0];
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Runs the document picker, reads the display name of the chosen URI, checks its extension and
     * copies it into the internal cache before handing it to _nhatduocfile. States in order: 0
     * picker, 17 result, 1 branch, 3 name, 4 "ERROR-ERROR" check, 7 and 8 extension test, 10 copy,
     * 18 copy result; 12 and 15 show the error toast.
     */
    public static class ResumableSub_SelectFile extends BA.ResumableSub {
        boolean _success = false;
        String _dir = "";
        String _fullfilename = "";
        ContentResolverWrapper.UriWrapper _uri1 = null;
        String _file_name_input = "";
        Map _mapluu = null;
        main parent;

        public ResumableSub_SelectFile(main parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        // The result travels through ion_event, then ProcessFileIntent or
                        // Cancel2022_select, and returns here as open2022file_result.
                        _startactivityforresult(mostCurrent._filepicknew._open_file());
                        Common.WaitFor("open2022file_result", processBA, this, null);
                        state = 17;
                        return;
                    case 1:
                        state = 16;
                        if (_success) {
                            state = 3;
                        } else {
                            state = 15;
                        }
                        break;
                    case 3:
                        state = 4;
                        mostCurrent._fileinfo2022._initialize(processBA, _getcontext());
                        Common.LogImpl("6589829", _fullfilename, 0);
                        _uri1 = new ContentResolverWrapper.UriWrapper();
                        // The content or file path string is parsed back into a URI so the helper
                        // can query its display name.
                        _uri1.Parse(_fullfilename);
                        _file_name_input = _getfilename(mostCurrent._fileinfo2022._getdisplaynamesize(
                                (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _uri1.getObject())));
                        break;
                    case 4:
                        state = 7;
                        // "ERROR-ERROR" is the value this flow treats as a failed name lookup.
                        if (_file_name_input.equals("ERROR-ERROR")) {
                            state = 6;
                        }
                        break;
                    case 6:
                        state = 7;
                        // The sub returns after showing the message and registers no wait at this
                        // point.
                        Common.MsgboxAsync(BA.ObjectToCharSequence("Can not select file. Please try again with other picker"),
                                BA.ObjectToCharSequence("Can not select file"), processBA);
                        return;
                    case 7:
                        state = 8;
                        Common.LogImpl("6589839", "Check them co phai la dinh dang file can ko nua nhe", 0);
                        Common.LogImpl("6589844", "Coi nhu la xong va tien hanh cho nhan nut convert thoi", 0);
                        _mapluu = new Map();
                        _mapluu.Initialize();
                        _mapluu.Put("Dir", _dir);
                        _mapluu.Put("file_name_input", _file_name_input);
                        _mapluu.Put("FullFileName", _fullfilename);
                        break;
                    case 8:
                        state = 13;
                        // The extension test uses the display name, since a content URI string
                        // carries no usable file extension.
                        if (_chekcisfontfile(_file_name_input)) {
                            state = 10;
                        } else {
                            state = 12;
                        }
                        break;
                    case 10:
                        state = 13;
                        // Copies from the picked source (dir "ContentDir" or "") into the internal
                        // cache under the display name; the assignment of 13 is overwritten, and
                        // the sub resumes at 18 with the copy's success flag.
                        Common.WaitFor("complete", processBA, this,
                                File.CopyAsync(processBA, _dir, _fullfilename, File.getDirInternalCache(), _file_name_input));
                        state = 18;
                        return;
                    case 12:
                        state = 13;
                        mostCurrent._thongbaonice.showErrorToast("Please select Font file to convert");
                        break;
                    case 13:
                        state = 16;
                        break;
                    case 15:
                        state = 16;
                        Common.LogImpl("6589863", "Thong bao loi", 0);
                        mostCurrent._thongbaonice.showErrorToast("Please select Font file to convert");
                        break;
                    case 16:
                        state = -1;
                        break;
                    case 17:
                        state = 1;
                        // open2022file_result delivers success, folder and full name in that
                        // order.
                        _success = (Boolean) result[0];
                        _dir = (String) result[1];
                        _fullfilename = (String) result[2];
                        break;
                    case 18:
                        state = 13;
                        _success = (Boolean) result[0];
                        Common.LogImpl("6589853", "Success: " + BA.ObjectToString(_success), 0);
                        if (_success) {
                            // _getbasename needs a dot, which _chekcisfontfile has already
                            // required through the extension match.
                            _currentbasefilename = _getbasename(_file_name_input);
                            // Conversion works on the cached copy, so the picked URI is not needed
                            // after this.
                            _nhatduocfile(File.getDirInternalCache(), _file_name_input);
                        } else {
                            // A failed copy goes to the same error toast as a failed pick.
                            state = 15;
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Asks the user for a destination with ACTION_CREATE_DOCUMENT and copies _in into it. It
     * completes with true after the copy, and with false, closing _in, for any other result code.
     */
    public static class ResumableSub_SaveAs extends BA.ResumableSub {
        IntentWrapper _intent = null;
        String _methodname = "";
        Object[] _args = null;
        IntentWrapper _result = null;
        JavaObject _jo = null;
        JavaObject _ctxt = null;
        File.OutputStreamWrapper _out = null;
        main parent;
        File.InputStreamWrapper _in;
        String _mimetype;
        String _title;

        public ResumableSub_SaveAs(main parent, File.InputStreamWrapper _in, String _mimetype, String _title) {
            this.parent = parent;
            this._in = _in;
            this._mimetype = _mimetype;
            this._title = _title;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        this.state = 1;
                        _intent = new IntentWrapper();
                        _intent.Initialize("android.intent.action.CREATE_DOCUMENT", "");
                        _intent.AddCategory("android.intent.category.OPENABLE");
                        Common.LogImpl("63801092", "Can phai test voi api moi", 0);
                        _intent.PutExtra("android.content.extra.SHOW_ADVANCED", true);
                        _intent.PutExtra("android.content.extra.FANCY", true);
                        _intent.PutExtra("android.content.extra.SHOW_FILESIZE", true);
                        _intent.PutExtra("android.intent.extra.TITLE", _title);
                        // The MIME type sets what kind of document the picker creates; Save passes
                        // "application/octet-stream".
                        _intent.SetType(_mimetype);
                        _startactivityforresult(_intent);
                        Common.WaitFor("ion_event", processBA, this, null);
                        this.state = 5;
                        return;
                    case 1:
                        this.state = 4;
                        // Only RESULT_OK (-1) goes on to the copy; cancellation falls to state 4.
                        if (Activity.RESULT_OK == BA.ObjectToNumber(_args[0])) {
                            this.state = 3;
                        }
                        break;
                    case 3: {
                        this.state = 4;
                        _result = (IntentWrapper) AbsObjectWrapper.ConvertToWrapper(new IntentWrapper(), (Intent) _args[1]);
                        _jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _result.getObject());
                        _ctxt = new JavaObject();
                        // The chosen document's URI from getData is opened for writing through the
                        // ContentResolver.
                        OutputStream stream = (OutputStream) _ctxt.InitializeContext(processBA)
                                .RunMethodJO("getContentResolver", (Object[]) Common.Null)
                                .RunMethod("openOutputStream",
                                        new Object[]{_jo.RunMethod("getData", (Object[]) Common.Null)});
                        _out = (File.OutputStreamWrapper) AbsObjectWrapper.ConvertToWrapper(new File.OutputStreamWrapper(), stream);
                        File.Copy2(_in.getObject(), _out.getObject());
                        _out.Close();
                        Common.ReturnFromResumableSub(this, true);
                        return;
                    }
                    case 4:
                        this.state = -1;
                        _in.Close();
                        Common.ReturnFromResumableSub(this, false);
                        return;
                    case 5:
                        this.state = 1;
                        _methodname = (String) result[0];
                        // result[0] is the callback's method name and result[1] its argument array
                        // of result code and intent.
                        _args = (Object[]) result[1];
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Handles the reading service's reply. The gzip-compressed page is unpacked, a job name is cut
     * out of it, and the result page is polled once a second until it links the converted file or
     * reports an error. The file link then goes to _savefont.
     */
    public static class ResumableSub_readingfontonline_Complete extends BA.ResumableSub {
        byte[] _buffer = null;
        CompressedStreams _compress = null;
        byte[] _decompressed = null;
        String _decompressedstring = "";
        stringfunctions _sff = null;
        String _urlcheck = "";
        boolean _daconvertxong = false;
        httpjob _j = null;
        String _linktaive = "";
        int _polls = 0;
        main parent;
        hj_font_readingdata _job;

        public ResumableSub_readingfontonline_Complete(main parent, hj_font_readingdata _job) {
            this.parent = parent;
            this._job = _job;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        break;
                    case 1:
                        state = 24;
                        // A failed reading job goes straight to the generic error in state 27.
                        if (_job._success) {
                            state = 3;
                        } else {
                            state = 27;
                        }
                        break;
                    case 3:
                        state = 4;
                        // The whole body is read into memory, unpacked as gzip and decoded as
                        // UTF-8 before any text search.
                        _buffer = Bit.InputStreamToBytes(_job._getinputstream().getObject());
                        _compress = new CompressedStreams();
                        _decompressed = _compress.DecompressBytes(_buffer, "gzip");
                        _decompressedstring = Common.BytesToString(_decompressed, 0, _decompressed.length, "UTF8");
                        _sff = new stringfunctions();
                        Common.LogImpl("61835018", BA.NumberToString(_decompressedstring.indexOf("makeRequest(url")), 0);
                        // The job name is the text between "/FW/result.php?name=" and
                        // "makeRequest(url"; a missing marker gives a blank result.
                        _urlcheck = _sff._textbetween(_decompressedstring, "/FW/result.php?name=", "makeRequest(url");
                        break;
                    case 4:
                        state = 23;
                        // A blank name means the page held no job, which is reported as a file
                        // that cannot be converted.
                        if (_urlcheck.trim().equals("")) {
                            state = 6;
                        } else {
                            state = 8;
                        }
                        break;
                    case 6:
                        state = 23;
                        Common.Msgbox(BA.ObjectToCharSequence("Sorry !! App can not convert this Font file! May be this file is corrupt!\nPlease select other file!!"),
                                BA.ObjectToCharSequence("Error to convert!!"), mostCurrent.activityBA);
                        _taochuyendoimoi();
                        break;
                    case 8:
                        state = 9;
                        // A cut-out of "abc';" becomes .../FW/result.php?name=abc&tscachebusttamp=
                        // plus the current time. The time makes the URL differ between
                        // conversions, and every poll of this run reuses it.
                        _urlcheck = "https://www.fontconverter.org/FW/result.php?name=" + _urlcheck.replace("';", "").trim()
                                + "&tscachebusttamp=" + BA.NumberToString(DateTime.getNow());
                        _daconvertxong = false;
                        mostCurrent._lbl_statusconvertfont.setText(BA.ObjectToCharSequence("Converting...Please wait!"));
                        break;
                    case 9:
                        // Poll the result page until the converted file is ready or an error is reported, at
                        // most 300 times (some 5 minutes).
                        state = 22;
                        if (!_daconvertxong) {
                            // _polls is incremented before the comparison, so polls 1 to 300 run
                            // and the 301st pass goes to state 27.
                            state = ++_polls <= 300 ? 11 : 27;
                        }
                        break;
                    case 11:
                        state = 12;
                        _j = new httpjob();
                        // The empty job name never matches the "docjob" check in _jobdone, so
                        // these responses are not read as the remote config.
                        _j._initialize(processBA, "", getObject());
                        _j._download(_urlcheck);
                        // Passing _j as the sender makes the wait resume only on this job's
                        // jobdone.
                        Common.WaitFor("jobdone", processBA, this, _j);
                        state = 25;
                        return;
                    case 12:
                        state = 21;
                        // A failed download skips the page check and goes to state 21, so it still
                        // costs one poll and a one-second pause.
                        if (_j._success) {
                            state = 14;
                        }
                        break;
                    case 14:
                        state = 15;
                        break;
                    case 15:
                        state = 20;
                        // The file link marks a finished conversion and the error text a failed
                        // one; a page with neither keeps polling.
                        if (_j._getstring().contains("/FW/getfile.php?file=")) {
                            state = 17;
                        } else if (_j._getstring().contains("An unexpected error happened")) {
                            state = 19;
                        }
                        break;
                    case 17:
                        state = 20;
                        _linktaive = "";
                        // The link is the href of the first anchor whose class starts with "button
                        // main", prefixed with the site's address.
                        _linktaive = "https://www.fontconverter.org"
                                + _sff._textbetween(_j._getstring(), "<a href=\"", "\" class=\"button main");
                        _daconvertxong = true;
                        _savefont(_linktaive);
                        _j._release();
                        // Jumping to 22 skips state 21, so a finished job is neither released
                        // twice nor followed by another pause.
                        state = 22;
                        break;
                    case 19:
                        state = 20;
                        Common.LogImpl("61835046", "File bi loi yeu cau chuyen file khac", 0);
                        _daconvertxong = true;
                        Common.Msgbox(BA.ObjectToCharSequence("Sorry !! App can not convert this Font file! May be this file is corrupt!\nPlease select other file!!"),
                                BA.ObjectToCharSequence("Error to convert!!"), mostCurrent.activityBA);
                        _taochuyendoimoi();
                        _j._release();
                        state = 22;
                        break;
                    case 20:
                        state = 21;
                        break;
                    case 21:
                        state = 9;
                        _j._release();
                        // The one-second pause resumes at 26, which returns to state 9 for the
                        // next poll.
                        Common.Sleep(mostCurrent.activityBA, this, 1000);
                        state = 26;
                        return;
                    case 22:
                        state = 23;
                        break;
                    case 23:
                        state = 24;
                        break;
                    case 24:
                        state = -1;
                        break;
                    case 25:
                        state = 12;
                        // result[0] is the finished httpjob, which replaces the local reference
                        // before its success is read.
                        _j = (httpjob) result[0];
                        break;
                    case 26:
                        state = 9;
                        break;
                    case 27:
                        state = 24;
                        // Reached when the reading job failed or all 300 polls ran without a
                        // result.
                        Common.Msgbox(BA.ObjectToCharSequence("An error occurred, please try again"),
                                BA.ObjectToCharSequence("Error to convert!!"), mostCurrent.activityBA);
                        _taochuyendoimoi();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Initializes the helpers synchronously, then waits for MobileAds before adding the banner and
     * loading the interstitial and app-open ads. Work before the wait is done when _khoitaotoanbo
     * returns, so _nativeme, _fm and _filepicknew are ready for later handlers.
     */
    public static class ResumableSub_KhoiTaoToanBo extends BA.ResumableSub {
        AdViewWrapper.MobileAdsWrapper _m = null;
        main parent;

        public ResumableSub_KhoiTaoToanBo(main parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        this.state = -1;
                        mostCurrent._nativeme.InitializeContext(processBA);
                        mostCurrent._fm._initialize(processBA);
                        mostCurrent._filepicknew._initialize(processBA);
                        mostCurrent._ads._initialize(processBA);
                        _m = new AdViewWrapper.MobileAdsWrapper();
                        // The setup pauses here until mobileads_ready; until then no banner is
                        // added and no ad is loaded.
                        Common.WaitFor("mobileads_ready", processBA, this, _m.Initialize(processBA));
                        this.state = 1;
                        return;
                    case 1:
                        this.state = -1;
                        Common.LogImpl("63538951", "After MobileAds_Ready", Color.MAGENTA);
                        mostCurrent._banneradfixedsize.Initialize2(mostCurrent.activityBA, "BannerAdFixedSize",
                                _banner_code, AdViewWrapper.SIZE_BANNER);
                        // The banner spans the full width, is 50 dip tall and sits 1 dip below the
                        // bottom of _pnl_header.
                        mostCurrent._activity.AddView(mostCurrent._banneradfixedsize.getObject(),
                                Common.DipToCurrent(0),
                                mostCurrent._pnl_header.getTop() + mostCurrent._pnl_header.getHeight()
                                        + Common.DipToCurrent(1),
                                Common.PerXToCurrent(100.0F, mostCurrent.activityBA), Common.DipToCurrent(50));
                        mostCurrent._banneradfixedsize.LoadAd();
                        // The "iad" prefix routes the interstitial's close event to _iad_adclosed.
                        mostCurrent._iad.Initialize(mostCurrent.activityBA, "iad", _inter_code);
                        mostCurrent._iad.LoadAd(mostCurrent.activityBA);
                        mostCurrent._ads._fetchopenad(_open_code, getObject(), "OpenAd");
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Routes a picker result from _startactivityforresult. RESULT_OK calls ProcessFileIntent on
     * the activity through _nativeme, anything else calls Cancel2022_select, and both report
     * through open2022file_result.
     */
    public static class ResumableSub_ion_Event extends BA.ResumableSub {
        main parent;
        String _methodname;
        Object[] _args;

        public ResumableSub_ion_Event(main parent, String _methodname, Object[] _args) {
            this.parent = parent;
            this._methodname = _methodname;
            this._args = _args;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        this.state = 1;
                        break;
                    case 1:
                        this.state = 6;
                        // The result code arrives boxed, so equals compares it with the boxed
                        // RESULT_OK value.
                        if (_args[0].equals(Activity.RESULT_OK)) {
                            this.state = 3;
                        } else {
                            this.state = 5;
                        }
                        break;
                    case 3:
                        this.state = 6;
                        mostCurrent._nativeme.RunMethod("ProcessFileIntent", new Object[]{_args[0], _args[1]});
                        break;
                    case 5:
                        this.state = 6;
                        mostCurrent._nativeme.RunMethod("Cancel2022_select", (Object[]) Common.Null);
                        Common.LogImpl("64063238", "Canceled", 0);
                        break;
                    case 6:
                        this.state = -1;
                        Common.ReturnFromResumableSub(this, Common.Null);
                        return;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * catchState 5 sends an exception thrown while building or starting the request to the toast
     * in state 5. Once catchState is 0 again, an exception leaves resume.
     */
    public static class ResumableSub_doc_giatriremote extends BA.ResumableSub {
        httpjob _j = null;
        main parent;

        public ResumableSub_doc_giatriremote(main parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    switch (state) {
                        case -1:
                            Common.ReturnFromResumableSub(this, null);
                            return;
                        case 0:
                            this.state = 1;
                            break;
                        case 1:
                            this.state = 3;
                            this.catchState = 5;
                            break;
                        case 3:
                            this.state = 6;
                            this.catchState = 5;
                            _j = new httpjob();
                            _j._initialize(processBA, "docjob", getObject());
                            // 300000 ms allows the config download up to five minutes.
                            _j._getrequest().setTimeout(300000);
                            // The response is handled in _jobdone.
                            _j._download(starter._decryptstringads(_urlconfig) + "update-fontconverterv2.txt");
                            Common.ReturnFromResumableSub(this, "OK");
                            return;
                        case 5:
                            this.state = 6;
                            this.catchState = 0;
                            Common.ToastMessageShow(BA.ObjectToCharSequence("An error occurred, please try again"), false);
                            Common.ReturnFromResumableSub(this, "ERROR");
                            return;
                        case 6:
                            this.state = -1;
                            this.catchState = 0;
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    if (this.catchState == 0) {
                        throw e;
                    }
                    this.state = this.catchState;
                    processBA.setLastException(e);
                }
            }
        }
    }

    /**
     * Saves a finished download into internal storage, where the converted list reads from, waits
     * for the gallery step, resets the convert screen, switches to the converted tab and asks for
     * a rating. A failed job shows an error, releases the job and resets the screen without
     * saving.
     */
    public static class ResumableSub_dd_Complete extends BA.ResumableSub {
        String _tenfilelluu = "";
        File.OutputStreamWrapper _o = null;
        main parent;
        hjsave _job;

        public ResumableSub_dd_Complete(main parent, hjsave _job) {
            this.parent = parent;
            this._job = _job;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        this.state = -1;
                        if (!_job._success) {
                            Common.Msgbox(BA.ObjectToCharSequence("An error occurred, please try again"),
                                    BA.ObjectToCharSequence("Error to convert!!"), mostCurrent.activityBA);
                            _job._release();
                            _taochuyendoimoi();
                            break;
                        }
                        _tenfilelluu = "";
                        // The file name is the part after the encoded "/" in the download URL.
                        _tenfilelluu = Regex.Split("%2F", BA.ObjectToString(mostCurrent._btn_convertfont.getTag()))[1];
                        Common.LogImpl("62031623", "Job completed: " + BA.ObjectToString(_job._success), 0);
                        // Append is false, so a file with the same name is overwritten.
                        _o = File.OpenOutput(File.getDirInternal(), _tenfilelluu, false);
                        File.Copy2(_job._getinputstream().getObject(), _o.getObject());
                        _o.Close();
                        mostCurrent._thongbaonice.showSuccessToast("Successfull Font Converting!");
                        // The gallery step gets starter._thumucluu as its folder, and the sub then
                        // waits for addtogallery_complete.
                        mostCurrent._fm._addfiletogallery(starter._thumucluu, _tenfilelluu);
                        Common.WaitFor("addtogallery_complete", processBA, this, null);
                        this.state = 1;
                        return;
                    case 1:
                        this.state = -1;
                        _job._release();
                        _taochuyendoimoi();
                        Common.LogImpl("62031639", "Chuyen trang downloaded and give rate!", 0);
                        // Scrolling to page 1 shows the converted list with the new file in it.
                        mostCurrent._tab_font_converterapp.ScrollTo(1, true);
                        _giveme5stars();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Sorting in _displayfilebydateandname names the fields "FileNameStr" and "DateValue" as
     * strings, so renaming them breaks sorting. DateValue holds the modification time in
     * milliseconds.
     */
    public static class _filenameanddatetime {
        public long DateValue;
        public String FileNameStr;
        public boolean IsInitialized;

        public void Initialize() {
            IsInitialized = true;
            FileNameStr = "";
            DateValue = 0L;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    /**
     * Raises activity_resume for the instance that posted it. The event is raised only if that
     * instance is still mostCurrent when the message runs, so a resume from a replaced or paused
     * instance is dropped.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            main current = main.mostCurrent;
            if (current != null && current == activity.get()) {
                main.processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (main) Resume **");
                if (current != main.mostCurrent) {
                    return;
                }
                main.processBA.raiseEvent(current._activity, "activity_resume", (Object[]) null);
            }
        }
    }

    /**
     * Raises activity_keypress for one key, and a null result counts as handled. An explicit false
     * finishes the activity for Back and leaves other keys unhandled.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;

        @Override
        public void run() {
            runDirectly(kc);
        }

        public boolean runDirectly(int keyCode) {
            Boolean handled = (Boolean) main.processBA.raiseEvent2(main.this._activity, false, "activity_keypress", false, keyCode);
            if (handled != null && !handled) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    main.this.finish();
                    return true;
                }
                return false;
            }
            return true;
        }
    }

    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            // The item's title is the event sender, and the click is always reported as handled.
            main.processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    /**
     * Re-posts itself every 5 ms until the root layout has a width, then fixes the layout params
     * to the measured size and runs afterFirstLayout once. It stops when no instance is current.
     */
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            if (main.afterFirstLayout) {
                return;
            }
            if (main.mostCurrent == null) {
                return;
            }
            if (main.mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5L);
                return;
            }
            main.mostCurrent.layout.getLayoutParams().height = main.mostCurrent.layout.getHeight();
            main.mostCurrent.layout.getLayoutParams().width = main.mostCurrent.layout.getWidth();
            main.afterFirstLayout = true;
            main.mostCurrent.afterFirstLayout();
        }
    }
}

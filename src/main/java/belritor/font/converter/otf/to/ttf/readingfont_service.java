/*
 * Runs font uploads to an online converter as background HTTP jobs and reports their progress to
 * whoever asked. Callers fill a _reading_datafont and call _startupload (raw file body) or
 * _startreadingonlinefont (multipart form), and each job is stored in _jobs under its URL. While
 * any job exists, the service stays in the foreground with a wake lock, and timer1 ticks every
 * second to send EventName_Progress(sent, total) to the caller's Target. When a job finishes,
 * _jobdone removes it, ends the timer once the map is empty, and sends EventName_Complete(job).
 * The Android lifecycle methods bridge into the BA runtime, which dispatches the service_create,
 * service_start and service_destroy subs.
 */
package belritor.font.converter.otf.to.ttf;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

//Service
public class readingfont_service extends  Service{
	
    /**
     * Running instance, set in onCreate and cleared in onDestroy; _starttimer and _endtimer reach
     * the foreground-service helper through it, so they need a live service.
     */
    static readingfont_service mostCurrent;
    /**
     * Shared runtime for the whole process; built only on the first onCreate and kept across
     * service restarts.
     */
    public static BA processBA;

    /**
     * Passed to each job as its callback target, so job completion comes back to this service
     * rather than to the caller.
     */
    public static Class<?> getObject() {
		return readingfont_service.class;
	}
	/**
	 * Per-instance helper that wraps foreground start and stop and start-intent handling.
	 */
	private ServiceHelper _service;

	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // First creation in this process: build the runtime, run the app-wide globals initializer
        // on the main class, and load this class's subs by name.
        if (processBA == null) {
            processBA = new BA(this, null, null, "belritor.font.converter.otf.to.ttf", "belritor.font.converter.otf.to.ttf.readingfont_service");
            if (BA.isShellModeRuntimeCheck(processBA)) 
                processBA.raiseEvent2(null, true, "SHELL", false);
            try {
                // Any reflection failure is rethrown unchecked, so the service cannot start with
                // uninitialized globals.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Fills htSubs, which handleStart later searches for service_start.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) 
			processBA.raiseEvent2(null, true, "CREATE", true, "belritor.font.converter.otf.to.ttf.readingfont_service", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		// When the starter helper reports false, service_create is not raised here;
		// onStartCommand's deferred branch raises it together with the first start.
		if (!ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
				
		} else {
		
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (readingfont_service) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
		
    }
		@Override
		public void onStart(android.content.Intent intent, int startId) {
			// Old-style start is routed through onStartCommand, so both entry points share one
			// path; flags and startId are passed as 0.
			onStartCommand(intent, 0, 0);
		}
		@Override
	    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
			// If the starter helper accepts the start, it runs handleStart through the given
			// Runnable; otherwise the create event and the start are queued to run together after
			// layout.
			if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
				public void run() {
		            handleStart(intent);
				}}))
				;
			else {
				// service_create is raised before handleStart, so _jobs and timer1 are initialized
				// before any start code can run.
				ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
					public void run() {
                        processBA.setActivityPaused(false);
                        BA.LogInfo("** Service (readingfont_service) Create **");
                        processBA.raiseEvent(null, "service_create");
						handleStart(intent);
						ServiceHelper.StarterHelper.removeWaitForLayout();
					}
				});
			}
		processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// Not sticky: Android does not recreate the service after it is killed, so jobs held in
		// _jobs are lost.
		return android.app.Service.START_NOT_STICKY;
	}
    @Override
	public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (readingfont_service) Start **");
    	// The service_start sub is optional; when it declares a parameter, the start intent is
    	// wrapped in an IntentWrapper, otherwise it is called with no arguments.
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
	
	@Override
	public void onDestroy() {
        super.onDestroy();
		BA.LogInfo("** Service (readingfont_service) Destroy **");
		processBA.raiseEvent(null, "service_destroy");
        // Clearing the instance after service_destroy means a later _starttimer or _endtimer call
        // has no service to reach until the next onCreate.
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Running jobs keyed by upload URL, so only one job per URL can exist at a time; its size decides
 * when the timer stops.
 */
public static anywheresoftware.b4a.objects.collections.Map _jobs = null;
/**
 * One-second progress timer; whether it is enabled also marks whether foreground mode and the wake
 * lock are on.
 */
public static anywheresoftware.b4a.objects.Timer _timer1 = null;
/**
 * Partial wake lock that keeps the CPU running during uploads; taken in _starttimer and released
 * in _endtimer.
 */
public static anywheresoftware.b4a.phone.Phone.PhoneWakeState _pw = null;
public belritor.font.converter.otf.to.ttf.main _main = null;
public belritor.font.converter.otf.to.ttf.starter _starter = null;
public belritor.font.converter.otf.to.ttf.hus_readingfont _hus_readingfont = null;
public belritor.font.converter.otf.to.ttf.savingservice _savingservice = null;
public belritor.font.converter.otf.to.ttf.hsaveu2s _hsaveu2s = null;
public belritor.font.converter.otf.to.ttf.httputils2service _httputils2service = null;
/**
 * Cancels the job for a URL; an unknown URL is only logged.
 */
public static String  _cancelupload(String _url) throws Exception{
belritor.font.converter.otf.to.ttf.hj_font_readingdata _job = null;
belritor.font.converter.otf.to.ttf.readingfont_service._readingjobtag _tag = null;
if (anywheresoftware.b4a.keywords.Common.Not(_jobs.ContainsKey(_url))) { 
anywheresoftware.b4a.keywords.Common.LogImpl("65767170","Ignoring cancel request.",0);
return "";
 };
_job = (belritor.font.converter.otf.to.ttf.hj_font_readingdata)(_jobs.Get(_url));
_tag = (belritor.font.converter.otf.to.ttf.readingfont_service._readingjobtag)(_job._tag);
// A running transfer is closed; a job that has not started yet gets its url cleared
if (_job._cin.IsInitialized()) { 
_job._cin.Close();
 }else {
_tag.Data.urlread = "";
 };
return "";
}
/**
 * Undoes _starttimer in reverse: leaves the foreground and removes notification 1, stops the
 * ticks, and releases the wake lock.
 */
public static String  _endtimer() throws Exception{
mostCurrent._service.StopForeground(1);
_timer1.setEnabled(false);
_pw.ReleasePartialLock();
return "";
}
public static String  _getfilename(String _f) throws Exception{
// Returns the text after the last slash: "fonts/a.otf" gives "a.otf", and a name with no slash
// gives lastIndexOf -1 + 1 = 0, so the whole string is returned.
return _f.substring((int) (_f.lastIndexOf("/")+1));
}
public static String  _jobdone(belritor.font.converter.otf.to.ttf.hj_font_readingdata _job) throws Exception{
belritor.font.converter.otf.to.ttf.readingfont_service._readingjobtag _tag = null;
// Jobs are stored under their URL, which is also the job name given at _initialize, so removal by
// job name removes the right entry.
_jobs.Remove(_job._jobname);
_tag = (belritor.font.converter.otf.to.ttf.readingfont_service._readingjobtag)(_job._tag);
// When the last job ends, foreground mode, timer and wake lock end with it.
if (_jobs.getSize()==0) { 
_endtimer();};
// Success sends one final progress event with the full count before Complete; both events are
// delayed calls, so they are queued in order.
if (_job._success) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,_tag.Data.Target,_tag.Data.EventName+"_Progress",_job._cin.getCount(),_tag.Total);
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,_tag.Data.Target,_tag.Data.EventName+"_Complete",_job);
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("65898250",_job._errormessage,0);
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,_tag.Data.Target,_tag.Data.EventName+"_Complete",_job);
 };
return "";
}
public static String  _process_globals() throws Exception{
// Objects are created here, but the map and timer are initialized only in _service_create.
_jobs = new anywheresoftware.b4a.objects.collections.Map();
_timer1 = new anywheresoftware.b4a.objects.Timer();
_pw = new anywheresoftware.b4a.phone.Phone.PhoneWakeState();
return "";
}
public static String  _random_chu(int _length) throws Exception{
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
int _i = 0;
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
// Random lower-case letters a..z
// The loop runs 1.._length inclusive. For example, 5 gives 5 letters, and 0 or a negative length
// gives "".
for (_i = 1; _i <= _length; _i++) {
_sb.Append(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(anywheresoftware.b4a.keywords.Common.Rnd(97,123))));
 }
return _sb.ToString();
}
public static String  _service_create() throws Exception{
_jobs.Initialize();
// The event prefix "timer1" ties the ticks to _timer1_tick; the interval is 1000 ms.
_timer1.Initialize(processBA,"timer1",1000);
return "";
}
public static String  _startreadingonlinefont(belritor.font.converter.otf.to.ttf.readingfont_service._reading_datafont _data) throws Exception{
belritor.font.converter.otf.to.ttf.hj_font_readingdata _job = null;
belritor.font.converter.otf.to.ttf.readingfont_service._readingjobtag _tag = null;
httpjob._multipartfiledata _m1 = null;
// A second request for the same URL is dropped while the first is still in _jobs.
if (_jobs.ContainsKey(_data.urlread)) { 
anywheresoftware.b4a.keywords.Common.LogImpl("65701634","Ignoring duplicate request.",0);
return "";
 };
_job = new belritor.font.converter.otf.to.ttf.hj_font_readingdata();
_job._initialize(processBA,_data.urlread,readingfont_service.getObject());
_tag = new belritor.font.converter.otf.to.ttf.readingfont_service._readingjobtag();
_tag.Initialize();
// Total is the local file size in bytes, the denominator of every progress event.
_tag.Total = anywheresoftware.b4a.keywords.Common.File.Size(_data.directory,_data.filenameval);
_tag.Data = _data;
_job._tag = _tag;
_jobs.Put(_data.urlread,_job);
_m1 = new httpjob._multipartfiledata();
_m1.Initialize();
_m1.KeyName /*String*/  = "userfile";
_m1.Dir /*String*/  = _data.directory;
_m1.FileName /*String*/  = _data.filenameval;
// Form fields of the online converter, with the font as "userfile"
_job._postmultipart(_data.urlread,anywheresoftware.b4a.keywords.Common.createMap(new Object[]{"userfile_url","","requiredfile_userfile","1","outFormat",_data.outputformat,"submit","Start","autohintttf",_data.autohintttf}),anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{_m1}));
// Timeout of 10,000,000 ms, about 2.8 hours, so long uploads are not cut off.
_job._getrequest().setTimeout(10000000);
// Browser-like request headers
_job._getrequest().SetHeader("Accept","text/html,application/xhtml+xml,application/xml;q=0.9,image/webp,image/apng,*/*;q=0.8,application/signed-exchange;v=b3");
_job._getrequest().SetHeader("Accept-Encoding"," gzip, deflate, br");
_job._getrequest().SetHeader("Accept-Language","en,vi-VN;q=0.9,vi;q=0.8,fr-FR;q=0.7,fr;q=0.6,en-US;q=0.5");
_job._getrequest().SetHeader("Cache-Control","max-age=0");
_job._getrequest().SetHeader("Connection","keep-alive");
_job._getrequest().SetHeader("Cookie","_ga=<GA_CLIENT_ID>; _gid=<GA_SESSION_ID>; _gat_gtag_<GA_PROPERTY_ID>=1");
_job._getrequest().SetHeader("Host","www.fontconverter.org");
_job._getrequest().SetHeader("Origin","https://www.fontconverter.org");
_job._getrequest().SetHeader("Sec-Fetch-Mode","navigate");
_job._getrequest().SetHeader("Sec-Fetch-Site","same-origin");
_job._getrequest().SetHeader("Sec-Fetch-User","?1");
_job._getrequest().SetHeader("Upgrade-Insecure-Requests","1");
_job._getrequest().SetHeader("Referer","https://www.fontconverter.org/");
_job._getrequest().SetHeader("User-Agent","Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/80.0.3987.87 Safari/537.36");
// The first job turns on foreground mode; later jobs reuse the running timer and lock.
if (_timer1.getEnabled()==false) { 
_starttimer(_data.Target);};
return "";
}
public static String  _starttimer(Object _sender) throws Exception{
anywheresoftware.b4a.objects.NotificationWrapper _n = null;
// The service stays in the foreground (notification id 1) while jobs run, so that an upload goes on when the
// app is left; a tap on the notification opens _sender.
_n = new anywheresoftware.b4a.objects.NotificationWrapper();
_n.Initialize();
_n.SetInfoNew(processBA,BA.ObjectToCharSequence("Reading font..."),BA.ObjectToCharSequence(""),_sender);
mostCurrent._service.StartForeground(1,_n.getObject());
// Foreground is started before the timer, so ticks only run while the service is in the
// foreground.
_timer1.setEnabled(true);
_pw.PartialLock(processBA);
return "";
}
public static String  _startupload(belritor.font.converter.otf.to.ttf.readingfont_service._reading_datafont _data) throws Exception{
belritor.font.converter.otf.to.ttf.hj_font_readingdata _job = null;
belritor.font.converter.otf.to.ttf.readingfont_service._readingjobtag _tag = null;
if (_jobs.ContainsKey(_data.urlread)) { 
anywheresoftware.b4a.keywords.Common.LogImpl("65505026","Ignoring duplicate request.",0);
return "";
 };
_job = new belritor.font.converter.otf.to.ttf.hj_font_readingdata();
_job._initialize(processBA,_data.urlread,readingfont_service.getObject());
_tag = new belritor.font.converter.otf.to.ttf.readingfont_service._readingjobtag();
_tag.Initialize();
_tag.Total = anywheresoftware.b4a.keywords.Common.File.Size(_data.directory,_data.filenameval);
_tag.Data = _data;
_job._tag = _tag;
_jobs.Put(_data.urlread,_job);
// Same bookkeeping as _startreadingonlinefont, but the file is sent as the raw request body with
// no form fields.
_job._postfile(_data.urlread,_data.directory,_data.filenameval);
if (_timer1.getEnabled()==false) { 
_starttimer(_data.Target);};
return "";
}
public static String  _timer1_tick() throws Exception{
anywheresoftware.b4a.BA.IterableList group1;
int index1;
int groupLen1;
belritor.font.converter.otf.to.ttf.hj_font_readingdata _job = null;
belritor.font.converter.otf.to.ttf.readingfont_service._readingjobtag _tag = null;
// Report the progress of every running job
group1 = _jobs.Values();
index1 = 0;
groupLen1 = group1.getSize();
for (; index1 < groupLen1;index1++) {
_job = (belritor.font.converter.otf.to.ttf.hj_font_readingdata)(group1.Get(index1));
_tag = (belritor.font.converter.otf.to.ttf.readingfont_service._readingjobtag)(_job._tag);
// Jobs whose counting stream is not yet open are skipped, since they have no byte count to report.
if (_job._cin.IsInitialized()) { 
anywheresoftware.b4a.keywords.Common.LogImpl("65832707",BA.NumberToString(_job._cin.getCount()),0);
// Unlike _jobdone, the progress sub is called immediately rather than queued; with two jobs, for
// example, the caller gets two Progress events per second.
anywheresoftware.b4a.keywords.Common.CallSubNew3(processBA,_tag.Data.Target,_tag.Data.EventName+"_Progress",_job._cin.getCount(),_tag.Total);
 };
 }
;
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
return "";
}
/**
 * Per-job state kept in the job's tag: the caller's request and the byte total read by
 * _timer1_tick and _jobdone.
 */
public static class _readingjobtag{
public boolean IsInitialized;
public belritor.font.converter.otf.to.ttf.readingfont_service._reading_datafont Data;
public anywheresoftware.b4a.randomaccessfile.CountingStreams.CountingOutput CountingStream;
/**
 * File size in bytes at job start; 0 until _startupload or _startreadingonlinefont sets it.
 */
public long Total;
public void Initialize() {
IsInitialized = true;
Data = new belritor.font.converter.otf.to.ttf.readingfont_service._reading_datafont();
CountingStream = new anywheresoftware.b4a.randomaccessfile.CountingStreams.CountingOutput();
Total = 0L;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * Request filled by the caller: where the file lives, where to send it, the converter options, and
 * which Target and EventName receive progress and completion.
 */
public static class _reading_datafont{
public boolean IsInitialized;
public String outputformat;
public String autohintttf;
/**
 * Upload address, also the key in _jobs and the job name.
 */
public String urlread;
public String directory;
public String filenameval;
/**
 * Receiver of the EventName_Progress and EventName_Complete calls, and the target opened from the
 * foreground notification.
 */
public Object Target;
public String EventName;
public String task;
public String bear;
public void Initialize() {
IsInitialized = true;
outputformat = "";
autohintttf = "";
urlread = "";
directory = "";
filenameval = "";
Target = new Object();
EventName = "";
task = "";
bear = "";
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}

@Override
	public IBinder onBind(Intent intent) {return null;}
/**
 * Receiver entry point that starts this service through the starter helper.
 */
public static class readingfont_service_BR extends android.content.BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
        BA.LogInfo("** Receiver (readingfont_service) OnReceive **");
        android.content.Intent in = new android.content.Intent(context, readingfont_service.class);
        if (intent != null)
            in.putExtra("b4a_internal_intent", intent);
        ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);
    }

}
}

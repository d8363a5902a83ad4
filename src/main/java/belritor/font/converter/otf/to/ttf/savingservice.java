// The app's download service (shaped like readingfont_service): runs hjsave jobs and reports <event>_Progress / _Complete.
package belritor.font.converter.otf.to.ttf;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

//Service
public class savingservice extends  Service{

    /**
     * Set in onCreate and cleared in onDestroy. _startdownload and _jobdone use it to enter and
     * leave the foreground, so both need a created service.
     */
    static savingservice mostCurrent;
    /**
     * Built once per process and kept across instances of the service.
     */
    public static BA processBA;

    public static Class<?> getObject() {
		return savingservice.class;
	}
	private ServiceHelper _service;

	@Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // Only the first creation in a process builds the BA, runs main's process globals and
        // loads this class's subs.
        if (processBA == null) {
            processBA = new BA(this, null, null, "belritor.font.converter.otf.to.ttf", "belritor.font.converter.otf.to.ttf.savingservice");
            if (BA.isShellModeRuntimeCheck(processBA)) 
                processBA.raiseEvent2(null, true, "SHELL", false);
            try {
                // Every module's process globals must exist before this service's subs run. A
                // failure here stops creation with a RuntimeException.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) 
			processBA.raiseEvent2(null, true, "CREATE", true, "belritor.font.converter.otf.to.ttf.savingservice", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		// If the starter has not started yet, service_create is not raised here. onStartCommand
		// raises it later on its wait path.
		if (!ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
				
		} else {
		
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (savingservice) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
		
    }
		@Override
		public void onStart(android.content.Intent intent, int startId) {
			onStartCommand(intent, 0, 0);
		}
		@Override
	    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
			// When the starter is ready, the start is handled through the runnable. Otherwise
			// creation and start are queued until the starter runs the waiting layouts, and they
			// then run in that order.
			if (ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
				public void run() {
		            handleStart(intent);
				}}))
				;
			else {
				ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
					public void run() {
                        processBA.setActivityPaused(false);
                        BA.LogInfo("** Service (savingservice) Create **");
                        processBA.raiseEvent(null, "service_create");
						handleStart(intent);
						ServiceHelper.StarterHelper.removeWaitForLayout();
					}
				});
			}
		processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY: the system does not recreate the service with a null intent after
		// killing it.
		return android.app.Service.START_NOT_STICKY;
	}
    @Override
	public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (savingservice) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		// The start intent is passed only when service_start declares a parameter.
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
		BA.LogInfo("** Service (savingservice) Destroy **");
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

/**
 * Maps each active url to its hjsave job. An empty map means no download is running.
 */
public static anywheresoftware.b4a.objects.collections.Map _jobs = null;
/**
 * Ticks every 1000 ms while any job runs, to report progress.
 */
public static anywheresoftware.b4a.objects.Timer _timer1 = null;
/**
 * A partial wake lock is held from the first job until the last one ends.
 */
public static anywheresoftware.b4a.phone.Phone.PhoneWakeState _pw = null;
public static String  _process_globals() throws Exception{
_jobs = new anywheresoftware.b4a.objects.collections.Map();
_timer1 = new anywheresoftware.b4a.objects.Timer();
_pw = new anywheresoftware.b4a.phone.Phone.PhoneWakeState();
return "";
}
public static String  _service_create() throws Exception{
// The map and the timer are initialized here, so _startdownload needs service_create to have run
// first.
_jobs.Initialize();
_timer1.Initialize(processBA,"timer1",1000);
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
// A url that is already downloading is ignored; the url is the map key and the job's name. The first job puts
// the service in the foreground until the last one ends.
public static String  _startdownload(belritor.font.converter.otf.to.ttf.savingservice._downloaddata _data) throws Exception{
belritor.font.converter.otf.to.ttf.hjsave _job = null;
belritor.font.converter.otf.to.ttf.savingservice._jobtag _tag = null;
if (_jobs.ContainsKey(_data.url)) { 
anywheresoftware.b4a.keywords.Common.LogImpl("66422530","Ignoring duplicate request.",0);
return "";
 };
_job = new belritor.font.converter.otf.to.ttf.hjsave();
// The url is the job's name, which _jobdone uses to remove it. The target is this service, so the
// job's JobDone comes to _jobdone.
_job._initialize(processBA,_data.url,savingservice.getObject());
_tag = new belritor.font.converter.otf.to.ttf.savingservice._jobtag();
_tag.Initialize();
_tag.Data = _data;
// hjsave's _responsestream fills the tag's CountingStream and Total once the answer starts.
_job._tag = _tag;
_jobs.Put(_data.url,_job);
_job._download(_data.url);
// A disabled timer means no job was running. Only the first job creates notification id 1, enters
// the foreground, starts the timer and takes the wake lock.
if (_timer1.getEnabled()==false) { 
anywheresoftware.b4a.objects.NotificationWrapper _n = new anywheresoftware.b4a.objects.NotificationWrapper();
_n.Initialize();
_n.SetInfoNew(processBA,BA.ObjectToCharSequence("Saving font..."),BA.ObjectToCharSequence(""),_data.Target);
mostCurrent._service.StartForeground(1,_n.getObject());
_timer1.setEnabled(true);
_pw.PartialLock(processBA);
 };
return "";
}
public static String  _timer1_tick() throws Exception{
anywheresoftware.b4a.BA.IterableList group1 = _jobs.Values();
for (int index1 = 0; index1 < group1.getSize(); index1++) {
belritor.font.converter.otf.to.ttf.hjsave _job = (belritor.font.converter.otf.to.ttf.hjsave)(group1.Get(index1));
belritor.font.converter.otf.to.ttf.savingservice._jobtag _tag = (belritor.font.converter.otf.to.ttf.savingservice._jobtag)(_job._tag);
// A job whose answer has not begun has an uninitialized CountingStream and is skipped. For the
// others, bytes counted so far and Total are passed to <EventName>_Progress, called at once rather
// than queued.
if (_tag.CountingStream.IsInitialized()) { 
anywheresoftware.b4a.keywords.Common.CallSubNew3(processBA,_tag.Data.Target,_tag.Data.EventName+"_Progress",_tag.CountingStream.getCount(),_tag.Total);
 };
 }
return "";
}
// The last job to end stops the timer, the wake lock and the foreground state.
public static String  _jobdone(belritor.font.converter.otf.to.ttf.hjsave _job) throws Exception{
// Removal by job name works because the name is the url, the map key.
_jobs.Remove(_job._jobname);
belritor.font.converter.otf.to.ttf.savingservice._jobtag _tag = (belritor.font.converter.otf.to.ttf.savingservice._jobtag)(_job._tag);
// Only when the map is empty are the foreground state, the timer and the wake lock dropped. Other
// running jobs keep them.
if (_jobs.getSize()==0) { 
mostCurrent._service.StopForeground(1);
_timer1.setEnabled(false);
_pw.ReleasePartialLock();
 };
if (_job._success) { 
// On success a last progress event is queued with the final count, before _Complete.
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(processBA,_tag.Data.Target,_tag.Data.EventName+"_Progress",_tag.CountingStream.getCount(),_tag.Total);
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("66619146",_job._errormessage,0);
 };
// _Complete is queued in both cases. The receiver reads the job's _success and _errormessage.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,_tag.Data.Target,_tag.Data.EventName+"_Complete",_job);
return "";
}
/**
 * Describes one download: url, the module or activity that gets the events, and the event prefix.
 * With EventName "dl", the target receives dl_Progress and dl_Complete.
 */
public static class _downloaddata{
public boolean IsInitialized;
public String url;
public Object Target;
public String EventName;
public void Initialize() {
IsInitialized = true;
url = "";
Target = new Object();
EventName = "";
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * Per-job state: the request data, the stream that counts bytes of the answer and Total, the
 * length the response declares.
 */
public static class _jobtag{
public boolean IsInitialized;
public belritor.font.converter.otf.to.ttf.savingservice._downloaddata Data;
public anywheresoftware.b4a.randomaccessfile.CountingStreams.CountingOutput CountingStream;
public long Total;
public void Initialize() {
IsInitialized = true;
Data = new belritor.font.converter.otf.to.ttf.savingservice._downloaddata();
CountingStream = new anywheresoftware.b4a.randomaccessfile.CountingStreams.CountingOutput();
Total = 0L;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}

@Override
	public IBinder onBind(Intent intent) {return null;}
}

// The app's HTTP job runner (code module on a BA of its own): sends jobs, saves their answers, ends them with JobDone.
package belritor.font.converter.otf.to.ttf;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;

public class httputils2service {
public static BA processBA;
public static OkHttpClientWrapper _hc = null;
public static Map _taskidtojob = null;
public static String _tempfolder = "";
public static int _taskcounter = 0;

/**
 * Builds the runner's own BA and loads its subs, so events named with the "hc" prefix reach the
 * _hc_ methods below.
 */
public static String _process_globals() throws Exception {
processBA = new BA(BA.applicationContext, null, null, "belritor.font.converter.otf.to.ttf", "belritor.font.converter.otf.to.ttf.httputils2service");
processBA.loadHtSubs(httputils2service.class);
processBA.setActivityPaused(false);
_hc = new OkHttpClientWrapper();
_hc.Initialize("hc");
_taskidtojob = new Map();
_taskidtojob.Initialize();
_tempfolder = File.getDirInternalCache();
return "";
}
public static String _submitjob(httpjob _job) throws Exception {
// Task ids rise from 1 and key the map from task id to job. The id is given to Execute, comes back
// in every response event and is used to find the job again.
_taskcounter = _taskcounter + 1;
_job._taskid = _taskcounter;
_taskidtojob.Put(_taskcounter, _job);
_hc.Execute(processBA, _job._req, _taskcounter);
return "";
}
public static String _hc_responsesuccess(OkHttpClientWrapper.OkHttpResponse _response, int _taskid) throws Exception {
httpjob _job = (httpjob)(_taskidtojob.Get(_taskid));
// Streams the body into the job's chosen output. The true flag closes that stream, and
// response_streamfinish is raised with the same task id.
_response.GetAsynchronously(processBA, "response", _job._responsestream(_response), true, _taskid);
return "";
}
public static String _response_streamfinish(boolean _success, int _taskid) throws Exception {
// On failure the message is taken from the BA's last exception.
_completejob(_taskid, _success, _success ? "" : processBA.lastException.getMessage());
return "";
}
public static String _hc_responseerror(OkHttpClientWrapper.OkHttpResponse _response, String _reason, int _statuscode, int _taskid) throws Exception {
_response.Release();
_completejob(_taskid, false, _reason);
return "";
}
public static String _completejob(int _taskid, boolean _success, String _errormessage) throws Exception {
// Remove both returns the job and drops it from the map. JobDone is then queued on the job's
// target.
httpjob _job = (httpjob)(_taskidtojob.Remove(_taskid));
_job._success = _success;
_job._errormessage = _errormessage;
Common.CallSubDelayed2(processBA, _job._target, "JobDone", _job);
return "";
}
}

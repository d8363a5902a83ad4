// The app's HTTP job (class module): one download or post, run by httputils2service, which ends it with JobDone.
package belritor.font.converter.otf.to.ttf;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;

/**
 * _taskid is set when the runner submits the job. _success and _errormessage are set when the
 * runner completes it, just before JobDone is raised on _target.
 */
public class httpjob {
public BA _ba = null;
public String _jobname = "";
public boolean _success = false;
public String _errormessage = "";
public Object _target = null;
public int _taskid = 0;
public Object _tag = null;
public OkHttpClientWrapper.OkHttpRequest _req = null;
// The module that runs the job (all of them share httputils2service's state)
public Object _runner = null;
/**
 * A process-wide counter that gives each multipart body its own cache file: post1, post2 and so
 * on.
 */
static int _posts = 0;

public String _initialize(BA _ba, String _name, Object _target) throws Exception {
this._ba = _ba;
_jobname = _name;
this._target = _target;
_req = new OkHttpClientWrapper.OkHttpRequest();
// Subclasses call this and then replace _runner with their own runner class.
_runner = httputils2service.class;
return "";
}
public String _download(String _link) throws Exception {
_req.InitializeGet(_link);
// CallSubDelayed2 queues SubmitJob, so the request is sent only after the current code returns.
// Settings made on _req right after this call still take effect.
Common.CallSubDelayed2(_ba, _runner, "SubmitJob", this);
return "";
}
// The form is written to a file in the cache folder, which is then posted.
public String _postmultipart(String _link, Map _namevalues, List _files) throws Exception {
// This same boundary is declared in the Content-Type header set below.
String _boundary = "---------------------------1461124740692";
String _name = "post" + (++_posts);
File.OutputStreamWrapper _out = File.OpenOutput(File.getDirInternalCache(), _name, false);
StringBuilder _sb = new StringBuilder();
for (java.util.Map.Entry<Object, Object> _kv : _namevalues.getObject().entrySet()) {
// Each value becomes one part: the boundary line, a Content-Disposition header with the key, a
// blank line, the value and CRLF.
_sb.append("--").append(_boundary).append("\r\nContent-Disposition: form-data; name=\"").append(_kv.getKey()).append("\"\r\n\r\n").append(_kv.getValue()).append("\r\n");
}
for (int _i = 0; _i < _files.getSize(); _i++) {
_multipartfiledata _fd = (_multipartfiledata) _files.Get(_i);
_sb.append("--").append(_boundary).append("\r\nContent-Disposition: form-data; name=\"").append(_fd.KeyName).append("\"; filename=\"").append(_fd.FileName)
.append("\"\r\nContent-Type: ").append(_fd.ContentType.equals("") ? "application/octet-stream" : _fd.ContentType).append("\r\n\r\n");
// The buffered text and this file's header go to the file before the file's bytes are copied. The
// buffer is then cleared.
_out.getObject().write(_sb.toString().getBytes("UTF8"));
_sb.setLength(0);
File.InputStreamWrapper _in = File.OpenInput(_fd.Dir, _fd.FileName);
File.Copy2(_in.getObject(), _out.getObject());
_in.Close();
// This CRLF ends the file's bytes. It is written together with the next part's header or with the
// closing line.
_sb.append("\r\n");
}
// The closing delimiter has two trailing dashes. With one field user=a and no files, the body is
// "--B\r\nContent-Disposition: form-data; name="user"\r\n\r\na\r\n--B--\r\n", where B is the
// boundary.
_sb.append("--").append(_boundary).append("--\r\n");
_out.getObject().write(_sb.toString().getBytes("UTF8"));
_out.Close();
_postfile(_link, File.getDirInternalCache(), _name);
// This is set after _postfile and still reaches the request, because the submission is delayed.
_req.SetContentType("multipart/form-data; boundary=" + _boundary);
return "";
}
public String _postfile(String _link, String _dir, String _filename) throws Exception {
// The file's stream goes through _bodystream so a subclass can wrap it. The declared length comes
// from File.Size.
_req.InitializePost(_link, _bodystream(File.OpenInput(_dir, _filename).getObject()), File.Size(_dir, _filename));
Common.CallSubDelayed2(_ba, _runner, "SubmitJob", this);
return "";
}
// Gives the stream that is sent as the body of a post
public java.io.InputStream _bodystream(java.io.InputStream _in) throws Exception {
return _in;
}
// Gives the stream that the answer is written to (the job's file in the cache folder)
public java.io.OutputStream _responsestream(OkHttpClientWrapper.OkHttpResponse _response) throws Exception {
// The answer is saved under the task id as the file name, so task 3 writes the file "3".
// _getinputstream and _release use the same name, so they only work once the job has been
// submitted.
return File.OpenOutput(httputils2service._tempfolder, BA.NumberToString(_taskid), false).getObject();
}
public OkHttpClientWrapper.OkHttpRequest _getrequest() throws Exception {
return _req;
}
public String _getstring() throws Exception {
File.InputStreamWrapper _in = _getinputstream();
// The whole answer is read into memory and decoded as UTF-8.
byte[] _b = Bit.InputStreamToBytes(_in.getObject());
_in.Close();
return Common.BytesToString(_b, 0, _b.length, "UTF8");
}
public File.InputStreamWrapper _getinputstream() throws Exception {
return File.OpenInput(httputils2service._tempfolder, BA.NumberToString(_taskid));
}
public String _release() throws Exception {
// Deletes the saved answer. Read it before calling this.
File.Delete(httputils2service._tempfolder, BA.NumberToString(_taskid));
return "";
}
/**
 * One file of a multipart post: Dir and FileName locate it, KeyName is the form field, and an
 * empty ContentType is sent as application/octet-stream.
 */
public static class _multipartfiledata{
public boolean IsInitialized;
public String Dir;
public String FileName;
public String KeyName;
public String ContentType;
public void Initialize() {
IsInitialized = true;
Dir = "";
FileName = "";
KeyName = "";
ContentType = "";
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
}

// The app's download job (class module): an httpjob whose answer is written through its tag's CountingStream.
package belritor.font.converter.otf.to.ttf;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;

public class hjsave extends httpjob {
@Override
public String _initialize(BA _ba, String _name, Object _target) throws Exception {
super._initialize(_ba, _name, _target);
_runner = hsaveu2s.class;
return "";
}
@Override
public java.io.OutputStream _responsestream(OkHttpClientWrapper.OkHttpResponse _response) throws Exception {
savingservice._jobtag _t = (savingservice._jobtag)(_tag);
_t.CountingStream.Initialize(super._responsestream(_response));
_t.Total = _response.getContentLength();
return _t.CountingStream.getObject();
}
}

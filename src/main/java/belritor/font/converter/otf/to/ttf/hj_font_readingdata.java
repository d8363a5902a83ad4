// The app's upload job (class module): an httpjob whose body is counted by _cin as it is sent; closing _cin aborts it.
package belritor.font.converter.otf.to.ttf;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.randomaccessfile.CountingStreams;

public class hj_font_readingdata extends httpjob {
public CountingStreams.CountingInput _cin = null;

@Override
public String _initialize(BA _ba, String _name, Object _target) throws Exception {
super._initialize(_ba, _name, _target);
_cin = new CountingStreams.CountingInput();
_runner = hus_readingfont.class;
return "";
}
@Override
public java.io.InputStream _bodystream(java.io.InputStream _in) throws Exception {
_cin.Initialize(_in);
return _cin.getObject();
}
}

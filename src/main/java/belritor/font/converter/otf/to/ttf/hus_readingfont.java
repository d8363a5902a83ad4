// The app's runner of upload jobs (hj_font_readingdata): httputils2service under its own name, sharing its state.
package belritor.font.converter.otf.to.ttf;

public class hus_readingfont extends httputils2service {
}

// The app's runner of download jobs (hjsave): httputils2service under its own name, sharing its state.
package belritor.font.converter.otf.to.ttf;

public class hsaveu2s extends httputils2service {
}

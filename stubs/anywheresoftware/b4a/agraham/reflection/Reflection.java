// Stand-in for the Reflection add-on library: reads a field of Target.
package anywheresoftware.b4a.agraham.reflection;

import anywheresoftware.b4j.object.JavaObject;

public class Reflection {
    public Object Target;

    public Object GetField(String name) throws Exception {
        return JavaObject.getField(Target, Target.getClass(), name);
    }
}

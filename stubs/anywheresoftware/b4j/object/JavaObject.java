// Stand-in for the runtime's JavaObject library: reflection on fields and methods, and interface events.
package anywheresoftware.b4j.object;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class JavaObject extends AbsObjectWrapper<Object> {
    /** The module's current activity where it has one, else its context. */
    public JavaObject InitializeContext(BA ba) {
        setObject(ba.activityOf() != null ? ba.activityOf() : ba.context);
        return this;
    }

    public JavaObject InitializeStatic(String className) throws ClassNotFoundException {
        setObject(Class.forName(className));
        return this;
    }

    private Class<?> targetClass() {
        return getObject() instanceof Class ? (Class<?>) getObject() : getObject().getClass();
    }

    private Object instance() {
        return getObject() instanceof Class ? null : getObject();
    }

    public static Object getField(Object instance, Class<?> cls, String name) throws Exception {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(instance);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    public Object GetField(String name) throws Exception {
        return getField(instance(), targetClass(), name);
    }

    public JavaObject GetFieldJO(String name) throws Exception {
        return AbsObjectWrapper.ConvertToWrapper(new JavaObject(), GetField(name));
    }

    public Object RunMethod(String name, Object[] args) throws Exception {
        Object[] a = args == null ? new Object[0] : args;
        for (Method m : targetClass().getMethods()) {
            if (m.getName().equals(name) && fits(m.getParameterTypes(), a)) {
                m.setAccessible(true);
                return m.invoke(instance(), a);
            }
        }
        throw new NoSuchMethodException(name);
    }

    public JavaObject RunMethodJO(String name, Object[] args) throws Exception {
        return AbsObjectWrapper.ConvertToWrapper(new JavaObject(), RunMethod(name, args));
    }

    private static boolean fits(Class<?>[] types, Object[] args) {
        if (types.length != args.length) {
            return false;
        }
        for (int i = 0; i < types.length; i++) {
            Class<?> t = types[i].isPrimitive() ? java.lang.reflect.Array.get(java.lang.reflect.Array.newInstance(types[i], 1), 0).getClass() : types[i];
            if (args[i] != null ? !t.isInstance(args[i]) : types[i].isPrimitive()) {
                return false;
            }
        }
        return true;
    }

    /** An object of the interface whose calls raise <eventName>_event(methodName, args) on the module. */
    public Object CreateEvent(final BA ba, String interfaceName, final String eventName, final Object defaultReturn)
            throws ClassNotFoundException {
        Class<?> cls = Class.forName(interfaceName);
        return Proxy.newProxyInstance(cls.getClassLoader(), new Class<?>[]{cls}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0]
                        : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : eventName;
            }
            Object r = ba.raiseEvent2(proxy, true, eventName + "_event", false, method.getName(), args);
            return r == null || method.getReturnType() == void.class ? defaultReturn : r;
        });
    }
}

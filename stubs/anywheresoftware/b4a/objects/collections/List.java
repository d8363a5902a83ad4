// Stand-in for the Basic4Android runtime's List.
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.util.ArrayList;
import java.util.Comparator;

public class List extends AbsObjectWrapper<java.util.List<Object>> implements BA.IterableList {
    public void Initialize() {
        setObject(new ArrayList<>());
    }

    public void Add(Object item) {
        getObject().add(item);
    }

    public void AddAll(List items) {
        getObject().addAll(items.getObject());
    }

    @Override
    public Object Get(int index) {
        return getObject().get(index);
    }

    @Override
    public int getSize() {
        return getObject().size();
    }

    /** Sorts items of a custom type by one of their public fields. */
    public void SortType(String fieldName, boolean ascending) {
        Comparator<Object> c = Comparator.comparing(o -> {
            try {
                return (Comparable<Object>) o.getClass().getField(fieldName).get(o);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        getObject().sort(ascending ? c : c.reversed());
    }
}

// Stand-in for the Basic4Android runtime's Intent wrapper.
package anywheresoftware.b4a.objects;

import android.content.Intent;
import android.net.Uri;

import anywheresoftware.b4a.AbsObjectWrapper;

import java.io.Serializable;

public class IntentWrapper extends AbsObjectWrapper<Intent> {
    public void Initialize(String action, String uri) {
        setObject(uri.length() == 0 ? new Intent(action) : new Intent(action, Uri.parse(uri)));
    }

    public void AddCategory(String category) {
        getObject().addCategory(category);
    }

    public void PutExtra(String name, Object value) {
        if (value instanceof Boolean) {
            getObject().putExtra(name, (boolean) (Boolean) value);
        } else if (value instanceof String) {
            getObject().putExtra(name, (String) value);
        } else {
            getObject().putExtra(name, (Serializable) value);
        }
    }

    public void SetType(String type) {
        getObject().setDataAndType(getObject().getData(), type);
    }
}

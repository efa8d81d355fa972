// Stand-in for ButterKnife 8's ButterKnife: finds the checked-in <Class>$$ViewBinder of the target
// (or of its nearest app superclass) and runs it through unnamed.ViewBinder.
package butterknife;

import android.app.Activity;
import android.view.View;

import unnamed.ViewBinder;
import unnamed.ViewFinder;

public final class ButterKnife {
    private ButterKnife() {
    }

    public static Unbinder bind(Activity target) {
        return bind(target, target, ViewFinder.ACTIVITY);
    }

    public static Unbinder bind(View target) {
        return bind(target, target, ViewFinder.VIEW);
    }

    public static Unbinder bind(Object target, View source) {
        return bind(target, source, ViewFinder.VIEW);
    }

    @SuppressWarnings("unchecked")
    private static Unbinder bind(Object target, Object source, ViewFinder finder) {
        for (Class<?> cls = target.getClass(); cls != null; cls = cls.getSuperclass()) {
            String name = cls.getName();
            if (name.startsWith("android.") || name.startsWith("java.")) {
                break;
            }
            try {
                // Unlike ButterKnife, no binder is cached: each bind looks it up again by
                // reflection.
                Class<?> binder = Class.forName(name + "$$ViewBinder", true, cls.getClassLoader());
                ViewBinder<Object> viewBinder = (ViewBinder<Object>) binder.getDeclaredConstructor().newInstance();
                return viewBinder.bind(finder, target, source);
            } catch (ClassNotFoundException e) {
                // no binder for this class: try its superclass
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Unable to create view binder for " + name, e);
            }
        }
        return Unbinder.EMPTY;
    }
}

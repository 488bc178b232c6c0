package cn.com.broadlink.unify.libs.multi_language;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import cn.com.broadlink.unify.libs.multi_language.annotation.BLViewInject;

/**
 * Binds the {@link BLViewInject} fields of a screen: each field (of the class and its
 * superclasses) gets the view with its id, and the view gets the text of textKey and the hint of
 * hintKey in the app's language. A field whose view is not (yet) in the layout keeps its value, so
 * binding again after more of the layout is inflated fills the rest.
 */
public class BLViewTextInjectUtils {

    private final List<Object> mTargets = new ArrayList<>();

    public void injectViews(Activity activity) {
        inject(activity, activity.getWindow().getDecorView());
    }

    public void injectViews(Object target, View root) {
        inject(target, root);
    }

    /** Forgets the screens bound so far. */
    public void onDestory() {
        mTargets.clear();
    }

    private void inject(Object target, View root) {
        if (target == null || root == null) {
            return;
        }
        if (!mTargets.contains(target)) {
            mTargets.add(target);
        }
        for (Class<?> cls = target.getClass(); cls != null && cls != Object.class; cls = cls.getSuperclass()) {
            String name = cls.getName();
            if (name.startsWith("android.") || name.startsWith("androidx.") || name.startsWith("java.")) {
                break;
            }
            for (Field field : cls.getDeclaredFields()) {
                BLViewInject inject = field.getAnnotation(BLViewInject.class);
                if (inject == null) {
                    continue;
                }
                View view = root.findViewById(inject.id());
                if (view == null) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(target, view);
                } catch (IllegalAccessException | IllegalArgumentException e) {
                    throw new IllegalStateException("cannot bind " + cls.getSimpleName() + "." + field.getName(), e);
                }
                if (inject.textKey() != 0) {
                    applyText(view, "setText", BLMultiResourceFactory.text(inject.textKey()));
                }
                if (inject.hintKey() != 0) {
                    applyText(view, "setHint", BLMultiResourceFactory.text(inject.hintKey()));
                }
            }
        }
    }

    /** TextView's setText/setHint, or a custom view's public method of that name taking text. */
    private static void applyText(View view, String method, String text) {
        if (view instanceof TextView) {
            if ("setText".equals(method)) {
                ((TextView) view).setText(text);
            } else {
                ((TextView) view).setHint(text);
            }
            return;
        }
        for (Class<?> type : new Class<?>[]{String.class, CharSequence.class}) {
            try {
                Method m = view.getClass().getMethod(method, type);
                m.invoke(view, text);
                return;
            } catch (NoSuchMethodException e) {
                // try the next parameter type
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}

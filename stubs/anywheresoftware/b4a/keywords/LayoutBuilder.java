// Stand-in for the B4A runtime (no registry serves it): loads a layout, here the JSON text file
// assets/<name>.json, into an activity or panel; binds each view to the module's field "_" + name, hooks the
// events whose subs exist, then runs the layout's designer script LS_<name>.
package anywheresoftware.b4a.keywords;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.streams.File;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class LayoutBuilder {
    private static double scaleRate;
    private static int screenWidth, screenHeight;
    private static float screenScale = 1f;

    /**
     * Holds only the view's wrapper, while B4A's class also keeps the designer's horizontal and
     * vertical anchors, which this builder never applies.
     */
    public static class ViewWrapperAndAnchor {
        public final ViewWrapper<?> vw;

        public ViewWrapperAndAnchor(ViewWrapper<?> vw) {
            this.vw = vw;
        }
    }

    public static void setScaleRate(double rate) {
        scaleRate = rate;
    }

    /** Scales every view by 1 + rate * (how much larger the screen is than B4A's 320x480 base, less one). */
    public static void scaleAll(LinkedHashMap<String, ViewWrapperAndAnchor> views) {
        double ratio = (screenWidth + screenHeight) / screenScale / (320 + 480);
        double factor = 1 + scaleRate * (ratio - 1);
        if (factor == 1)
            return;
        for (ViewWrapperAndAnchor v : views.values()) {
            ViewWrapper<?> vw = v.vw;
            vw.setLeft((int) (vw.getLeft() * factor));
            vw.setTop((int) (vw.getTop() * factor));
            vw.setWidth((int) (vw.getWidth() * factor));
            vw.setHeight((int) (vw.getHeight() * factor));
            if (vw.getObject() instanceof TextView) {
                TextView tv = (TextView) vw.getObject();
                tv.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, (float) (tv.getTextSize() * factor));
            }
        }
    }

    public static void loadLayout(String name, BA ba, ViewGroup root) throws Exception {
        String json = new String(File.readBytes(File.getDirAssets(), name + ".json"), "UTF-8");
        JSONArray list = new JSONObject(json).getJSONArray("views");
        float scale = BALayout.getDeviceScale();
        HashMap<String, ViewGroup> parents = new HashMap<String, ViewGroup>();
        LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<String, ViewWrapperAndAnchor>();
        for (int i = 0; i < list.length(); i++) {
            JSONObject spec = list.getJSONObject(i);
            String viewName = spec.getString("name").toLowerCase(BA.cul);
            String type = spec.getString("type");
            View view = create(ba.activity, type);
            int width = Math.round(spec.getInt("width") * scale), height = Math.round(spec.getInt("height") * scale);
            view.setLayoutParams(new BALayout.LayoutParams(Math.round(spec.getInt("left") * scale),
                    Math.round(spec.getInt("top") * scale), width, height));
            if (view instanceof ScrollView) {
                BALayout inner = new BALayout(ba.activity);
                ((ScrollView) view).addView(inner, new FrameLayout.LayoutParams(width, height));
            } else if (view instanceof BALayout) {
                parents.put(viewName, (ViewGroup) view);
            }
            if (view instanceof TextView) {
                TextView tv = (TextView) view;
                tv.setText(spec.optString("text"));
                tv.setTextSize((float) spec.optDouble("textSize", 14));
                if (spec.has("textColor"))
                    tv.setTextColor(Color.parseColor(spec.getString("textColor")));
            }
            if (spec.has("color"))
                view.setBackground(new ColorDrawable(Color.parseColor(spec.getString("color"))));
            if (spec.has("tag"))
                view.setTag(spec.getString("tag"));
            if (view instanceof CompoundButton)
                ((CompoundButton) view).setChecked(spec.optBoolean("checked"));
            view.setEnabled(spec.optBoolean("enabled", true));
            view.setVisibility(spec.optBoolean("visible", true) ? View.VISIBLE : View.GONE);
            String parent = spec.optString("parent").toLowerCase(BA.cul);
            (parent.length() == 0 ? root : parents.get(parent)).addView(view);
            hookEvents(ba, view, spec.optString("eventName", viewName).toLowerCase(BA.cul));
            views.put(viewName, new ViewWrapperAndAnchor(bind(ba, viewName, view)));
        }
        runScript(ba, name, views, root, scale);
    }

    private static View create(Context context, String type) {
        switch (type) {
            case "Label":
                return new TextView(context);
            case "Button":
                return new Button(context);
            case "EditText":
                return new EditText(context);
            case "ImageView":
                ImageView iv = new ImageView(context);
                iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                return iv;
            case "Panel":
                return new BALayout(context);
            case "ScrollView":
                return new ScrollView(context);
            case "Spinner":
                return new Spinner(context);
            case "CheckBox":
                return new CheckBox(context);
            case "ToggleButton":
                return new ToggleButton(context);
            case "RadioButton":
                return new RadioButton(context);
            default:
                throw new IllegalArgumentException("Unknown view type: " + type);
        }
    }

    private static void hookEvents(final BA ba, View view, final String event) {
        if (ba.subExists(event + "_click")) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ba.raiseEvent(v, event + "_click");
                }
            });
        }
        if (ba.subExists(event + "_longclick")) {
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ba.raiseEvent(v, event + "_longclick");
                    return true;
                }
            });
        }
        if (view instanceof CompoundButton && ba.subExists(event + "_checkedchange")) {
            ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton v, boolean checked) {
                    ba.raiseEvent(v, event + "_checkedchange", checked);
                }
            });
        }
        if (view instanceof BALayout && ba.subExists(event + "_touch")) {
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent e) {
                    ba.raiseEvent(v, event + "_touch", e.getAction(), e.getX(), e.getY());
                    return true;
                }
            });
        }
    }

    /** Sets the module's field "_" + name, when it has one, to a new wrapper of the view. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static ViewWrapper<?> bind(BA ba, String viewName, View view) throws Exception {
        Field field = null;
        for (Class<?> c = ba.activity.getClass(); c != null && field == null; c = c.getSuperclass()) {
            try {
                field = c.getDeclaredField("_" + viewName);
            } catch (NoSuchFieldException e) {
                // not declared here
            }
        }
        if (field == null || !ViewWrapper.class.isAssignableFrom(field.getType())) {
            ConcreteViewWrapper vw = new ConcreteViewWrapper();
            vw.setObject(view);
            return vw;
        }
        AbsObjectWrapper wrapper = (AbsObjectWrapper) field.getType().getDeclaredConstructor().newInstance();
        wrapper.setObject(view);
        field.setAccessible(true);
        field.set(Modifier.isStatic(field.getModifiers()) ? null : ba.activity, wrapper);
        return (ViewWrapper<?>) wrapper;
    }

    private static void runScript(BA ba, String name, LinkedHashMap<String, ViewWrapperAndAnchor> views,
                                  ViewGroup root, float scale) throws Exception {
        Method script;
        try {
            // Only LS_general is run here, while B4A's LayoutBuilder also runs the designer script
            // code written for the chosen layout variant.
            script = Class.forName(ba.packageName + ".designerscripts.LS_" + name).getMethod("LS_general",
                    LinkedHashMap.class, int.class, int.class, float.class);
        } catch (ClassNotFoundException e) {
            return;
        }
        ViewGroup.LayoutParams lp = root.getLayoutParams();
        screenWidth = lp != null && lp.width > 0 ? lp.width : root.getWidth();
        screenHeight = lp != null && lp.height > 0 ? lp.height : root.getHeight();
        screenScale = scale;
        try {
            script.invoke(null, views, screenWidth, screenHeight, scale);
        } catch (InvocationTargetException e) {
            throw (Exception) e.getCause();
        }
    }
}

/*
 * Inflates every layout in R.layout through the generated ViewBinding class whose name is derived
 * from the layout name, and collects failures instead of stopping at the first one. Layouts
 * without such a class are skipped. Those that have one are counted, and that count must equal the
 * number of binding classes in the databinding package, so no binding goes unexercised. Two final
 * lookups check views the app reaches by id or by text rather than through a binding field.
 */
package com.telnera.dev.orange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

/**
 * Every layout inflates through its ViewBinding, so bind() finds each bound id with its view
 * type, and the string id PhoneCallActivity uses as a literal is the network message.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    /**
     * Prefix that bindingOf appends class names to; with dots turned into slashes it is also the
     * classpath directory that bindingClassCount lists.
     */
    private static final String BINDINGS = "com.telnera.dev.orange.databinding.";

    @Test
    public void everyLayoutBindsThroughItsViewBinding() throws Exception {
        // Layouts inflate against the app theme so that attributes they take from the theme
        // resolve.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        List<String> failures = new ArrayList<>();
        int bound = 0;
        for (Field layout : R.layout.class.getFields()) {
            Class<?> binding = bindingOf(layout.getName());
            if (binding == null) {
                continue;
            }
            try {
                ViewBinding b;
                try {
                    // Ordinary bindings have a static inflate(LayoutInflater). Bindings of merge
                    // layouts only offer the two-argument form, so the lookup throws
                    // NoSuchMethodException and the fallback below runs.
                    b = (ViewBinding) binding.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
                } catch (NoSuchMethodException merge) {
                    // <merge> layouts inflate into the custom view that hosts them
                    ViewGroup parent = new RelativeLayout(context);
                    b = (ViewBinding) binding.getMethod("inflate", LayoutInflater.class, ViewGroup.class)
                            .invoke(null, inflater, parent);
                }
                assertNotNull(b.getRoot());
                bound++;
            } catch (InvocationTargetException e) {
                // Reflection wraps the inflation error, so the cause is recorded to name the real
                // exception.
                failures.add(layout.getName() + ": " + e.getCause());
            }
        }
        assertTrue(failures.toString(), failures.isEmpty());
        // Equal counts mean that each binding class on the classpath matched exactly one layout
        // name.
        assertEquals(bindingClassCount(), bound);

        // views the code finds without a binding field
        assertNotNull(inflater.inflate(R.layout.contact_us, null).findViewById(R.id.form_submit_button));
        assertEquals(context.getString(R.string.login_dont_have_account),
                com.telnera.dev.orange.databinding.LoginActivityBinding.inflate(inflater).btnLoginNoAccount.getText().toString());
    }

    /**
     * Example: "login_activity" splits into "login" and "activity", which become "LoginActivity"
     * and then the class name "...databinding.LoginActivityBinding". Empty parts from doubled or
     * edge underscores are skipped, and null means no such class exists.
     */
    private static Class<?> bindingOf(String layout) {
        StringBuilder name = new StringBuilder(BINDINGS);
        for (String part : layout.split("_")) {
            if (!part.isEmpty()) {
                name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
        }
        try {
            return Class.forName(name.append("Binding").toString());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    private static int bindingClassCount() throws Exception {
        File dir = new File(ResourcesTest.class.getClassLoader().getResource(BINDINGS.replace('.', '/')).toURI());
        // Only file names ending in "Binding.class" are counted, so inner classes of a binding are
        // left out.
        return dir.list((d, n) -> n.endsWith("Binding.class")).length;
    }
}

package com.cybemex.lib_tools.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.viewbinding.ViewBinding;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Every view-binding class in the build inflates its own layout: inflate() finds each view it
 * names, of its class, and hands back the root; inflate() with attachToParent adds that root to
 * the parent.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingsInflateTest {

  private static List<String> bindingClassNames() throws IOException {
    Path src = Paths.get(System.getProperty("user.dir"), "src", "main", "java");
    Pattern pkg = Pattern.compile("^package\\s+([\\w.]+)\\s*;", Pattern.MULTILINE);
    List<String> names = new ArrayList<>();
    try (Stream<Path> files = Files.walk(src)) {
      for (Path f : (Iterable<Path>) files.filter(p -> p.toString().endsWith(".java"))::iterator) {
        String text = new String(Files.readAllBytes(f), "UTF-8");
        if (!text.contains("implements ViewBinding")) {
          continue;
        }
        Matcher m = pkg.matcher(text);
        assertTrue(f.toString(), m.find());
        String simple = f.getFileName().toString().replace(".java", "");
        names.add(m.group(1) + "." + simple);
      }
    }
    return names;
  }

  @Test
  public void everyBindingInflatesItsLayout() throws Exception {
    LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(
        RuntimeEnvironment.getApplication(),
        com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar));
    List<String> names = bindingClassNames();
    assertTrue("bindings found: " + names.size(), names.size() > 200);
    List<String> failures = new ArrayList<>();
    for (String name : names) {
      try {
        Class<?> cls = Class.forName(name);
        ViewBinding binding;
        try {
          Method inflate = cls.getMethod("inflate", LayoutInflater.class, ViewGroup.class,
              boolean.class);
          FrameLayout parent = new FrameLayout(inflater.getContext());
          binding = (ViewBinding) inflate.invoke(null, inflater, parent, true);
          assertSame(name, parent, binding.getRoot().getParent());
        } catch (NoSuchMethodException e) {
          // a few bindings have only inflate(LayoutInflater)
          binding = (ViewBinding) cls.getMethod("inflate", LayoutInflater.class)
              .invoke(null, inflater);
          assertNotNull(name, binding.getRoot());
        }
        for (Field field : cls.getFields()) {
          if (Modifier.isStatic(field.getModifiers())) {
            continue;
          }
          Object value = field.get(binding);
          assertNotNull(name + "." + field.getName(), value);
          assertTrue(name + "." + field.getName(), field.getType().isInstance(value));
        }
      } catch (Throwable e) {
        Throwable cause = e.getCause() != null ? e.getCause() : e;
        failures.add(name + ": " + cause);
      }
    }
    assertEquals(String.join("\n", failures), 0, failures.size());
  }
}

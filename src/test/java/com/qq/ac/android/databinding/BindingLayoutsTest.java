package com.qq.ac.android.databinding;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Every view-binding class the build holds inflates its layout and finds each view it binds, with
 * the type it binds it as.
 */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class BindingLayoutsTest {

  @Test
  public void everyBindingInflatesItsLayout() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    LayoutInflater inflater = LayoutInflater.from(context);
    List<String> names = bindingClasses(new File("target/classes").toPath());
    assertTrue("no binding classes in target/classes", !names.isEmpty());
    List<String> failures = new ArrayList<>();
    for (String name : names) {
      Class<?> c = Class.forName(name);
      if (!ViewBinding.class.isAssignableFrom(c)) {
        continue;
      }
      FrameLayout parent = new FrameLayout(context);
      try {
        Object binding;
        try {
          Method m = c.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
          binding = m.invoke(null, inflater, parent, false);
        } catch (NoSuchMethodException e) {
          // a layout whose root is <merge>: it goes into the parent
          binding = c.getMethod("inflate", LayoutInflater.class, ViewGroup.class)
              .invoke(null, inflater, parent);
        }
        if (((ViewBinding) binding).getRoot() == null) {
          failures.add(name + ": no root");
        }
      } catch (InvocationTargetException e) {
        failures.add(name + ": " + e.getCause());
      }
    }
    assertTrue(failures.size() + " of " + names.size() + " failed:\n" + String.join("\n", failures),
        failures.isEmpty());
  }

  private static List<String> bindingClasses(Path root) throws IOException {
    List<String> out = new ArrayList<>();
    if (!Files.isDirectory(root)) {
      return out;
    }
    try (Stream<Path> s = Files.walk(root)) {
      s.filter(p -> p.getParent() != null && p.getParent().getFileName().toString().equals("databinding"))
          .filter(p -> p.getFileName().toString().matches("\\w+Binding\\.class"))
          .forEach(p -> out.add(root.relativize(p).toString().replace(File.separatorChar, '.')
              .replaceAll("\\.class$", "")));
    }
    out.sort(null);
    return out;
  }
}

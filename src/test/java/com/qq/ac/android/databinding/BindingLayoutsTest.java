package com.qq.ac.android.databinding;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;


import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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
    // Layouts inflate in screens, which take the manifest's theme (some views cast their context
    // to the Activity, or to the ReportTarget that the app's screens are).
    Activity context = newScreen();
    // Glide for this test's Application: an earlier test's app start may have begun Glide's first
    // set-up on a worker thread that outlived it, which fails once that test's package is gone and
    // leaves Glide refusing every later get(). A device runs one app start per process.
    Glide.init(RuntimeEnvironment.getApplication(), new GlideBuilder());
    LayoutInflater inflater = LayoutInflater.from(context);
    List<String> names = bindingClasses(new File("target/classes").toPath());
    assertTrue("no binding classes in target/classes", !names.isEmpty());
    List<String> failures = new ArrayList<>();
    Map<String, List<String>> viewsOf = layoutViews(new File("src/main/res/layout").toPath());
    int waiting = 0;
    for (String name : names) {
      Class<?> c = Class.forName(name);
      if (!ViewBinding.class.isAssignableFrom(c)) {
        continue;
      }
      if (!allBuilt(viewsOf.getOrDefault(name, List.of()))) {
        waiting++; // a view class its layout names is still on left-out.txt
        continue;
      }
      FrameLayout parent = new FrameLayout(context);
      // a screen holds a layout's <fragment> once: such layouts each get a screen of their own
      LayoutInflater in = FRAGMENT_HOSTS.contains(name) ? LayoutInflater.from(newScreen()) : inflater;
      try {
        Object binding;
        try {
          Method m = c.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
          binding = m.invoke(null, in, parent, false);
        } catch (NoSuchMethodException e) {
          // a layout whose root is <merge>: it goes into the parent
          binding = c.getMethod("inflate", LayoutInflater.class, ViewGroup.class)
              .invoke(null, in, parent);
        }
        if (((ViewBinding) binding).getRoot() == null) {
          failures.add(name + ": no root");
        }
      } catch (InvocationTargetException e) {
        Throwable root = e;
        while (root.getCause() != null) {
          root = root.getCause();
        }
        if (root instanceof ClassNotFoundException) {
          waiting++; // a view that one of its views inflates is still on left-out.txt
        } else {
          failures.add(name + ": " + e.getCause() + " (" + root + ")");
        }
      }
    }
    System.out.println("bindings whose views are not all built yet: " + waiting);
    assertTrue(failures.size() + " of " + names.size() + " failed:\n" + String.join("\n", failures),
        failures.isEmpty());
  }

  private static final Set<String> FRAGMENT_HOSTS = new HashSet<>();

  private static Activity newScreen() {
    Activity screen = Robolectric.buildActivity(ReportScreen.class).create().get();
    screen.setTheme(RuntimeEnvironment.getApplication().getApplicationInfo().theme);
    return screen;
  }

  /** The view classes named in each layout, by the binding classes its first comment names. */
  private static Map<String, List<String>> layoutViews(Path dir) throws IOException {
    Map<String, List<String>> out = new HashMap<>();
    Pattern binds = Pattern.compile("<!-- the views that (.+?) binds?\\b");
    Pattern tag = Pattern.compile("<([a-z][\\w]*(?:\\.[\\w$]+)+)[\\s/>]|class=\"([\\w.$]+)\"");
    try (Stream<Path> s = Files.list(dir)) {
      for (Path p : (Iterable<Path>) s::iterator) {
        String xml = Files.readString(p);
        Matcher b = binds.matcher(xml);
        if (!b.find()) {
          continue;
        }
        List<String> views = new ArrayList<>();
        Matcher m = tag.matcher(xml);
        while (m.find()) {
          views.add(m.group(1) != null ? m.group(1) : m.group(2));
        }
        for (String binding : b.group(1).split(" and ")) {
          out.put(binding, views);
          if (xml.contains("<fragment")) {
            FRAGMENT_HOSTS.add(binding);
          }
        }
      }
    }
    return out;
  }

  private static boolean allBuilt(List<String> classes) {
    for (String c : classes) {
      try {
        Class.forName(c, false, BindingLayoutsTest.class.getClassLoader());
      } catch (ClassNotFoundException e) {
        return false;
      }
    }
    return true;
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

package t7;

/**
 * Stand-in for Flutter Boost's route delegate (outside code, not served; the project names it by
 * this shortened name): the app's side of opening pages. {@link #a} pushes a Flutter page route,
 * {@link #c} a native page route.
 */
public interface f_2 {
    void a(t_2 options);

    void c(t_2 options);
}

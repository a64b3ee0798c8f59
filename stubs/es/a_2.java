/*
 * Stand-in for the rich-text editor library's log holder (no registry serves the library), under
 * the shortened names the project calls: b_2 is the external logger an editor hands its errors to.
 */
package es;

public final class a_2 {
    private a_2() {
    }

    public interface b_2 {
        void a(Throwable tr, String message);

        void log(String message);
    }
}

/*
 * Single boolean check contract; implementations decide what detect() tests.
 */
package app.env;

public interface Detectable {
    boolean detect();
}

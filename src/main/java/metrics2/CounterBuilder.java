/*
 * Fluent counter builder whose setters return a builder and whose build yields a Recorder.
 */
package metrics2;

public interface CounterBuilder {
    Recorder build();
    CounterBuilder setUnit(String unit);
    CounterBuilder setDescription(String description);
}

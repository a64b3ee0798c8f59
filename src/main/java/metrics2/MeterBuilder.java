/*
 * Builder whose build yields a MeterProvider.
 */
package metrics2;

public interface MeterBuilder {
    MeterProvider build();
}

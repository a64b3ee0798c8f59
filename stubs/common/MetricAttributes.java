package common;

/**
 * Stand-in for the outside metrics library's attribute set, which no registry serves: the
 * metrics2 recorders and callbacks only pass it along.
 */
public final class MetricAttributes {
}

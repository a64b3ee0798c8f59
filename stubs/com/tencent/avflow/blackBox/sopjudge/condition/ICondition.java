package com.tencent.avflow.blackBox.sopjudge.condition;

/**
 * Stand-in for the AV pipeline library's SOP judge condition type (outside SDK, not served), the
 * type ConditionBase implements.
 */
public interface ICondition {
}

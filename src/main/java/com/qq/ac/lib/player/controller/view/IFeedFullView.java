/*
 * Declares an interface with no methods, so implementing it adds no behavior.
 */
package com.qq.ac.lib.player.controller.view;

public interface IFeedFullView {
}

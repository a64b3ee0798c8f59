/*
 * Read-only accessors shared by the Int64Rules message and its Builder, so either can be queried
 * the same way.
 */
package io.renvirix.pgv.validate;

import com.google.protobuf.MessageLiteOrBuilder;

import java.util.List;

public interface Validate$Int64RulesOrBuilder extends MessageLiteOrBuilder {
    long getConst();

    long getGt();

    long getGte();

    long getIn(int i);

    int getInCount();

    List<Long> getInList();

    long getLt();

    long getLte();

    long getNotIn(int i);

    int getNotInCount();

    List<Long> getNotInList();

    /**
     * A get returns 0 when its has is false.
     */
    boolean hasConst();

    boolean hasGt();

    boolean hasGte();

    boolean hasLt();

    boolean hasLte();
}

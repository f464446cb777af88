/*
 * Implements PendingAction by holding a parser and the list that parseArray is filling.
 */
package com.belvilio.effectX;

import java.util.ArrayList;

final class ListCollector implements PendingAction {
    private final ArrayList items;
    final LayoutJsonParser parser;

    ListCollector(LayoutJsonParser parser, ArrayList list) {
        this.parser = parser;
        items = list;
    }
}

/*
 * Maps one CompleteSuggestion element. Its text comes from the data attribute of the suggestion
 * child, so data set to abc yields abc.
 */
package com.lanvatra.windowstheme.win10pro.network.suggest.model;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "CompleteSuggestion")
public class SuggestionItem {
    @Path("suggestion")
    @Attribute(name = "data")
    private String suggestion;

    public String getSuggestion() {
        return suggestion;
    }
}

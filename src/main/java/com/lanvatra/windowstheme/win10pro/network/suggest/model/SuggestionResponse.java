package com.lanvatra.windowstheme.win10pro.network.suggest.model;

import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * With strict = false, unknown elements and attributes in the reply are ignored instead of failing
 * the parse.
 */
@Root(strict = false, name = "toplevel")
public class SuggestionResponse {

    /**
     * Because inline is set, the CompleteSuggestion elements sit directly under toplevel with no
     * wrapping list element.
     */
    @ElementList(inline = true)
    public List<SuggestionItem> suggestions;

    public List<SuggestionItem> getSuggestions() {
        return suggestions;
    }

}

package com.lanvatra.windowstheme.win10pro.network.suggest.model;

import java.util.ArrayList;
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
     * wrapping list element. It is not required, so an empty <toplevel/> reply gives an empty list.
     */
    @ElementList(inline = true, required = false)
    public List<SuggestionItem> suggestions = new ArrayList<>();

    public List<SuggestionItem> getSuggestions() {
        return suggestions;
    }

}

package com.lanvatra.windowstheme.win10pro.network.suggest.api;

import com.lanvatra.windowstheme.win10pro.network.suggest.model.SuggestionResponse;

import f.b.f_2;
import f.b.t;
import f.b_2;

/**
 * Each reply is a SuggestionResponse, read from XML by the mapping on that class.
 */
public interface SuggestApi {
    @f_2(a = "complete/search?")
    b_2<SuggestionResponse> search(@t(a = "q") String q, @t(a = "output") String output);
}

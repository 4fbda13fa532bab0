/*
 * Plain nested holders that Gson fills by reflection, matching field names to JSON keys; there are
 * no setters. A key missing from the reply leaves its field null, so readers must check every
 * level of a chain such as
 * getQuery().getResults().getChannel().getItem().getCondition().getTemp().
 */
package com.lanvatra.windowstheme.win10pro.network.weather.model;

/**
 * The weather server's JSON reply, read by Gson: query.results.channel with the location and the
 * current condition.
 */
public class WeatherResponse {
    private Query query;

    public Query getQuery() {
        return query;
    }

    public static class Query {
        private Results results;

        public Results getResults() {
            return results;
        }
    }

    public static class Results {
        private Channel channel;

        public Channel getChannel() {
            return channel;
        }
    }

    public static class Channel {
        private Location location;
        private Item item;

        public Location getLocation() {
            return location;
        }

        public Item getItem() {
            return item;
        }
    }

    public static class Location {
        private String city;

        public String getCity() {
            return city;
        }
    }

    public static class Item {
        private Condition condition;

        public Condition getCondition() {
            return condition;
        }
    }

    /**
     * All three values stay strings as sent, so callers must parse temp or code themselves.
     */
    public static class Condition {
        private String code;
        private String temp;
        private String text;

        public String getCode() {
            return code;
        }

        public String getTemp() {
            return temp;
        }

        public String getText() {
            return text;
        }
    }
}

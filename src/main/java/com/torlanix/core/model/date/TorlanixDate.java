/*
 * Holds a server date as Gson reads it and turns its millisecond text into a long. A missing or
 * bad value falls back to zero, so callers always get a number.
 */
package com.torlanix.core.model.date;

import com.google.gson.annotations.SerializedName;

/**
 * A server date: the .NET form "/Date(ms)/", the milliseconds as text and the time zone offset.
 */
public class TorlanixDate {
    @SerializedName("DateTime")
    private String dateTime;
    @SerializedName("TimeLong")
    private String timeLong;
    @SerializedName("Timezone")
    private String timezone;

    public TorlanixDate() {
        // Epoch zero in all three forms, so a date built without arguments reads as 0 ms.
        this("/Date(0)/", "0", "0");
    }

    public TorlanixDate(String dateTime, String timeLong, String timezone) {
        this.dateTime = dateTime;
        this.timeLong = timeLong;
        this.timezone = timezone;
    }

    public long getTimeLong() {
        try {
            return Long.parseLong(timeLong);
        } catch (NumberFormatException | NullPointerException e) {
            // A null timeLong, or text that is not a number such as "abc", yields 0 instead of an
            // exception.
            return 0L;
        }
    }

    public String getDateTime() {
        return dateTime;
    }

    public String getTimezone() {
        return timezone;
    }
}

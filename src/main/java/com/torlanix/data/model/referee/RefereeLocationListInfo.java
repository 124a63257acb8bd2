package com.torlanix.data.model.referee;

/** A store that a referee belongs to; its coordinates come as text. */
public class RefereeLocationListInfo {
    public String Latitude;
    public String Longitude;
}

package com.torlanix.data.model.referee;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/** The answer to the employee list of a store: its ReturnCode, Message and the employees. */
public class RefereeEmployeeList {
    private String ReturnCode;
    private String Message;
    @SerializedName("Data")
    private Datum datum;

    public String getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public Datum getDatum() {
        return datum;
    }

    public static class Datum {
        public ArrayList<RefereeEmployeeListInfo> EmployeeList = new ArrayList<>();
    }
}

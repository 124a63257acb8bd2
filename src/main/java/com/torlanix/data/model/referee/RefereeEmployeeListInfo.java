package com.torlanix.data.model.referee;

/** An employee of a store, one to pick as the member's referee. */
public class RefereeEmployeeListInfo {
    public long EmployeeId;
    public String Name;
}

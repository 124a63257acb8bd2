package com.torlanix.data.model.referee;

/** The answer to binding a referee: its ReturnCode, Message and the bound employee and store. */
public class RefereeInsert {
    private String ReturnCode;
    private String Message;
    private Data Data;

    public String getReturnCode() {
        return ReturnCode;
    }

    public String getMessage() {
        return Message;
    }

    public Data getData() {
        return Data;
    }

    public static class Data {
        private String LocationName;
        private String Name;

        public String getLocationName() {
            return LocationName;
        }

        public String getName() {
            return Name;
        }
    }
}

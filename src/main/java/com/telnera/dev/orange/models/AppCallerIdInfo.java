/*
 * Holds the app line's caller-ID settings as Gson fills them from JSON: the app line, cell and
 * linked numbers, the caller-ID choice, the caller ID itself and whether the linked number is
 * shown. All six fields are strings with getters only, so a field stays null when its key is
 * missing.
 */
package com.telnera.dev.orange.models;

import com.google.gson.annotations.SerializedName;

public class AppCallerIdInfo {

    @SerializedName("appLineNumber")
    private String appLineNumber;

    @SerializedName("cellNumber")
    private String cellNumber;

    @SerializedName("linkedNumber")
    private String linkedNumber;

    @SerializedName("cIDChoice")
    private String cIDChoice;

    @SerializedName("callerID")
    private String callerID;

    @SerializedName("showCIDLinked")
    private String showCIDLinked;

    /**
     * Gson can build the object through this empty constructor and then set the fields from the
     * matching keys.
     */
    public AppCallerIdInfo(){}

    public String getCellNumber(){
        return this.cellNumber;
    }

    public String getAppLineNumber(){
        return this.appLineNumber;
    }

    public String getLinkedNumber(){
        return this.linkedNumber;
    }

    public String getcIDChoice(){
        return this.cIDChoice;
    }

    public String getCallerID(){
        return this.callerID;
    }

    public String getShowCIDLinked(){
        return this.showCIDLinked;
    }
}

// Stand-in for the AppNexus/Xandr SDK (com.appnexus.opensdk, not served): the placement an ad view asks for.
package com.appnexus.opensdk;

public class RequestParameters {
    int memberID;
    String invCode;

    public int getMemberID() { return memberID; }

    public String getInvCode() { return invCode; }
}

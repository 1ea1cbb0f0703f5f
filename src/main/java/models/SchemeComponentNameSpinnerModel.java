/*
 * Pairs an SCID string with an IkaiLagat string in public fields, each also reachable through a
 * plain getter and setter.
 */
package models;

public class SchemeComponentNameSpinnerModel {

    public String SCID;

    public String getSCID() {
        return SCID;
    }

    public void setSCID(String SCID) {
        this.SCID = SCID;
    }

    public String getIkaiLagat() {
        return IkaiLagat;
    }

    public void setIkaiLagat(String ikaiLagat) {
        IkaiLagat = ikaiLagat;
    }

    public String IkaiLagat;
}

/*
 * Holds base details for one EPortal: an email, a logo string, latitude and longitude, three
 * extension strings and a telephone, read and written through plain accessors.
 */
package com.evvovio.appplatform.common.bean;

public class EPortalBaseInfo {
    private String eportalEmail;
    private String eportalLogo;
    /**
     * Coordinates are primitive doubles that read 0.0 until set, so an unset location looks the
     * same as a real point at 0.0, 0.0; no range check limits them to valid latitude or longitude.
     */
    private double eportallat;
    private double eportallong;
    /**
     * The three extension strings are independent free-form slots; nothing here gives them a
     * format or checks their content.
     */
    private String extendone;
    private String extendthree;
    private String extendtwo;
    private String telephone;

    public String getEportalEmail() {
        return eportalEmail;
    }

    public String getEportalLogo() {
        return eportalLogo;
    }

    public double getEportallat() {
        return eportallat;
    }

    public double getEportallong() {
        return eportallong;
    }

    public String getExtendone() {
        return extendone;
    }

    public String getExtendthree() {
        return extendthree;
    }

    public String getExtendtwo() {
        return extendtwo;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setEportalEmail(String eportalEmail) {
        this.eportalEmail = eportalEmail;
    }

    public void setEportalLogo(String eportalLogo) {
        this.eportalLogo = eportalLogo;
    }

    public void setEportallat(double eportallat) {
        this.eportallat = eportallat;
    }

    public void setEportallong(double eportallong) {
        this.eportallong = eportallong;
    }

    public void setExtendone(String extendone) {
        this.extendone = extendone;
    }

    public void setExtendthree(String extendthree) {
        this.extendthree = extendthree;
    }

    public void setExtendtwo(String extendtwo) {
        this.extendtwo = extendtwo;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }
}

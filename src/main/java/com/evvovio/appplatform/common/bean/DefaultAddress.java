/*
 * Plain holder for one address record: address_id, a detail line, best_time, a consignee and a
 * mobile number, all kept as strings.
 */
package com.evvovio.appplatform.common.bean;

public class DefaultAddress {
    /**
     * The underscores in address_id and best_time carry into the accessor names getAddress_id and
     * getBest_time, so bean property names derived from these getters keep the underscore as well.
     */
    private String address_id;

    private String addressdetail;

    private String best_time;

    private String consignee;

    private String mobile;



    public String getAddress_id() {
        return address_id;
    }

    public String getAddressdetail() {
        return addressdetail;
    }

    public String getBest_time() {
        return best_time;
    }

    public String getConsignee() {
        return consignee;
    }

    public String getMobile() {
        return mobile;
    }

    public void setAddress_id(String address_id) {
        this.address_id = address_id;
    }

    public void setAddressdetail(String addressdetail) {
        this.addressdetail = addressdetail;
    }

    public void setBest_time(String best_time) {
        this.best_time = best_time;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

}
